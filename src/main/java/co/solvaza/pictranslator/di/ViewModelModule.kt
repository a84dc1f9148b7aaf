package co.solvaza.pictranslator.di

import co.solvaza.pictranslator.base_lib.utils.network.NoNetworkViewModel
import co.solvaza.pictranslator.choose_language.ChooseLanguageViewModel
import co.solvaza.pictranslator.detect_object.features.objectresult.ObjectResultViewModel
import co.solvaza.pictranslator.features.camera.CameraPreviewViewModel
import co.solvaza.pictranslator.features.dialog_translator_errror.TranslatorErrorViewModel
import co.solvaza.pictranslator.features.main.NavHostActivityViewModel
import co.solvaza.pictranslator.history.features.HistoryViewModel
import co.solvaza.pictranslator.history.features.dialog_history.HistoryDialogViewModel
import co.solvaza.pictranslator.history.features.history.HistoryTabViewModel
import co.solvaza.pictranslator.setting.SettingViewModel
import co.solvaza.pictranslator.text_translate.features.edit.EditTranslateViewModel
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models screens take through Koin. Each lookup builds a new instance, and every get()
 * is resolved by its parameter type from the other modules. SplashViewModel and EmptyViewModel
 * have no arguments and come from androidx viewModels(), so they are not listed.
 */
val viewModelModule = module {
    viewModel { NavHostActivityViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { CameraPreviewViewModel(get(), get(), get(), get()) }
    viewModel { TranslatorErrorViewModel() }
    viewModel { ObjectResultViewModel(get(), get()) }
    viewModel { TextTranslateViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { EditTranslateViewModel(get()) }
    viewModel { ChooseLanguageViewModel(get(), get(), get()) }
    viewModel { HistoryViewModel(get(), get()) }
    viewModel { HistoryTabViewModel(get(), get()) }
    viewModel { HistoryDialogViewModel() }
    viewModel { SettingViewModel() }
    viewModel { NoNetworkViewModel() }
}
