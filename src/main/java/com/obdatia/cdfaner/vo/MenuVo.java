/*
 * Wraps a list of DishDetail entries whose six fields are all public Strings with no accessors.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class MenuVo extends BaseVo {
    public List<DishDetail> list;

    public static class DishDetail {
        public String id;
        public String title;
        public String price;
        public String thumb;
        public String intro;
        public String link;
    }
}
