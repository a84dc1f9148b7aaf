/*
 * Room database holding History and SupportLanguage tables, reached through one lazily built
 * process-wide instance. getInstance uses double-checked locking, so concurrent first callers
 * share one builder result. Callers reach the tables only through historyDao and
 * supportLanguageDao.
 */
package co.solvaza.pictranslator.base_lib.data.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import co.solvaza.pictranslator.base_lib.data.local.dao.HistoryDao
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import co.solvaza.pictranslator.base_lib.model.History

@Database(
    entities = [History::class, SupportLanguage::class],
    version = DatabaseMigrations.DB_VERSION
)
abstract class PicTranslateDatabase : RoomDatabase() {

    abstract val historyDao: HistoryDao
    abstract val supportLanguageDao: SupportLanguageDao

    companion object {
        private const val DB_NAME = "pic_translate_database"
        /**
         * Volatile makes a write from inside the lock visible to threads that read without
         * locking.
         */
        @Volatile
        private var INSTANCE: PicTranslateDatabase? = null

        fun getInstance(context: Context): PicTranslateDatabase {

            var instance = INSTANCE
            if (instance != null) {
                return instance
            }

            synchronized(this) {
                // Re-checks under the lock because another thread may have built the instance
                // while this one waited.
                INSTANCE?.let { return it }
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    PicTranslateDatabase::class.java,
                    DB_NAME
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                return instance!!
            }
        }
    }
}
