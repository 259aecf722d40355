/*
 * Item for the test adapters, holding only the title shown in each row.
 */
package com.obdatia.mmlink.test;

import com.obdatia.mmlink.adapter.BaseItem;

public class TestVo extends BaseItem {
    public String title;
}
