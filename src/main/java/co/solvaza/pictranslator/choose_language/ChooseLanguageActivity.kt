/*
 * Shows a screen for picking the source or target translation language and writes the choice back
 * through the view model before closing. onCreate asks the view model for the supported and recent
 * languages. The results arrive as behaviors on two LiveData streams, are deduplicated by language
 * and country name, and then feed three LanguageAdapter lists: recent, all and search. The isFrom
 * flag, read from the launching intent, decides which side each pick updates and whether
 * auto-detect is offered.
 */
package co.solvaza.pictranslator.choose_language

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BannerAdCallback
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import co.solvaza.pictranslator.base_lib.localevent.RecentLanguageSuccess
import co.solvaza.pictranslator.base_lib.localevent.SupportLanguageSuccess
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.utils.hideKeyBoard
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.base_lib.utils.showKeyBoard
import co.solvaza.pictranslator.choose_language.databinding.ActivityChooseLanguageBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class ChooseLanguageActivity :
    BaseActivity<ActivityChooseLanguageBinding>(ActivityChooseLanguageBinding::class.java) {
    companion object {
        private const val KEY_IS_FROM = "KEY_IS_FROM"

        /**
         * Does nothing when context is null. Pass isFrom = true to choose the source language and
         * false to choose the target language.
         */
        fun start(context: Context?, isFrom: Boolean) {
            context?.let {
                val intent = Intent(it, ChooseLanguageActivity::class.java)
                intent.putExtra(KEY_IS_FROM, isFrom)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Set from the intent extra in init. It stays false (target side) until then, or when the
     * extra is absent.
     */
    var isFrom = false
    override val viewModel: ChooseLanguageViewModel by inject()

    /**
     * Resolved lazily from the activity's Koin scope under the "FlowMainApp" qualifier, so the
     * lookup happens on first use in init or the purchases observer.
     */
    private val adsManagerMain: AdsManager by lazy {
        getKoinScope().get(named("FlowMainApp"), null)
    }
    private val billingClientManager: BillingClientManager by inject()

    private val allAdapter by lazy {
        LanguageAdapter {
            handleChooseLanguage(it)
        }
    }
    /**
     * Unlike the other two adapters, a tap here only sets the from/to language and finishes; it
     * neither reorders recents nor logs an event.
     */
    private val recentAdapter by lazy {
        LanguageAdapter {
            viewModel.updateFromOrToLang(it, isFrom)
            this@ChooseLanguageActivity.finish()
        }
    }
    private val searchAdapter by lazy {
        LanguageAdapter {
            handleChooseLanguage(it)
        }
    }

    /**
     * Used by the all and search lists. It stores the language as recent, applies it to the side
     * chosen by isFrom, logs the button and the language name (falling back to "error_event" when
     * the name is null), then closes the screen.
     */
    internal fun handleChooseLanguage(targetLang: SupportLanguage) {
        viewModel.updateRecent(targetLang)
        viewModel.updateFromOrToLang(targetLang, isFrom)
        viewModel.logButton("Choose languages", if (isFrom) "From Language Button" else "To Language Button")
        if (isFrom) {
            viewModel.logFromLang("Choose languages", targetLang.languageName ?: "error_event")
        } else {
            viewModel.logToLang("Choose languages", targetLang.languageName ?: "error_event")
        }
        this@ChooseLanguageActivity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.getSupportLang()
        viewModel.getRecentLang()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        init()
        // Ads are enabled only while the purchases list is empty, so any purchase turns them off.
        billingClientManager.purchases.observe(this) { purchases ->
            adsManagerMain.isShowAds = purchases.isEmpty()
        }
    }

    private fun init() {
        // Both streams go to handleBehaviorSuccess, which tells them apart by behavior type.
        viewModel.allLang.observe(this) {
            handleBehaviorSuccess(it)
        }
        viewModel.recentLang.observe(
            this
        ) { handleBehaviorSuccess(it) }

        with(viewbinding) {
            rvRecentLang.adapter = recentAdapter
            rvAllLang.adapter = allAdapter
            rvSearch.adapter = searchAdapter
            icBack.setOnSingleClickListener { finish() }
            icClear.setOnSingleClickListener { edtSearch.text?.clear() }
            adsManagerMain.setupBannerAds(ScreenType.HOME_SCREEN.name, viewbinding.adView, object : BannerAdCallback {
                override fun onBannerAdLoaded(isSuccess: Boolean) {
                    super.onBannerAdLoaded(isSuccess)
                    viewbinding.adView.visibility = if (isSuccess) View.VISIBLE else View.GONE
                }
            }) {
                viewbinding.adView.visibility = if (it) View.VISIBLE else View.GONE
            }
            // Search mode swaps the containers, hiding the main list and header, then focuses the
            // field and opens the keyboard.
            icSearch.setOnSingleClickListener {
                viewbinding.searchContainer.visibility = View.VISIBLE
                viewbinding.mainContainer.visibility = View.GONE
                viewbinding.headerContainer.visibility = View.GONE
                edtSearch.requestFocus()
                edtSearch.showKeyBoard(0)
            }
            // Reverses the search-mode swap and dismisses the keyboard.
            icSearchBack.setOnSingleClickListener {
                viewbinding.searchContainer.visibility = View.GONE
                viewbinding.mainContainer.visibility = View.VISIBLE
                viewbinding.headerContainer.visibility = View.VISIBLE
                hideKeyBoard(it)
            }
            // The filter runs on every edit, from both onTextChanged and afterTextChanged, so each
            // keystroke filters twice.
            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    searchAdapter.filter.filter(s)
                }

                override fun afterTextChanged(s: Editable?) {
                    searchAdapter.filter.filter(s.toString())
                }
            })

            // Read here rather than in onCreate, so it sits after the listeners and the observers
            // registered above.
            isFrom = intent.extras?.getBoolean(KEY_IS_FROM) ?: false
            viewbinding.tvTitle.text = getString(if (isFrom) R.string.translate_from else R.string.translate_to)
            // Auto-detect is offered only when picking the source language.
            viewbinding.autoDetectContainer.visibility = if (isFrom) View.VISIBLE else View.GONE
            viewbinding.ivAutoDetectCheck.visibility = if (viewModel.isAutoDetectChecked()) View.VISIBLE else View.GONE
            // Choosing auto-detect closes the screen without touching recents or logging.
            viewbinding.autoDetectContainer.setOnSingleClickListener {
                viewModel.selectAutoDetect()
                finish()
            }
        }
    }

    private fun handleBehaviorSuccess(
        behavior: BaseBehavior
    ) {
        when (behavior) {
            is SupportLanguageSuccess -> {
                val listOfLang = behavior.listOfLang
                // The first occurrence of each (languageName, countryName) pair wins and list
                // order is kept. For example, [English/US, English/US, English/UK] becomes
                // [English/US, English/UK]. Null names still form a pair, so two items with both
                // names null collapse to one.
                val seen = HashSet<Pair<String?, String?>>()
                val distinctList = mutableListOf<SupportLanguage>()
                listOfLang.forEach { item ->
                    if (seen.add(Pair(item.languageName, item.countryName))) {
                        distinctList.add(item)
                    }
                }
                allAdapter.setData(distinctList, false)
                // The same deduplicated list backs both the full list and the search list; only
                // the boolean flag passed to setData differs.
                searchAdapter.setData(distinctList, true)
            }
            is RecentLanguageSuccess -> {
                if (behavior.listOfLang.isNotEmpty()) {
                    // Recent entries are deduplicated by (langName, countryName), as the full list is.
                    val seen = HashSet<Pair<String?, String?>>()
                    val distinctList = mutableListOf<SupportLanguage>()
                    behavior.listOfLang.forEach { item ->
                        if (seen.add(Pair(item.languageName, item.countryName))) {
                            distinctList.add(item)
                        }
                    }
                    recentAdapter.setData(distinctList, false)
                    // Marks the language currently selected for this side, if it appears among the
                    // recents.
                    val currentLangId = viewModel.getLangId(isFrom)
                    // check if have current select lang
                    distinctList.find { it.languageId == currentLangId }.also {
                        distinctList.indexOf(it).also { index ->
                            if (index != -1) {
                                recentAdapter.setCheck(index)
                            }
                        }
                    }
                } else {
                    // With no recents, both the section title and its list are hidden rather than
                    // shown empty.
                    viewbinding.tvRecent.visibility = View.GONE
                    viewbinding.rvRecentLang.visibility = View.GONE
                }
            }
            is BaseBehavior.ErrorSnackBar -> {
                // msg is a string resource id, so it is resolved before showing the snackbar.
                showSnackBar(getString(behavior.msg))
            }
            else -> Unit
        }
    }
}
