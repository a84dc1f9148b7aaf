/*
 * Lets the user edit text for translation and returns it to the calling screen as an activity
 * result. The translate button first asks the view model whether the text-translate quota event
 * may proceed. It then returns the non-blank text under EDIT_TRANSLATE_RESULT with RESULT_OK, or
 * RESULT_CANCELED for blank text. A text watcher keeps the clear icon in step with the field, and
 * a banner ad shows only while billing reports no purchases.
 */
package co.solvaza.pictranslator.text_translate.features.edit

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
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.utils.EventObserver
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.text_translate.databinding.ActivityEditTranslateBinding
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class EditTranslateActivity :
    BaseActivity<ActivityEditTranslateBinding>(ActivityEditTranslateBinding::class.java) {

    override val viewModel: EditTranslateViewModel by inject()

    /**
     * Resolved lazily from the Koin scope under the "FlowMainApp" qualifier, so the lookup happens
     * on first use in init rather than at construction.
     */
    private val adsManager: AdsManager by lazy {
        getKoinScope().get(named("FlowMainApp"))
    }

    private val billingClientManager: BillingClientManager by inject()

    override fun setupView(savedInstanceState: Bundle?) {
        init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the clear icon for the field's starting text, since the watcher only fires on later
        // edits.
        handleClearVisibility()
        viewModel.behavior.observe(this, EventObserver {
            when (it) {
                is BaseBehavior.FeatureBehavior -> {
                    // Only ErrorSnackBar is acted on, showing its string resource in a snackbar;
                    // every other behavior is ignored.
                    when (it) {
                        is BaseBehavior.ErrorSnackBar -> showSnackBar(getString(it.msg))
                        else -> {}
                    }
                }
                else -> {}
            }
        })
    }

    private fun init() {
        viewbinding.icClear.setOnSingleClickListener {
            viewbinding.edtTranslateText.text?.clear()
        }
        viewbinding.btnCancel.setOnSingleClickListener {
            finish()
        }
        viewbinding.btnTranslate.setOnSingleClickListener {
            // The quota check runs before the text is read; if it returns false the screen stays
            // open and no result is set.
            val boolean = viewModel.onEvent(RemoteConfigValues.TEXT_TRANSLATE_THRESHOLD.first)

            if (!boolean) return@setOnSingleClickListener

            val text = viewbinding.edtTranslateText.text.toString()
            // isBlank already covers empty text, so whitespace-only input such as "   " also
            // returns RESULT_CANCELED with no extra.
            if (text.isEmpty() || text.isBlank()) {
                setResult(RESULT_CANCELED)
            } else {
                Intent().apply {
                    putExtra(EDIT_TRANSLATE_RESULT, text)
                }.let {
                    setResult(RESULT_OK, it)
                }
            }
            finish()
        }
        viewbinding.edtTranslateText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                handleClearVisibility()
            }
        })

        // An empty purchase list turns ads on and shows the banner; any purchase turns them off
        // and hides it.
        billingClientManager.purchases.observe(this) { purchases ->
            adsManager.isShowAds = purchases.isEmpty()
            viewbinding.adView.visibility = if (purchases.isEmpty()) View.VISIBLE else View.GONE
        }

        // Both load callbacks also set banner visibility from their success flag, so whichever of
        // them or the purchases observer runs last decides what is shown.
        adsManager.setupBannerAds(ScreenType.TRANSLATE_SCREEN.name, viewbinding.adView,
            bannerAdCallback = object : BannerAdCallback {
                override fun onBannerAdLoaded(isSuccess: Boolean) {
                    super.onBannerAdLoaded(isSuccess)
                    viewbinding.adView.visibility = if (isSuccess) View.VISIBLE else View.GONE
                }
            },
            onAdsLoaded = {
                viewbinding.adView.visibility = if (it) View.VISIBLE else View.GONE
            })
    }

    private fun handleClearVisibility() {
        // Hides the icon only for truly empty text: "  " is blank but has length 2, so the icon
        // stays visible; a null text also leaves it visible.
        viewbinding.icClear.visibility =
            if (viewbinding.edtTranslateText.text?.isBlank() == true && viewbinding.edtTranslateText.text?.length == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    companion object {
        const val EDIT_TRANSLATE_REQUEST = 6969
        const val EDIT_TRANSLATE_RESULT = "EDIT_TRANSLATE_RESULT"
    }
}
