/*
 * The ViewModelProvider calls create with the requested class. Only StoreViewModelCommon or a
 * supertype of it is built, and any other class throws.
 */
package co.solvaza.library.views.store

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.solvaza.library.managers.BillingClientManager

/**
 * Builds StoreViewModelCommon with the application and the billing manager.
 */
class StoreVMFactory(
    private val app: Application,
    private val billingClientManager: BillingClientManager
) : ViewModelProvider.Factory {

    /**
     * The cast holds because this branch runs only when T accepts StoreViewModelCommon.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StoreViewModelCommon::class.java)) {
            return StoreViewModelCommon(app, billingClientManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
