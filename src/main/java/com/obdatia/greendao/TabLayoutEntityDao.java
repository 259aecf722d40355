/*
 * Maps TabLayoutEntity objects to rows of one SQLite table for the greenDAO base DAO. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor offsets all
 * describe the same eight columns, so a column change must be made in every one of them.
 * bindValues feeds inserts and updates, readEntity and readKey decode query rows, and
 * updateKeyAfterInsert returns the generated id to the object.
 */
package com.obdatia.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TAB_LAYOUT_ENTITY".
*/
public class TabLayoutEntityDao extends AbstractDao<TabLayoutEntity, Long> {

    public static final String TABLENAME = "TAB_LAYOUT_ENTITY";

    /**
     * Properties of entity TabLayoutEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the table, the fourth argument marks the primary
         * key, and the last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tab_mode = new Property(1, Integer.class, "tab_mode", false, "TAB_MODE");
        public final static Property Tab_gravity = new Property(2, Integer.class, "tab_gravity", false, "TAB_GRAVITY");
        public final static Property Tab_height = new Property(3, Integer.class, "tab_height", false, "TAB_HEIGHT");
        public final static Property Tab_bg_color = new Property(4, String.class, "tab_bg_color", false, "TAB_BG_COLOR");
        public final static Property Tab_bottom_line_color = new Property(5, String.class, "tab_bottom_line_color", false, "TAB_BOTTOM_LINE_COLOR");
        public final static Property Tab_bottom_line_height = new Property(6, String.class, "tab_bottom_line_height", false, "TAB_BOTTOM_LINE_HEIGHT");
        public final static Property Tab_titles = new Property(7, String.class, "tab_titles", false, "TAB_TITLES");
    };


    public TabLayoutEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used by DaoSession, which passes its own cloned config with the identity scope already set.
     */
    public TabLayoutEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The optional clause lets the call run against a database that already has the table
        // without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid, so a row inserted without an id gets one
        // assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_LAYOUT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TAB_MODE\" INTEGER," + // 1: tab_mode
                "\"TAB_GRAVITY\" INTEGER," + // 2: tab_gravity
                "\"TAB_HEIGHT\" INTEGER," + // 3: tab_height
                "\"TAB_BG_COLOR\" TEXT," + // 4: tab_bg_color
                "\"TAB_BOTTOM_LINE_COLOR\" TEXT," + // 5: tab_bottom_line_color
                "\"TAB_BOTTOM_LINE_HEIGHT\" TEXT," + // 6: tab_bottom_line_height
                "\"TAB_TITLES\" TEXT);"); // 7: tab_titles
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_LAYOUT_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TabLayoutEntity entity) {
        // The statement is reused across entities, so old bindings must be cleared first; any
        // field left unbound below then goes in as NULL rather than as the previous entity's
        // value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the property ordinal: id (ordinal 0) binds at 1 and
        // tab_titles (ordinal 7) binds at 8. A null id stays unbound, so SQLite picks the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Integer values widen to long for bindLong, matching the INTEGER column.
        Integer tab_mode = entity.getTab_mode();
        if (tab_mode != null) {
            stmt.bindLong(2, tab_mode);
        }
 
        Integer tab_gravity = entity.getTab_gravity();
        if (tab_gravity != null) {
            stmt.bindLong(3, tab_gravity);
        }
 
        Integer tab_height = entity.getTab_height();
        if (tab_height != null) {
            stmt.bindLong(4, tab_height);
        }
 
        String tab_bg_color = entity.getTab_bg_color();
        if (tab_bg_color != null) {
            stmt.bindString(5, tab_bg_color);
        }
 
        String tab_bottom_line_color = entity.getTab_bottom_line_color();
        if (tab_bottom_line_color != null) {
            stmt.bindString(6, tab_bottom_line_color);
        }
 
        String tab_bottom_line_height = entity.getTab_bottom_line_height();
        if (tab_bottom_line_height != null) {
            stmt.bindString(7, tab_bottom_line_height);
        }
 
        String tab_titles = entity.getTab_titles();
        if (tab_titles != null) {
            stmt.bindString(8, tab_titles);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, which is nonzero when
        // other columns come first; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TabLayoutEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so that a NULL comes back as null rather than
        // the 0 that getLong or getInt would return.
        TabLayoutEntity entity = new TabLayoutEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // tab_mode
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // tab_gravity
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // tab_height
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tab_bg_color
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // tab_bottom_line_color
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tab_bottom_line_height
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // tab_titles
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TabLayoutEntity entity, int offset) {
        // Refills an existing instance in place, column for column, in the same order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTab_mode(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTab_gravity(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTab_height(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTab_bg_color(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTab_bottom_line_color(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTab_bottom_line_height(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTab_titles(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TabLayoutEntity entity, long rowId) {
        // rowId is the value SQLite assigned on insert; setting it lets a later update or delete
        // of the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TabLayoutEntity entity) {
        // Returns null both for a null entity and for one that has no id set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity.
        return true;
    }
    
}
