package com.obdatia.mmlink.widget.video.model;

/**
 * One playable address of a video, in one quality (e.g. "720P").
 */
public class VideoUrl {

    private String formatName;
    private String formatUrl;

    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(String formatName) {
        this.formatName = formatName;
    }

    public String getFormatUrl() {
        return formatUrl;
    }

    public void setFormatUrl(String formatUrl) {
        this.formatUrl = formatUrl;
    }
}
