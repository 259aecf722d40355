/*
 * Gathers a banner list of Article.Tab, a Card block, a BaseListVo of Article, a Sign block and
 * one Article in push_ad. The outer class and Sign expose only getters, while Card also has
 * setters, so only Card's fields can be changed through the methods shown here.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class MainVo extends BaseVo {
    private List<Article.Tab> banner;
    private Card card;
    private BaseListVo<Article> articles;
    private Sign sign;
    private Article push_ad;

    public List<Article.Tab> getBanner() {
        return banner;
    }

    public Card getCard() {
        return card;
    }

    public BaseListVo<Article> getArticles() {
        return articles;
    }

    public Article getPush_ad() {
        return push_ad;
    }

    public Sign getSign() {
        return sign;
    }

    /**
     * Its lists field shares the Article.Tab element type with the outer banner list; show_style
     * is an int whose values are not interpreted in this class.
     */
    public static class Card {
        private int show_style;
        private Weather weather;
        private List<Article.Tab> lists;

        public Weather getWeather() {
            return weather;
        }

        public void setWeather(Weather weather) {
            this.weather = weather;
        }

        public int getShow_style() {
            return show_style;
        }

        public void setShow_style(int show_style) {
            this.show_style = show_style;
        }

        public List<Article.Tab> getLists() {
            return lists;
        }

        public void setLists(List<Article.Tab> lists) {
            this.lists = lists;
        }

        public static class Weather {
            private String title;
            private String desc;
            private String link;
            private String thumb;
            /**
             * temperature is kept as a String, so it is neither parsed nor range-checked here.
             */
            private int notice;
            private String temperature;

            public String getThumb() {
                return thumb;
            }

            public String getDesc() {
                return desc;
            }

            public String getTitle() {
                return title;
            }

            public int getNotice() {
                return notice;
            }

            public String getLink() {
                return link;
            }

            public String getTemperature() {
                return temperature;
            }
        }
    }

    public static class Sign {
        private String image;
        /**
         * A primitive long, so it reads 0 rather than null when never assigned.
         */
        private long input_time;

        public String getImage() {
            return image;
        }

        public long getInput_time() {
            return input_time;
        }
    }
}
