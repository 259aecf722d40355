/*
 * Read-only holder for a title with the city and district it belongs to; nothing in the class sets
 * these fields.
 */
package com.obdatia.cdfaner.vo;

public class AskSuggestVo extends BaseVo {
    private String title;
    private String city;
    private String district;

    public String getTitle() {
        return title;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
