/*
 * Builds one session that owns a DAO for each of the two entity tables over a shared
 * SQLiteDatabase. It registers both DAOs with the base session so that generic entity calls reach
 * the right one. Per-session copies of the configs hold the identity caches that clear() empties.
 */
package com.obdatia.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tabLayoutEntityDaoConfig;
    private final DaoConfig toolBarEntityDaoConfig;

    private final TabLayoutEntityDao tabLayoutEntityDao;
    private final ToolBarEntityDao toolBarEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope created on the next line private to this session,
        // instead of sharing it through the passed-in map.
        tabLayoutEntityDaoConfig = daoConfigMap.get(TabLayoutEntityDao.class).clone();
        tabLayoutEntityDaoConfig.initIdentityScope(type);

        toolBarEntityDaoConfig = daoConfigMap.get(ToolBarEntityDao.class).clone();
        toolBarEntityDaoConfig.initIdentityScope(type);

        tabLayoutEntityDao = new TabLayoutEntityDao(tabLayoutEntityDaoConfig, this);
        toolBarEntityDao = new ToolBarEntityDao(toolBarEntityDaoConfig, this);

        // Registration maps each entity class to its DAO, which the base class's generic insert,
        // load and delete calls rely on.
        registerDao(TabLayoutEntity.class, tabLayoutEntityDao);
        registerDao(ToolBarEntity.class, toolBarEntityDao);
    }
    
    public void clear() {
        tabLayoutEntityDaoConfig.getIdentityScope().clear();
        toolBarEntityDaoConfig.getIdentityScope().clear();
    }

    public TabLayoutEntityDao getTabLayoutEntityDao() {
        return tabLayoutEntityDao;
    }

    public ToolBarEntityDao getToolBarEntityDao() {
        return toolBarEntityDao;
    }

}
