/*
 * Holds one answer page: the question and its answer text, the author's name and avatar, a list of
 * recommended items and the share settings. Every field has only a getter.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class AnswerDetailVo extends BaseVo {
    private String id;
    private String title;
    private String content;
    private String status;
    private String street;
    private String create_time;
    private String input_time;
    /**
     * answer_limit_time and access_status are ints, so an unset value reads as 0 rather than null.
     */
    private int answer_limit_time;
    private int access_status;
    private String nickname;
    private String avatar;
    private String answer;
    /**
     * Null when not set, so callers need to check it before iterating.
     */
    private List<Recommend> recommend;
    private ShareVo share;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStatus() {
        return status;
    }

    public String getStreet() {
        return street;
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

    public int getAccess_status() {
        return access_status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAnswer() {
        return answer;
    }

    public List<Recommend> getRecommend() {
        return recommend;
    }

    public ShareVo getShare() {
        return share;
    }

    /**
     * One recommended item; type reads as 0 when unset, and spending is kept as a string.
     */
    public static class Recommend extends BaseVo {
        private int type;
        private String title;
        private String thumb;
        private String link;
        private String spending;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getThumb() {
            return thumb;
        }

        public String getLink() {
            return link;
        }

        public String getSpending() {
            return spending;
        }
    }

    /**
     * Extends ShareCodeVo.Share with two more strings, share_image and share_icon, on top of
     * whatever the parent holds.
     */
    public static class ShareVo extends ShareCodeVo.Share {
        private String share_image;
        private String share_icon;

        public String getShare_image() {
            return share_image;
        }

        public String getShare_icon() {
            return share_icon;
        }
    }
}
