/*
 * Holds a list of Items, each with one picture string, plus a single jump_link that applies to the
 * whole list.
 */
package com.obdatia.cdfaner.vo;

import java.util.List;

public class DecorationVo extends BaseVo {
    private List<Item> list;
    private String jump_link;

    public List<Item> getList() {
        return list;
    }

    public String getJump_link() {
        return jump_link;
    }

    public static class Item extends BaseVo {
        private String picture;

        public String getPicture() {
            return picture;
        }
    }
}
