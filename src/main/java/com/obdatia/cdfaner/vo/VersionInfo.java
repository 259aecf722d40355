/*
 * Holds a current_version string, a download link, a note, a must_update flag, a double size and
 * an int client_version, each with a getter and setter.
 */
package com.obdatia.cdfaner.vo;

public class VersionInfo extends BaseVo {
    private String current_version; // 当前版本号
    private String download_apk_link; // 当前的下载地址
    private String note;
    private int must_update; // 0为忽略此版本，1为直接更新
    /**
     * A double, unlike the long size in UpdateInfoVo, so fractional values are kept; no unit is
     * fixed here.
     */
    private double size;
    /**
     * An int while current_version is a String, so comparing the two needs a conversion first.
     */
    private int client_version;

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }


    public String getCurrent_version() {
        return current_version;
    }

    public void setCurrent_version(String current_version) {
        this.current_version = current_version;
    }

    public String getDownload_apk_link() {
        return download_apk_link;
    }

    public void setDownload_apk_link(String download_apk_link) {
        this.download_apk_link = download_apk_link;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getMust_update() {
        return must_update;
    }

    public void setMust_update(int must_update) {
        this.must_update = must_update;
    }

    public int getClient_version() {
        return client_version;
    }

    public void setClient_version(int client_version) {
        this.client_version = client_version;
    }
}
