/*
 * FeatureBehavior wrapping a History list; equality compares the lists element by element.
 */
package co.solvaza.pictranslator.base_lib.localevent

import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.model.History

data class HistorySuccess(val listOfHistory: List<History>) : BaseBehavior.FeatureBehavior()
