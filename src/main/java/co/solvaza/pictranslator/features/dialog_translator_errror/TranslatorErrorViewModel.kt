/*
 * Adds nothing to BaseViewModel; the error dialog binds it to its layout.
 */
package co.solvaza.pictranslator.features.dialog_translator_errror

import co.solvaza.pictranslator.base_lib.base.BaseViewModel

class TranslatorErrorViewModel : BaseViewModel()
