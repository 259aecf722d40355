/*
 * Maps Boolean fields to INTEGER columns: true is stored as 1, false as 0, and null as SQL null.
 */
package com.pritaren.commonjar.xutils.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.pritaren.commonjar.xutils.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(final Cursor cursor, int index) {
        // Any stored integer other than 1 reads as false, e.g. 2 gives false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String fieldStringValue) {
        Boolean result = null;
        if (!TextUtils.isEmpty(fieldStringValue)) {
             // A one-character string is compared with "1", so "t" gives false. Longer strings go
             // through Boolean.valueOf, which accepts only "true" in any case. Empty or null input
             // gives null.
             result = fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue);
        }
        return result;
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        return fieldValue == null ? null : (fieldValue ? 1 : 0);
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
