/*
 * Holds a public list of MonthVo entries, each with an int id and three strings.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class MonthListVo extends BaseVo {
    public List<MonthVo> list;
    public static class MonthVo extends BaseVo{
        public int id;
        public String thumb;
        public String title;
        public String link;
    }
}
