/*
 * Maps Character fields to INTEGER columns by their UTF-16 code value, e.g. 'A' is stored as 65,
 * with null kept as SQL null.
 */
package com.pritaren.commonjar.xutils.db.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.pritaren.commonjar.xutils.db.sqlite.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {

    @Override
    public Character getFieldValue(final Cursor cursor, int index) {
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(final String fieldStringValue) {
        // Only the first character is kept, so "abc" gives 'a', and an empty or null string gives
        // null.
        return TextUtils.isEmpty(fieldStringValue) ? null : fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        return fieldValue == null ? null : (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
