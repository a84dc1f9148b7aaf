/*
 * A screen that shows source text and its translation, and lets the user speak, copy or share
 * either side. Tapping the source field opens EditTranslateActivity. Its result replaces the
 * source text and asks the view model for language codes. Those codes come back as
 * FetchFromToLangCodeSuccess, which starts a translation, and TranslateSuccess then fills the
 * target field. One TextToSpeech engine is created per view and enables the speak buttons once it
 * reports success. The engine is stopped when the fragment is hidden and shut down in onDestroy.
 */
package co.solvaza.pictranslator.text_translate.features.text

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View

import co.solvaza.library.managers.ClientRatingManager
import co.solvaza.library.managers.RxBus
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseFragment
import co.solvaza.pictranslator.base_lib.localevent.FetchFromToLangCodeSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateSuccess
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.base_lib.utils.EventObserver
import co.solvaza.pictranslator.base_lib.utils.copyToClipboard
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.text_translate.R
import co.solvaza.pictranslator.text_translate.databinding.FragmentTextBinding
import co.solvaza.pictranslator.text_translate.features.edit.EditTranslateActivity

import org.koin.android.ext.android.inject

import java.util.Calendar
import java.util.Locale

class TextTranslateFragment : BaseFragment<TextTranslateViewModel, FragmentTextBinding>(),
    TextToSpeech.OnInitListener {

    companion object {
        /**
         * The limit in milliseconds between touch down and up. For example, 80 ms counts as a tap,
         * while 150 ms does not.
         */
        private const val MAX_CLICK_DURATION = 100

    }

    /**
     * Set on ACTION_DOWN and read on ACTION_UP to measure how long the press lasted.
     */
    private var startClickTime: Long = 0
    private var textToSpeech: TextToSpeech? = null
    /**
     * Each read of this property calls RxBus.newUUID.
     */
    override val viewUUID: Int
        get() = RxBus.newUUID
    override fun getViewBinding(): FragmentTextBinding =
        FragmentTextBinding.inflate(layoutInflater)

    override val viewModel: TextTranslateViewModel by inject()
    /**
     * Both codes stay empty until the first FetchFromToLangCodeSuccess arrives, and speakOut uses
     * whatever is stored at that time.
     */
    private var fromLangCode: String = ""
    private var toLangCode: String = ""

    /**
     * Initialization
     * *****************************************************************
     */

    private val ratingManager: ClientRatingManager by inject()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * This runs on every onViewCreated, so listeners and observers are bound to the current view
     * and its viewLifecycleOwner.
     */
    private fun init() {
        // An engine from an earlier view is shut down before the new one is made.
        textToSpeech?.shutdown()
        textToSpeech = TextToSpeech(context, this)

        // The speak buttons stay disabled until onInit reports a status other than ERROR.
        mViewBinding.icSpeakFrom.isEnabled = false
        mViewBinding.icSpeakTo.isEnabled = false

        mViewBinding.icShareFrom.setOnSingleClickListener {
            handleActions(Action.SHARE, true)
        }
        mViewBinding.icCopyFrom.setOnSingleClickListener {
            handleActions(Action.COPY, true)
        }
        mViewBinding.icSpeakFrom.setOnSingleClickListener {
            handleActions(Action.SPEAK, true)
        }
        mViewBinding.icShareTo.setOnSingleClickListener {
            handleActions(Action.SHARE, false)
        }
        mViewBinding.icCopyTo.setOnSingleClickListener {
            handleActions(Action.COPY, false)
        }
        mViewBinding.icSpeakTo.setOnSingleClickListener {
            handleActions(Action.SPEAK, false)
        }

        // A short tap on the source field opens the editor screen
        mViewBinding.edtFrom.setOnTouchListener { view, event ->
            when (event?.action) {
                // Only the start time is recorded here. The event then falls through to the
                // onTouchEvent call below, so the field still receives the press.
                MotionEvent.ACTION_DOWN -> {
                    startClickTime = Calendar.getInstance().timeInMillis
                }
                MotionEvent.ACTION_UP -> {
                    val clickDuration =
                        Calendar.getInstance().timeInMillis - startClickTime
                    // Only a tap shorter than MAX_CLICK_DURATION milliseconds opens the editor.
                    // The request code must match the check in onActivityResult.
                    if (clickDuration < MAX_CLICK_DURATION) {
                        startActivityForResult(
                            Intent(activity, EditTranslateActivity::class.java),
                            EditTranslateActivity.EDIT_TRANSLATE_REQUEST
                        )
                    }
                    // Returning false lets the view run its default handling of the release as
                    // well.
                    return@setOnTouchListener false
                }
            }
            // For every event other than ACTION_UP, the view's own handler runs here and its
            // result is returned. When there is no view, the event counts as consumed.
            view?.onTouchEvent(event) ?: true
        }
        // All three sources feed one dispatcher. The behavior stream is wrapped in EventObserver,
        // while the other two pass each value straight through.
        viewModel.translateSuccess.observe(viewLifecycleOwner, {
            handleBehaviorSuccess(it)
        })
        viewModel.fromToLangCode.observe(viewLifecycleOwner, {
            handleBehaviorSuccess(it)
        })
        viewModel.behavior.observe(viewLifecycleOwner, EventObserver { handleBehaviorSuccess(it) })
    }

    private fun handleBehaviorSuccess(behavior: BaseBehavior) {
        when (behavior) {
            is TranslateSuccess -> {
                mViewBinding.edtTo.setText(behavior.translatedText)
            }
            is FetchFromToLangCodeSuccess -> {
                // Translation uses the codes carried by the event, so storing them afterward does
                // not change this call. The stored codes are later used for speech.
                viewModel.translate(mViewBinding.edtFrom.text.toString(), behavior.fromLangCode, behavior.toLangCode)
                fromLangCode = behavior.fromLangCode
                toLangCode = behavior.toLangCode
            }
            is BaseBehavior.ErrorSnackBar -> {
                // behavior.msg is a string resource id and is resolved before it is shown.
                showSnackBar(getString(behavior.msg))
            }
            else -> {}
        }
    }



    /**
     * Actions Buttons
     * *****************************************************************
     */
    private enum class Action {
        SPEAK, COPY, SHARE
    }

    /**
     * isFrom picks the source or target field, and for speech it also picks the matching language
     * code.
     */
    private fun handleActions(action: Action, isFrom: Boolean) {
        var msg: String = if (isFrom) {
            mViewBinding.edtFrom.text.toString()
        } else {
            mViewBinding.edtTo.text.toString()
        }
        // When the chosen field is empty, nothing happens: no action, no log and no threshold
        // event.
        if (msg.isEmpty() && msg.isBlank()) return
        when (action) {
            Action.SPEAK -> {
                val code = if (isFrom) {
                    fromLangCode
                } else {
                    toLangCode
                }
                speakOut(msg, code)
                // The button is logged only while the fragment is attached to an activity.
                if(activity != null) {
                    viewModel.logButton(
                        "Text Translate",
                        Action.SPEAK.toString().lowercase()
                    )
                }
            }
            Action.COPY -> {
                if (context != null)
                    copyToClipboard(
                        requireContext(),
                        msg,
                        getString(R.string.copy)
                    )
                if(activity != null) {
                    viewModel.logButton(
                        "Text Translate",
                        Action.COPY.toString().lowercase()
                    )
                }
            }
            Action.SHARE -> {
                share(msg)
                if(activity != null) {
                    viewModel.logButton(
                        "Text Translate",
                        Action.SHARE.toString().lowercase()
                    )
                }
            }
        }
        // Every action that passes the empty check reports the key of BUTTON_CLICK_THRESHOLD to
        // the view model.
        viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
    }

    /**
     * Activity Result
     * *****************************************************************
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result from the editor request is handled; super still receives every
        // result.
        if (resultCode == Activity.RESULT_OK && requestCode == EditTranslateActivity.EDIT_TRANSLATE_REQUEST) {
            viewModel.setHistoryType(HistoryType.HISTORY_TEXT.name)
            // The field is cleared before the returned text is set. If the result has no text
            // extra, the field stays empty and no language fetch starts.
            mViewBinding.edtFrom.text?.clear()
            data?.getStringExtra(EditTranslateActivity.EDIT_TRANSLATE_RESULT)?.let {
                mViewBinding.edtFrom.setText(it)
                // This starts the chain that ends in FetchFromToLangCodeSuccess and then in a new
                // translation of the text just set.
                viewModel.fetchFromToLang()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Text To Speech Setup
     * *****************************************************************
     */

    override fun onInit(status: Int) {
        // Any status other than ERROR enables both speak buttons; otherwise they keep the disabled
        // state set in init.
        if (status != TextToSpeech.ERROR) {
            mViewBinding.icSpeakFrom.isEnabled = true
            mViewBinding.icSpeakTo.isEnabled = true
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hiding the fragment stops speech but keeps the engine for when it is shown again.
            textToSpeech?.stop()
        }
    }

    private fun speakOut(msg: String, langCode: String) {
        // Below LOLLIPOP, speaking does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textToSpeech?.language = Locale(langCode)
            // QUEUE_FLUSH drops any speech in progress or queued, so a new tap replaces the old
            // utterance.
            textToSpeech?.speak(msg, TextToSpeech.QUEUE_FLUSH, null)
        }
    }

    /**
     * Share Handling
     * *****************************************************************
     */

    private fun share(msg: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg)
        // A chooser is shown instead of a default app, titled with share_title.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title)))
    }

    override fun onDestroy() {
        // The engine is stopped and released before the fragment is torn down; init also shuts
        // down any earlier engine before creating a new one.
        textToSpeech?.stop()
        textToSpeech?.shutdown()
        super.onDestroy()
    }

}
