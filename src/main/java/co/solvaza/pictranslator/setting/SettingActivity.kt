/*
 * Runs the settings screen: a back button, entries for the store and history screens, the
 * installed app version, and a banner ad whose visibility follows purchases. init does all the
 * wiring. Each click handler logs through SettingViewModel before it opens the next screen. The
 * purchases observer and the banner callbacks both set adView visibility, so the value shown is
 * whichever of them runs last.
 */
package co.solvaza.pictranslator.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BannerAdCallback
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.QuotaManager
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.history.features.HistoryActivity
import co.solvaza.pictranslator.setting.databinding.ActivitySettingBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class SettingActivity : BaseActivity<ActivitySettingBinding>(
    ActivitySettingBinding::class.java
) {
    override val viewModel: SettingViewModel by inject()

    /**
     * Resolved lazily from the Koin scope under the "FlowMainApp" qualifier, so the lookup happens
     * on first use inside init and not when the activity is built.
     */
    private val adsManager: AdsManager by lazy {
        getKoinScope().get<AdsManager>(named("FlowMainApp"))
    }
    private val billingClientManager: BillingClientManager by inject()
    private val quotaManager: QuotaManager by inject()

    override fun setupView(savedInstanceState: Bundle?) {
        init()
    }

    private fun init() {
        viewbinding.icBack.setOnSingleClickListener {
            finish()
        }

        viewbinding.cvPremium.setOnSingleClickListener {
            viewModel.logButton("Settings", "Store Button")
            // The page tag is the enum name lowercased, so SETTINGS_SCREEN becomes
            // "settings_screen"; an empty map is passed as the extra data.
            DsObActivity2.start(this, false, false, ScreenType.SETTINGS_SCREEN.name.lowercase(), HashMap(), fromScreen = ScreenType.SETTINGS_SCREEN)
        }

        viewbinding.cvHistory.setOnSingleClickListener {
            viewModel.logButton("Settings", "History Button")
            HistoryActivity.start(this)
        }

        // String.format fills the app_version string resource with the version name read from this
        // app's own package info.
        val versionName: String = packageManager.getPackageInfo(packageName, 0).versionName
        viewbinding.tvAppVersion.text = String.format(
            getString(R.string.app_version),
            versionName
        )

        // Without purchases, ads and the quota limit stay on
        billingClientManager.purchases.observe(this) {
            // An empty purchase list turns ads on and keeps the quota limit. Any purchase turns
            // ads off and lifts the limit.
            adsManager.isShowAds = it.isEmpty()
            quotaManager.setQuotaLimit(it.isEmpty())

            viewbinding.adView.isVisible = it.isEmpty()
        }

        adsManager.setupBannerAds(
            ScreenType.SETTINGS_SCREEN.name,
            viewbinding.adView,
            object : BannerAdCallback {
                // These three overrides only call the interface defaults.
                override fun onBannerAdImpression() {
                    super.onBannerAdImpression()
                }

                override fun onBannerAdOpen() {
                    super.onBannerAdOpen()
                }

                override fun onRequestBannerAd() {
                    super.onRequestBannerAd()
                }

                override fun onBannerAdLoaded(isSuccess: Boolean) {
                    super.onBannerAdLoaded(isSuccess)
                    // A failed load hides the banner space instead of leaving it empty.
                    viewbinding.adView.isVisible = isSuccess
                }
            },
            onAdsLoaded = { isLoaded ->
                viewbinding.adView.isVisible = isLoaded
            }
        )
    }

    companion object {
        fun start(context: Context?) {
            // A null context starts nothing.
            context ?: return
            context.startActivity(Intent(context, SettingActivity::class.java))
        }
    }
}
