/*
 * A page of FanerCircleListVo entries inherited from BaseListVo, with a title added.
 */
package com.obdatia.cdfaner.vo;

public class FanerCircleTopicVo extends BaseListVo<FanerCircleListVo> {
    private String title;

    public String getTitle() {
        return title;
    }
}
