/*
 * Works out each list item's download and install state, acts on a user's click according to that
 * state, and paints the item's progress button. refreshStatus derives a numeric status from local
 * files, the package manager and the FileDownloader service, and stores it on the AppInfo.
 * disposeOnClick and handleClick read that stored status to start or pause a download, install or
 * unpack a finished file, or launch the game. updateProgressView and updateProgressText turn the
 * same status into button colours and text. InstallHelper also writes statuses 8 and 5 while
 * unpacking, so every caller shares one status numbering.
 */
package com.android.btgame.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.android.btgame.app.App;
import com.android.btgame.app.ApplicationApp;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.common.DownloadFileUtil;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.AdapterRegistry;
import com.android.btgame.model.DownloadInfo;
import com.android.btgame.view.ItemProgress;
import com.android.btgame.view.PluginDialog;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.oem.a_hookj_30162_game.R;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

public class AppStatusHelper {

    /**
     * Loaded once when the class initialises, from the application instance, so ApplicationApp
     * must be set up before this class is first used. updateProgressView compares row backgrounds
     * against these by constant state and gives each view its own copy.
     */
    private static final Drawable completeDrawable = ApplicationApp.getInstance().getResources().getDrawable(R.drawable.item_progress_complete);
    private static final Drawable  normalDrawable = ApplicationApp.getInstance().getResources().getDrawable(R.drawable.item_progress_normal);
    private static final int       textColor      = ApplicationApp.getInstance().getResources().getColor(R.color.item_progress_text_color);


    /**
     * 判斷應用状态 --- 单个
     */
    public static AppInfo refreshStatus(AppInfo appInfo, AppInfoDaoHelper dao) {
        // Items with no download address or no source id are returned untouched, so their
        // selection, title, status and save path keep whatever values they had.
        if (TextUtils.isEmpty(appInfo.getDownurl())) {
            return appInfo;
        }

        String url = appInfo.getSourceurl();
        if (TextUtils.isEmpty(url)) {
            return appInfo;
        }
        // Selection and status title are cleared only for items that pass both checks above.
        appInfo.isSelected = false;
        appInfo.statueTitle = null;

        // Emulator games download as <sourceurl>.zip under OEM_fba_game/<emulator type> and also
        // record the unpacked ROM path; everything else downloads as <name>.apk under
        // OEM_fba_game/apk. The path is rebuilt on every refresh, and the downloader lookup below
        // needs it.
        if(appInfo.isIsEmu()) {
            appInfo.setSavePath(CommonUtils.getPublicPath("OEM_fba_game" + File.separator + appInfo.getMoniqileixing(), CommonUtils.trimOrEmpty(appInfo.getSourceurl()) + ".zip"));
            appInfo.setRomPath(CommonUtils.buildAppFilePath(appInfo.getMoniqileixing(), url));
        } else {
            appInfo.setSavePath(CommonUtils.getPublicPath("OEM_fba_game" + File.separator + "apk", CommonUtils.trimOrEmpty(appInfo.getName()) + ".apk"));
        }
        // 优先判断本地rom是否存在且有效
        if (appInfo.isIsEmu()) {
            // A ROM already on storage wins over any download state: status 5 is saved and the
            // downloader is never asked.
            if (CommonUtils.isSdcardDir(appInfo.getMoniqileixing(), url)) {// 本地存在rom
                appInfo.setAppStatus(5);// 解压完成
                if(dao != null) {
                    dao.saveApp(appInfo);
                }
                return appInfo;
            }
        }
        // Only plain apps, which are neither emulator nor H5, are checked here. Emulator items
        // without a ROM, and H5 items, fall through to the downloader check. Installed is tested
        // before the apk file, so an installed app with a leftover apk still reads as 5 rather
        // than 4.
        if(!appInfo.isIsEmu() && !appInfo.isIsh5()) {
            // 如果不是模拟器类型的不是H5类型的，说明是一个APP类型，需要判断APP 和APK
            if (InstallHelper.isAppInstalled(App.getInstance(), appInfo.getSourceurl())) { // 是否已经安装
                // 该应用已经安装
                appInfo.setAppStatus(5);
                if(dao != null) { // 改状态後更新数据库
                    dao.saveApp(appInfo);
                }
                return appInfo;
            } else if (CommonUtils.sdcardPathExists("apk", appInfo.getName() + ".apk")) { // 本地存在有效的apk包
                appInfo.setAppStatus(4);
                if(dao != null) { // 改状态後更新数据库
                    dao.saveApp(appInfo);
                }
                return appInfo;
            }
        }

        // 下载服务已连接时按下载状态设置应用状态
        if (FileDownloader.getImpl().isServiceConnected()) {
            // The downloader is queried by URL plus save path. Completed or blockComplete gives 4,
            // paused 2, error 9, progress 3, and any queued or starting state 6. INVALID_STATUS or
            // an unknown value gives 1. When the service is not connected, the item gets 1
            // whatever the downloader's own state is.
            switch (FileDownloader.getImpl().getStatus(appInfo.getDownurl(), appInfo.getSavePath())) {
                case FileDownloadStatus.completed:
                case FileDownloadStatus.blockComplete:
                    appInfo.setAppStatus(4);
                    break;
                case FileDownloadStatus.paused:
                    appInfo.setAppStatus(2);
                    break;
                case FileDownloadStatus.error:
                    appInfo.setAppStatus(9);
                    break;
                case FileDownloadStatus.INVALID_STATUS:
                    appInfo.setAppStatus(1);
                    break;
                case FileDownloadStatus.pending:
                case FileDownloadStatus.connected:
                case FileDownloadStatus.retry:
                case FileDownloadStatus.started:
                case FileDownloadStatus.toLaunchPool:
                case FileDownloadStatus.toFileDownloadService:
                    appInfo.setAppStatus(6); // 本状态为等待，但是点击的时候可以接下来下载的
                    break;
                case FileDownloadStatus.progress:
                    appInfo.setAppStatus(3);
                    break;
                default:
                    appInfo.setAppStatus(1);
                    break;
            }
        } else {
            appInfo.setAppStatus(1);
        }

        // Only the stored progress is copied back on this path. The status chosen above is kept in
        // memory and, unlike the early returns, is not written to the database.
        if(dao != null) {
            AppInfo storedApp = dao.getApp(appInfo);
            if(storedApp != null) {
                appInfo.setProgress(storedApp.getProgress());
            }
        }
        return appInfo;
    }
    
    /**
     * 判斷應用状态 --- 批量
     */
    public static List<AppInfo> refreshStatusList(List<AppInfo> appInfoList) {
    	// One DAO serves the whole batch. Items are updated in place, and the same list is
    	// returned, or null when null was passed.
    	if(appInfoList != null) {
    		AppInfoDaoHelper dao = new AppInfoDaoHelper();
	    	for(int i=0; i <appInfoList.size(); i++) {
	    		refreshStatus(appInfoList.get(i), dao);
	    	}
    	}
        return appInfoList;
    }

    /**
     * Saves a changed record (e.g. exts marked by CommonUtils.removeOutdatedPlugin).
     */
    public static void update(AppInfo appInfo, Context context) {
        AppInfoDaoHelper.getInstance().saveApp(appInfo);
    }


    public static void onClickItem(AppInfo appInfo, Context context, int location, String mid, String position) {
        // Delegates to disposeOnClick with a null list id, so the item and the tracked event both
        // get null for it.
        disposeOnClick(appInfo, context, location, null, mid, position);
    }

    /**
     * Click handling without the daily ad counters. An empty address or source id ends the call
     * silently, and location and list id are stored on the item only when a download starts. The
     * status is read once at the top, so a change made during the call (such as 4 becoming 5
     * below) does not switch branches.
     */
    public static void handleClick(AppInfo appInfo, Context context, int location, String listId, String mid, String position) {
        int appStatus = appInfo.getAppStatus();
        LogUtil.debug("disposeOnClick=" + appStatus + "-----" + appInfo.toString());
        if (TextUtils.isEmpty(appInfo.getDownurl()) || TextUtils.isEmpty(appInfo.getSourceurl())) {// 下载地址或者包名为空时
            return;
        }

        // When the save path is first filled in here for an app and that apk file already exists,
        // the click does nothing more.
        if(TextUtils.isEmpty(appInfo.getSavePath())) {
            if( appInfo.isIsEmu() ) {// 如果是个模拟器
                appInfo.setSavePath(CommonUtils.getPublicPath("OEM_fba_game" + File.separator + appInfo.getMoniqileixing(), CommonUtils.trimOrEmpty(appInfo.getSourceurl()) + ".zip"));
                appInfo.setRomPath(CommonUtils.buildAppFilePath(appInfo.getMoniqileixing(), appInfo.getSourceurl()));
            } else {
                appInfo.setSavePath(CommonUtils.getPublicPath("OEM_fba_game" + File.separator + "apk", CommonUtils.trimOrEmpty(appInfo.getName()) + ".apk"));
                if(FileUtils.isFileExists(appInfo.getSavePath())) {
                    return;
                }
            }
        }

        // The plugin dialog opens without returning, so for status 1 the download below still
        // starts in the same click.
        if (1 == appStatus && appInfo.isIsEmu()) {
            // 先判断插件是否安装
            if(!ApkUtil.isInstalled(context, appInfo.getMoniqibaoming())) {
                AppStatusHelper.showPluginDialog(appInfo, context);
            }
        }
        // Statuses 1, 7, 2 and 9 all start or resume the download at the save path, after the
        // click is tracked.
        if (1 == appStatus || 7 == appStatus ||  2 == appStatus || 9 == appStatus) { // 状态: 未开始、更新、继续、失败
            // 开始下载
            if(2 == appStatus) {
                EventTracker.track(location, appInfo.getId(), listId, mid, position);
            } else {
                EventTracker.track(location, appInfo.getId(), listId, mid, position);
            }
            appInfo.setLocation(location);
            appInfo.setListId(listId);
            DownloadFileUtil.startAppDownload(appInfo.getDownurl(), appInfo.getSavePath(), appInfo);

        } else {
            // Waiting and downloading items are paused by the download id stored on the item.
            if (3 == appStatus || 6 == appStatus) { // 状态: 下载中 或者 等待
                EventTracker.track(location, appInfo.getId(), listId, mid, position);
                DownloadFileUtil.pauseDownload(appInfo.getDownloadId()); // 暂停就行了
            } else if (4 == appStatus) { // 状态: 已下载
                // A finished download of an app that is already installed launches it and sets 5
                // on the item in memory only. Otherwise the file goes to InstallHelper, which
                // unpacks .zip files and opens the installer for the rest.
                if(!appInfo.isIsEmu() && !appInfo.isIsh5() && InstallHelper.isAppInstalled(App.getInstance(), appInfo.getSourceurl())) {
                    appInfo.setAppStatus(5);
                    // 直接启动游戏
                    InstallHelper.launchApp(context, appInfo.getSourceurl());
                } else {
                    InstallHelper.installDownloaded(context, appInfo.getSavePath(), appInfo);
                }
            } else if (5 == appStatus ) {// 状态:　已安装 直接启动
            	// At status 5, emulator games go through launchEmulatorGame, plain apps launch by
            	// package, and H5 items do nothing.
            	if(appInfo.isIsEmu()) {// 如果是模拟器
    				launchEmulatorGame(appInfo, context);
            	} else if (!appInfo.isIsh5()) {
                    InstallHelper.launchApp(context, appInfo.getSourceurl());
                }
            }
        }
    }
    /**
     * Main click handler. It first stores location, list id, mid and position on the item, because
     * showFullScreenAd reads them back from it. For status 1 it advances a per-day click counter
     * that may show a full-screen ad. It then checks the item, fills a missing save path and acts
     * on the status much as handleClick does, except that a launch (status 5) has its own per-day
     * counter and a version check for emulators. context is cast to Activity whenever an ad is
     * shown.
     */
    public static void disposeOnClick(AppInfo appInfo, Context context, int location, String listId, String mid, String position) {
        appInfo.setLocation(location);
        appInfo.setListId(listId);
        appInfo.setMid(mid);
        appInfo.setPosition(position);
        // 通过这里点击事件，完成对详情页的次数控制
        String jumpList = null;
        int nextCount = 0;
        int appStatus = appInfo.getAppStatus();
        // Today's jump list holds comma-separated click numbers. With list "1,3" and no stored
        // count, the first click matches "1", shows the ad and stores 2; the second click stores 3
        // with no ad; the third matches "3", shows the ad and stores 4. An empty list splits into
        // one empty entry, so nothing matches, yet the count still advances. The ad does not stop
        // the download logic below.
        if (appStatus == 1) {
            if(AppPrefs.getDownloadJumpList(context,CommonUtils.todayDateString()) != null) {
                jumpList = AppPrefs.getDownloadJumpList(context,CommonUtils.todayDateString());
                String[] jumpClicks = jumpList.split(",");
                if(jumpClicks.length > 0) {
                    if(AppPrefs.getDownloadClickCount(context,CommonUtils.todayDateString())!=null) {
                        // The stored count is the number of the current click and is written back
                        // one higher after the match loop.
                        int clickCount = Integer.parseInt(AppPrefs.getDownloadClickCount(context,CommonUtils.todayDateString()));
                        for (int i=0;i<jumpClicks.length;i++) {
                            String jumpClick = jumpClicks[i];
                            if(jumpClick.equals(clickCount + "")) {
                                //  意味这里可以跳转一个页面
                                CommonUtils.showFullScreenAd((Activity) context, appInfo.getLocation(),appInfo.getId(),appInfo.getMid(),appInfo.getPosition());
                            } else {
                                //    这里不跳转页面
                            }
                        }
                        nextCount = clickCount+1;
                        AppPrefs.setDownloadClickCount(context,CommonUtils.todayDateString(),nextCount+"");
                    } else {
                        for (int i=0;i<jumpClicks.length;i++) {
                            String jumpClick = jumpClicks[i];
                            if(jumpClick.equals(1 + "")) {
                                //  意味这里可以跳转一个页面
                                CommonUtils.showFullScreenAd((Activity) context, appInfo.getLocation(),appInfo.getId(),appInfo.getMid(),appInfo.getPosition());
                            } else {
                                //    这里不跳转页面
                            }
                        }
                        // With no stored count, this is today's first click, so it is matched as 1
                        // and 2 is stored for the next one.
                        AppPrefs.setDownloadClickCount(context,CommonUtils.todayDateString(),2+"");
                    }
                }
            }
        }

        LogUtil.debug("disposeOnClick=" + appStatus + "-----" + appInfo.toString());
        // Unlike handleClick, missing data is reported to the user. These checks run after the ad
        // counter, so a click on a broken item still counts.
        if (TextUtils.isEmpty(appInfo.getDownurl())) {
            ToastUtils.show(context, "下载地址出错，请稍后重试！");
            return;
        } else if(TextUtils.isEmpty(appInfo.getSourceurl())) {
            ToastUtils.show(context, "游戏包名缺失，请稍后重试！");
			return;
        }
        
        // Unlike handleClick, an apk that already exists at the new save path does not stop the
        // click here.
        if(TextUtils.isEmpty(appInfo.getSavePath())) {
            if( appInfo.isIsEmu() ) {// 如果是个模拟器
                appInfo.setSavePath(CommonUtils.getPublicPath("OEM_fba_game" + File.separator + appInfo.getMoniqileixing(), CommonUtils.trimOrEmpty(appInfo.getSourceurl()) + ".zip"));
                appInfo.setRomPath(CommonUtils.buildAppFilePath(appInfo.getMoniqileixing(), appInfo.getSourceurl()));
            } else {
                appInfo.setSavePath(CommonUtils.getPublicPath("OEM_fba_game" + File.separator + "apk", CommonUtils.trimOrEmpty(appInfo.getName()) + ".apk"));
            }
        }
        
        if (1 == appStatus && appInfo.isIsEmu()) {
            // 先判断插件是否安装
            if(!ApkUtil.isInstalled(context, appInfo.getMoniqibaoming())) {
                AppStatusHelper.showPluginDialog(appInfo, context);
            }
        }
        if (1 == appStatus || 7 == appStatus ||  2 == appStatus || 9 == appStatus) { // 状态: 未开始、更新、继续、失败
            // 开始下载
            if(2 == appStatus) {
                EventTracker.track(location, appInfo.getId(), listId, mid, position);
            } else {
                EventTracker.track(location, appInfo.getId(), listId, mid, position);
            }
            // Location and list id were stored on the item at the top, so they are not set again
            // before the download starts.
            DownloadFileUtil.startAppDownload(appInfo.getDownurl(), appInfo.getSavePath(), appInfo);
        } else {
            if (3 == appStatus || 6 == appStatus) { // 状态: 下载中 或者 等待
                EventTracker.track(location, appInfo.getId(), listId, mid, position);
                DownloadFileUtil.pauseDownload(appInfo.getDownloadId()); // 暂停就行了
            } else if (4 == appStatus) { // 状态: 已下载
                if(!appInfo.isIsEmu() && !appInfo.isIsh5() && InstallHelper.isAppInstalled(App.getInstance(), appInfo.getSourceurl())) {
                    appInfo.setAppStatus(5);
                    // 直接启动游戏
                    InstallHelper.launchApp(context, appInfo.getSourceurl());
                } else {
                    InstallHelper.installDownloaded(context, appInfo.getSavePath(), appInfo);
                }
            } else if (5 == appStatus ) {// 状态:　已安装 直接启动
                // launchGame stays true unless this click jumped to a page, and only then does the game
                // launch.
                boolean launchGame = true;
                // 通过这里点击事件，完成对详情页的次数控制
                String launchJumpList = null;
                int nextLaunchCount = 0;
                // Launch clicks use their own per-day list and counter, numbered the same way as
                // the download counter above. A matching click shows the ad in place of the
                // launch, and the counter advances either way.
                if(AppPrefs.getLaunchJumpList(context,CommonUtils.todayDateString()) != null) {
                    launchJumpList = AppPrefs.getLaunchJumpList(context,CommonUtils.todayDateString());
                    String[] launchJumpClicks = launchJumpList.split(",");
                    if(launchJumpClicks.length> 0) {
                        if(AppPrefs.getLaunchClickCount(context,CommonUtils.todayDateString())!=null) {
                            int launchClickCount = Integer.parseInt(AppPrefs.getLaunchClickCount(context,CommonUtils.todayDateString()));
                            for (int j=0;j<launchJumpClicks.length;j++) {
                                String launchJumpClick = launchJumpClicks[j];
                                if(launchJumpClick.equals(launchClickCount + "")) {
                                    //  意味这里可以跳转一个页面
                                    launchGame = false;
                                    CommonUtils.showFullScreenAd((Activity) context, appInfo.getLocation(),appInfo.getId(),appInfo.getMid(),appInfo.getPosition());
                                } else {
                                    //    这里不跳转页面
                                }
                            }
                            nextLaunchCount = launchClickCount+1;
                            AppPrefs.setLaunchClickCount(context,CommonUtils.todayDateString(),nextLaunchCount+"");
                        } else {
                            for (int j=0;j<launchJumpClicks.length;j++) {
                                String launchJumpClick = launchJumpClicks[j];
                                if(launchJumpClick.equals(1 + "")) {
                                    //  意味这里可以跳转一个页面
                                    launchGame = false;
                                    CommonUtils.showFullScreenAd((Activity) context, appInfo.getLocation(),appInfo.getId(),appInfo.getMid(),appInfo.getPosition());
                                } else {
                                    //    这里不跳转页面
                                }
                            }
                            AppPrefs.setLaunchClickCount(context,CommonUtils.todayDateString(),2+"");
                        }
                    }
                }
                if(launchGame) {
                    EventTracker.track(location, appInfo.getId(), listId, mid, position);
                    if(appInfo.isIsEmu()) {
                        // If getInstalledVersionCode returns -1, launchEmulatorGame is still
                        // called, and it shows the plugin dialog when the emulator is not
                        // installed. Otherwise the game starts only when the listed version is not
                        // above the installed one: listed 12 against installed 10 skips the
                        // launch, and the click has no visible effect.
                        int localVersion = ApkUtil.getInstalledVersionCode(context, appInfo.getMoniqibaoming());
                        if(localVersion != -1) { // 取到模拟器
                            // 判断这个模拟器的版本号
                            int onlineVersion = CommonUtils.parseIntOrZero(appInfo.getMoniqibanbenhao());
                            if(onlineVersion <= localVersion) {// 线上的版本号不大于本地的才启动
                                launchEmulatorGame(appInfo, context);
                            }
                        } else {
                            launchEmulatorGame(appInfo, context);
                        }
                    } else if (!appInfo.isIsh5()) {
                        InstallHelper.launchApp(context, appInfo.getSourceurl());
                    }
                }
            }
        }
    }
    /**
     * Only launches when a ROM path is set; startTime is saved once the launch call has returned.
     */
    private static void launchEmulatorGame(AppInfo appInfo, Context context) {
        // When the emulator package is missing, the plugin dialog replaces the launch.
        if (ApkUtil.isInstalled(context, appInfo.getMoniqibaoming())) {
            if(TextUtils.isEmpty(appInfo.getRomPath())) {
                ToastUtils.showLong(context, "文件出错或者丢失,无法启动.");
                return;
            }
            try {
                // Invokes the EmunUtils method named after the emulator type, passing (Context,
                // ROM path, emulator package). A missing method or a failed call tells the user.
                Class<?> classtype = Class.forName("com.android.btgame.util.EmunUtils");
                Object obj = classtype.newInstance();

                Method method = classtype.getMethod(appInfo.getMoniqileixing(), Context.class, String.class, String.class);
                // The ROM path passed here is rebuilt from type and source id, the same way
                // refreshStatus and the click handlers build romPath.
                method.invoke(obj, context, CommonUtils.buildAppFilePath(appInfo.getMoniqileixing(), appInfo.getSourceurl()), appInfo.getMoniqibaoming());
                appInfo.startTime = String.valueOf(System.currentTimeMillis());
                AppInfoDaoHelper.getInstance().saveApp(appInfo);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showLong(context, "文件出错或者丢失,无法启动.");
            }

        } else {
            AppStatusHelper.showPluginDialog(appInfo, context);
        }
    }

    /**
     * 显示模拟器插件安装对话框
     */
    public static void showPluginDialog(AppInfo appInfo, Context context) {
        if(TextUtils.isEmpty(appInfo.getMoniqileixing())) {
            ToastUtils.showLong(App.getInstance(),"插件包名丢失，请检查");
        }
        // The plugin is saved as <emulator type>mnqcj.apk in the external app folder, and
        // PluginDialog receives this path with the plugin URL and package name.
        final String installApkPath = CommonUtils.getExternalAppPath(appInfo.getMoniqileixing() + "mnqcj.apk");// 插件安装的地址

        final PluginDialog dialog = new PluginDialog(context);
        // Back and outside touches cannot close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Showing a dialog over a finishing Activity fails for lack of a valid window, so nothing
        // is shown in that case.
        if(context instanceof Activity && ((Activity)context).isFinishing()) {

        } else {
            dialog.show();
            // The dialog stays registered with AdapterRegistry only while shown. Dismissal removes
            // it, and the isRegistered check skips that step if it was already removed.
            AdapterRegistry.register(dialog);
            // A non-null exts switches the dialog to update wording and the update button text.
            if(appInfo.getExts() != null) {
                dialog.setButtonText("更新");
                dialog.setPluginInfo(String.format("是否安装最新版%s插件", appInfo.getMoniqileixing()), appInfo.getMoniqiurl(), installApkPath,appInfo.getMoniqibaoming());
            } else {
                dialog.setPluginInfo(String.format("运行游戏需要安装%s插件", appInfo.getMoniqileixing()), appInfo.getMoniqiurl(), installApkPath,appInfo.getMoniqibaoming());
            }
            dialog.setForceInstall(true);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog1) {
                    // 取消的时候
                    if (AdapterRegistry.isRegistered(dialog)) {
                        AdapterRegistry.unregister(dialog);
                    }
                }
            });
        }
    }

    /**
     * 模拟器插件的下载
     */
    public static void downloadPlugin(AppInfo appInfo, String url,Context ctx) {
        // The DownloadInfo carries the given url and the emulator package name, while the plugin
        // address passed first comes from the item.
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setDownurl(url);
        downloadInfo.setPackageName(appInfo.getMoniqibaoming());
        DownloadFileUtil.startPluginDownload(appInfo.getMoniqiurl(), url, downloadInfo);
    }


    public static void updateProgressView(int status, float progressValue, ItemProgress progress, AppInfo appinfo) {
        // Statuses 5 and 8, and every H5 item, get white text on the complete background; all
        // others get the normal colours. The background is replaced only when its constant state
        // differs, so rebinding a row in the same state creates no new drawable. newDrawable gives
        // each view its own instance.
        if (5 == status || 8 == status || appinfo.isIsh5()) {
            progress.setFontColor(Color.WHITE);
            if(!progress.getBackground().getConstantState().equals(completeDrawable.getConstantState())) {
                progress.setBackground(completeDrawable.getConstantState().newDrawable());
            }
        } else {
            progress.setFontColor(textColor);
            if(!progress.getBackground().getConstantState().equals(normalDrawable.getConstantState())) {
                progress.setBackground(normalDrawable.getConstantState().newDrawable());
            }
        }
        updateProgressText(status, progressValue, progress, appinfo);
    }

    public static void updateProgressText(int status, float progressValue, ItemProgress progress, AppInfo appInfo) {
        // H5 items always read as launch, whatever their status.
        if(appInfo.isIsh5()) {
            progress.setText("启动");
        } else if (1 == status) {// 没有开始
            progress.setProgress(progressValue);
            // A status-1 item that already has some progress shows the continue text instead of
            // the start text.
            if(progressValue > 0) {
                progress.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_continue));
            } else {
                progress.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_start));
            }
        } else if (6 == status) { // 等待中
            progress.setProgress(progressValue);
            progress.setText("等待..");

        } else if (3 == status) { // 正在下载
            // Status 3 only moves the bar and leaves the text as it was set elsewhere.
            progress.setProgress(progressValue);
        } else if (2 == status) { // 已经暂停
            progress.setProgress(progressValue);
            progress.setText("继续");
        } else if (9 == status) {// 下载出错
            progress.setProgress(progressValue);
            progress.setText("失败");
        } else if (4 == status) {
            progress.setProgress(progressValue);
            // Finished downloads always show a full bar, whatever progress was passed in.
            progress.setProgress(100);
            progress.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_install));
        } else if (7 == status) {
            progress.setProgress(progressValue);
            progress.setText("更新");
        } else if (5 == status){
            // Statuses 5 and 8 change only the text, not the bar.
            progress.setText("启动");
        } else if (8 == status) {
            progress.setText("解压中");
        } else {
            progress.setProgress(progressValue);
            progress.setText(ApplicationApp.getInstance().getResources().getString(R.string.download_start));
        }
    }
    
    /**
     * Returns a percentage truncated to one decimal place. For example, total 3000 and soFar 1234
     * give 1234000 / 3000 = 411 in long division, then 41.1. A total of -1, or soFar of 0, gives
     * 0.
     */
    public static float calculateProgress(long total, long soFar) {
    	float progressValue = 0.0f;
    	if (total != -1 && soFar != 0) {
    		progressValue = (int) ((1000 * soFar) / total) / 10f;
    	}
    	return progressValue;
    }

}
