/*
 * Plain holder for one row of the tab layout table, with one field per column. The boxed types let
 * null stand for an SQL NULL. Its DAO builds instances through the full constructor when reading
 * rows and calls the setters when refreshing an existing one.
 */
package com.obdatia.greendao;

public class TabLayoutEntity {

    /**
     * Null until the row is inserted; the DAO then writes the generated row id back through setId.
     */
    private Long id;

    private Integer tab_mode;

    private Integer tab_gravity;

    private Integer tab_height;

    private String tab_bg_color;

    private String tab_bottom_line_color;

    /**
     * Kept as text, unlike the integer tab_height, so the DAO binds and reads it with string
     * calls.
     */
    private String tab_bottom_line_height;

    private String tab_titles;

    public TabLayoutEntity() {
    }

    /**
     * Key-only form; every other field stays null.
     */
    public TabLayoutEntity(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order, which the DAO relies on when it passes
     * cursor values positionally.
     */
    public TabLayoutEntity(Long id, Integer tab_mode, Integer tab_gravity,
            Integer tab_height, String tab_bg_color, String tab_bottom_line_color,
            String tab_bottom_line_height, String tab_titles) {
        this.id = id;
        this.tab_mode = tab_mode;
        this.tab_gravity = tab_gravity;
        this.tab_height = tab_height;
        this.tab_bg_color = tab_bg_color;
        this.tab_bottom_line_color = tab_bottom_line_color;
        this.tab_bottom_line_height = tab_bottom_line_height;
        this.tab_titles = tab_titles;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTab_mode() {
        return this.tab_mode;
    }

    public void setTab_mode(Integer tab_mode) {
        this.tab_mode = tab_mode;
    }

    public Integer getTab_gravity() {
        return this.tab_gravity;
    }

    public void setTab_gravity(Integer tab_gravity) {
        this.tab_gravity = tab_gravity;
    }

    public Integer getTab_height() {
        return this.tab_height;
    }

    public void setTab_height(Integer tab_height) {
        this.tab_height = tab_height;
    }

    public String getTab_bg_color() {
        return this.tab_bg_color;
    }

    public void setTab_bg_color(String tab_bg_color) {
        this.tab_bg_color = tab_bg_color;
    }

    public String getTab_bottom_line_color() {
        return this.tab_bottom_line_color;
    }

    public void setTab_bottom_line_color(String tab_bottom_line_color) {
        this.tab_bottom_line_color = tab_bottom_line_color;
    }

    public String getTab_bottom_line_height() {
        return this.tab_bottom_line_height;
    }

    public void setTab_bottom_line_height(String tab_bottom_line_height) {
        this.tab_bottom_line_height = tab_bottom_line_height;
    }

    public String getTab_titles() {
        return this.tab_titles;
    }

    public void setTab_titles(String tab_titles) {
        this.tab_titles = tab_titles;
    }


}
