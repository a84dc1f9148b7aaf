/*
 * Immutable FeatureBehavior carrying two language code strings; data class equality compares both.
 */
package co.solvaza.pictranslator.base_lib.localevent

import co.solvaza.pictranslator.base_lib.base.BaseBehavior

data class FetchFromToLangCodeSuccess(
    val fromLangCode: String,
    val toLangCode: String
) : BaseBehavior.FeatureBehavior()
