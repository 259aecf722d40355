/*
 * Read-only entry with an id, title, thumbnail, views and creation time, plus a nested AuthorInfo
 * that gives the author's name and avatar.
 */
package com.obdatia.cdfaner.vo;

public class ExperUpdateVo extends BaseVo {
    private String id;
    private String title;
    private String thumb;
    /**
     * views and create_time are Strings, so sorting by number or by date needs them parsed first.
     */
    private String views;
    private String create_time;
    private AuthorInfo authorInfo;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getViews() {
        return views;
    }

    public String getCreate_time() {
        return create_time;
    }

    public AuthorInfo getAuthorInfo() {
        return authorInfo;
    }

    public static class AuthorInfo extends BaseVo {
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
