/*
 * Base dialog fragment whose view is the root of a binding the subclass supplies. Its dialog has
 * no title bar and a transparent background, and it spans the full width while wrapping its
 * height.
 */
package co.solvaza.pictranslator.base_lib.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.ViewDataBinding

abstract class BaseDialogFragment<VM : BaseViewModel, VB : ViewDataBinding> :
    AppCompatDialogFragment() {
    protected lateinit var mViewBinding: VB

    abstract fun getViewBinding(): VB

    protected abstract val vMViewModel: VM
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view comes only from getViewBinding; the inflater and container passed in are not
        // used.
        mViewBinding = getViewBinding()
        return mViewBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Called on the new dialog before any content is set, when window features can still be
        // requested.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the layout's own background and shape show through.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return dialog
    }
}
