package co.solvaza.library.views.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import co.solvaza.library.R
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.RxBusListener

/**
 * Base of the library's and the app's screens. onCreate inflates the view binding class clazz
 * through its static inflate(LayoutInflater), sets its root as content and then calls
 * setupView. The RxBus subscriptions kept under viewUUID are disposed in onDestroy.
 */
abstract class CommonBaseActivity<VB : ViewBinding>(
    private val clazz: Class<VB>
) : AppCompatActivity(), RxBusListener {

    lateinit var viewbinding: VB
        private set

    override val viewUUID: Int = RxBus.newUUID

    /**
     * Starts an activity whose result is not needed, e.g. the Play Store subscription page.
     */
    val internalStartActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Called from onCreate once viewbinding is set as the content view.
     */
    abstract fun setupView(savedInstanceState: Bundle?)

    open fun hideLoading() {}

    /**
     * True on tablet-sized screens (the is_tablet resource, true from sw600dp).
     */
    fun isTablet(): Boolean = resources.getBoolean(R.bool.is_tablet)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        viewbinding = clazz.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(viewbinding.root)
        setupView(savedInstanceState)
    }

    override fun onDestroy() {
        RxBus.tracking.remove(viewUUID)?.dispose()
        super.onDestroy()
    }
}
