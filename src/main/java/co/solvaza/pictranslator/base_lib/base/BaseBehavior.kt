/*
 * A closed set of UI reactions a screen can be given: an open feature behavior that can be
 * subclassed, plus error display as a snackbar from a string resource or raw text, or as a full
 * screen with an optional title and message.
 */
package co.solvaza.pictranslator.base_lib.base

import androidx.annotation.StringRes

import co.solvaza.pictranslator.base_lib.R

sealed class BaseBehavior {
    open class FeatureBehavior : BaseBehavior()

    data class ErrorSnackBar(
        @StringRes val msg: Int = R.string.error_common
    ) : BaseBehavior()

    data class ErrorSnackBarAsString(
        val msg: String = ""
    ) : BaseBehavior()

    data class ErrorFullScreen(
        @StringRes val resTitle: Int? = null,
        @StringRes val resMsg: Int? = null
    ) : BaseBehavior()
}
