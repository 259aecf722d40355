/*
 * Bundles the main screen's toolbar and tab layout settings with an id and an extension object.
 * Because it is Serializable, Java serialization works only while ToolBarVo, TabLayoutVo and
 * everything they hold stay Serializable, including the list class used for the tab titles.
 */
package com.obdatia.mmlink.vo;

import java.io.Serializable;

public class MainUiVo implements Serializable {

    private int id;
    private ToolBarVo main_toolbar;
    private TabLayoutVo main_tablayout;
    private ExtendVo extend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ToolBarVo getMain_toolbar() {
        return main_toolbar;
    }

    public void setMain_toolbar(ToolBarVo main_toolbar) {
        this.main_toolbar = main_toolbar;
    }

    public TabLayoutVo getMain_tablayout() {
        return main_tablayout;
    }

    public void setMain_tablayout(TabLayoutVo main_tablayout) {
        this.main_tablayout = main_tablayout;
    }

    public ExtendVo getExtend() {
        return extend;
    }

    public void setExtend(ExtendVo extend) {
        this.extend = extend;
    }

}
