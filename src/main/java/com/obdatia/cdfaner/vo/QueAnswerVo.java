/*
 * Carries a question-and-answer page read from one reply: texts and links, an is_online flag with
 * its online_time windows, banner and cover images, nearby avatars, a list of QuestionVo entries
 * and a next value. QuestionVo has two setters, for read and hasLine, so a screen can change those
 * after reading while every other value stays as received.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class QueAnswerVo extends BaseVo {
    private String title;
    private int times;
    private String time_tips;
    private String tips;
    private String link;
    private String group_link;
    private int is_online;
    /**
     * Each QaTime keeps start_time and end_time as strings, so callers parse them before comparing
     * with a clock.
     */
    private List<QaTime> online_time;
    private List<String> banner;
    /**
     * Reuses Article.Tab for cover items rather than a type of its own.
     */
    private List<Article.Tab> cover;
    private List<String> nearby_avatar;
    private List<QuestionVo> list;
    private int next;

    public String getTitle() {
        return title;
    }

    public int getTimes() {
        return times;
    }

    public String getTime_tips() {
        return time_tips;
    }

    public String getTips() {
        return tips;
    }

    public String getLink() {
        return link;
    }

    public String getGroup_link() {
        return group_link;
    }

    public int getIs_online() {
        return is_online;
    }

    public List<QaTime> getOnline_time() {
        return online_time;
    }

    public List<String> getBanner() {
        return banner;
    }

    public List<Article.Tab> getCover() {
        return cover;
    }

    public List<String> getNearby_avatar() {
        return nearby_avatar;
    }

    public List<QuestionVo> getList() {
        return list;
    }

    public int getNext() {
        return next;
    }

    public static class QaTime extends BaseVo {
        private String start_time;
        private String end_time;

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    public static class QuestionVo extends BaseVo {
        private String id;
        private String content;
        private String street;
        private String avatar;
        private String status;
        /**
         * read is a String, not a boolean, and setRead lets callers overwrite it locally after the
         * reply is read.
         */
        private String read;
        private String link;
        private String create_time;
        private String input_time;
        /**
         * answer_limit_time is an int while the other times are strings, so only it can be used in
         * arithmetic as read.
         */
        private int answer_limit_time;
        /**
         * Unlike the snake_case fields, hasLine is camel case; when the reply lacks it, it stays
         * false until setHasLine changes it.
         */
        private boolean hasLine;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getStreet() {
            return street;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getStatus() {
            return status;
        }

        public String getRead() {
            return read;
        }

        public void setRead(String read) {
            this.read = read;
        }

        public String getLink() {
            return link;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getInput_time() {
            return input_time;
        }

        public int getAnswer_limit_time() {
            return answer_limit_time;
        }

        public boolean isHasLine() {
            return hasLine;
        }

        public void setHasLine(boolean hasLine) {
            this.hasLine = hasLine;
        }
    }
}
