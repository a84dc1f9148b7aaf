/*
 * Runs the splash screen and decides when to leave it and where to go next. Three paths lead out:
 * the end of the intro animation, a 5-second delayed check that may show an interstitial ad first,
 * and a fallback timer started by each AppInForeground event. Every path ends in setUpFirstOpen,
 * which picks the first-run or regular next screen and finishes the activity. The paths share
 * state: showAds records that an ad display was started, isPremium holds the billing result, and
 * adsJob holds the fallback timer.
 */
package co.solvaza.pictranslator.features.splash.v2

import android.animation.Animator
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.InterstitialAdCallback
import co.solvaza.library.managers.RxBus
import co.solvaza.library.objects.TypeAds
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.extension.delay
import co.solvaza.pictranslator.base_lib.localevent.AppInForeground
import co.solvaza.pictranslator.base_lib.management.DsConditionParam
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.databinding.ActivitySplashV2Binding
import co.solvaza.pictranslator.features.splash.SplashViewModel
import co.solvaza.pictranslator.shared.handleShowDSOb
import co.solvaza.pictranslator.shared.handleShowOb
import co.solvaza.pictranslator.shared.ScreenUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

class SplashV2Activity : BaseActivity<ActivitySplashV2Binding>(ActivitySplashV2Binding::class.java) {
    override val viewModel: SplashViewModel by viewModels()
    private val iStorage: IStorage by inject()
    /**
     * Read once when the activity is created; true until setUpFirstOpen has run once and stored
     * false.
     */
    private var firstOpen: Boolean = iStorage.getBoolean("pref_run_first_time", true)

    private val adsManagerSplash: AdsManager by lazy {
        // Resolved lazily from the Koin scope under the "FlowOnlySplash" qualifier, so it is only
        // created when the ad path is actually taken.
        getKoinScope().get(named("FlowOnlySplash"))
    }
    private var adsJob: Job? = null

    override fun onStop() {
        // Stops a pending fallback timer when the screen is no longer visible, so it cannot fire
        // setUpFirstOpen after the activity has been stopped.
        adsJob?.cancel()
        super.onStop()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setFullScreens()
        ScreenUtils.init(this)

        viewbinding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                setUpFirstOpen()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        RxBus.apply {
            viewUUID.let {
                // Subscriptions are grouped per viewUUID in a CompositeDisposable, which is
                // created on first use.
                if (tracking[it] == null) tracking[it] = CompositeDisposable()
                "Rxbus, New event listener: $it".showLog()
                tracking[it]?.add(
                    publisher.ofType(AppInForeground::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Fallback: leave the splash if no ad was shown within 30 seconds
                            adsJob = lifecycleScope.launch {
                                // 120 × 250 ms = 30 000 ms.
                                kotlinx.coroutines.delay(120 * 250L)
                                if (!showAds.get()) {
                                    setUpFirstOpen()
                                }
                            }
                            adsJob?.start()
                        }
                )
            }
        }

        billingClientManager.purchases.observe(this) {
            isPremium.set(it.isNotEmpty())
        }

        delay(5000.toLong()) {
            // Splash ads are only shown once the launch count reaches the remote threshold
            val interAdsCount = pref.getInt("PREF_INTERADS_COUNT", 1)
            // Example with a threshold of 3: the count starts at 1, so the first two launches skip
            // ads and store 2, then 3. From the third launch on, the ad path is taken and the
            // count stops changing.
            if (interAdsCount < (RemoteConfigValues.SHOW_SPLASH_ADS_FROM.second as Int)) {
                setUpFirstOpen()
                pref.setInt("PREF_INTERADS_COUNT", interAdsCount + 1)
            } else if (!isPremium.get()) {
                adsManagerSplash.getResultInitAds(TypeAds.INTER).observe(this) {
                    if (it != null) {
                        Timber.d("On InterstitialAds Loaded adLoaded = $it")
                        // The showAds guard ensures that only the first successful load shows an
                        // ad, even if this LiveData emits again. It also tells the fallback timer
                        // not to navigate.
                        if (it && !showAds.get()) {
                            showAds.set(true)
                            if (!adsManagerSplash.showInterstitialAd(
                                    this,
                                    "splash",
                                    true,
                                    object : InterstitialAdCallback {
                                        override fun onImpression() {
                                            super.onImpression()
                                        }

                                        override fun onClosed() {
                                            super.onClosed()
                                            // When the ad is closed, navigation continues.
                                            setUpFirstOpen()
                                        }
                                    }
                                )
                            ) {
                                // If showInterstitialAd returns false, no ad callback will
                                // navigate, so navigation happens here instead.
                                setUpFirstOpen()
                            }
                        } else setUpFirstOpen()
                    }
                }
            } else setUpFirstOpen()
        }
    }

    val billingClientManager: BillingClientManager by inject()
    private val pref: IStorage by inject()

    private val showAds: AtomicBoolean = AtomicBoolean(false)
    private val isPremium: AtomicBoolean = AtomicBoolean(false)

    /**
     * On the first run, hands off to handleShowOb and clears the stored flag so later launches
     * take the handleShowDSOb branch. It then finishes the splash so it does not stay in the back
     * stack.
     */
    internal fun setUpFirstOpen() {
        if (firstOpen) {
            handleShowOb(this)
            iStorage.setBoolean("pref_run_first_time", false)
        } else {
            handleShowDSOb(this, DsConditionParam.AT_LAUNCH, fromScreen = ScreenType.AT_LAUNCH)
        }
        this.finish()
    }
}
