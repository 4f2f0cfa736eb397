/*
 * Records microphone audio at 16 kHz mono into one file per session. It encodes to MP3 through
 * MP3Recorder when that class's native library loads, and otherwise writes a WAV file. start
 * launches a RecordThread, which reads PCM while the volatile recording flag is true and appends
 * encoded data; meanwhile a main-looper Handler counts seconds, reports them to the listener and
 * stops at maxTime. pause and stop both end the thread through stopRec and keep filePath, so a
 * later start appends to the same file. init resets the count and picks a new file; delete removes
 * the file and resets the count.
 */
package com.lorvirel.app.common.mp3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.lorvirel.app.common.environment.MainApplication;
import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.pot.common.media.MP3Recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * 录音工具类：用 AudioRecord 录音，经 MP3Recorder（lame）编码为 mp3 文件。
 * 暂停后再开始会接着写同一个文件；录音时长达到上限（秒）时回调 timeOut。
 * 设备上没有 lame 库（libmp3lame.so）时，录音写成 wav 文件（16 位单声道 PCM），其余流程不变。
 */
public class Mp3Helper {
    private static final String TAG = "Mp3Helper";

    /** 每秒计时 */
    private static final int MSG_TICK = 1;
    /** 录音异常结束 */
    private static final int MSG_RECORD_ERROR = 2;
    /** 重置计时 */
    public static final int MSG_REST = 7;

    /**
     * Used for recording, for both MP3Recorder rates, and for the WAV header fields.
     */
    private static final int SAMPLE_RATE = 16000;
    /**
     * Passed as the last argument to MP3Recorder.init.
     */
    private static final int BIT_RATE = 32;

    /**
     * Created on first getInstance call. The constructor is public, so any other instance has its
     * own handler and state.
     */
    private static Mp3Helper instance;
    /**
     * Cached result of isLameAvailable; null until the first check.
     */
    private static Boolean lameAvailable;

    private Mp3RecordListener mp3RecordListener;
    /**
     * Limit in seconds; the default of 60 applies until setMaxTime is called.
     */
    private int maxTime = 60;
    /**
     * Seconds recorded so far for the current file, kept across pauses; only init, delete and
     * MSG_REST reset it.
     */
    private int recordSeconds;
    private String filePath;
    /**
     * Volatile because the record thread's loop reads it while other threads write it.
     */
    private volatile boolean recording;
    private Thread recordThread;
    /**
     * Bound to the main looper, so ticks and every listener callback it makes run on the UI
     * thread.
     */
    private final Handler handler;

    public static Mp3Helper getInstance() {
        if (instance == null) {
            instance = new Mp3Helper();
        }
        return instance;
    }

    @SuppressLint("HandlerLeak")
    public Mp3Helper() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TICK:
                        // Guards against a tick that is delivered after recording has already been
                        // set false.
                        if (!recording) {
                            break;
                        }
                        // With maxTime 60, the 60th tick sets the count to 60 and reports "01:00"
                        // and "60". It then calls stopRec and timeOut and schedules no further
                        // tick.
                        recordSeconds++;
                        if (mp3RecordListener != null) {
                            mp3RecordListener.countDownTiming(formatTime(recordSeconds), String.valueOf(recordSeconds));
                        }
                        if (recordSeconds >= maxTime) {
                            stopRec();
                            if (mp3RecordListener != null) {
                                mp3RecordListener.timeOut();
                            }
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                        }
                        break;
                    // Posted by the record thread when setup or a read fails while recording is
                    // still true.
                    case MSG_RECORD_ERROR:
                        stopRec();
                        if (mp3RecordListener != null) {
                            mp3RecordListener.stop();
                        }
                        break;
                    // Sent by callers through getHandler.
                    case MSG_REST:
                        recordSeconds = 0;
                        if (mp3RecordListener != null) {
                            mp3RecordListener.rest();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setMp3RecordListener(Mp3RecordListener mp3RecordListener) {
        this.mp3RecordListener = mp3RecordListener;
    }

    /**
     * @param maxTime 录音时长上限，单位秒
     */
    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    /**
     * 结束正在进行的录音，准备一个新的录音文件
     */
    public void init() {
        // stopRec runs first so the old thread finishes writing the old file before filePath
        // changes.
        stopRec();
        recordSeconds = 0;
        filePath = newFilePath();
    }

    /**
     * 开始录音；暂停后再调用则接着录
     */
    public void start() {
        if (recording) {
            return;
        }
        // Null only before the first init, so start works without calling init.
        if (filePath == null) {
            filePath = newFilePath();
        }
        // Once the limit is reached, for example after an automatic stop at 60 seconds, a further
        // start only reports timeOut and records nothing.
        if (recordSeconds >= maxTime) {
            if (mp3RecordListener != null) {
                mp3RecordListener.timeOut();
            }
            return;
        }
        // Set before the thread starts, so its loop does not exit at once.
        recording = true;
        recordThread = new RecordThread(filePath);
        recordThread.start();
        // Removing earlier ticks keeps a single tick chain; the first tick comes one second after
        // start.
        handler.removeMessages(MSG_TICK);
        handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
        if (mp3RecordListener != null) {
            mp3RecordListener.start();
        }
    }

    /**
     * 暂停录音，已录的内容写入文件
     */
    public void pause() {
        stopRec();
        if (mp3RecordListener != null) {
            mp3RecordListener.pause();
        }
    }

    /**
     * 停止录音，已录的内容写入文件，可以试听和上传
     */
    public void stop() {
        stopRec();
        if (mp3RecordListener != null) {
            mp3RecordListener.stop();
        }
    }

    /**
     * 结束录音线程（等它把数据写完），不回调监听
     */
    public void stopRec() {
        // Ticks are removed and the flag cleared first, so the loop ends and the count stops
        // before the join.
        handler.removeMessages(MSG_TICK);
        recording = false;
        // Clearing the field before joining means a second call finds nothing to wait for.
        Thread thread = recordThread;
        recordThread = null;
        // Joining the current thread from itself would just wait out the whole timeout, so that
        // case is skipped.
        if (thread != null && thread != Thread.currentThread()) {
            try {
                // Waits at most 2 seconds. If the thread is still running, this returns anyway and
                // the thread finishes writing on its own.
                thread.join(2000);
            } catch (InterruptedException e) {
                // Restores the interrupt status so callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 删除录音文件
     */
    public void delete() {
        // Stopping first keeps the record thread from writing to the file while it is deleted,
        // within the join limit.
        stopRec();
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists() && !file.delete()) {
                LorviRelLog.logError(TAG + " 录音文件删除失败：" + filePath);
            }
        }
        // filePath is kept, so the next start writes a new recording at the same path.
        recordSeconds = 0;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 录音文件的 Base64 内容；没有录音时返回空字符串
     */
    public String getBase64String() {
        // Returns an empty string when there is no path, no file, or a zero-length file.
        if (filePath == null) {
            return "";
        }
        File file = new File(filePath);
        if (!file.isFile() || file.length() == 0) {
            return "";
        }
        byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int offset = 0;
            int n;
            // read may return fewer bytes than asked, so it loops until the buffer is full or the
            // stream ends, and only the offset bytes actually read are encoded.
            while (offset < data.length && (n = in.read(data, offset, data.length - offset)) > 0) {
                offset += n;
            }
            // NO_WRAP yields one line with no inserted line breaks.
            return Base64.encodeToString(data, 0, offset, Base64.NO_WRAP);
        } catch (IOException e) {
            LorviRelLog.logError(TAG + " 读取录音文件失败：" + e.getMessage());
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 主线程的 Handler，发送消息 7 重置计时并回调 rest()
     */
    public Handler getHandler() {
        return handler;
    }

    private static String formatTime(int seconds) {
        // For example, 75 seconds gives "01:15". Minutes are not capped, so 3600 gives "60:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private static String newFilePath() {
        Context context = MainApplication.context;
        // The external app directory can be null when storage is unavailable; internal files
        // storage is used then.
        File dir = context.getExternalFilesDir("record");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "record");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            LorviRelLog.logError(TAG + " 无法创建录音目录：" + dir);
        }
        // Uses the same cached check as RecordThread, so the extension always matches the encoder
        // chosen there.
        String suffix = isLameAvailable() ? ".mp3" : ".wav";
        return new File(dir, "record_" + System.currentTimeMillis() + suffix).getPath();
    }

    /**
     * lame 库能否加载（MP3Recorder 在类初始化时加载 libmp3lame.so）
     */
    private static synchronized boolean isLameAvailable() {
        if (lameAvailable == null) {
            try {
                // initialize=true runs MP3Recorder's static setup now, so a failed native load
                // surfaces here as a LinkageError instead of later inside the encoder.
                Class.forName(MP3Recorder.class.getName(), true, Mp3Helper.class.getClassLoader());
                lameAvailable = Boolean.TRUE;
            } catch (LinkageError e) {
                LorviRelLog.logError(TAG + " 没有 lame 库，录音保存为 wav：" + e);
                lameAvailable = Boolean.FALSE;
            } catch (ClassNotFoundException e) {
                lameAvailable = Boolean.FALSE;
            }
        }
        // The result is cached, so a failed load is not retried during this process.
        return lameAvailable;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LorviRelLog.logError(TAG + " 关闭文件失败：" + e.getMessage());
            }
        }
    }

    /**
     * 录音线程：读取麦克风数据，编码后追加到录音文件，结束时把数据写完
     */
    private class RecordThread extends Thread {
        private final String path;

        RecordThread(String path) {
            super("Mp3Helper-record");
            this.path = path;
        }

        @Override
        public void run() {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // At least 0.2 s of 16-bit samples: 16000 / 5 * 2 = 6400 bytes. This value is also
            // used when getMinBufferSize returns a negative error code.
            int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 5 * 2);
            AudioRecord audioRecord = null;
            Encoder encoder = null;
            try {
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                // The AudioRecord constructor does not throw when it cannot open the microphone;
                // it leaves the state uninitialized, which is checked here.
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    throw new IOException("AudioRecord 初始化失败");
                }
                // The encoder is opened only after the microphone is ready, so a failed setup
                // leaves the file untouched.
                encoder = isLameAvailable() ? new LameEncoder(path) : new WavEncoder(path);
                // Half the byte size in 16-bit samples: 6400 bytes give 3200 shorts.
                short[] buffer = new short[bufferSize / 2];
                audioRecord.startRecording();
                while (recording) {
                    // read blocks until data arrives, so stopping waits for up to about one buffer
                    // (0.2 s) before the loop sees the flag.
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        encoder.encode(buffer, read);
                    } else if (read < 0) {
                        throw new IOException("AudioRecord 读取失败：" + read);
                    }
                }
                // encoder is set to null before finish, so the finally block does not finish it a
                // second time if finish throws.
                Encoder finished = encoder;
                encoder = null;
                finished.finish();
            } catch (IOException | RuntimeException e) {
                LorviRelLog.logError(TAG + " 录音失败：" + e);
                // When stopRec has already cleared the flag, the failure is only logged and no
                // stop callback is sent.
                if (recording) {
                    handler.sendEmptyMessage(MSG_RECORD_ERROR);
                }
            } finally {
                // Non-null only when the loop failed before the normal finish, so the data already
                // written is still flushed or given a header.
                if (encoder != null) {
                    try {
                        encoder.finish();
                    } catch (IOException e) {
                        LorviRelLog.logError(TAG + " 录音文件写入失败：" + e.getMessage());
                    }
                }
                if (audioRecord != null) {
                    // stop is called only while recording, because stopping an instance that never
                    // started throws IllegalStateException.
                    if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        audioRecord.stop();
                    }
                    // Releasing frees the microphone so the next start can open it again.
                    audioRecord.release();
                }
            }
        }
    }

    private interface Encoder {
        void encode(short[] pcm, int samples) throws IOException;

        void finish() throws IOException;
    }

    /**
     * lame 编码，mp3 帧追加到文件末尾
     */
    private static class LameEncoder implements Encoder {
        private final OutputStream out;
        /**
         * Grows when a larger batch arrives and is reused for later batches.
         */
        private byte[] mp3Buffer = new byte[0];

        LameEncoder(String path) throws IOException {
            // Opened in append mode, so a resumed session adds frames after the earlier ones.
            out = new FileOutputStream(path, true);
            // Sets up the native encoder for one channel, with the same input and output rate.
            MP3Recorder.init(SAMPLE_RATE, 1, SAMPLE_RATE, BIT_RATE);
        }

        @Override
        public void encode(short[] pcm, int samples) throws IOException {
            // Worst-case output size for lame: for 3200 samples, 7200 + 3200 × 1.25 = 11200 bytes.
            int size = (int) (7200 + samples * 1.25);
            if (mp3Buffer.length < size) {
                mp3Buffer = new byte[size];
            }
            // The same array is passed as both channel inputs.
            int length = MP3Recorder.encode(pcm, pcm, samples, mp3Buffer);
            if (length > 0) {
                out.write(mp3Buffer, 0, length);
            }
        }

        @Override
        public void finish() throws IOException {
            try {
                // Flushing can emit up to 7200 bytes, so the buffer is grown to at least that
                // size.
                if (mp3Buffer.length < 7200) {
                    mp3Buffer = new byte[7200];
                }
                int length = MP3Recorder.flush(mp3Buffer);
                if (length > 0) {
                    out.write(mp3Buffer, 0, length);
                }
            } finally {
                // Closing in finally releases the native encoder and the stream even when writing
                // the flushed bytes fails.
                MP3Recorder.close();
                out.close();
            }
        }
    }

    /**
     * 没有 lame 库时的写法：16 位单声道 PCM 的 wav 文件，接着录时追加数据并更新文件头
     */
    private static class WavEncoder implements Encoder {
        private static final int HEADER_SIZE = 44;
        private final RandomAccessFile file;
        private byte[] bytes = new byte[0];

        WavEncoder(String path) throws IOException {
            file = new RandomAccessFile(path, "rw");
            // A new or too-short file is cleared and given 44 zero bytes, which finish later fills
            // with the header.
            if (file.length() < HEADER_SIZE) {
                file.setLength(0);
                file.write(new byte[HEADER_SIZE]);
            }
            // Seeking to the end makes a resumed session append after the samples already
            // recorded.
            file.seek(file.length());
        }

        @Override
        public void encode(short[] pcm, int samples) throws IOException {
            if (bytes.length < samples * 2) {
                bytes = new byte[samples * 2];
            }
            for (int i = 0; i < samples; i++) {
                // Little-endian order, low byte first: the sample 0x1234 is written as 0x34 then
                // 0x12.
                bytes[i * 2] = (byte) (pcm[i] & 0xff);
                bytes[i * 2 + 1] = (byte) ((pcm[i] >> 8) & 0xff);
            }
            file.write(bytes, 0, samples * 2);
        }

        @Override
        public void finish() throws IOException {
            try {
                // Computed from the file length, so it covers every session. For example, 10
                // seconds gives 16000 × 2 × 10 = 320000 bytes.
                int dataSize = (int) (file.length() - HEADER_SIZE);
                file.seek(0);
                file.writeBytes("RIFF");
                // RandomAccessFile writes big-endian, so reverseBytes produces WAV's little-endian
                // form. The RIFF size is 36 + dataSize, which is 320036 for that example.
                file.writeInt(Integer.reverseBytes(36 + dataSize));
                file.writeBytes("WAVE");
                file.writeBytes("fmt ");
                file.writeInt(Integer.reverseBytes(16));
                // Audio format 1, meaning PCM; the next field, also 1, is the channel count.
                file.writeShort(Short.reverseBytes((short) 1));
                file.writeShort(Short.reverseBytes((short) 1));
                file.writeInt(Integer.reverseBytes(SAMPLE_RATE));
                // Byte rate is 16000 × 2 = 32000, followed by a block align of 2 bytes and 16 bits
                // per sample.
                file.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
                file.writeShort(Short.reverseBytes((short) 2));
                file.writeShort(Short.reverseBytes((short) 16));
                file.writeBytes("data");
                file.writeInt(Integer.reverseBytes(dataSize));
            } finally {
                // The file is closed even if writing the header fails.
                file.close();
            }
        }
    }

    /**
     * 录音状态监听
     */
    public interface Mp3RecordListener {
        /**
         * start, pause and stop are called from Mp3Helper's methods of the same names. stop is
         * also called after a recording error, while reaching the time limit calls only timeOut.
         */
        void start();

        void pause();

        void stop();

        /** 计时重置 */
        void rest();

        /** 录音时长达到上限 */
        void timeOut();

        /**
         * 录音计时，每秒一次
         * @param minute 已录时长 "分:秒"
         * @param seconds 已录秒数
         */
        void countDownTiming(String minute, String seconds);
    }
}
