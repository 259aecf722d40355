/*
 * Carries an invite code page: the code, the invited count and redmoney as strings, a rule title
 * and detail, and a nested Share with title, description and URL.
 */
package com.obdatia.cdfaner.vo;

public class ShareCodeVo extends BaseVo {
    private String code;
    /**
     * invited_num is a String, so it must be parsed before use as a count.
     */
    private String invited_num;
    private String redmoney;
    private String rule_title;
    private String rule_detail;
    private Share share;

    public String getCode() {
        return code;
    }

    public String getInvited_num() {
        return invited_num;
    }

    public String getRedmoney() {
        return redmoney;
    }

    public String getRule_title() {
        return rule_title;
    }

    public String getRule_detail() {
        return rule_detail;
    }

    public Share getShare() {
        return share;
    }

    public static class Share extends BaseVo {
        private String share_title;
        private String share_desc;
        private String share_url;

        public String getShare_title() {
            return share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
