/*
 * Shows a yes/no confirmation for clearing history. No just closes the dialog; yes posts
 * DeleteAllSuccess on RxBus for whatever subscribes to that event, then closes it. The dialog
 * cannot be cancelled, so these buttons are the only way out, and its window spans the screen
 * width over a transparent background.
 */
package co.solvaza.pictranslator.history.features.dialog_history

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import co.solvaza.library.managers.RxBus
import co.solvaza.pictranslator.base_lib.base.BaseDialogFragment
import co.solvaza.pictranslator.base_lib.localevent.DeleteAllSuccess
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.history.databinding.DialogFragmentHistoryBinding
import org.koin.android.ext.android.inject

class HistoryDialogFragment :
    BaseDialogFragment<HistoryDialogViewModel, DialogFragmentHistoryBinding>() {

    override fun getViewBinding(): DialogFragmentHistoryBinding =
        DialogFragmentHistoryBinding.inflate(layoutInflater)

    override val vMViewModel: HistoryDialogViewModel by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.viewModel = vMViewModel
        // Tying the binding to viewLifecycleOwner makes any LiveData the layout observes follow
        // the view, which ends before the fragment does.
        mViewBinding.lifecycleOwner = viewLifecycleOwner

        mViewBinding.btnNo.setOnSingleClickListener {
            dismiss()
        }
        mViewBinding.btnYes.setOnSingleClickListener {
            // The dialog deletes nothing itself; it only announces the choice, then closes.
            RxBus.post(DeleteAllSuccess)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            // Back presses and outside taps do not close it.
            it.setCancelable(false)
            it.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }


    companion object {
        fun getInstance(): HistoryDialogFragment {
            return HistoryDialogFragment()
        }
    }


}
