/*
 * Groups a style and a title with a list of ArticleDetail.AdInfo entries; all three are read-only.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class FoodTypeVo extends BaseVo {
    private String style;
    private String title;
    private List<ArticleDetail.AdInfo> list;

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public List<ArticleDetail.AdInfo> getList() {
        return list;
    }
}
