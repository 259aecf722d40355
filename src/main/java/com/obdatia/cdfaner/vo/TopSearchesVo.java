/*
 * Holds three lists of Adv entries, ad_thumbs, ad_words and search_hot_words; each is public and
 * is also reachable through a getter and setter that read or replace the same field. Adv carries a
 * title, link and thumb plus three int fields, show_guide, skip and second, each with a getter and
 * setter. Neither class extends BaseVo or implements Serializable.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class TopSearchesVo {
    /**
     * Shares its element type with ad_words and search_hot_words, so an Adv list can move between
     * them without conversion.
     */
    public List<Adv> ad_thumbs;

    public List<Adv> ad_words;

    public List<Adv> search_hot_words;

    public List<Adv> getAd_thumbs() {
        return ad_thumbs;
    }

    public void setAd_thumbs(List<Adv> ad_thumbs) {
        this.ad_thumbs = ad_thumbs;
    }

    public List<Adv> getAd_words() {
        return ad_words;
    }

    public void setAd_words(List<Adv> ad_words) {
        this.ad_words = ad_words;
    }

    public List<Adv> getSearch_hot_words() {
        return search_hot_words;
    }

    public void setSearch_hot_words(List<Adv> search_hot_words) {
        this.search_hot_words = search_hot_words;
    }

    public static class Adv {
        private String title;
        private String link;
        private String thumb;
        /**
         * All three ints read 0 when never set, and this class defines no meaning for their
         * values.
         */
        private int show_guide;
        private int skip;
        private int second;

        public int getShow_guide() {
            return show_guide;
        }

        public void setShow_guide(int show_guide) {
            this.show_guide = show_guide;
        }

        public int getSkip() {
            return skip;
        }

        public void setSkip(int skip) {
            this.skip = skip;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
