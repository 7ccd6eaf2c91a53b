/*
 * Static helpers used across the app. They cover lenient number parsing that falls back to zero,
 * date and count formatting, paths under the external OEM_fba_game directory, file deletion,
 * activity launches through intents, and a device key kept encoded in prefs and two backup files.
 * Static fields hold shared state: a reused Intent, a weakly cached Calendar, the codec, a lazily
 * created DAO helper and the ad loader. openAppOrWebPage uses a per-day page counter in AppPrefs
 * to choose between showFullScreenAd and opening the web page. resolveDeviceKey,
 * getDeviceIdentifier and needsDeviceKey read the same three key locations.
 */
package com.android.btgame.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.btgame.activity.EmuGameListActivity;
import com.android.btgame.activity.H5WebviewActivity;
import com.android.btgame.activity.SearchActivity;
import com.android.btgame.activity.SoftDetailActivity;
import com.android.btgame.activity.TittleFragmentActivity;
import com.android.btgame.app.ActivityStack;
import com.android.btgame.app.AdManager;
import com.android.btgame.app.App;
import com.android.btgame.app.ApplicationApp;
import com.android.btgame.common.AppPrefs;
import com.android.btgame.dao.AppInfo;
import com.android.btgame.dao.AppInfoDaoHelper;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oem.a_hookj_30162_game.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CommonUtils {

    /**
     * Shared by launchReusableActivity; only its target class changes between uses.
     */
    private static Intent reusableIntent;
    /**
     * Weakly held so the cached Calendar can be reclaimed; formatDateOnly re-creates it when it
     * has been cleared.
     */
    private static WeakReference<Calendar> calendarRef;

    /**
     * Encodes device keys before they are written, and decodes them when resolveDeviceKey reads
     * them back.
     */
    private static StringCodec codec = new StringCodec();
    /**
     * Created on first use in openAppOrWebPage and reused afterwards.
     */
    private static AppInfoDaoHelper appInfoDaoHelper;
    /**
     * Created once through AdManager on the first showFullScreenAd call and reused by later calls.
     */
    private static com.bytedance.sdk.openadsdk.r adNative;
    /**
     * Set from the load callback in showFullScreenAd; each successful load overwrites it.
     */
    private static com.bytedance.sdk.openadsdk.aa fullScreenVideoAd;

    /**
     * Treats the string as epoch milliseconds; null or non-numeric text makes Long.valueOf throw
     * NumberFormatException, which is not caught here.
     */
    public static String formatTimestamp(String timeStamp) {

        SimpleDateFormat sdr = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        long millis = Long.valueOf(timeStamp);
        return sdr.format(new Date(millis));
    }
    /**
     * Treats the value as epoch seconds: "1500000000" becomes 1500000000000 ms and is then
     * formatted to minutes. Null or empty input becomes "0" and formats the epoch, and non-numeric
     * input returns an empty string.
     */
    public static String formatUnixSeconds(Object timeStamp) {
        String dateTime = "";
        try {
            long millis = Long.valueOf(trimOrZero(toStringOrEmpty(timeStamp))) * 1000;
            dateTime = formatDateMinutes(millis);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Unlike trimOrEmpty, empty or null input yields "0", so the result can still be parsed as a
     * number.
     */
    public static String trimOrZero(String timeStamp) {
        return TextUtils.isEmpty(timeStamp) ? "0" : timeStamp.trim();
    }


    public static String formatDateMinutes(long millis) {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sfd.format(new Date(millis));
    }

    public static String todayDateCompact() {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyyMMdd");
        return sfd.format(new Date());
    }

    /**
     * Does not trim, so "  " counts as not blank; isNullOrBlank trims first.
     */
    public static boolean isBlank(String str) {
        return str == null || str.length() == 0;
    }

    public static final String resolveUrl(String baseUrl, String url) {
        String trimmedUrl = trimOrEmpty(url);
        if (!trimmedUrl.startsWith("http")) {
            return baseUrl + url;
        }
        return url;
    }

    public static String trimOrEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str.trim();
    }

    /**
     * Null, or an object whose toString is empty, gives "".
     */
    public static String toStringOrEmpty(Object obj) {
        return obj == null ? "" : TextUtils.isEmpty(obj.toString()) ? "" : obj.toString();
    }

    /**
     * Cycles through three tag colors by index modulo 3. A negative index such as -1 gives a
     * remainder of -1 and falls to the first color.
     */
    public static int tagColorForIndex(int index) {
        return index % 3 == 0 ? ApplicationApp.getContext().getResources()
                .getColor(R.color.tag_background_color_first) : index % 3 == 1 ? ApplicationApp.getContext()
                .getResources().getColor(R.color.tag_background_color_second) :
                index % 3 == 2 ? ApplicationApp.getContext().getResources()
                        .getColor(R.color.tag_background_color_third) : ApplicationApp.getContext().getResources()
                        .getColor(R.color.tag_background_color_first);
    }

    /**
     * ("A","B") gives "A | B" and ("A","") gives "A"; an empty left returns right unchanged, which
     * may itself be null or empty.
     */
    public static String joinWithSeparator(String left, String right) {
        if (!TextUtils.isEmpty(left)) {
            if (!TextUtils.isEmpty(right)) {
                return left + " | " + right;
            } else {
                return left;
            }
        }
        return right;
    }

    /**
     * Returns 0 when the package info cannot be found.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it makes sure the public
     * OEM_fba_game directory exists and returns the file's path inside it.
     */
    public static String getExternalAppPath(String fileName) {
        String text = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File downFile = Environment.getExternalStoragePublicDirectory("OEM_fba_game");
            if (!downFile.exists() || !downFile.isDirectory()) {
                downFile.mkdirs();
            }
            text = downFile.getPath() + File.separator + fileName;
        }
        return text;
    }

    /**
     * Acts only when the package is installed, its version is known (not -1) and latestVersion is
     * higher. It then deletes the cached APK named from getMoniqileixing plus "mnqcj.apk", sets
     * the app's exts to "1" and persists the change through AppStatusHelper.
     */
    public static void removeOutdatedPlugin(Context context, String packageName, AppInfo app, int latestVersion) {
        if (ApkUtil.isInstalled(context, packageName)) {
            int installedVersion = ApkUtil.getInstalledVersionCode(context, packageName);
            if (installedVersion != -1 && latestVersion > installedVersion) {
                FileUtils.deleteFile(getExternalAppPath(app
                        .getMoniqileixing() + "mnqcj.apk"));
                getExternalAppPath(app
                        .getMoniqileixing() + "mnqcj.apk");
                app.setExts("1");
                AppStatusHelper.update(app, context);
            }
        }
    }

    /**
     * Empty or null input, and text that is not a base-10 integer after trimming, both give 0.
     */
    public static int parseIntOrZero(String id) {
        int value = 0;
        if (!TextUtils.isEmpty(id)) {
            int tmpId = 0;
            try {
                tmpId = Integer.parseInt(id.trim(), 10);
            } catch (NumberFormatException e) {
            }
            value = tmpId;
        }
        return value;
    }

    /**
     * Extras are copied only when options is non-null. Because from is an Activity, no new-task
     * flag is set.
     */
    public static final void launchActivity(Activity from, Class<?> to, Bundle options) {
        Intent intent = new Intent(from, to);
        if (options != null) {
            intent.putExtras(options);
        }
        from.startActivity(intent);
    }

    public static final void launchActivityNoExtras(Activity from, Class<?> to) {
        launchActivity(from, to, null);
    }


    /**
     * Finishes the activity on top of ActivityStack, records the click with EventTracker, then
     * starts SoftDetailActivity with the app id and name.
     */
    public static final void openAppDetail(Context context, AppInfo appInfo, int location, String listId, String
            mid, String position) {
        if (ActivityStack.getInstance().getActivities() != null) {
            ActivityStack.getInstance().finishActivity(ActivityStack.getInstance().currentActivity());
        }
        EventTracker.track(location, appInfo.getId(), listId, mid, position);
        Intent detailIntent = new Intent(context, SoftDetailActivity.class);
        detailIntent.putExtra("appid", appInfo.getId());
        detailIntent.putExtra("appname", appInfo.getName());
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
        // start the screen without an exception.
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detailIntent);
    }

    /**
     * Same launch as openAppDetail, but without closing the current activity or tracking the
     * click.
     */
    public static final void openSoftDetail(Context context, String appid, String appname) {
        Intent detailIntent = new Intent(context, SoftDetailActivity.class);
        detailIntent.putExtra("appid", appid);
        detailIntent.putExtra("appname", appname);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detailIntent);
    }

    public static final void openEmuGameList(Context context, String catId, String type_title) {
        Intent detailIntent = new Intent(context, EmuGameListActivity.class);
        detailIntent.putExtra("catid", catId);
        detailIntent.putExtra("emu_game_title", type_title);
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(detailIntent);
    }

    public static final void openDownloadManager(Context context) {
        Intent onlineGameIntent = new Intent(context, TittleFragmentActivity.class);
        onlineGameIntent.putExtra("title", ContextHolder.getContext()
                .getString(R.string.download_manager));
        onlineGameIntent.putExtra("tag", "download_fragment");
        onlineGameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(onlineGameIntent);
    }

    public static final void openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Checks for a directory at <external storage>/OEM_fba_game/<dirName>/<appId>; returns false
     * when storage is not mounted or the path is a plain file.
     */
    public static boolean isSdcardDir(String dirName, String appId) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String dirPath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "OEM_fba_game" + File.separator + dirName + File.separator + appId;
            File itemPath = new File(dirPath);
            if (itemPath.exists() && itemPath.isDirectory()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same path as isSdcardDir, but is also true when the path is a plain file.
     */
    public static boolean sdcardPathExists(String dirName, String appId) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String dirPath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "OEM_fba_game" + File.separator + dirName + File.separator + appId;
            return new File(dirPath).exists();
        }
        return false;
    }


    /**
     * A null name returns null. Type "OEM_fba_game/apk" with name "game1.2.apk" gives that file's
     * path inside the public directory of that type.
     */
    public static String getPublicPath(String type, String name) {
        if (name == null) return null;

        File baseDir = Environment.getExternalStoragePublicDirectory(type);
        Uri uri = Uri.fromFile(baseDir);
        uri = Uri.withAppendedPath(uri, name);
        return uri.getPath();
    }

    /**
     * appId is appended twice, giving <external storage>/OEM_fba_game/<fileName>/<appId>/<appId>.
     */
    public static String buildAppFilePath(String fileName, String appId) {
        StringBuilder builder = new StringBuilder();

        builder.append(Environment.getExternalStorageDirectory()
                .getPath());
        builder.append(File.separator);
        builder.append("OEM_fba_game");
        builder.append(File.separator);
        builder.append(fileName);
        builder.append(File.separator);
        builder.append(appId);
        builder.append(File.separator);
        builder.append(appId);
        return builder.toString();
    }

    /**
     * For a path ending in .zip, deletes the archive and then the same path with ".zip" removed,
     * and only the second deletion decides the result. Other paths get a single File.delete, which
     * fails on a non-empty directory. An empty or null path returns false.
     */
    public static boolean deleteFileOrZip(String path) {

        LogUtil.debug("deleteFile path=" + path);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean deleted = false;
        File delFile = null;
        if (path.endsWith(".zip")) {
            LogUtil.debug("deleteFile path1=" + path);
            if (!TextUtils.isEmpty(path)) {
                try {
                    delFile = new File(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (delFile != null && delFile.exists()) {
                    deleteRecursively(delFile);
                }
            }

            // replace removes every ".zip" occurrence, so "/d/game.zip" becomes "/d/game".
            path = path.replace(".zip", "");
            LogUtil.debug("deleteFile path2=" + path);
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            try {
                delFile = new File(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (delFile != null && delFile.exists()) {
                deleted = deleteRecursively(delFile);
            }
        } else {
            try {
                delFile = new File(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (delFile != null && delFile.exists()) {
                deleted = delFile.delete();
            }
        }

        return deleted;
    }

    /**
     * Deletes only the content path (the .zip path with ".zip" removed) and keeps the archive
     * itself; paths not ending in .zip return false.
     */
    public static boolean deleteZipAndContent(String path) {
        LogUtil.debug("deleteFile path=" + path);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean deleted = false;
        File delFile = null;
        if (path.endsWith(".zip")) {
            path = path.replace(".zip", "");
        } else {
            return false;
        }
        LogUtil.debug("deleteFile path2=" + path);
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            delFile = new File(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (delFile != null && delFile.exists()) {
            deleted = deleteRecursively(delFile);
        }
        return deleted;
    }

    /**
     * Deletes children depth first, then the directory itself. Child failures are not reported, so
     * the result reflects only the final delete; a path that is neither file nor directory returns
     * true.
     */
    public static boolean deleteRecursively(File file) {
        boolean deleted = true;

        if (file.isFile()) {
            deleted = file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                deleted = file.delete();
            } else {
                for (File f : files) {
                    deleteRecursively(f);
                }
                deleted = file.delete();
            }
        }

        return deleted;
    }

    /**
     * Reuses the weakly cached Calendar while it is still reachable and caches a new one
     * otherwise; output is yyyy-MM-dd in the default time zone.
     */
    public static String formatDateOnly(long millis) {
        Calendar cal = calendarRef == null ? null : calendarRef.get();
        if (cal == null) {
            cal = Calendar.getInstance();
            calendarRef = new WeakReference<Calendar>(cal);
        }
        cal.setTimeInMillis(millis);
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        return sfd.format(cal.getTime());
    }

    /**
     * Values containing a dot go through parseDoubleOrZero and are truncated, so "12.9" gives 12.
     * Other values are trimmed and parsed as long. Null or unparsable text gives 0.
     */
    public static long parseLongValue(String value) {
        long result = 0;
        if (value != null) {
            try {
                if (value.contains(".")) {
                    result = parseDoubleOrZero(value).longValue();
                } else {
                    result = Long.parseLong(value.trim());
                }

            } catch (NumberFormatException e) {

            }
        }
        return result;
    }

    /**
     * Any failure, including null input, yields 0.0.
     */
    public static Double parseDoubleOrZero(String value) {
        Double d = 0D;
        try {
            d = Double.parseDouble(value);
        } catch (Exception e) {

        }
        return d;
    }

    /**
     * Reading the telephony device id needs the READ_PHONE_STATE permission; without it the call
     * throws SecurityException.
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * Returns "id" followed by the resolved device key, or "" when the key is blank. If resolution
     * throws, it is tried once more, and any exception from that second call propagates.
     */
    public static String getDeviceIdentifier(Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            String identifier = resolveDeviceKey(context);
            if (!isNullOrBlank(identifier)) {
                sb.append("id");
                sb.append(identifier);
                return sb.toString();
            }
        } catch (Exception e) {

            e.printStackTrace();

            sb.append("id").append(resolveDeviceKey(context));
            return sb.toString();
        }
        return sb.toString();
    }

    // Uses the saved key, else one of the two backup files, else creates and stores a new UUID.
    public static String resolveDeviceKey(Context context) {
        String result = "";
        // The prefs value and both backup files are stored encoded with codec and decoded on read.
        String savedKey = AppPrefs.getDeviceKey(context);
        if (isNullOrBlank(savedKey)) {

            String tmp = FileUtils.getFile("OEM_fba_game", ".libs", "lib.txt").getPath();
            // An empty first backup file moves the lookup to the second. A non-empty one is
            // decoded below without being copied back into prefs.
            if (FileUtils.readFile(tmp, context).length() < 1) {
                tmp = FileUtils.getFile(".weix", ".cy",
                        "cy.txt").getPath();
                if (FileUtils.readFile(tmp, context).length() < 1) {
                    // A new UUID is written to both files and to prefs, so later calls take the
                    // saved-key branch.
                    tmp = UUID.randomUUID().toString();
                    FileUtils.writeFile(codec.encode(
                            tmp.getBytes()), "OEM_fba_game",
                            ".libs", "lib.txt");
                    FileUtils.writeFile(codec.encode(
                            tmp.getBytes()), ".weix", ".cy",
                            "cy.txt");
                    AppPrefs.saveDeviceKey(context,
                            codec.encode(tmp.getBytes()));
                    result = tmp;

                } else {
                    tmp = FileUtils.readFile(tmp, context);
                    result = codec.decode(tmp);
                }

            } else {
                tmp = FileUtils.readFile(tmp, context);
                result = codec.decode(tmp);
            }

        } else {
            result = codec.decode(savedKey);
        }

        return result;
    }

    /**
     * True when prefs or either backup file holds a non-empty value; false only when all three are
     * empty.
     */
    public static boolean needsDeviceKey(Context context) {
        boolean hasSavedKey = !isNullOrBlank(AppPrefs.getDeviceKey(context));
        if (hasSavedKey) {
            return true;
        } else {
            String lib = FileUtils.getFile("OEM_fba_game", ".libs", "lib.txt").getPath();
            if (FileUtils.readFile(lib, context).length() < 1) {
                lib = FileUtils.getFile(".weix", ".cy",
                        "cy.txt").getPath();
                return FileUtils.readFile(lib, context).length() >= 1;
            }
            return true;
        }
    }

    /**
     * Trims before checking, so whitespace-only strings count as blank.
     */
    public static boolean isNullOrBlank(String str) {
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * "123" gives "123次下载".
     */
    public static String appendDownloadSuffix(String downloadCount) {
        return formatCount(downloadCount, "次下载");
    }

    /**
     * Counts of 10000 or more become whole ten-thousands with 万+, so "25000" gives "2万+" plus the
     * suffix. Text that is not an integer parses as 0 and is returned unchanged with the suffix
     * appended.
     */
    public static String formatCount(String count, String suffix) {
        int c = 0;
        try {
            c = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String fcount = count;
        if (c >= 0) {
            if (c / 10000 >= 1) {
                fcount = c / 10000 + "万+" + suffix;
            } else {
                fcount = count + suffix;
            }
        } else {
            fcount = count + suffix;
        }
        return fcount;
    }

    /**
     * Parses the trimmed toString of the value; null or non-integer input gives 0.
     */
    public static int parseIntValue(Object objValue) {
        int value = 0;
        if (objValue != null) {
            try {
                value = Integer.valueOf(objValue.toString().trim());
            } catch (NumberFormatException e) {

                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Tracks the click, then reads today's comma-separated ad page numbers and today's page
     * counter from AppPrefs. With ad pages "2,5" and a stored count of "2", an ad is shown, the
     * web page is skipped and the count becomes "3". With no stored count the current page is
     * taken as 1 and the count is set to "2". If today has no ad list or no number matches, the
     * app is saved and H5WebviewActivity opens its download URL. ctx is cast to Activity for the
     * ad.
     */
    public static void openAppOrWebPage(final Context ctx, int location, final AppInfo appInfo) {
        EventTracker.track(location, appInfo.getId(), "", appInfo.getMid(), appInfo.getPosition());
        boolean open_h5 = true;
        if (AppPrefs.getAdPageNumbers(ctx, CommonUtils.todayDateString()) != null) {
            String[] spaceNos = AppPrefs.getAdPageNumbers(ctx, CommonUtils.todayDateString()).split(",");
            if (spaceNos.length > 0) {
                if (AppPrefs.getPageCount(ctx, CommonUtils.todayDateString()) != null) {
                    int page_num = Integer.parseInt(AppPrefs.getPageCount(ctx, CommonUtils.todayDateString()));
                    for (int i = 0; i < spaceNos.length; i++) {
                        if (spaceNos[i].equals(page_num + "")) {
                            open_h5 = false;
                            showFullScreenAd((Activity) ctx, location, appInfo.getId(), "", "");
                        }
                    }
                    // Incremented on every call that finds a stored count, whether or not an ad
                    // was shown.
                    page_num++;
                    AppPrefs.setPageCount(ctx, CommonUtils.todayDateString(), page_num + "");
                } else {
                    for (int i = 0; i < spaceNos.length; i++) {
                        if (spaceNos[i].equals(1 + "")) {
                            open_h5 = false;
                            showFullScreenAd((Activity) ctx, location, appInfo.getId(), "", "");
                        }
                    }
                    AppPrefs.setPageCount(ctx, CommonUtils.todayDateString(), 2 + "");
                }
            }
        }
        if (open_h5) {
            // The app is saved through the helper before the web page opens.
            if (appInfoDaoHelper == null) appInfoDaoHelper = new AppInfoDaoHelper();
            appInfoDaoHelper.saveApp(appInfo);
            Bundle bundle = new Bundle();
            bundle.putString("key_h5_url", appInfo.getDownurl());
            Intent intent = new Intent(ctx, H5WebviewActivity.class);
            intent.putExtras(bundle);
            ctx.startActivity(intent);
        }
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }

    public static String buildApkPath(String downloadUrl, String version) {
        String apkFileName = "";
        if (downloadUrl != null && downloadUrl.lastIndexOf("/") != -1) {
            apkFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1).replace(".apk", "");
        } else {
            apkFileName = getAppLabel(App.getContext());
        }
        return CommonUtils.getPublicPath("OEM_fba_game" + File.separator + "apk", CommonUtils.trimOrEmpty
                (apkFileName + version) + ".apk");
    }

    /**
     * Returns null if the package info or the label resource cannot be read.
     */
    public static String getAppLabel(Context context) {
        String res = null;

        try {
            int labelRes = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            res = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Only URLs starting with http are opened with ACTION_VIEW; empty or other values do nothing.
     */
    public static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        }
    }


    /**
     * Returns the first non-loopback IPv4 address across all network interfaces, or null when
     * there is none or the interfaces cannot be listed.
     */
    public static String getLocalIpAddress(Context context) {

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {

                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Copies params so the caller's map is untouched and adds encryptedKey under "s". It then
     * sorts entries by key with String.compareTo and joins non-null pairs as k=v separated by &.
     * {b=2, a=1} with key K gives "a=1&b=2&s=K"; a fixed string is appended and the whole text is
     * hashed with HashUtils.
     */
    public static String buildSignedParams(HashMap<String, String> params, String encryptedKey) {

        HashMap<String, String> signedParams = new HashMap<String, String>();
        signedParams.putAll(params);

        signedParams.put("s", encryptedKey);
        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(signedParams.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> lhs, Map.Entry<String, String> rhs) {
                return lhs.getKey().compareTo(rhs.getKey());
            }
        });
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getKey() != null && entry.getValue() != null) {
                String k = entry.getKey();
                String v = entry.getValue();
                if (sb.length() > 0) sb.append("&");
                sb.append(k);
                sb.append("=");
                sb.append(v);
            }
        }

        // Logged before the fixed string is appended.
        LogUtil.debug("paramsStr=" + sb.toString());
        sb.append("YOUR_SIGN_SECRET");

        return HashUtils.hash(sb.toString());
    }

    /**
     * Decodes the bytes with the platform default charset.
     */
    public static String readFileToString(File file) {
        return new String(readFileBytes(file));
    }

    /**
     * Reads in 1024-byte chunks; returns null when the file cannot be opened or read.
     */
    public static byte[] readFileBytes(File file) {
        byte[] data = null;
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            in.close();
            outputStream.close();
            data = outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Keeps at most the first two comma-separated ids, skips empty ones and joins them with
     * slashes. "a,b,c" gives "a/b", "a,,b" gives "a", and empty or null input gives "".
     */
    public static String extractPathSegments(String ids){
        StringBuffer segments = new StringBuffer();
        String mids[] = trimOrEmpty(ids).split(",");
        int len = mids.length < 3 ? mids.length : 2;
        for (int i = 0; i < len; i++) {
            if (mids[i].length() > 0) {
                segments.append("/" + mids[i]);
            }
        }
        String mid_id = "";
        if (segments.toString().length() > 0 ) {
            mid_id = segments.toString().replaceFirst("/", "");
        }
        return mid_id;
    }

    /**
     * Starts the given activity, reusing one shared Intent instance.
     */
    public static void launchReusableActivity(Activity activity, Class targetclass) {
        if (reusableIntent == null) {
            reusableIntent = new Intent();
        }
        // setClass replaces the component on the shared Intent, so each call targets only the
        // latest class.
        reusableIntent.setClass(activity, targetclass);
        activity.startActivity(reusableIntent);
    }

    /**
     * Sends ACTION_DELETE with a package: URI, which asks the system to uninstall that package.
     */
    public static void uninstallPackage(Context context, String packagenameString) {
        Uri packageUri = Uri.parse("package:" + packagenameString);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
        context.startActivity(intent);
    }

    /**
     * State 16 shows the list and hides progressLayout without touching tv_empty or progressBar.
     * States 17 and 19 hide the list and show progressLayout with either the spinner or the empty
     * text. Any other value changes nothing.
     */
    public static void updateRecyclerState(int state, XRecyclerView categoryRV, ProgressBar progressBar, TextView tv_empty, FrameLayout
            progressLayout) {
        switch (state) {
            case 16://正常
                categoryRV.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                break;
            case 17://正在加载
                categoryRV.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case 19://没有数据
                categoryRV.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the same state mapping as updateRecyclerState to a ListView.
     */
    public static void updateListState(int state, ListView categoryRV, ProgressBar progressBar, TextView tv_empty, FrameLayout progressLayout) {
        switch (state) {
            case 16://正常
                categoryRV.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                break;
            case 17://正在加载
                categoryRV.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case 19://没有数据
                categoryRV.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                progressLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * True when the package manager cannot resolve the class within this app's package, for
     * example when it is not declared as an activity.
     */
    public static boolean isActivityUnavailable(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), cls.getName());
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if (resolveInfo == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Serves as the per-day key for the AppPrefs values used in openAppOrWebPage.
     */
    public static String todayDateString() {
        SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd");
        return sfd.format(new Date());
    }

    /**
     * Tracks the event with list id "spgg", creates the shared loader on first use, then requests
     * an ad with a callback. The context is cast to Activity inside the callback, so callers must
     * pass an Activity.
     */
    public static void showFullScreenAd(final Context context, int location, String appId, String mid, String position) {
        EventTracker.track(location, appId, "spgg", mid, position);
        if (adNative == null)
            adNative = AdManager.getInstance().createAdLoader(context);
        com.bytedance.sdk.openadsdk.a_2 adSlot = new com.bytedance.sdk.openadsdk.a_2.a()
                .a("YOUR_AD_CODE_ID")
                .a(true)
                .a(1080, 1920)
                .c(1)
                .a();
        adNative.a(adSlot, new com.bytedance.sdk.openadsdk.r.d() {
            @Override
            public void a(int i, String s) {
                // Logs the callback's message under the lytest tag.
                Log.d("lytest", "s:" + s);
            }

            @Override
            public void a(com.bytedance.sdk.openadsdk.aa fullScreenAd) {
                // Stores the delivered object in the static field before using it, replacing any
                // earlier one.
                CommonUtils.fullScreenVideoAd = fullScreenAd;
                CommonUtils.fullScreenVideoAd.a((Activity) context);
                // The listener's methods only log their events under the lytest tag.
                fullScreenAd.a(new com.bytedance.sdk.openadsdk.aa.a() {

                    @Override
                    public void a() {
                        Log.d("lytest", "onAdShow");
                    }

                    @Override
                    public void b() {
                        Log.d("lytest", "onAdVideoBarClick");
                    }

                    @Override
                    public void c() {
                        Log.d("lytest", "onAdClose");
                    }

                    @Override
                    public void d() {
                        Log.d("lytest", "onVideoComplete");
                    }

                    @Override
                    public void e() {
                        Log.d("lytest", "onSkippedVideo");
                    }
                });
            }

            @Override
            public void a() {
                Log.d("lytest", "onFullScreenVideoCached");
            }
        });
    }

}
