/*
 * Room DAO for SupportLanguage rows. It reads every language, languages filtered by scanText, and
 * single rows by id, and bulk-inserts with REPLACE. Two queries match the name, code and country
 * together and default to fixed source and target languages, so callers can omit the arguments.
 */
package co.solvaza.pictranslator.base_lib.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

@Dao
interface SupportLanguageDao {
    @Query("SELECT * FROM SupportLanguage")
    fun getAllLang(): Maybe<List<SupportLanguage>>

    /**
     * The supportBy argument is compared with the scanText column.
     */
    @Query("SELECT * FROM SupportLanguage WHERE scanText = :supportBy")
    fun getLangSupportBy(supportBy: String): Single<List<SupportLanguage>>

    /**
     * With no arguments this matches English, code en, United States; it returns a list because
     * nothing makes that combination unique.
     */
    @Query("SELECT * FROM SupportLanguage WHERE languageName = :langName AND languageCode = :langCode AND countryName = :countryName")
    fun getDefaultFromLang(
        langName: String = "English",
        langCode: String = "en",
        countryName: String = "United States"
    ): Maybe<List<SupportLanguage>>

    /**
     * With no arguments this matches Vietnamese, code vi, Vietnam.
     */
    @Query("SELECT * FROM SupportLanguage WHERE languageName = :langName AND languageCode = :langCode AND countryName = :countryName")
    fun getDefaultToLang(
        langName: String = "Vietnamese",
        langCode: String = "vi",
        countryName: String = "Vietnam"
    ): Maybe<List<SupportLanguage>>

    /**
     * Blocking query that returns null when no row has this languageId.
     */
    @Query("SELECT * FROM SupportLanguage WHERE languageId = :id")
    fun getLangById(id: Int): SupportLanguage?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllLang(list: List<SupportLanguage>)

}
