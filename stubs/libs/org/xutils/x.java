/*
 * Stand-in for xUtils3's entry class org.xutils.x (not served by any registry): only getDb, which opens
 * a DbManager over android.database.sqlite in the running application.
 */
package org.xutils;

import org.xutils.db.DbManagerImpl;

public final class x {
    private x() {
    }

    public static DbManager getDb(DbManager.DaoConfig daoConfig) {
        return DbManagerImpl.getInstance(daoConfig);
    }
}
