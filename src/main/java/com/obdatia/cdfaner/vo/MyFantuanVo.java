/*
 * Generic page of T items inherited from BaseListVo, with a user_rice value and a link added. The
 * nested MyFantuanItemVo holds an action, category name, creation time and rice, all read-only
 * Strings, and can serve as T for a page of such entries.
 */
package com.obdatia.cdfaner.vo;

public class MyFantuanVo<T> extends BaseListVo<T> {
    private String user_rice;
    private String link;

    public String getUser_rice() {
        return user_rice;
    }

    public String getLink() {
        return link;
    }

    public static class MyFantuanItemVo extends BaseVo {
        private String action;
        private String category_name;
        private String create_time;
        private String rice;

        public String getAction() {
            return action;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRice() {
            return rice;
        }
    }
}
