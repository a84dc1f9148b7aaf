/*
 * Registers Koin singletons for one database instance, a shared-preferences storage and two DAOs.
 */
package co.solvaza.pictranslator.di

import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.PicTranslateDatabase
import co.solvaza.pictranslator.base_lib.data.local.SharedPreferencesStorage
import co.solvaza.pictranslator.base_lib.data.local.dao.HistoryDao
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val databaseModule = module {

    single<PicTranslateDatabase> {
        PicTranslateDatabase.getInstance(androidContext())
    }

    // Bound to the IStorage interface, so anything that asks for IStorage receives this
    // SharedPreferencesStorage.
    single<IStorage> { SharedPreferencesStorage(androidContext()) }

    single<SupportLanguageDao> {
        // get resolves the database single above, so both DAOs come from the same database
        // instance.
        get<PicTranslateDatabase>().supportLanguageDao
    }

    single<HistoryDao> {
        get<PicTranslateDatabase>().historyDao
    }

}
