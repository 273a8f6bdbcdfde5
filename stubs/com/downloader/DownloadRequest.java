// Replacement for PRDownloader, which is not served here: only the members this app calls. It really
// downloads the URL over HTTP on a background thread and reports on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /**
     * A download here is never paused.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * A download here is never cancelled.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Downloads into dirPath/fileName.
     */
    public void start(final OnDownloadListener listener) {
        // start returns nothing in this stub, unlike PRDownloader, whose start returns the int id
        // of the download.
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }).start();
    }

    private void download(final OnDownloadListener listener) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                post(listener, new Error());
                return;
            }
            final long total = conn.getContentLengthLong();
            if (onStartOrResumeListener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onStartOrResumeListener.onStartOrResume();
                    }
                });
            }
            new File(dirPath).mkdirs();
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (onProgressListener != null) {
                        final Progress progress = new Progress(done, total);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            post(listener, null);
        } catch (IOException e) {
            post(listener, new Error());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void post(final OnDownloadListener listener, final Error error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onDownloadComplete();
                } else {
                    listener.onError(error);
                }
            }
        });
    }
}
