/*
 * Registers one shared StorageUtility in Koin, built with the Android application context.
 */
package co.solvaza.pictranslator.di

import co.solvaza.pictranslator.base_lib.utils.StorageUtility
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val utilityModule = module {

    single {
        StorageUtility(androidContext())
    }

}
