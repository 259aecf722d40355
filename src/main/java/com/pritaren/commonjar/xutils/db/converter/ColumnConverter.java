/*
 * Contract for one Java field type: read a value from a cursor column or from a string, convert a
 * value for storage, and report the SQL column type to use.
 */
package com.pritaren.commonjar.xutils.db.converter;

import android.database.Cursor;

import com.pritaren.commonjar.xutils.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {

    /**
     * 取得field的列值
     *
     * @param cursor
     * @param index
     * @return
     */
    T getFieldValue(final Cursor cursor, int index);

    /**
     * 取得field的列值
     *
     * @param fieldStringValue
     * @return
     */
    T getFieldValue(final String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
