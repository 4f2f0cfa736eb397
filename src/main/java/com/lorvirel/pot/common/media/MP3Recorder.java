/*
 * Declares static native methods that set up an encoder, encode left and right 16-bit sample
 * buffers into an MP3 byte buffer, flush the encoder and close it, all backed by the "mp3lame"
 * native library.
 */
package com.lorvirel.pot.common.media;

public class MP3Recorder {

    public static void init(int sampleRateInHz, int channels, int outSampleRateInHz, int bitRate) {
        // Same as the five-argument init, but passes 7 as the quality argument.
        init(sampleRateInHz, channels, outSampleRateInHz, bitRate, 7);
    }

    public static native void init(int sampleRateInHz, int channels, int outSampleRateInHz, int bitRate, int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();

    static {
        // Runs once, when the class is first initialized, so the native methods above are bound
        // before any of them can be called.
        System.loadLibrary("mp3lame");//调这些 so 包
    }

}
