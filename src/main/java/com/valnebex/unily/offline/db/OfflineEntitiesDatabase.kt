/*
 * Defines a Room database holding OfflineEntity rows and builds it either in memory or as the
 * offline_items.db file, handing out the DAO for queries.
 */
package com.valnebex.unily.offline.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [OfflineEntity::class], version = 1)
abstract class OfflineEntitiesDatabase : RoomDatabase() {

    companion object Factory {
        fun create(context: Context, useInMemory: Boolean) : OfflineEntitiesDatabase {
            val databaseBuilder = if(useInMemory) {
                Room.inMemoryDatabaseBuilder(context, OfflineEntitiesDatabase::class.java)
            } else {
                Room.databaseBuilder(context, OfflineEntitiesDatabase::class.java, "offline_items.db")
            }
            // On a schema version change Room drops and recreates the tables instead of migrating,
            // so stored rows are lost.
            databaseBuilder.fallbackToDestructiveMigration()
            return databaseBuilder.build()
        }
    }

    abstract fun dao(): OfflineEntityDao
}
