/*
 * Plain holder for one row of the toolbar table, with one field per column and boxed types so that
 * null stands for SQL NULL. ToolBarEntityDao builds it through the full constructor when reading
 * rows and refreshes it with the setters. It reads it through the getters when binding an insert
 * or update.
 */
package com.obdatia.greendao;

public class ToolBarEntity {

    /**
     * Null until inserted; the DAO then sets the row id SQLite assigned.
     */
    private Long id;

    /**
     * Height and title size are the two integer columns; the title, the colors and both icons are
     * stored as text.
     */
    private Integer toolbar_height;

    private String toolbar_title;

    private String toolbar_title_color;

    private Integer toolbar_title_size;

    private String toolbar_icon_left;

    private String toolbar_icon_right;

    private String toolbar_bg_color;

    public ToolBarEntity() {
    }

    /**
     * Key-only form; every other field stays null, so saving it writes NULLs for them.
     */
    public ToolBarEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameter order equals column order, since readEntity passes cursor values positionally;
     * reordering either side silently swaps fields of the same type.
     */
    public ToolBarEntity(Long id, Integer toolbar_height, String toolbar_title,
            String toolbar_title_color, Integer toolbar_title_size,
            String toolbar_icon_left, String toolbar_icon_right,
            String toolbar_bg_color) {
        this.id = id;
        this.toolbar_height = toolbar_height;
        this.toolbar_title = toolbar_title;
        this.toolbar_title_color = toolbar_title_color;
        this.toolbar_title_size = toolbar_title_size;
        this.toolbar_icon_left = toolbar_icon_left;
        this.toolbar_icon_right = toolbar_icon_right;
        this.toolbar_bg_color = toolbar_bg_color;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getToolbar_height() {
        return this.toolbar_height;
    }

    public void setToolbar_height(Integer toolbar_height) {
        this.toolbar_height = toolbar_height;
    }

    public String getToolbar_title() {
        return this.toolbar_title;
    }

    public void setToolbar_title(String toolbar_title) {
        this.toolbar_title = toolbar_title;
    }

    public String getToolbar_title_color() {
        return this.toolbar_title_color;
    }

    public void setToolbar_title_color(String toolbar_title_color) {
        this.toolbar_title_color = toolbar_title_color;
    }

    public Integer getToolbar_title_size() {
        return this.toolbar_title_size;
    }

    public void setToolbar_title_size(Integer toolbar_title_size) {
        this.toolbar_title_size = toolbar_title_size;
    }

    public String getToolbar_icon_left() {
        return this.toolbar_icon_left;
    }

    public void setToolbar_icon_left(String toolbar_icon_left) {
        this.toolbar_icon_left = toolbar_icon_left;
    }

    public String getToolbar_icon_right() {
        return this.toolbar_icon_right;
    }

    public void setToolbar_icon_right(String toolbar_icon_right) {
        this.toolbar_icon_right = toolbar_icon_right;
    }

    public String getToolbar_bg_color() {
        return this.toolbar_bg_color;
    }

    public void setToolbar_bg_color(String toolbar_bg_color) {
        this.toolbar_bg_color = toolbar_bg_color;
    }

}
