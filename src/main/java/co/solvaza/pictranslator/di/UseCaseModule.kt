/*
 * Registers the interactor classes with Koin, so each constructor argument is resolved by type
 * from whatever definitions are loaded.
 */
package co.solvaza.pictranslator.di

import co.solvaza.pictranslator.base_lib.interactor.GetFromLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GetSupportLangByUseCase
import co.solvaza.pictranslator.base_lib.interactor.GetToLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GgSupportLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GgTranslateUseCase
import co.solvaza.pictranslator.base_lib.interactor.GgVisionUseCase
import co.solvaza.pictranslator.base_lib.interactor.MsSupportLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.MsTranslateUseCase
import org.koin.dsl.module

/**
 * Each factory builds a fresh instance on every request, so callers never share use case state.
 */
val useCaseModule = module {
    factory { MsTranslateUseCase(get()) }
    factory { GgVisionUseCase(get()) }
    factory { GgTranslateUseCase(get()) }
    factory { GgSupportLangUseCase(get()) }
    factory { MsSupportLangUseCase(get()) }
    // Both arguments are resolved by type, and a missing definition fails only when this factory
    // is first requested.
    factory { GetFromLangUseCase(get(), get()) }
    factory { GetToLangUseCase(get(), get()) }
    factory { GetSupportLangByUseCase(get()) }
}
