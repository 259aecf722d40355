/*
 * Read-only recommended entry with an id, title, thumbnail, views, creation time and a list of Tag
 * items, each Tag holding a single title.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class GoodStoresRecommendVo extends BaseVo {
    private String id;
    private String title;
    private String thumb;
    /**
     * Null when never filled, so callers that iterate over it should check for null first.
     */
    private List<Tag> tags;
    private String views;
    private String create_time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getViews() {
        return views;
    }

    public String getCreate_time() {
        return create_time;
    }

    public static class Tag extends BaseVo {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
