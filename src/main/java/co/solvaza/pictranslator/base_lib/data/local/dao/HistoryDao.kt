/*
 * Room DAO for History rows: REPLACE inserts, newest-first lookup by type, single-row fetch, and
 * deletes.
 */
package co.solvaza.pictranslator.base_lib.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.SkipQueryVerification

import co.solvaza.pictranslator.base_lib.model.History

import io.reactivex.rxjava3.core.Maybe

@Dao
interface HistoryDao {

    /**
     * REPLACE overwrites any existing row with the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg history: History)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(historys: List<History>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(history: History)

    /**
     * Sorts by createdDate descending, so the newest entries come first.
     */
    @Query("SELECT h.* FROM History h WHERE type = :type ORDER BY createdDate DESC")
    fun getAllByDetectType(type: String): Maybe<List<History>>

    /**
     * Room skips compile-time checking of this SQL; the call is blocking and must run off the main
     * thread.
     */
    @SkipQueryVerification
    @Query("SELECT h.* FROM History h WHERE id = :id")
    fun get(id: String): History

    /**
     * The Maybe emits the number of rows deleted.
     */
    @Query("Delete FROM History WHERE historyId = :id")
    fun deleteById(id: Int): Maybe<Int>

    @Query("Delete FROM History")
    fun deleteAll(): Maybe<Int>
}
