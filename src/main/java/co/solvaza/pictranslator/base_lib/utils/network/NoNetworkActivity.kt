/*
 * Shows a screen while the device is offline and closes it once a NetworkStateConnected event is
 * published on the shared RxBus. setupView stores the subscription under this screen's viewUUID in
 * RxBus.tracking. The event is observed on the main thread before finish runs. The empty back
 * handler never calls super, so back presses leave this screen open.
 */
package co.solvaza.pictranslator.base_lib.utils.network

import android.content.Context
import android.content.Intent
import android.os.Bundle

import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.RxBusListener
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.databinding.ActivityNoNetworkBinding
import co.solvaza.pictranslator.base_lib.localevent.NetworkStateConnected

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.koin.android.ext.android.inject

class NoNetworkActivity : BaseActivity<ActivityNoNetworkBinding>(ActivityNoNetworkBinding::class.java) {

    override val viewModel: NoNetworkViewModel by inject()

    override fun setupView(savedInstanceState: Bundle?) {
        val listener: RxBusListener = this
        // The CompositeDisposable is created only when none exists for this viewUUID, so earlier
        // subscriptions stored under that key are kept.
        if (RxBus.tracking[listener.viewUUID] == null) {
            RxBus.tracking[listener.viewUUID] = CompositeDisposable()
        }
        "Rxbus, New event listener: ${listener.viewUUID}".showLog()
        // Close this screen as soon as the network is back
        RxBus.tracking[listener.viewUUID]?.add(
            RxBus.publisher.ofType(NetworkStateConnected::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }
        )
    }

    override fun onBackPressed() {
    }

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.run {
                Intent(this, NoNetworkActivity::class.java).apply {
                    startActivity(this)
                }
            }
        }
    }
}
