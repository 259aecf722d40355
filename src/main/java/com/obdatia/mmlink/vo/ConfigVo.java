/*
 * Holds four private String settings, including the list divider height, which is stored as text.
 */
package com.obdatia.mmlink.vo;

public class ConfigVo {

    private String bg_color;
    private String selected_color;
    private String list_item_divider_color;
    private String list_item_divider_height;

}
