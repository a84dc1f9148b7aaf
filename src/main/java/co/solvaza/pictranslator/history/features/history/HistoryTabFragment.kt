/*
 * Lists the stored history of one type and lets the user delete single entries. onActivityCreated
 * binds the view model and asks it for records of the type held in the arguments, while init, run
 * earlier from onViewCreated, observes the loaded list and the delete results. Each load replaces
 * the adapter's list, and a delete click goes to deleteById and comes back as a row position.
 * After every change the current list is posted on _changeHistoryList.
 */
package co.solvaza.pictranslator.history.features.history

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import co.solvaza.library.managers.RxBus
import co.solvaza.pictranslator.base_lib.base.BaseFragment
import co.solvaza.pictranslator.base_lib.model.History
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.history.adapter.HistoryAdapter
import co.solvaza.pictranslator.history.databinding.FragmentHistoryTabBinding
import org.koin.android.ext.android.inject

/**
 * historyType is expected to be a HistoryType name; any other string loads nothing in
 * onActivityCreated. It is kept in the arguments, so a fragment the system recreates keeps it.
 */
class HistoryTabFragment() : BaseFragment<HistoryTabViewModel, FragmentHistoryTabBinding>() {

    constructor(historyType: String) : this() {
        arguments = bundleOf("historyType" to historyType)
    }

    /**
     * requireArguments throws if no arguments were set.
     */
    private val historyType: String get() = requireArguments().getString("historyType").orEmpty()

    override val viewModel: HistoryTabViewModel by inject()

    override val viewUUID: Int get() = RxBus.newUUID

    override fun getViewBinding(): FragmentHistoryTabBinding =
        FragmentHistoryTabBinding.inflate(layoutInflater)

    /**
     * Built once per fragment instance, so it outlives view recreation; a delete click passes the
     * record id and row position straight to deleteById.
     */
    private val historyAdapter by lazy {
        HistoryAdapter { id, position ->
            viewModel.deleteById(id, position)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewBinding.lifecycleOwner = viewLifecycleOwner
        mViewBinding.viewModel = viewModel
        // Only a matching name passes on; for example HISTORY_OBJECT calls getAllHistorys with
        // HISTORY_OBJECT.
        when (historyType) {
            HistoryType.HISTORY_CAMERA.name -> {
                viewModel.getAllHistorys(HistoryType.HISTORY_CAMERA.name)
            }
            HistoryType.HISTORY_OBJECT.name -> {
                viewModel.getAllHistorys(HistoryType.HISTORY_OBJECT.name)
            }
            HistoryType.HISTORY_TEXT.name -> {
                viewModel.getAllHistorys(HistoryType.HISTORY_TEXT.name)
            }
        }
    }

    private fun init() {
        viewModel.apply {
            allLHistorys.observe(viewLifecycleOwner) {
                it?.let {
                    historyAdapter.apply {
                        data.clear()
                        // The cast makes no copy, so the adapter holds the very list inside
                        // HistorySuccess, and later removals change that list too.
                        data = it.listOfHistory as MutableList<History>
                    }
                    mViewBinding.rvHistory.adapter = historyAdapter
                    _changeHistoryList.postValue(historyAdapter.data)

                }
            }
            deleteByIdSuccess.observe(viewLifecycleOwner) {
                // The position is the one given to deleteById when the delete was clicked.
                historyAdapter.notifyItemDelete(it)
                _changeHistoryList.postValue(historyAdapter.data)
            }
        }
    }

    fun clearAllData() {
        // Clears only what is shown; the database is not touched here.
        historyAdapter.data.clear()
        historyAdapter.notifyDataSetChanged()
        viewModel._changeHistoryList.postValue(historyAdapter.data)
    }

}
