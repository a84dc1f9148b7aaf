package co.solvaza.pictranslator.features.dialog_translator_errror

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import co.solvaza.pictranslator.base_lib.base.BaseDialogFragment
import co.solvaza.pictranslator.features.detectobject.databinding.DialogFragmentTranslatorErrorBinding
import org.koin.android.ext.android.inject

class TranslatorErrorDialogFragment :
    BaseDialogFragment<TranslatorErrorViewModel, DialogFragmentTranslatorErrorBinding>() {

    companion object {
        /**
         * Takes no arguments, so there is no bundle to restore on recreation.
         */
        fun newInstance(
        ): TranslatorErrorDialogFragment {
            return TranslatorErrorDialogFragment()
        }
    }

    override val vMViewModel: TranslatorErrorViewModel by inject()

    override fun getViewBinding(): DialogFragmentTranslatorErrorBinding {
        return DialogFragmentTranslatorErrorBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mViewBinding.viewModel = vMViewModel
        // Lets data binding follow the view's lifecycle rather than the fragment's.
        mViewBinding.lifecycleOwner = viewLifecycleOwner

        // btnOk is the only close action set here.
        mViewBinding.btnOk.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Back presses and outside touches do not close the dialog. DialogFragment applies its
            // own flag to the dialog, so the flag is set there.
            this@TranslatorErrorDialogFragment.isCancelable = false
            // Only the layout's own background is drawn.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onStart() {
        super.onStart()
        // Set once the content view is in place, which would otherwise reset it to wrap content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

}
