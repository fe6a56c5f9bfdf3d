/*
 * Stand-in for the okhttp-utils library's file callback (see OkHttpUtils): it streams a
 * response body into destFileDir/destFileName and reports the progress on the main thread.
 */
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Streams the body into destFileDir/destFileName, creating folders, and posts a progress fraction
 * after each read; with unknown or zero length it stays 0.
 */
public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onBefore(Request request);

    public abstract void inProgress(float progress, long total);

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(File file);

    public File saveFile(Response response) throws IOException {
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        byte[] buf = new byte[8192];
        long sum = 0;
        try (InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(file)) {
            for (int len; (len = in.read(buf)) != -1; ) {
                out.write(buf, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                OkHttpUtils.runOnMain(new Runnable() {
                    public void run() {
                        inProgress(progress, total);
                    }
                });
            }
        }
        return file;
    }
}
