/*
 * Hands downloaded files to the system package installer, unpacks ROM archives, launches installed
 * apps and checks package and process state. installDownloaded is the path AppStatusHelper uses
 * for finished downloads. A .zip is unpacked on a TaskExecutor thread while the item moves through
 * status 8 to 5, with a DownloadEvent posted on EventBus at each step so lists can redraw; any
 * other file opens the installer. On Android 7.0 and later, installer intents use a FileProvider
 * content URI under the authority <package>.install, which must match a provider declared by the
 * app.
 */
package com.android.btgame.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.btgame.common.executor.TaskExecutor;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.android.btgame.event.DownloadEvent;
import com.oem.a_hookj_30162_game.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class InstallHelper {
    
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * Created by the first successful unzip and reused by later ones.
     */
    private static AppInfoDaoHelper daoHelper;

    public static void installApk(Context context, String path) {
    	
    	
        // A null context or empty path is ignored; whether the file exists is not checked here.
        if (context == null || TextUtils.isEmpty(path)) return;
		File file = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {//判读版本是否在7.0以上
		    Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".install", file);
		    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);        //添加这一句表示对目标应用临时授权该Uri所代表的文件
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.setDataAndType(uri, APK_MIME_TYPE);
		    
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
		}
		context.startActivity(intent);
    }
    
    public static void installDownloaded(final Context context, final String filePath, final AppInfo info) {
    	try {
    		final File apkFile = new File(filePath);
    		// A missing file reports length 0, so it fails the first test. Failures are tracked
    		// with a reason, and the user sees a toast.
    		if (apkFile == null || apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile()) {
    			EventTracker.track(info.getLocation(), info.getId(), info.getListId(), info.getMid(), "ROM不存在");
    			ToastUtils.showLong(context, context.getString(R.string.install_fail_file_not_exist));
    			
    		} else {
    			LogUtil.debug("mDownload filePath="+filePath);
    			// Files ending in .zip are unpacked rather than installed.
    			if (filePath.endsWith(".zip")) {
    				if (!TextUtils.isEmpty(info.getSourceurl())) {
    					// Status 8 is posted before the background work starts, so the item shows
    					// unpacking at once.
    					info.setAppStatus(8);
    				}
    				EventBus.getDefault().post(new DownloadEvent(info));
    				TaskExecutor.getInstance().execute(new Runnable() {
    					
    					@Override
    					public void run() {
    						// Unpacks into the archive's own directory, the text before the last
    						// '/', so /a/b/c.zip unpacks into /a/b. The archive is deleted only
    						// after success, and then status 5 is posted and saved.
    						if (ZipUtils.unzip(filePath, filePath.substring(0, filePath.lastIndexOf("/")))) {
    							apkFile.delete();
    							info.setAppStatus(5);
    							EventTracker.track(info.getLocation(), info.getId(), info.getListId(), info.getMid());
    							EventBus.getDefault().post(new DownloadEvent(info));
    							if(daoHelper == null) {
    								daoHelper = new AppInfoDaoHelper();
    							}
    							daoHelper.saveApp(info);
    						} else {
    							ToastUtils.show(context, "解压失败，请检查！");
    						}
    					}
    				});
    				
    			} else {
    				EventTracker.track(info.getLocation(), info.getId(), info.getListId(), info.getMid());
    				Intent intent = new Intent(Intent.ACTION_VIEW);
    				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {//判读版本是否在7.0以上
    					Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".install", apkFile);
    					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);        //添加这一句表示对目标应用临时授权该Uri所代表的文件
    					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    					intent.setDataAndType(uri, APK_MIME_TYPE);
    					
    				} else {
    					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    					intent.setDataAndType(Uri.fromFile(apkFile),
    							APK_MIME_TYPE);
    				}
    				context.startActivity(intent);
    			}
    		}
			
		} catch (Exception e) {
			// Any exception in the method is tracked with its text and shown as the missing-file
			// toast.
			EventTracker.track(info.getLocation(), info.getId(), info.getListId(), info.getMid(), e.toString());
			ToastUtils.showLong(context, context.getString(R.string.install_fail_file_not_exist));
		}
    	
    }
    
    public static void installCachedApk(Activity activity) {
		// Installs the fixed file fba_game.apk from the app's cache directory, with the same URI
		// handling as installApk.
		File file = new File(activity.getCacheDir(), "fba_game.apk");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {//判读版本是否在7.0以上
	        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName()+".install", file);
	        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);        //添加这一句表示对目标应用临时授权该Uri所代表的文件
	        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setDataAndType(uri, APK_MIME_TYPE);
	        
	    } else {
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
	    }
		activity.startActivity(intent);
	}
    
    public static String getProcessName(Context context) {
        // Matches this process's pid against the running processes and returns null when the list
        // is null or has no match.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if(appProcesses!=null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        // The main process carries the package name. A null process name compares unequal, so the
        // result is false then.
        return context.getPackageName().equals(getProcessName(context));
    }
    
    public static void launchApp(Context context, String packageName) {
    	// Any exception while building or starting the launch intent ends in a toast instead of a
    	// crash.
    	try {
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName)
			.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(intent != null) {
				context.startActivity(intent);
			}
		} catch (Exception e) {
    		Toast.makeText(context, "该游戏无法启动，请检查！", Toast.LENGTH_LONG).show();
		}
    }
    
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean installed =false;
        PackageManager pm = context.getPackageManager();
        try{
        	// getPackageInfo throws NameNotFoundException for an unknown package, and that is the
        	// only false case.
        	pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        }
        catch (PackageManager.NameNotFoundException e){
            installed =false;
        }
        return installed;
    }
}
