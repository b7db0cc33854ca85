/*
 * Builds the Room database for a single offline_entities table. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the table in a new file, validates its columns against the
 * expected schema, drops it on a destructive migration, and forwards create, open and
 * destructive-migration events to the registered callbacks. createInvalidationTracker watches that
 * one table, clearAllTables deletes every row inside a transaction, and dao lazily builds one
 * OfflineEntityDaoImpl that every later call returns.
 */
package com.valnebex.unily.offline.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class OfflineEntitiesDatabase_Impl extends OfflineEntitiesDatabase {
    /**
     * Volatile so the unlocked check in dao sees a fully built DAO published by another thread.
     */
    private volatile OfflineEntityDao cachedDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty: there are no shadow tables or views, so only offline_entities
        // itself is tracked for change notifications.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "offline_entities");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 5 is the schema version handed to Room; the first of the two strings after the delegate
        // must match the identity hash written into room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Defaults here must stay identical, quotes included, to those in onValidateSchema
                // or validation fails; contentLastUpdateDate is the only nullable column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `offline_entities` (`contentIdentifier` TEXT NOT NULL, `instanceId` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `resourceUrl` TEXT NOT NULL, `contentDate` TEXT NOT NULL, `expiryDate` TEXT NOT NULL, `scheduledBy` TEXT NOT NULL, `dateAdded` TEXT NOT NULL, `contentLastUpdateDate` TEXT DEFAULT '0', `deleted` INTEGER NOT NULL DEFAULT 0, `read` INTEGER NOT NULL DEFAULT 0, `state` TEXT NOT NULL DEFAULT 'MISSING', PRIMARY KEY(`contentIdentifier`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id makes INSERT OR REPLACE overwrite one row instead of adding more,
                // and the hash must equal the first one passed to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '30bdc0a11e179b9cdd7f920028b302da')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The table is dropped first, so each callback's onDestructiveMigration sees the
                // database without it.
                db.execSQL("DROP TABLE IF EXISTS `offline_entities`");
                // Guarded because mCallbacks can be null; the size is read once and the list
                // walked by index.
                if (OfflineEntitiesDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        OfflineEntitiesDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs for a new file after createAllTables, so callbacks already see the table.
                if (OfflineEntitiesDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        OfflineEntitiesDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set before callbacks run, so a
                // callback that queries or observes the database finds both ready.
                OfflineEntitiesDatabase_Impl.this.mDatabase = db;
                OfflineEntitiesDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (OfflineEntitiesDatabase_Impl.this.mCallbacks != null) {
                    int size = OfflineEntitiesDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        OfflineEntitiesDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS sync triggers before migrations run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 14 matches the column count; each Column gives name, type, not-null
                // flag, primary-key position and default, so position 1 makes contentIdentifier
                // the sole key column.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(14);
                columns.put("contentIdentifier", new TableInfo.Column("contentIdentifier", "TEXT", true, 1, null, 1));
                columns.put("instanceId", new TableInfo.Column("instanceId", "INTEGER", true, 0, null, 1));
                columns.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                columns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
                columns.put("thumbnailUrl", new TableInfo.Column("thumbnailUrl", "TEXT", true, 0, null, 1));
                columns.put("resourceUrl", new TableInfo.Column("resourceUrl", "TEXT", true, 0, null, 1));
                columns.put("contentDate", new TableInfo.Column("contentDate", "TEXT", true, 0, null, 1));
                columns.put("expiryDate", new TableInfo.Column("expiryDate", "TEXT", true, 0, null, 1));
                columns.put("scheduledBy", new TableInfo.Column("scheduledBy", "TEXT", true, 0, null, 1));
                columns.put("dateAdded", new TableInfo.Column("dateAdded", "TEXT", true, 0, null, 1));
                // Not-null false and default '0' mirror the nullable column in createAllTables;
                // defaults are compared as text, so '0' keeps its quotes while deleted and read
                // use a bare 0.
                columns.put("contentLastUpdateDate", new TableInfo.Column("contentLastUpdateDate", "TEXT", false, 0, "'0'", 1));
                columns.put("deleted", new TableInfo.Column("deleted", "INTEGER", true, 0, "0", 1));
                columns.put("read", new TableInfo.Column("read", "INTEGER", true, 0, "0", 1));
                columns.put("state", new TableInfo.Column("state", "TEXT", true, 0, "'MISSING'", 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("offline_entities", columns, foreignKeys, indices);
                // Any difference from the file's real table makes equals false, and the result
                // then carries both descriptions for the error RoomOpenHelper raises.
                TableInfo existing = TableInfo.read(db, "offline_entities");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "offline_entities(com.valnebex.unily.offline.db.OfflineEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "30bdc0a11e179b9cdd7f920028b302da", "84870b9d8b6f0df48f3d2ef39621545d");
        // The open configuration takes the database name from the Room configuration and uses
        // openHelper as its callback for create, upgrade and open events.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public void clearAllTables() {
        // Room's main-thread check runs first, so this blocking delete is refused on the main
        // thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        beginTransaction();
        try {
            // DELETE removes every row but keeps the table and its schema, so nothing needs
            // re-creating afterwards.
            getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `offline_entities`");
            // Without this mark endTransaction rolls the delete back; an exception skips it, so a
            // failed delete leaves all rows in place.
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public OfflineEntityDao dao() {
        OfflineEntityDao offlineEntityDao;
        if (this.cachedDao != null) {
            return this.cachedDao;
        }
        synchronized (this) {
            if (this.cachedDao == null) {
                this.cachedDao = new OfflineEntityDaoImpl(this);
            }
            offlineEntityDao = this.cachedDao;
        }
        return offlineEntityDao;
    }
}
