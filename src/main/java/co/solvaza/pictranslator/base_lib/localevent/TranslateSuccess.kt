/*
 * FeatureBehavior carrying a nullable translated string; consumers must handle the null case.
 */
package co.solvaza.pictranslator.base_lib.localevent

import co.solvaza.pictranslator.base_lib.base.BaseBehavior

data class TranslateSuccess(val translatedText: String?) : BaseBehavior.FeatureBehavior()
