/*
 * Holds three lists of ArticleDetail.AdInfo: ad_thumbs, albums and search_hot_words. The fields
 * are public and also have getters and setters, so code can read or replace them either way with
 * the same effect. The class neither extends BaseVo nor implements Serializable.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class SearchesIndexVo {
    public List<ArticleDetail.AdInfo> ad_thumbs;
    public List<ArticleDetail.AdInfo> albums;
    public List<ArticleDetail.AdInfo> search_hot_words;

    public List<ArticleDetail.AdInfo> getAd_thumbs() {
        return ad_thumbs;
    }

    public void setAd_thumbs(List<ArticleDetail.AdInfo> ad_thumbs) {
        this.ad_thumbs = ad_thumbs;
    }

    public List<ArticleDetail.AdInfo> getAlbums() {
        return albums;
    }

    public void setAlbums(List<ArticleDetail.AdInfo> albums) {
        this.albums = albums;
    }

    public List<ArticleDetail.AdInfo> getSearch_hot_words() {
        return search_hot_words;
    }

    public void setSearch_hot_words(List<ArticleDetail.AdInfo> search_hot_words) {
        this.search_hot_words = search_hot_words;
    }
}
