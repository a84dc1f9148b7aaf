/*
 * FeatureBehavior wrapping an Android Bundle; data class equality compares the Bundle by
 * reference.
 */
package co.solvaza.pictranslator.base_lib.localevent

import android.os.Bundle

import co.solvaza.pictranslator.base_lib.base.BaseBehavior

data class TranslateImageObjectSuccessBundle(
    val bundle: Bundle
) : BaseBehavior.FeatureBehavior()
