/*
 * Data binding adapters that map boolean layout attributes onto view visibility and selection,
 * plus density conversions and a one-shot layout callback.
 */
package co.solvaza.pictranslator.base_lib.extension

import android.content.res.Resources
import android.view.View
import android.view.ViewTreeObserver
import androidx.databinding.BindingAdapter

@BindingAdapter("isVisible")
fun View.isVisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("isInvisible")
fun View.isInvisible(isInvisible: Boolean) {
    visibility = if (isInvisible) View.INVISIBLE else View.VISIBLE
}

@BindingAdapter("isGone")
fun View.isGone(isGone: Boolean) {
    // Inverse of isVisible: true removes the view with GONE.
    visibility = if (isGone) View.GONE else View.VISIBLE
}

@BindingAdapter("isSelected")
fun View.isSelected(isSelected: Boolean) {
    setSelected(isSelected)
}

@BindingAdapter("visibility")
fun View.visibility(visibility: Boolean) {
    // Same mapping as isVisible under a different attribute name.
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}

/**
 * Convert Float to pixel.
 */
val Float.px: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * Convert Int to pixel.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Convert Int to dp.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Runs action once, on the next global layout pass, and then unregisters itself.
 */
inline fun View.doOnGlobalLayout(crossinline action: (view: View) -> Unit) {
    val vto = viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            action.invoke(this@doOnGlobalLayout)
            // A ViewTreeObserver that is no longer alive throws when used, so removal then goes
            // through the view's current observer instead.
            if (vto.isAlive) {
                vto.removeOnGlobalLayoutListener(this)
            } else {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}
