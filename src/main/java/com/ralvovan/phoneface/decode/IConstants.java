/*
 * Integer message codes for decode, preview, focus, photo verification, timer and timeout steps,
 * which interface fields make implicitly public static final.
 */
package com.ralvovan.phoneface.decode;

public interface IConstants {
	int DECODE = 0;
	int QUIT = 1;
	int DECODE_COMPLETE = 2;
	int DECODE_FAILED = 3;
	int DECODE_SUCCEDED = 2;

	int SUCESS = 4;
	int RESTART_PREVIEW = 5;
	int AUTO_FOCUS = 6;
	int DECODE_RESULT = 7;
	int PHOTO_VERFY_SUCCESS = 8;
	int ONTIMER = 9;
	int CAMERA_TIME_OUT = 13;

	int CAMERA_TIME_OUT_PROGRESS = 0XDE;
	int NET_TIME_OUT = 15;
	
}
