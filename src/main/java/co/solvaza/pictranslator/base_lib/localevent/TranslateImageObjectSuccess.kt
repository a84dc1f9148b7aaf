/*
 * FeatureBehavior pairing a uri string with label annotations; the list is nullable while the uri
 * is always present.
 */
package co.solvaza.pictranslator.base_lib.localevent

import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.data.remote.response.google.LabelAnnotation

data class TranslateImageObjectSuccess(
    val labelAnnotations: List<LabelAnnotation>?,
    val uri: String,
) : BaseBehavior.FeatureBehavior()
