/*
 * Shows a source text and its translation, and lets the user speak, copy or share either side. The
 * source text comes either from image text recognition passed in through start() or from
 * EditTranslateActivity via onActivityResult; each path sets the source text and calls
 * fetchFromToLang(). The FetchFromToLangCodeSuccess that comes back triggers translate(), and
 * TranslateSuccess fills the target field. The TextToSpeech engine is created in init(), enables
 * the speak buttons once onInit reports success, is stopped in onPause and is shut down in
 * onDestroy. Purchase updates switch ads and the quota limit.
 */
package co.solvaza.pictranslator.text_translate.features.text

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BannerAdCallback
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.QuotaManager
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.localevent.FetchFromToLangCodeSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageTextSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateSuccess
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.base_lib.utils.EventObserver
import co.solvaza.pictranslator.base_lib.utils.copyToClipboard
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.text_translate.R
import co.solvaza.pictranslator.text_translate.databinding.ActivityTextBinding
import co.solvaza.pictranslator.text_translate.features.edit.EditTranslateActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import java.util.Calendar
import java.util.Locale

class TextTranslateActivity :
    BaseActivity<ActivityTextBinding>(ActivityTextBinding::class.java),
    TextToSpeech.OnInitListener {

    private val textTranslateViewModel: TextTranslateViewModel by inject()

    override val viewModel: TextTranslateViewModel get() = textTranslateViewModel

    /**
     * Created in init() with this activity as its init listener, and released in onDestroy.
     */
    private var textToSpeech: TextToSpeech? = null

    /**
     * Resolved from the Koin scope with the "FlowMainApp" qualifier on first use, which is in
     * init().
     */
    private val adsManager by lazy {
        this.getKoinScope().get<AdsManager>(named("FlowMainApp"))
    }

    private val billingClientManager: BillingClientManager by inject()

    private val quotaManager: QuotaManager by inject()

    override fun setupView(savedInstanceState: Bundle?) {
        init()
    }

    /**
     * Set on ACTION_DOWN and read on ACTION_UP to measure how long a tap lasted.
     */
    private var startClickTime: Long = 0

    /**
     * Both codes stay empty until the first FetchFromToLangCodeSuccess, so speaking before then
     * passes an empty code to Locale.
     */
    private var fromLangCode: String = ""
    private var toLangCode: String = ""

    private fun init() {
        textToSpeech = TextToSpeech(this, this)
        // The speak buttons stay disabled until onInit reports a status other than ERROR.
        viewbinding.icSpeakFrom.isEnabled = false
        viewbinding.icSpeakTo.isEnabled = false
        viewbinding.icShareFrom.setOnSingleClickListener {
            handleActions(Action.SHARE, true)
        }
        viewbinding.icCopyFrom.setOnSingleClickListener {
            handleActions(Action.COPY, true)
        }
        viewbinding.icSpeakFrom.setOnSingleClickListener {
            handleActions(Action.SPEAK, true)
        }
        viewbinding.icShareTo.setOnSingleClickListener {
            handleActions(Action.SHARE, false)
        }
        viewbinding.icCopyTo.setOnSingleClickListener {
            handleActions(Action.COPY, false)
        }
        viewbinding.icSpeakTo.setOnSingleClickListener {
            handleActions(Action.SPEAK, false)
        }
        viewbinding.icBack.setOnSingleClickListener {
            this@TextTranslateActivity.finish()
        }
        // A short tap on the source text opens the editor
        viewbinding.edtFrom.setOnTouchListener { view, motionEvent ->
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    startClickTime = Calendar.getInstance().timeInMillis
                }

                MotionEvent.ACTION_UP -> {
                    val clickDuration = Calendar.getInstance().timeInMillis - startClickTime
                    // MAX_CLICK_DURATION is 100 ms. For example, down at 1000 and up at 1080 gives
                    // 80, which opens the editor; holding for 150 ms does not.
                    if (clickDuration < MAX_CLICK_DURATION) {
                        // The request code must match the check in onActivityResult, or the
                        // edited text is dropped.
                        startActivityForResult(
                            Intent(this, EditTranslateActivity::class.java),
                            EditTranslateActivity.EDIT_TRANSLATE_REQUEST
                        )
                    }
                    // Returning false leaves the up event unconsumed, so the framework still
                    // passes it to the view's own onTouchEvent.
                    return@setOnTouchListener false
                }
            }
            // For other actions, the view handles the event directly and its result is returned.
            // If the view is null, the event counts as consumed.
            view?.onTouchEvent(motionEvent) ?: true
        }
        /**
         * State observer
         */
        viewModel.translateSuccess.observe(this) {
            handleBehaviorSuccess(it)
        }
        viewModel.fromToLangCode.observe(this) {
            handleBehaviorSuccess(it)
        }
        // The two LiveData streams above and this event stream all go through the same handler.
        viewModel.behavior.observe(this, EventObserver { handleBehaviorSuccess(it) })

        // start() stores the extra under this key. The safe cast gives null when the activity is
        // launched without it, so the whole block is skipped.
        val imageTextResult =
            intent?.extras?.get(TRANSLATE_IMAGE_TEXT_SUCCESS) as? TranslateImageTextSuccess
        imageTextResult?.apply {
            viewModel.setHistoryType(HistoryType.HISTORY_CAMERA.name)
            val textAnnotations = this.textAnnotations
            viewModel.setUriImage(this.uri)
            val sourceTxt = if (textAnnotations != null) {
                var joined = ""
                // Only annotations with a non-empty locale are joined, with no separator.
                // Descriptions "Hello" and "world" become "Helloworld".
                textAnnotations.filter { !TextUtils.isEmpty(it.locale) }.forEach { textAnnotation ->
                    joined += textAnnotation.description
                }
                joined
            } else {
                ""
            }
            // sourceTxt is a non-null String, so this block runs even for an empty result and
            // still requests language codes.
            sourceTxt?.let { it ->
                viewbinding.edtFrom.setText(it)
                viewModel.fetchFromToLang()
            }
        }

        // An empty purchase list means there are no purchases. In that case ads are enabled, the
        // quota limit is turned on and the ad container is shown; otherwise all three are
        // reversed.
        billingClientManager.purchases.observe(this) {
            adsManager.isShowAds = it.isEmpty()
            quotaManager.setQuotaLimit(it.isEmpty())
            if (it.isEmpty()) {
                viewbinding.adView.visibility = View.VISIBLE
            } else {
                viewbinding.adView.visibility = View.GONE
            }
        }
        // The banner callback and the trailing lambda both set the container's visibility from a
        // success flag, after the purchase observer has set it.
        adsManager.setupBannerAds(
            pageName = ScreenType.TRANSLATE_SCREEN.name,
            adContainer = viewbinding.adView,
            bannerAdCallback = object : BannerAdCallback {
                override fun onBannerAdLoaded(isSuccess: Boolean) {
                    super.onBannerAdLoaded(isSuccess)
                    viewbinding.adView.visibility = if (isSuccess) View.VISIBLE else View.GONE
                }
            }
        ) {
            viewbinding.adView.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * Routes every behavior from the three observers. Behaviors of any other type are ignored.
     */
    private fun handleBehaviorSuccess(behavior: BaseBehavior) {
        when (behavior) {
            is TranslateSuccess -> {
                viewbinding.edtTo.setText(behavior.translatedText)
            }

            is FetchFromToLangCodeSuccess -> {
                // Translates whatever the source field holds at this moment. The codes are stored
                // so that later speak actions use the matching language.
                viewModel.translate(
                    textToTranslate = "${viewbinding.edtFrom.text}",
                    fromLang = behavior.fromLangCode,
                    toLang = behavior.toLangCode
                )
                fromLangCode = behavior.fromLangCode
                toLangCode = behavior.toLangCode
            }

            is BaseBehavior.ErrorSnackBar -> {
                showSnackBar(getString(behavior.msg))
            }

            else -> {}
        }
    }

    private fun handleActions(action: Action, isFrom: Boolean) {
        val txt = if (isFrom) "${viewbinding.edtFrom.text}" else "${viewbinding.edtTo.text}"
        // Both conditions together are true only for empty text, so whitespace-only text still
        // goes through.
        if (txt.isEmpty() && txt.isBlank()) return
        when (action) {
            Action.SPEAK -> {
                val langCode = if (isFrom) fromLangCode else toLangCode
                speakOut(txt, langCode)
            }

            Action.COPY -> {
                copyToClipboard(
                    context = this,
                    text = txt,
                    description = this.getString(R.string.copy)
                )
            }

            Action.SHARE -> {
                share(txt)
            }
        }
    }

    /**
     * The source field is cleared and the history type changes only for an OK result with the
     * editor's request code. If the result extra is missing, the field stays empty and nothing is
     * translated.
     */
    @Suppress("MagicNumber")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EditTranslateActivity.EDIT_TRANSLATE_REQUEST) {
                viewModel.setHistoryType(HistoryType.HISTORY_TEXT.name)
                viewbinding.edtFrom.text?.clear()
                data?.getStringExtra(EditTranslateActivity.EDIT_TRANSLATE_RESULT)?.let {
                    viewbinding.edtFrom.setText(it)
                    viewModel.fetchFromToLang()
                }
            }
        }
        // super is called for every result, including those this method handles.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onInit(status: Int) {
        // Any status other than ERROR enables both speak buttons, whichever side is spoken later.
        if (status != TextToSpeech.ERROR) {
            viewbinding.icSpeakFrom.isEnabled = true
            viewbinding.icSpeakTo.isEnabled = true
        }
    }

    override fun onPause() {
        super.onPause()
        textToSpeech?.stop()
    }

    private fun speakOut(text: String, langCode: String) {
        // Below Lollipop nothing is spoken and no message is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textToSpeech?.setLanguage(Locale(langCode))
            // QUEUE_FLUSH drops any utterance still pending, so a new tap interrupts the previous
            // one.
            textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null)
        }
    }

    /**
     * Sends the text as plain text through a system chooser titled with share_title.
     */
    private fun share(text: String) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)))
    }

    /**
     * Speech is stopped and the engine shut down before super.onDestroy runs.
     */
    override fun onDestroy() {
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        super.onDestroy()
    }

    companion object {
        /**
         * Maximum tap length in milliseconds for the source field to open the editor.
         */
        private const val MAX_CLICK_DURATION = 100
        private const val TRANSLATE_IMAGE_TEXT_SUCCESS = "TranslateImageTextSuccess"
        /**
         * Does nothing when context is null. Otherwise it starts this activity with the
         * recognition result under TRANSLATE_IMAGE_TEXT_SUCCESS, which init() reads back.
         */
        fun start(
            context: Context?,
            data: TranslateImageTextSuccess
        ) {
            context?.run {
                val intent = Intent(context, TextTranslateActivity::class.java)
                intent.putExtra(TRANSLATE_IMAGE_TEXT_SUCCESS, data)
                startActivity(intent)
            }
        }
    }

    /**
     * The icon actions handled by handleActions, each applied to the source or target text.
     */
    private enum class Action {
        SPEAK, COPY, SHARE
    }
}
