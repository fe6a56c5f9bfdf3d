/*
 * Downloads files over HTTP with OkHttpUtils into a Download folder on external storage. It shows
 * progress in a system notification and opens the package installer when a file arrives. One
 * lazily created instance holds the context, the notification manager and the target directory.
 * download starts a request whose callback drives the notification through start, progress, error
 * and completion. The caller's id serves as both the request tag and the notification id, so
 * separate ids give separate notifications.
 */
package com.app.signature;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadUtils {

    private static DownloadUtils ourInstance;

    private Context mContext;

    private NotificationManager notificationManager;

    private String downloadPath;

    private DownloadUtils(Context context) {
        mContext = context;
        notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        createDownloadDirectory();
    }

    /**
     * The first context passed in is kept for the lifetime of the instance; later calls ignore
     * their argument.
     */
    public static DownloadUtils getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DownloadUtils(context);
        }
        return ourInstance;
    }

    public void download(String url, int id) {
        // The local file name comes from the last path segment of the URL, turned into an .apk
        // name by StringUtils.
        OkHttpUtils.get().url(url).tag(id).build()
                .execute(new MyFileCallBack(StringUtils.getFileName(url), id));
    }

    private class MyFileCallBack extends FileCallBack {

        /**
         * The last whole percentage posted, used to skip notification updates when progress has
         * not moved a full percent.
         */
        private int mPercent = 0;
        private String mFileName;
        private int mId;
        private NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);

        public MyFileCallBack(String destFileName, int id) {
            super(downloadPath, destFileName);
            mId = id;
            mFileName = destFileName;
        }

        @Override
        public void onBefore(Request request) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setTicker("开始下载...");
            builder.setContentTitle("正在下载" + mFileName);
            builder.setContentText("当前任务正准备下载,请稍候...");
            builder.setAutoCancel(true);
            // Tapping the notification while downloading reopens the class of the stored context.
            Intent intent = new Intent(mContext, mContext.getClass());
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            notificationManager.notify(mId, builder.build());
        }

        @Override
        public void inProgress(float progress, long total) {

            // Progress arrives as a fraction from 0 to 1; for example, 0.374 becomes 37, and the
            // notification is reposted only when that integer changes.
            if (mPercent != (int) (progress * 100)) {
                builder.setContentText("当前进度:" + (int) (progress * 100) + "%");
                builder.setProgress(100, (int) (progress * 100), false);
                notificationManager.notify(mId, builder.build());
            }
            mPercent = (int) (progress * 100);

            // At exactly 100 the final state is posted again so the bar ends full.
            if (mPercent == 100) {
                builder.setContentText("当前进度:" + mPercent + "%");
                builder.setProgress(100, mPercent, false);
                notificationManager.notify(mId, builder.build());
            }

        }

        @Override
        public void onError(Call call, Exception e) {
            // The progress notification is removed before the failure toast so no stale bar
            // remains.
            notificationManager.cancel(mId);
            Log.e(mContext.getPackageName(), "onError :" + mFileName, e);
            Toast.makeText(mContext, mFileName + "下载失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(File file) {
            Log.e(mContext.getPackageName(), "onResponse :" + file.getAbsolutePath());
            Toast.makeText(mContext, file.getName() + "下载完成", Toast.LENGTH_SHORT).show();
            // The installer is launched directly and also attached to the finished notification,
            // so tapping it later reopens the install screen.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because the stored context may not be an Activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, installIntent, 0);
            builder.setProgress(0, 0, false);
            builder.setContentIntent(mPendingIntent);
            builder.setContentTitle(file.getName() + "下载完成");
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            builder.setContentText("点击安装");
            mContext.startActivity(installIntent);
            notificationManager.notify(mId, builder.build());
        }

    }

    private void createDownloadDirectory() {
        // Resolves to the external storage root plus Download; mkdir creates only that last
        // folder.
        downloadPath =
                Environment.getExternalStorageDirectory().getPath().concat(File.separator)
                        .concat("Download");
        File file = new File(downloadPath);
        if (!file.exists()) {
            file.mkdir();
        }

    }

}
