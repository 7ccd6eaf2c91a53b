package com.android.btgame.common;

import android.text.TextUtils;

import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.DownloadEvent;
import com.android.btgame.model.DownloadInfo;
import com.android.btgame.util.AppStatusHelper;
import com.android.btgame.util.ContextHolder;
import com.android.btgame.util.InstallHelper;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Downloads through FileDownloader. Every change of a game's download is saved through
 * AppInfoDaoHelper and posted as a DownloadEvent carrying the AppInfo, with the status codes of
 * AppStatusHelper (6 waiting, 3 downloading, 2 paused, 4 downloaded, 9 failed) and the progress in
 * percent. A finished emulator ROM (.zip) is then unzipped by InstallHelper.installDownloaded
 * (status 8, then 5).
 */
public class DownloadFileUtil {

    /**
     * Each callback maps to one status code. update() saves the record and posts it, so the
     * database and subscribers always agree.
     */
    private static final FileDownloadListener appListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, 6, soFarBytes, totalBytes);
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            update(task, 3, soFarBytes, totalBytes);
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, 3, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Both sizes are the total, so the progress comes out as 100 percent.
            AppInfo appInfo = update(task, 4, task.getSmallFileTotalBytes(), task.getSmallFileTotalBytes());
            // Only paths ending in ".zip" are unzipped. Other files stay at status 4.
            if (task.getPath().endsWith(".zip")) {
                InstallHelper.installDownloaded(ContextHolder.getContext(), task.getPath(), appInfo);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            update(task, 2, soFarBytes, totalBytes);
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            // The bytes already fetched are kept, so the bar stays where the download stopped.
            update(task, 9, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    /**
     * Pending and paused post nothing. Plugin state is never written to the database; it lives
     * only in the events.
     */
    private static final FileDownloadListener pluginListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            postPlugin(task, 3, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            postPlugin(task, 4, task.getSmallFileTotalBytes(), task.getSmallFileTotalBytes());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            postPlugin(task, 9, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    /**
     * Posts a plugin's download state (3, 4 or 9) as a DownloadEvent whose app has the plugin URL
     * as its download URL; PluginDialog follows it and installs the APK.
     */
    private static void postPlugin(BaseDownloadTask task, int status, int soFarBytes, int totalBytes) {
        AppInfo plugin = new AppInfo();
        plugin.setDownurl(task.getUrl());
        // The tag must be the DownloadInfo set by startPluginDownload. Subscribers get the plugin
        // package from moniqibaoming.
        plugin.setMoniqibaoming(((DownloadInfo) task.getTag()).getPackageName());
        plugin.setAppStatus(status);
        // When the size is unknown (0 or below), progress stays at the new record's 0.
        if (totalBytes > 0) {
            plugin.setProgress(AppStatusHelper.calculateProgress(totalBytes, soFarBytes));
        }
        EventBus.getDefault().post(new DownloadEvent(plugin));
    }

    private static AppInfo update(BaseDownloadTask task, int status, int soFarBytes, int totalBytes) {
        // The tag must be the AppInfo set in startAppDownload. The same object is changed on every
        // callback and shared with every subscriber.
        AppInfo appInfo = (AppInfo) task.getTag();
        appInfo.setDownloadId(task.getId());
        appInfo.setAppStatus(status);
        // A size of 0 or below keeps the previous progress instead of resetting it.
        if (totalBytes > 0) {
            appInfo.setProgress(AppStatusHelper.calculateProgress(totalBytes, soFarBytes));
        }
        appInfo.speed = task.getSpeed();
        appInfo.mTotalSize = totalBytes;
        appInfo.mCurrentSize = soFarBytes;
        // The record is saved before posting, so a subscriber that reads the database sees the new
        // status.
        AppInfoDaoHelper.getInstance().saveApp(appInfo);
        EventBus.getDefault().post(new DownloadEvent(appInfo));
        return appInfo;
    }

    /**
     * Starts or resumes the game's download of url into savePath.
     */
    public static void startAppDownload(String url, String savePath, AppInfo appInfo) {
        // FileDownloader derives the id from url and path, so starting the same pair again resumes
        // the same task.
        int downloadId = FileDownloader.getImpl().create(url)
                .setPath(savePath)
                .setTag(appInfo)
                .setListener(appListener)
                .start();
        // The id is only stored in the database by the first callback's update().
        appInfo.setDownloadId(downloadId);
    }

    public static void pauseDownload(int downloadId) {
        FileDownloader.getImpl().pause(downloadId);
    }

    /**
     * Stops the download and removes its file and partial file.
     */
    public static void deleteDownload(int downloadId, String savePath) {
        // clear drops FileDownloader's own record of the task. The file deletes below also cover a
        // task that never started.
        FileDownloader.getImpl().clear(downloadId, savePath);
        if (!TextUtils.isEmpty(savePath)) {
            new File(savePath).delete();
            // Unfinished bytes live in FileDownloader's temp file, not in savePath.
            new File(FileDownloadUtils.getTempPath(savePath)).delete();
        }
    }

    /**
     * Downloads an emulator plugin APK from url to path; PluginDialog installs it when done.
     */
    public static void startPluginDownload(String url, String path, DownloadInfo downloadInfo) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setTag(downloadInfo)
                .setListener(pluginListener)
                .start();
    }
}
