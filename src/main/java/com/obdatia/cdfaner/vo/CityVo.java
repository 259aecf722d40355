/*
 * Holds a read-only city id and name, plus a selection flag that starts false and that callers can
 * toggle.
 */
package com.obdatia.cdfaner.vo;

public class CityVo extends BaseVo {
    private boolean isSelected;
    private int id;
    private String name;

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
