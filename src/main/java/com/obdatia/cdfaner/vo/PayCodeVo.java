/*
 * Wraps one OrderType holding a group_num string and three int codes, all as public fields.
 */
package com.obdatia.cdfaner.vo;

public class PayCodeVo extends BaseVo {
    public OrderType orderType;

    public static class OrderType {
        public String group_num;
        public int type;
        public int classify;
        public int goods_id;
    }
}
