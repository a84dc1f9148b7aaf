/*
 * Stateless FeatureBehavior singleton; every reference points to the same single object.
 */
package co.solvaza.pictranslator.base_lib.localevent

import co.solvaza.pictranslator.base_lib.base.BaseBehavior

object DeleteAllSuccess : BaseBehavior.FeatureBehavior()
