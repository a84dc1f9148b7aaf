/*
 * FeatureBehavior holding a SupportLanguage list, compared element by element through data class
 * equality.
 */
package co.solvaza.pictranslator.base_lib.localevent

import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage

data class RecentLanguageSuccess(val listOfLang: List<SupportLanguage>) : BaseBehavior.FeatureBehavior()
