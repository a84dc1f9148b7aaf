/*
 * Shows the outcome of detecting objects in a photo and translates the chosen label. Each
 * TranslateImageObjectSuccessBundle received on RxBus sets the image and the label list. It then
 * asks ObjectResultViewModel for the target language. When that language arrives,
 * TextTranslateViewModel is given the image, history type and text and looks up the from/to codes.
 * The codes come back through handleBehaviorSuccess, which starts the translation and later shows
 * the result. Speak, copy and share all act on the currently shown description text.
 */
package co.solvaza.pictranslator.detect_object.features.objectresult

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.core.net.toUri
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.RxBusListener
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseFragment
import co.solvaza.pictranslator.base_lib.localevent.FetchFromToLangCodeSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageObjectSuccessBundle
import co.solvaza.pictranslator.base_lib.localevent.TranslateSuccess
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.base_lib.model.TranslateImageObject
import co.solvaza.pictranslator.base_lib.utils.EventObserver
import co.solvaza.pictranslator.base_lib.utils.copyToClipboard
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.detect_object.R
import co.solvaza.pictranslator.detect_object.databinding.FragmentObjectResultBinding
import co.solvaza.pictranslator.features.camera.CameraPreviewFragment
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.inject

class ObjectResultFragment :
    BaseFragment<ObjectResultViewModel, FragmentObjectResultBinding>(),
    TextToSpeech.OnInitListener {
    /**
     * The three toolbar buttons, each routed through handleActions.
     */
    enum class Action {
        SPEAK,
        COPY,
        SHARE
    }

    override val viewModel by inject<ObjectResultViewModel>()

    /**
     * Image of the latest bus event; null until one arrives, and still passed on to the translator
     * as history data.
     */
    private var fileNameUri: Uri? = null

    override fun getViewBinding(): FragmentObjectResultBinding {
        return FragmentObjectResultBinding.inflate(layoutInflater)
    }

    /**
     * Key under which this fragment's bus subscriptions are kept in RxBus.tracking.
     */
    override val viewUUID: Int = RxBus.newUUID

    private val textTranslateViewModel by inject<TextTranslateViewModel>()
    /**
     * Picking a suggestion replaces the description and restarts the code lookup, which in turn
     * translates the new text.
     */
    private val suggestObjectResultAdapter by lazy {
        SuggestObjectResultAdapter {
            mViewBinding.tvDescription.text = it
            textTranslateViewModel.fetchFromToLang()
        }
    }
    private var textToSpeech: TextToSpeech? = null

    /**
     * init needs the view binding and viewLifecycleOwner, so it runs after the view exists.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewBinding.lifecycleOwner = viewLifecycleOwner
    }

    private fun init() {
        // The engine initialises asynchronously, so speaking stays disabled until onInit reports a
        // status other than ERROR. An engine from an earlier view is shut down first.
        textToSpeech?.shutdown()
        textToSpeech = TextToSpeech(context, this)
        mViewBinding.icSpeak.isEnabled = false

        mViewBinding.icShare.setOnSingleClickListener { handleActions(Action.SHARE) }
        mViewBinding.icCopy.setOnSingleClickListener { handleActions(Action.COPY) }
        mViewBinding.icSpeak.setOnSingleClickListener { handleActions(Action.SPEAK) }

        // Step two of the chain: a loaded target language triggers the translator setup.
        viewModel.supportLanguage.observe(viewLifecycleOwner) {
            fetchDataTranslator()
        }

        with(textTranslateViewModel) {
            translateSuccess.observe(viewLifecycleOwner) { handleBehaviorSuccess(it) }
            fromToLangCode.observe(viewLifecycleOwner) { handleBehaviorSuccess(it) }
            behavior.observe(viewLifecycleOwner, EventObserver { handleBehaviorSuccess(it) })
        }

        // Register listener.
        val bus = RxBus
        val listener: RxBusListener = this
        // The container is created once per UUID, so later init calls add to the same one instead
        // of replacing it.
        if (bus.tracking[listener.viewUUID] == null) {
            bus.tracking[listener.viewUUID] = CompositeDisposable()
        }
        showLog("Rxbus, New event listener: " + listener.viewUUID)
        bus.tracking[listener.viewUUID]?.add(
            bus.publisher.ofType(TranslateImageObjectSuccessBundle::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val bundle = it.bundle

                    // A missing URI string leaves fileNameUri null, and the image view is left
                    // unchanged.
                    fileNameUri = bundle.getString(CameraPreviewFragment.URI_IMAGE)?.toUri()
                    val translateImageObject =
                        bundle.getParcelable<Parcelable>(CameraPreviewFragment.KEY_LABEL_ANNOTATIONS) as? TranslateImageObject

                    fileNameUri?.let {
                        mViewBinding.imageView.setImageURI(it)
                    }

                    translateImageObject?.let {
                        // The first label becomes the default description; an empty or null list
                        // keeps the previous text.
                        if (!it.labelAnnotationas.isNullOrEmpty()) {
                            mViewBinding.tvDescription.text =
                                translateImageObject.labelAnnotationas?.get(0)?.description
                        }

                        mViewBinding.rvSuggestion.adapter = suggestObjectResultAdapter
                        // A null label list shows an empty adapter; setCheck(0) marks the first
                        // row to match the default description.
                        suggestObjectResultAdapter.setData(translateImageObject.labelAnnotationas ?: arrayListOf())
                        suggestObjectResultAdapter.setCheck(0)
                    }

                    // Step one of the chain: load the target language, whose result reaches the
                    // supportLanguage observer above.
                    viewModel.getToLang()
                }
        )
    }

    /**
     * The text sent for translation is whatever tvDescription currently shows, so it must already
     * be set by the bus event.
     */
    private fun fetchDataTranslator() {
        textTranslateViewModel.setUriImage(fileNameUri.toString())
        textTranslateViewModel.setHistoryType(HistoryType.HISTORY_OBJECT.name)
        textTranslateViewModel.setTextTranslateFrom(mViewBinding.tvDescription.text.toString())
        textTranslateViewModel.fetchFromToLang()
    }

    private fun handleActions(action: Action) {
        when (action) {
            Action.SPEAK -> {
                speakOut(mViewBinding.tvDescription.text.toString())
            }
            Action.COPY -> {
                context?.let { copyToClipboard(it,
                    mViewBinding.tvDescription.text.toString(),
                    getString(R.string.copy),
                ) }
            }
            Action.SHARE -> {
                share(mViewBinding.tvDescription.text.toString())
            }
        }
    }

    /**
     * All three observers share this handler, so each branch reacts only to its own behavior type
     * and the rest are ignored.
     */
    private fun handleBehaviorSuccess(behavior: BaseBehavior) {
        when (behavior) {
            is TranslateSuccess -> mViewBinding.tvToTranslate.text =
                behavior.translatedText
            is FetchFromToLangCodeSuccess -> {
                // Step three: codes are known, so the current description is translated; the
                // result returns as TranslateSuccess.
                textTranslateViewModel.translate(
                    mViewBinding.tvDescription.text.toString(),
                    behavior.fromLangCode,
                    behavior.toLangCode,
                )
            }
            is BaseBehavior.ErrorSnackBar -> {
                showSnackBar(
                    getString(behavior.msg),
                )
            }
            else -> {}
        }
    }

    /**
     * Any status other than ERROR counts as ready.
     */
    override fun onInit(status: Int) {
        if (status != TextToSpeech.ERROR) {
            mViewBinding.icSpeak.isEnabled = true
        }
    }

    private fun speakOut(text: String) {
        // QUEUE_FLUSH drops anything still being spoken; this four-argument speak overload exists
        // from API 21, so older devices say nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            textToSpeech?.speak(text, TextToSpeech.QUEUE_FLUSH, null, "")
    }

    /**
     * Opens the system chooser with the text as a plain-text ACTION_SEND.
     */
    private fun share(text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)))
    }

    /**
     * Stops and releases the speech engine with the fragment, not with its view.
     */
    override fun onDestroy() {
        if (textToSpeech != null) {
            textToSpeech!!.stop()
            textToSpeech!!.shutdown()
        }
        super.onDestroy()
    }
}
