/*
 * Downloads one URL to a local file path on a background thread for each start request.
 * startFileDownloadService puts the URL and the path into intent extras, and onStartCommand reads
 * them back and starts a FileDownloadThread. The thread clears any old file and calls
 * DownloadUtil.download with the shared downloadListener. If the download throws, a DOWNLOAD_FAIL
 * message carrying the File goes to the handler, which deletes the partial file on the thread that
 * created it. On success, DOWNLOAD_SUCCESS is sent, and the handler takes no action for it.
 */
package com.lorvirel.eb.common.file;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.lorvirel.eb.common.util.DownloadUtil;

import java.io.File;

@SuppressLint("HandlerLeak")
public class FileDownloadServer extends Service {

    private static final String PARAM_FILE_URL = "FILE_URL";
    private static final String PARAM_FILE_NAME = "FILE_NAME";

    private final static int DOWNLOAD_SUCCESS = 0;
    private final static int DOWNLOAD_FAIL = -1;

    private String fileUrl;
    private String fileName;

    private HandlerFileDownload handler = null;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Expects the extras that startFileDownloadService sets. If an intent has no extras,
        // getExtras() returns null and this line throws.
        fileUrl = intent.getExtras().getString(PARAM_FILE_URL);
        fileName = intent.getExtras().getString(PARAM_FILE_NAME);
        // Each start replaces the handler and the outer fileName; a failure message carries the
        // failed download's own file.
        handler = new HandlerFileDownload();
        FileDownloadThread thread = new FileDownloadThread(fileUrl, fileName);
        thread.start();
        // If the process is killed before the service stops, the system restarts it and redelivers
        // this same intent, so the download starts again.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Keeps its own copy of the URL and path, so a later start request that overwrites the service
     * fields does not change a download already running.
     */
    class FileDownloadThread extends Thread {
        private String fileUrl;
        private String fileName;

        public FileDownloadThread(String fileUrl, String fileName) {
            this.fileUrl = fileUrl;
            this.fileName = fileName;
        }

        public void run() {
            File file = new File(fileName);

            // Removes a leftover file so that each download starts from an empty target.
            if (file.exists()) {
                file.delete();
            }

            try {
                DownloadUtil.download(fileUrl, file, false, downloadListener);
            } catch (Exception e) {
                // msg.obj carries the File, so the handler knows which path to delete.
                handler.obtainMessage(DOWNLOAD_FAIL, file).sendToTarget();
            }
        }
    }


    public class HandlerFileDownload extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_FAIL:
                    File file = (File) msg.obj;
                    if (file.exists()) {
                        file.delete();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One listener is shared by every download thread. Progress callbacks are ignored, and
     * completion only posts DOWNLOAD_SUCCESS, which falls into the handler's default case.
     */
    DownloadUtil.DownloadListener downloadListener = new DownloadUtil.DownloadListener() {
        public void downloaded(File downloadedFile, String fileKey) {
            handler.sendEmptyMessage(DOWNLOAD_SUCCESS);
        }

        public void downloading(File downloadedFile, String fileKey, int percentage) {

        }
    };


    public static void startFileDownloadService(Context context, String downlaodFileUrl, String saveFileName) {
        Intent intent = new Intent(context, FileDownloadServer.class);
        intent.putExtra(PARAM_FILE_URL, downlaodFileUrl);
        intent.putExtra(PARAM_FILE_NAME, saveFileName);
        context.startService(intent);
    }

    /**
     * Stopping the service does not interrupt download threads that are already running.
     */
    public static void stopFileDownloadService(Context context) {
        Intent intent = new Intent(context, FileDownloadServer.class);
        context.stopService(intent);
    }
}
