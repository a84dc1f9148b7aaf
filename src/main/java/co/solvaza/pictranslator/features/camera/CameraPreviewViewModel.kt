/*
 * Sends one image to the vision use case with a single feature named after the detect type, and
 * turns the first response into an object-label event, a text event or an error snackbar event.
 * Results reach the view only as posted events, not return values. The file also saves a bitmap
 * under a timestamp filename as a Single on the IO scheduler, logs button clicks and forwards
 * quota events.
 */
package co.solvaza.pictranslator.features.camera

import android.graphics.Bitmap
import android.net.Uri
import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.library.managers.QuotaManager
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseViewModel
import co.solvaza.pictranslator.base_lib.data.remote.request.google.Feature
import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgVisionRequest
import co.solvaza.pictranslator.base_lib.data.remote.request.google.Image
import co.solvaza.pictranslator.base_lib.data.remote.request.google.Request
import co.solvaza.pictranslator.base_lib.interactor.GgVisionUseCase
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageObjectSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageTextSuccess
import co.solvaza.pictranslator.base_lib.management.ButtonClickEvent
import co.solvaza.pictranslator.base_lib.model.DetectType
import co.solvaza.pictranslator.base_lib.utils.RxUtils
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.base_lib.utils.StorageUtility
import co.solvaza.pictranslator.base_lib.utils.add
import co.solvaza.pictranslator.text_translate.R
import io.reactivex.rxjava3.core.Single

class CameraPreviewViewModel(
    private val getGGVisionUseCase: GgVisionUseCase,
    private val quotaManager: QuotaManager,
    private val storageUtility: StorageUtility,
    private val schedulers: SchedulerProvider
) : BaseViewModel() {

    /**
     * The uri is never sent to the API; it is only carried into the success event so the receiver
     * can match the result to its photo.
     */
    fun getGGVisionText(image: String, detectType: DetectType, uri: String) {
        val requests = mutableListOf<Request>()

        val features: MutableList<Feature> = mutableListOf()
        features.add(Feature(detectType.name))

        requests.add(Request(features, Image(image)))

        getGGVisionUseCase.run(GgVisionRequest(requests))
            .toObservable()
            .compose(RxUtils.applyApiSchedulers(loading))
            .subscribe({
                // Only one Request is built, so responses[0] is its answer. An empty responses
                // list makes get(0) throw inside onNext, which RxJava routes to the error lambda
                // below. A DetectType other than OBJECT or TEXT posts nothing.
                if (detectType.name.equals(DetectType.OBJECT.name)) {
                    postEvent(
                        TranslateImageObjectSuccess(
                            it?.responses?.get(0)?.labelAnnotations, uri
                        )
                    )
                } else if (detectType.name.equals(DetectType.TEXT.name, false)) {
                    postEvent(
                        TranslateImageTextSuccess(
                            it?.responses?.get(0)?.textAnnotations, uri
                        )
                    )
                }
            }, {
                postEvent(BaseBehavior.ErrorSnackBar(R.string.error_common))
            })
            .add(this)
    }

    fun savePhotoToInternalStorage(bitmap: Bitmap?): Single<Uri> {
        // Single.create runs this block only on subscription, on the io() scheduler set below, so
        // nothing is saved until the caller subscribes.
        return Single.create<Uri> {
            if (bitmap != null) {
                val filename = System.currentTimeMillis().toString()
                it.onSuccess(storageUtility.saveBitmapToExternalStorage(bitmap, filename))
            } else {
                it.onError(Throwable("Bitmap was null"))
            }
        }.subscribeOn(schedulers.io())
    }

    /**
     * Returns null, and logs nothing, when getInstance() yields no tracking manager.
     */
    fun logButton(pageName: String, buttonName: String): Unit? {
        return BaseEventTrackingManager.getInstance()?.logEvent(
            ButtonClickEvent(pageName, buttonName)
        )
    }

    fun onEvent(eventType: String) = quotaManager.onEvent(eventType)
}
