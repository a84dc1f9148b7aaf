/*
 * Base activity for the app's screens. In onCreate it forces light mode, fixes the orientation by
 * device class, turns the view model's loading events into a progress dialog, and watches
 * connectivity. The dialog is created in onCreate, so showLoading and hideLoading work only after
 * it has run. Lost connectivity opens the no-network screen, and restored connectivity is
 * broadcast on RxBus. Helpers show colored snackbars and switch the window to edge-to-edge full
 * screen.
 */
package co.solvaza.pictranslator.base_lib.base

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.WindowManager

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.viewbinding.ViewBinding

import co.solvaza.library.managers.RxBus
import co.solvaza.library.views.base.CommonBaseActivity
import co.solvaza.pictranslator.base_lib.R
import co.solvaza.pictranslator.base_lib.localevent.NetworkStateConnected
import co.solvaza.pictranslator.base_lib.utils.EventObserver
import co.solvaza.pictranslator.base_lib.utils.NetworkUtils
import co.solvaza.pictranslator.base_lib.utils.ProgressDialog
import co.solvaza.pictranslator.base_lib.utils.hideKeyBoard
import co.solvaza.pictranslator.base_lib.utils.network.NoNetworkActivity

import com.google.android.material.snackbar.Snackbar

import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class BaseActivity<VB : ViewBinding>(
    clazz: Class<VB>
) : CommonBaseActivity<VB>(clazz) {
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog
    /**
     * Keeps the connectivity observer from being registered twice on this instance.
     */
    private var isHandleNetworkState: Boolean = false

    /**
     * Read during onCreate, so implementations must be usable by then.
     */
    protected abstract val viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so light mode is already in force when the activity is
        // created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        // Devices that isTablet does not report as tablets are locked to portrait, and the rest to
        // landscape.
        requestedOrientation = if (!isTablet()) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        dialog = ProgressDialog.progressDialog(this)
        // Each loading event toggles the dialog: true shows it and false hides it.
        viewModel.loading.observe(this, EventObserver {
            if (it) showLoading()
            else hideLoading()
        })
        if (!isHandleNetworkState) {
            handleNetworkChanges()
            isHandleNetworkState = true
        }
    }

    override fun hideLoading() {
        // Dismisses only a showing dialog, so extra hide calls do nothing.
        if (dialog.isShowing)
            dialog.dismiss()
    }

    fun showLoading() {
        dialog.show()
    }

    override fun finish() {
        // The keyboard is hidden while the root view is still attached, before the activity
        // finishes.
        hideKeyBoard(viewbinding.root)
        super.finish()
    }

    private fun handleNetworkChanges() {
        // Observed with this activity as lifecycle owner, so updates stop when the activity is
        // destroyed; true posts NetworkStateConnected and false starts NoNetworkActivity.
        NetworkUtils.getNetworkLiveData(this).observe(this) {
            if (it) {
                RxBus.post(NetworkStateConnected)
            } else {
                NoNetworkActivity.start(this)
            }
        }
    }

    fun showSnackBar(
        message: String?,
        @ColorRes colorRes: Int = R.color.snackbar_color_err
    ) {
        // A null message becomes an empty string, and the default color is the error color.
        val snackbar = Snackbar.make(viewbinding.root, message ?: "", Snackbar.LENGTH_LONG)
        snackbar.view.setBackgroundColor(
            ContextCompat.getColor(
                snackbar.view.context,
                colorRes
            )
        )
        snackbar.show()
    }

    /**
     * Edge-to-edge full screen: API 30 and above use setDecorFitsSystemWindows, while older
     * versions use FLAG_LAYOUT_NO_LIMITS. System bars are then hidden and come back briefly on a
     * swipe.
     */
    fun setFullScreens() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // The root gets left, right and bottom margins equal to the system bar insets, and the top
        // is left untouched. Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(viewbinding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The cast requires the root's layout params to be MarginLayoutParams; any other type
            // throws ClassCastException.
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            lp.leftMargin = insets.left
            lp.bottomMargin = insets.bottom
            lp.rightMargin = insets.right
            view.layoutParams = lp
            WindowInsetsCompat.CONSUMED
        }
    }

    companion object {
        const val ADS_MANAGER_MAIN_APP = "FlowMainApp"
        const val ADS_MANAGER_SPLASH = "FlowOnlySplash"
    }
}
