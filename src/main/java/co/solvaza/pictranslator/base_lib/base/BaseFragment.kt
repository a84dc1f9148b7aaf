/*
 * Base fragment whose view is the root of a binding the subclass supplies, with snackbar and
 * loading helpers. Loading calls are passed to the host activity's progress dialog.
 */
package co.solvaza.pictranslator.base_lib.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import co.solvaza.library.managers.RxBusListener

import com.google.android.material.snackbar.Snackbar

abstract class BaseFragment<VM : BaseViewModel, VB : ViewDataBinding> : Fragment(), RxBusListener {
    lateinit var mViewBinding: VB
        protected set

    protected abstract val viewModel: VM
    abstract fun getViewBinding(): VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = getViewBinding()
        return mViewBinding.root
    }

    /**
     * The snackbar is anchored to the binding root, so it can only be used after onCreateView has
     * assigned mViewBinding.
     */
    fun showSnackBar(message: String) {
        Snackbar.make(mViewBinding.root, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Works only when the host activity is a BaseActivity; with any other host, or with no host,
     * both loading calls do nothing.
     */
    fun showLoading() {
        (activity as? BaseActivity<*>)?.showLoading()
    }

    fun hideLoading() {
        (activity as? BaseActivity<*>)?.hideLoading()
    }
}
