/*
 * Declares the Koin module that builds the app's shared managers and the translate repository. Two
 * ad managers are registered under separate names, so callers pick either the full ad set or the
 * splash-only one by qualifier. The billing, referrer, quota and rating managers are single
 * instances. The repository is built fresh on each request from five arguments that Koin resolves
 * by type from this graph.
 */
package co.solvaza.pictranslator.di

import co.solvaza.library.extension.convert
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.ClientRatingManager
import co.solvaza.library.managers.DefaultRemoteConfigValues
import co.solvaza.library.managers.QuotaInfo
import co.solvaza.library.managers.QuotaManager
import co.solvaza.library.managers.RatingEventInfo
import co.solvaza.library.managers.ReferrerManager
import co.solvaza.pictranslator.App
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.data.repository.TranslateRepository
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import timber.log.Timber
import unnamed.BuildOption

val repositoryModule = module {
    // This manager gets four unit ids from string resources (interstitial, banner, reward and
    // app-open) and a new empty mutable map.
    single(named("FlowMainApp")) {
        AdsManager(
            androidApplication(),
            mutableMapOf(),
            BuildOption.SHOW_ADS,
            BuildOption.TESTING_ADS,
            androidContext().getString(R.string.interstitial_ads_id),
            androidContext().getString(R.string.banner_ads_id),
            androidContext().getString(R.string.reward_ads_id),
            androidContext().getString(R.string.app_open_ads_id)
        )
    }

    // This manager passes only two unit ids, the splash interstitial and the shared banner, so the
    // constructor's remaining parameters take their default values.
    single(named("FlowOnlySplash")) {
        AdsManager(
            androidApplication(),
            mutableMapOf(),
            BuildOption.SHOW_ADS,
            BuildOption.TESTING_ADS,
            androidContext().getString(R.string.splash_interstitial_ads_id),
            androidContext().getString(R.string.banner_ads_id),
        )
    }

    // Billing gets one extra entry, keyed by the user-segment config name, whose value is that
    // config's default converted to a string.
    single {
        BillingClientManager(androidApplication(), extraInfo = mapOf(
            DefaultRemoteConfigValues.USER_SEGMENT_NAME.first to
                    DefaultRemoteConfigValues.USER_SEGMENT_NAME.second.toString()
        ))
    }

    single {
        ReferrerManager(
            androidApplication(),
            Firebase.analytics
        )
    }

    // Text translate and camera get a limit of 2, object scan gets 0, and each of these passes
    // "yyyy". Button clicks get 10 with no third argument. Each key is cast to String, so a
    // non-String first element throws while the manager is being built.
    single {
        QuotaManager(
            androidApplication(),
            BuildOption.QUOTA_LIMIT,
            listOf(
                QuotaInfo(
                    RemoteConfigValues.TEXT_TRANSLATE_THRESHOLD.first as String,
                    2,
                    "yyyy"
                ),
                QuotaInfo(RemoteConfigValues.CAMERA_THRESHOLD.first as String, 2, "yyyy"),
                QuotaInfo(RemoteConfigValues.OBJECT_SCAN_THRESHOLD.first as String, 0, "yyyy"),
                QuotaInfo(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first as String, 10),
            )
        ) { type ->
            Timber.d("Quota reached: $type")
            // The quota manager is looked up from Koin inside its own callback. The nullable type
            // and the safe calls below mean the reset is skipped when no entry exists.
            val manager: QuotaManager? = get()
            // The button-click quota starts over once it is reached
            if (type == RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first) {
                // When the current-info map has no entry for this type, the chain yields null and
                // nothing is written.
                manager?.quotaCurrentInfo?.get(type)?.storedUsage = 0
            }
        }
    }

    // The rating manager tracks one event, whose required count comes from converting the config
    // default.
    single {
        ClientRatingManager(
            App.getInstance(),
            listOf(
                RatingEventInfo(
                    eventName = RemoteConfigValues.RATING_TEXT_TRANSLATE_THRESHOLD.first,
                    requiredCount = RemoteConfigValues.RATING_TEXT_TRANSLATE_THRESHOLD.second.convert()
                ),
            )
        )
    }

    // The repository is a factory, so each injection builds a new repository that shares the
    // singletons above.
    factory<TranslateRepository> {
        TranslateRepository(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

}
