/*
 * Describes two greenDAO entities, one for tab-layout settings and one for toolbar settings, and
 * generates their classes. main builds the schema, and each add method registers one entity with a
 * generated id plus int and string columns. DaoGenerator then writes the output sources.
 */
package com.obdatia.mmlink.db;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class MMLinkDaoGenerator {

    /**
     * Runs as a plain Java program, not inside the app. It writes greenDAO entity and DAO sources
     * for schema version 1 into package com.obdatia.greendao.
     */
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.obdatia.greendao");
        addTabLayout(schema);
        addToolBar(schema);
        // The output path is relative, so it resolves against the working directory the program is
        // launched from. It reaches the app's java-gen folder only when that directory sits beside
        // MMlink.
        new DaoGenerator().generateAll(schema, "../MMlink/app/src/main/java-gen");
    }

    private static void addTabLayout(Schema schema) {
        Entity entity = schema.addEntity("TabLayoutEntity");
        // addIdProperty gives the entity its primary-key id column ahead of the named columns.
        entity.addIdProperty();
        entity.addIntProperty("tab_mode");
        entity.addIntProperty("tab_gravity");
        entity.addIntProperty("tab_height");
        entity.addStringProperty("tab_bg_color");
        entity.addStringProperty("tab_bottom_line_color");
        entity.addStringProperty("tab_bottom_line_height");
        entity.addStringProperty("tab_titles");
    }

    private static void addToolBar(Schema schema) {
        Entity entity = schema.addEntity("ToolBarEntity");
        entity.addIdProperty();

        entity.addIntProperty("toolbar_height");

        entity.addStringProperty("toolbar_title");

        entity.addStringProperty("toolbar_title_color");

        entity.addIntProperty("toolbar_title_size");

        entity.addStringProperty("toolbar_icon_left");
        entity.addStringProperty("toolbar_icon_right");

        entity.addStringProperty("toolbar_bg_color");
    }
}
