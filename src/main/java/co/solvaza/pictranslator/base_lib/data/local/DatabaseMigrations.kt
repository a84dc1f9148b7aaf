/*
 * Holds the Room schema version and an empty list of migrations.
 */
package co.solvaza.pictranslator.base_lib.data.local

import androidx.room.migration.Migration

object DatabaseMigrations {
    const val DB_VERSION = 1

    fun getMIGRATIONS(): Array<Migration> {
        return arrayOf()
    }
}
