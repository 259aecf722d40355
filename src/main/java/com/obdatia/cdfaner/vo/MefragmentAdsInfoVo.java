/*
 * Pairs a list of ArticleDetail.AdInfo entries with a modal_message string; the getter and setter
 * for each store and return references unchanged.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class MefragmentAdsInfoVo extends BaseVo {
    private List<ArticleDetail.AdInfo> list;
    private String modal_message;

    public List<ArticleDetail.AdInfo> getList() {
        return list;
    }

    public void setList(List<ArticleDetail.AdInfo> list) {
        this.list = list;
    }

    public String getModal_message() {
        return modal_message;
    }

    public void setModal_message(String modal_message) {
        this.modal_message = modal_message;
    }
}
