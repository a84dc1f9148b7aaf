package co.solvaza.library.extension

import android.view.View

/**
 * true removes the view from the layout (GONE), false shows it.
 */
fun View.isHide(isHide: Boolean) {
    visibility = if (isHide) View.GONE else View.VISIBLE
}
