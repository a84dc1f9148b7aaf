/*
 * Immutable FeatureBehavior carrying two language name strings; data class equality compares both.
 */
package co.solvaza.pictranslator.base_lib.localevent

import co.solvaza.pictranslator.base_lib.base.BaseBehavior

data class FetchFromToLangNameSuccess(
    val fromLangName: String,
    val toLangName: String
) : BaseBehavior.FeatureBehavior()
