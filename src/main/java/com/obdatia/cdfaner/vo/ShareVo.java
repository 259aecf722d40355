/*
 * Carries share content: description, link, thumb, title, intro and url.
 */
package com.obdatia.cdfaner.vo;

public class ShareVo extends BaseVo {
    private String desc;
    private String link;
    private String thumb;
    private String title;
    private String intro;
    private String url;

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    /**
     * title, intro and url have setters, so callers can fill or change them after reading, while
     * desc, link and thumb stay as read.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
