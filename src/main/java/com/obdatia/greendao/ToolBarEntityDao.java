/*
 * Translates ToolBarEntity objects to and from rows of a single SQLite table for greenDAO's
 * AbstractDao. Eight columns are described four times: in the Properties ordinals, the CREATE
 * TABLE list, the bind indexes and the cursor offsets. These four must stay in the same order.
 * Inserts and updates pass through bindValues, query rows come back through readEntity or readKey,
 * and updateKeyAfterInsert copies the generated id onto the object.
 */
package com.obdatia.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TOOL_BAR_ENTITY".
*/
public class ToolBarEntityDao extends AbstractDao<ToolBarEntity, Long> {

    public static final String TABLENAME = "TOOL_BAR_ENTITY";

    /**
     * Properties of entity ToolBarEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as primary key, and its column name _id differs from the upper-case
         * names of the rest.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Toolbar_height = new Property(1, Integer.class, "toolbar_height", false, "TOOLBAR_HEIGHT");
        public final static Property Toolbar_title = new Property(2, String.class, "toolbar_title", false, "TOOLBAR_TITLE");
        public final static Property Toolbar_title_color = new Property(3, String.class, "toolbar_title_color", false, "TOOLBAR_TITLE_COLOR");
        public final static Property Toolbar_title_size = new Property(4, Integer.class, "toolbar_title_size", false, "TOOLBAR_TITLE_SIZE");
        public final static Property Toolbar_icon_left = new Property(5, String.class, "toolbar_icon_left", false, "TOOLBAR_ICON_LEFT");
        public final static Property Toolbar_icon_right = new Property(6, String.class, "toolbar_icon_right", false, "TOOLBAR_ICON_RIGHT");
        public final static Property Toolbar_bg_color = new Property(7, String.class, "toolbar_bg_color", false, "TOOLBAR_BG_COLOR");
    };


    public ToolBarEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Chosen by DaoSession, which supplies a config whose identity scope it has already
     * initialised.
     */
    public ToolBarEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the plain CREATE TABLE then fails on an existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, which is what
        // updateKeyAfterInsert receives.
        db.execSQL("CREATE TABLE " + constraint + "\"TOOL_BAR_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOOLBAR_HEIGHT\" INTEGER," + // 1: toolbar_height
                "\"TOOLBAR_TITLE\" TEXT," + // 2: toolbar_title
                "\"TOOLBAR_TITLE_COLOR\" TEXT," + // 3: toolbar_title_color
                "\"TOOLBAR_TITLE_SIZE\" INTEGER," + // 4: toolbar_title_size
                "\"TOOLBAR_ICON_LEFT\" TEXT," + // 5: toolbar_icon_left
                "\"TOOLBAR_ICON_RIGHT\" TEXT," + // 6: toolbar_icon_right
                "\"TOOLBAR_BG_COLOR\" TEXT);"); // 7: toolbar_bg_color
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOL_BAR_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ToolBarEntity entity) {
        // Clearing first matters because the base class reuses one compiled statement; a null
        // field skipped below is then NULL instead of a value left over from the last entity
        // bound.
        stmt.clearBindings();
 
        // Each bind index is the property ordinal plus one, as SQLite parameters count from 1: id
        // binds at 1 and toolbar_bg_color (ordinal 7) binds at 8.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer toolbar_height = entity.getToolbar_height();
        if (toolbar_height != null) {
            stmt.bindLong(2, toolbar_height);
        }
 
        String toolbar_title = entity.getToolbar_title();
        if (toolbar_title != null) {
            stmt.bindString(3, toolbar_title);
        }
 
        String toolbar_title_color = entity.getToolbar_title_color();
        if (toolbar_title_color != null) {
            stmt.bindString(4, toolbar_title_color);
        }
 
        // toolbar_title_size sits between text columns, so index 5 takes bindLong, not bindString.
        Integer toolbar_title_size = entity.getToolbar_title_size();
        if (toolbar_title_size != null) {
            stmt.bindLong(5, toolbar_title_size);
        }
 
        String toolbar_icon_left = entity.getToolbar_icon_left();
        if (toolbar_icon_left != null) {
            stmt.bindString(6, toolbar_icon_left);
        }
 
        String toolbar_icon_right = entity.getToolbar_icon_right();
        if (toolbar_icon_right != null) {
            stmt.bindString(7, toolbar_icon_right);
        }
 
        String toolbar_bg_color = entity.getToolbar_bg_color();
        if (toolbar_bg_color != null) {
            stmt.bindString(8, toolbar_bg_color);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, the first of this table's columns within a possibly
        // wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ToolBarEntity readEntity(Cursor cursor, int offset) {
        // isNull is tested per column because getInt and getLong give 0 for NULL; the ternary
        // keeps a NULL as null instead.
        ToolBarEntity entity = new ToolBarEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // toolbar_height
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // toolbar_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toolbar_title_color
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // toolbar_title_size
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // toolbar_icon_left
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // toolbar_icon_right
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // toolbar_bg_color
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ToolBarEntity entity, int offset) {
        // Same column-to-field mapping as the constructor form, but it writes into an existing
        // instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToolbar_height(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setToolbar_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToolbar_title_color(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToolbar_title_size(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setToolbar_icon_left(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setToolbar_icon_right(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToolbar_bg_color(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ToolBarEntity entity, long rowId) {
        // For example, inserting an entity with a null id into an empty table gives rowId 1, which
        // is stored on the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ToolBarEntity entity) {
        // A null input yields null, as does an entity that has not been inserted and has no id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True permits update calls on this DAO.
        return true;
    }
    
}
