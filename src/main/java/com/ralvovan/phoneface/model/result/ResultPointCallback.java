package com.ralvovan.phoneface.model.result;

import android.graphics.Rect;

/**
 * 解码线程把每帧的检测状态交给界面。
 * state: -1 没有人脸，0 眨眼，3 转头，5 张嘴，9 抬头，10 低头，11 正对手机，12 很好，
 * 6 离得太远，7 离得太近；interfaceType 为参数里的界面类型(0~3)，tipType 为提示样式；
 * faceRect 为帧上的人脸框，未知时为 null。
 */
public interface ResultPointCallback {

	void foundPossibleResultPoint(int state, int interfaceType, int tipType, Rect faceRect);
}
