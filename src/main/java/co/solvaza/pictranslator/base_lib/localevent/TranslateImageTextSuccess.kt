package co.solvaza.pictranslator.base_lib.localevent

import android.os.Parcelable

import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.data.remote.response.google.TextAnnotation

import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the constructor properties, so TextAnnotation must itself
 * be parcelable.
 */
@Parcelize
data class TranslateImageTextSuccess(
    val textAnnotations: List<TextAnnotation>?,
    val uri: String,
) : BaseBehavior.FeatureBehavior(), Parcelable
