package co.solvaza.pictranslator.base_lib.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

object ProgressDialog {
    /**
     * Builds, without showing it, a dialog holding only a spinner on a transparent window. Back
     * presses and outside touches do not close it; the caller dismisses it.
     */
    fun progressDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        // The title feature must be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ProgressBar(context))
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }
}
