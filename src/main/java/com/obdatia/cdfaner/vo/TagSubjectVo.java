/*
 * Carries a tag subject page: a list of Article items and a list of Album entries, each Album with
 * a thumb, title and url.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class TagSubjectVo extends BaseVo {
    private List<Article> list;
    private List<Album> albums;

    public List<Article> getList() {
        return list;
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public static class Album extends BaseVo {
        private String thumb;
        private String title;
        private String url;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
