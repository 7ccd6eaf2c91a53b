package com.android.btgame.dao;

import java.io.Serializable;

/**
 * The app record: a game as the server sends it (fastjson bean, JSON keys as the getters say) plus its
 * local download state. AppInfoDaoHelper keeps it in SQLite.
 */
public class AppInfo implements Serializable {

    /**
     * This is the SQLite primary key. saveApp overwrites any stored row with the same id, so two
     * games must not share one.
     */
    private String id; // server id of the game
    private String name;
    private String logo; // icon URL
    private String thumb; // cover image URL
    private String tagname; // tags, comma separated
    private String specialtips; // feature line
    private String briefsummary; // one-line summary
    /**
     * Text only. Byte counts are in mTotalSize and mCurrentSize.
     */
    private String size; // shown size, e.g. "35.2M"
    private String downloadcount;
    private String categoryid;
    private String categoryname;
    private String koflist; // HTML of the play guide
    private String adlogo; // advert image URL
    private String advideoaddr; // advert video URL
    /**
     * Plugin events put the plugin APK URL here, so subscribers match a plugin by this field.
     */
    private String downurl; // APK or ROM download URL (H5 games: the page URL)
    private String sourceurl; // package name (emulator games: ROM name)
    private String exts; // "1" marks an entry that needs a newer emulator plugin
    private String moniqileixing; // emulator type
    /**
     * Plugin events carry the package here too.
     */
    private String moniqibaoming; // emulator plugin package
    private String moniqibanbenhao; // emulator plugin version code
    private String moniqiurl; // emulator plugin APK URL
    /**
     * Copied to the is_emu column, which getCompleteEmuApp and getCompleteApp filter on.
     */
    private boolean isEmu; // emulator game
    /**
     * Copied to the is_h5 column. H5 entries are left out of the download list.
     */
    private boolean ish5; // H5 game
    /**
     * Copied to the status column on every save. No setter checks the range, so only 1–9 match the
     * list queries.
     */
    private int appStatus = 1; // 1 not started (also a record the server sent), 2 paused, 3 downloading, 4 downloaded, 5 installed/unzipped, 6 waiting, 7 update, 8 unzipping, 9 failed
    /**
     * From 0 to 100. It is set only while the total size is known.
     */
    private float progress; // download percent
    private int downloadId; // FileDownloader task id
    /**
     * deleteDownload removes this file and FileDownloader's temp file beside it.
     */
    private String savePath; // download file
    private String romPath; // unzipped ROM folder
    private int location; // screen code the download started from
    private String listId;
    private String mid;
    private String position;

    /** Group title the download list shows above this entry (e.g. "下载中(2)"), or null. */
    public String statueTitle;
    /** Checked in the download list's edit mode. */
    public boolean isSelected;
    /** A bundled logo resource, -1 for none. */
    public int logoRes = -1;
    /** Last launch time, epoch millis as text. */
    public String startTime;
    /** Download speed in KB/s. */
    public int speed;
    /**
     * In bytes, from the last FileDownloader callback, which reports them as int.
     */
    public long mTotalSize;
    public long mCurrentSize;
    /** HTML description (detail page). */
    public String summary;
    /** Screenshot URLs joined by "@@@" (detail page). */
    public String imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public String getSpecialtips() {
        return specialtips;
    }

    public void setSpecialtips(String specialtips) {
        this.specialtips = specialtips;
    }

    public String getBriefsummary() {
        return briefsummary;
    }

    public void setBriefsummary(String briefsummary) {
        this.briefsummary = briefsummary;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDownloadcount() {
        return downloadcount;
    }

    public void setDownloadcount(String downloadcount) {
        this.downloadcount = downloadcount;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getKoflist() {
        return koflist;
    }

    public void setKoflist(String koflist) {
        this.koflist = koflist;
    }

    public String getAdlogo() {
        return adlogo;
    }

    public void setAdlogo(String adlogo) {
        this.adlogo = adlogo;
    }

    public String getAdvideoaddr() {
        return advideoaddr;
    }

    public void setAdvideoaddr(String advideoaddr) {
        this.advideoaddr = advideoaddr;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public String getMoniqileixing() {
        return moniqileixing;
    }

    public void setMoniqileixing(String moniqileixing) {
        this.moniqileixing = moniqileixing;
    }

    public String getMoniqibaoming() {
        return moniqibaoming;
    }

    public void setMoniqibaoming(String moniqibaoming) {
        this.moniqibaoming = moniqibaoming;
    }

    public String getMoniqibanbenhao() {
        return moniqibanbenhao;
    }

    public void setMoniqibanbenhao(String moniqibanbenhao) {
        this.moniqibanbenhao = moniqibanbenhao;
    }

    public String getMoniqiurl() {
        return moniqiurl;
    }

    public void setMoniqiurl(String moniqiurl) {
        this.moniqiurl = moniqiurl;
    }

    /**
     * fastjson reads this getter as property "isEmu". Renaming it changes the stored JSON key, and
     * existing rows would lose the flag.
     */
    public boolean isIsEmu() {
        return isEmu;
    }

    public void setIsEmu(boolean isEmu) {
        this.isEmu = isEmu;
    }

    /**
     * fastjson reads this getter as property "ish5", which is also the stored JSON key.
     */
    public boolean isIsh5() {
        return ish5;
    }

    public void setIsh5(boolean ish5) {
        this.ish5 = ish5;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getRomPath() {
        return romPath;
    }

    public void setRomPath(String romPath) {
        this.romPath = romPath;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
