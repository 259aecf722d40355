/*
 * Carries a recommended item's id, title and thumb, all strings read by field name.
 */
package com.obdatia.cdfaner.vo;

public class RecommendVo extends BaseVo {
    private String id;
    private String title;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
