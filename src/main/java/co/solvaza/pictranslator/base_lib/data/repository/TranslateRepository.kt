/*
 * Wraps the Google Vision, Google Translate and Microsoft translation services behind calls that
 * return Singles and subscribe on the IO scheduler. Translation and vision calls pass their
 * requests straight through and hand back the raw response. The two language-list methods also
 * turn the fetched language codes into SupportLanguage rows, one for each device locale that
 * shares the code and names a country. They store those rows through the DAO before the response
 * reaches the subscriber. No state is kept between calls beyond the injected services.
 */
package co.solvaza.pictranslator.base_lib.data.repository

import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import co.solvaza.pictranslator.base_lib.data.remote.api.GoogleTranslateService
import co.solvaza.pictranslator.base_lib.data.remote.api.GoogleVisionService
import co.solvaza.pictranslator.base_lib.data.remote.api.MicrosoftService
import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgVisionRequest
import co.solvaza.pictranslator.base_lib.data.remote.request.microsoft.MsTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgSupportLangResponse
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgTranslateResponse
import co.solvaza.pictranslator.base_lib.data.remote.response.google.GgVisionResponse
import co.solvaza.pictranslator.base_lib.data.remote.response.microsoft.MsSupportLangResponse
import co.solvaza.pictranslator.base_lib.data.remote.response.microsoft.MsTranslateResponse
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.Utils

import io.reactivex.rxjava3.core.Single

import java.util.Locale

import kotlin.reflect.full.memberProperties

class TranslateRepository(
    private val ggVisionService: GoogleVisionService,
    private val ggTranslateService: GoogleTranslateService,
    private val msService: MicrosoftService,
    private val supportLanguageDao: SupportLanguageDao,
    private val schedulers: SchedulerProvider
) {
    fun translateByMicrosoft(
        fromLanguage: String,
        toLanguage: String,
        request: MsTranslateRequest
    ): Single<MsTranslateResponse> {
        // Subscription, and with it the network request, moves to the IO scheduler, while the
        // caller still chooses where results are observed.
        return msService.translateText("3.0", fromLanguage, toLanguage, request)
            .subscribeOn(schedulers.io())
    }

    fun getMsSupportLang(): Single<MsSupportLangResponse> {
        // The list is saved as a side effect in doOnSuccess, so the insert runs only after a
        // successful request, and an exception thrown there reaches the subscriber as an error
        // instead of the response.
        return msService.getSupportLang("3.0", "translation")
            .subscribeOn(schedulers.io())
            .doOnSuccess { response ->
                val availableLocales = Locale.getAvailableLocales()
                // Holds property names of the translation object, which are used unchanged as
                // language codes and compared with Locale.language.
                val languageCodes = ArrayList<String>()
                // Collect the language codes whose properties are set in the response
                if (response?.translation != null) {
                    // Reflection walks every member property of the translation object's runtime
                    // class, and a property counts as supported only when its value, read by name,
                    // is non-null.
                    response.translation.let { translation ->
                        translation::class.memberProperties.forEach {
                            val value =
                                Utils.readInstanceProperty<Any>(translation, it.name)
                            if (value != null) {
                                languageCodes.add(it.name)
                            }
                        }
                    }
                }
                val list = ArrayList<SupportLanguage>()
                // One code can give several rows. A code matching locales for two countries yields
                // two rows, while a locale with no country has an empty displayCountry and is
                // skipped.
                languageCodes.forEach { languageCode ->
                    availableLocales.forEach { availableLocale ->
                        if (availableLocale.language == languageCode) {
                            // displayCountry is localised to the device's default locale, so the
                            // WORLD check matches only where that name is rendered as World.
                            if (availableLocale.displayCountry.isNotEmpty() && availableLocale.displayCountry != WORLD) {
                                list.add(
                                    SupportLanguage(
                                        languageCode = languageCode,
                                        languageName = availableLocale.displayLanguage,
                                        countryName = availableLocale.displayCountry,
                                        countryCode = availableLocale.country,
                                        scanText = "ms"
                                    )
                                )
                            }
                        }
                    }
                }
                // The whole list goes to the DAO in one call, and an empty list is still passed
                // when nothing matched.
                supportLanguageDao.insertAllLang(list)
            }
    }

    fun visionByGoogle(
        request: GgVisionRequest
    ): Single<GgVisionResponse> {
        return ggVisionService.vision("YOUR_GOOGLE_API_KEY", request)
            .subscribeOn(schedulers.io())
    }

    fun translateByGoogle(
        request: GgTranslateRequest
    ): Single<GgTranslateResponse> {
        return ggTranslateService.translate("YOUR_GOOGLE_API_KEY", request)
            .subscribeOn(schedulers.io())
    }

    fun getGgSupportLang(): Single<GgSupportLangResponse> {
        return ggTranslateService.getSupportLang("YOUR_GOOGLE_API_KEY")
            .subscribeOn(schedulers.io())
            .doOnSuccess { response ->
                val availableLocales = Locale.getAvailableLocales()
                // A missing data or languages section becomes an empty list, so no rows are built
                // and an empty list is inserted.
                val ggSupportLangList = response.data?.languages ?: listOf()
                val list = ArrayList<SupportLanguage>()
                ggSupportLangList.forEach {
                    availableLocales.forEach { availableLocale ->
                        if (availableLocale.language == it.language) {
                            if (availableLocale.displayCountry.isNotEmpty() && availableLocale.displayCountry != WORLD) {
                                // These rows are built the same way as in the Microsoft path,
                                // except that scanText is gg here and ms there.
                                list.add(
                                    SupportLanguage(
                                        languageCode = it.language,
                                        languageName = availableLocale.displayLanguage,
                                        countryName = availableLocale.displayCountry,
                                        countryCode = availableLocale.country,
                                        scanText = "gg"
                                    )
                                )
                            }
                        }
                    }
                }
                supportLanguageDao.insertAllLang(list)
            }
    }

    companion object {
        /**
         * Compared against the localised display name of a country, not against a country code.
         */
        private const val WORLD = "World"
    }
}
