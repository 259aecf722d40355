/*
 * Checks that the manifest's application class is MMLinkContext and that its greenDAO helper opens
 * a working database. One ToolBarEntity row is inserted and read back through the DAO. Then the
 * file named mmlink-db is opened read-only with plain SQLite to list the entity tables the schema
 * created.
 */
package com.obdatia.mmlink;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdatia.greendao.ToolBarEntity;
import com.obdatia.greendao.ToolBarEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MMLinkContextTest {

    @Test
    public void applicationOpensTheGreenDaoDatabase() {
        assertEquals(MMLinkContext.class, RuntimeEnvironment.getApplication().getClass());
        ToolBarEntityDao toolBars = MMLinkContext.getDBHelper().getDaoSession().getToolBarEntityDao();
        // Robolectric gives each test a fresh app data directory, so this single insert is the
        // only row the DAO can load.
        toolBars.insert(new ToolBarEntity(null));
        assertEquals(1, toolBars.loadAll().size());
        // The file is opened separately and read-only, so the schema is read from disk rather than
        // through the DAO session.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                MMLinkContext.getInstance().getDatabasePath("mmlink-db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> tables = new ArrayList<>();
        // In LIKE the underscore matches any one character, so this keeps names ending in ENTITY
        // with at least one character before it. ORDER BY name fixes the order for the string
        // compare.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name LIKE ? ORDER BY name",
                new String[]{"table", "%_ENTITY"});
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0));
        }
        // Cursor and second connection are closed before the assertion, so they are released
        // whether or not it passes.
        cursor.close();
        db.close();
        assertEquals("[TAB_LAYOUT_ENTITY, TOOL_BAR_ENTITY]", tables.toString());
    }
}
