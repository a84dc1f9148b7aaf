/*
 * Shows a live camera preview under a crop window, takes a photo or loads a picked gallery image,
 * and sends the cropped result to the view model for text or object recognition. A capture goes
 * through Listener.onPictureTaken and onPhotoTaken, which resize the photo into the crop view.
 * onConfirmCropping then saves the cropped bitmap and calls getGGVisionText. Results come back
 * through viewModel.behavior and are posted again on RxBus. isOpenGallery decides whether the
 * capture button crops the shown gallery image or takes a new picture. rect carries the crop
 * window across image swaps, and grantedPermission gates openCamera.
 */
package co.solvaza.pictranslator.features.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap

import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.RxBus
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.base.BaseFragment
import co.solvaza.pictranslator.base_lib.extension.isPermissionGranted
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageObjectSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageTextSuccess
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.model.CameraResult
import co.solvaza.pictranslator.base_lib.model.DetectType
import co.solvaza.pictranslator.base_lib.utils.BitmapUtility
import co.solvaza.pictranslator.base_lib.utils.EventObserver
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.base_lib.utils.camera.CameraUtility
import co.solvaza.pictranslator.features.detectobject.R
import co.solvaza.pictranslator.features.detectobject.databinding.FragmentCameraPreviewBinding
import co.solvaza.pictranslator.features.dialog_translator_errror.TranslatorErrorDialogFragment

import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Audio
import com.otaliastudios.cameraview.controls.Flash

import org.koin.android.ext.android.inject

import timber.log.Timber

class CameraPreviewFragment :
    BaseFragment<CameraPreviewViewModel, FragmentCameraPreviewBinding>() {

    /**
     * A getter, not a stored value, so RxBus.newUUID is evaluated again on every read.
     */
    override val viewUUID: Int get() = RxBus.newUUID

    override val viewModel by inject<CameraPreviewViewModel>()

    /**
     * Gate for openCamera. It is set true by the permission callbacks and cleared by any denied or
     * empty permission result, including a storage one.
     */
    private var grantedPermission: Boolean = false

    /**
     * Zero until the first picture; onPictureTaken sets it once and never resets it.
     */
    private var captureTime: Long = 0

    /**
     * Last crop window reported by the crop view, null until the user first moves it. It is
     * reapplied whenever the crop view gets a new bitmap so the frame keeps its position.
     */
    private var rect: Rect? = null

    /**
     * True while a picked image fills the crop view. The capture button then crops that image
     * instead of shooting, and onResume leaves the overlay alone.
     */
    internal var isOpenGallery: Boolean = false

    /**
     * Selects the threshold key that gates capture, the menu name used in button logs, and the
     * mode passed to getGGVisionText.
     */
    var detectType: DetectType = DetectType.TEXT

    override fun getViewBinding(): FragmentCameraPreviewBinding =
        FragmentCameraPreviewBinding.inflate(layoutInflater)

    /**
     * Lazy because mViewBinding exists only once the view is created; the first access must come
     * after that.
     */
    private val camera by lazy { mViewBinding.textureViewCamera }

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment starts. It proceeds only when every requested permission
     * was granted; a denial does nothing here.
     */
    private val cameraPermissionResult =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.entries.all { it.value }) {
                // setUpCamera must run here because init skipped attaching the listener when the
                // permission was missing.
                grantedPermission = true
                setUpCamera()
                openCamera()
            }
        }

    /**
     * Request codes pair each startActivityForResult or requestPermissions call with the branch
     * that handles its result.
     */
    companion object {
        private const val REQUEST_PICK_IMAGE = 252
        private const val CAMERA_PERMISSION_REQ_CODE = 250
        private const val CAMERA_PERMISSION_STORAGE_REQ_CODE = 251
        const val KEY_LABEL_ANNOTATIONS = "KEY_LABEL_ANNOTATIONS"
        const val URI_IMAGE = "URI_IMAGE"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init runs before observers are attached and may already launch the camera permission
        // request.
        init()
        handleLocalEvent()
    }

    override fun onResume() {
        super.onResume()
        mViewBinding.cropImageView.apply {
            // One-shot listener: runs after the next layout pass, then removes itself
            val vto = viewTreeObserver
            vto.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The overlay bitmap is drawn after layout because drawToBitmap needs a
                    // measured view. It is skipped in gallery mode so the picked image is not
                    // overwritten.
                    if (!isOpenGallery) setTransparentBackground()
                    // The observer captured before layout can die when the view tree changes; the
                    // view's current observer is used instead.
                    if (vto.isAlive) {
                        vto.removeOnGlobalLayoutListener(this)
                    } else {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    private fun init() {
        // Starts the capture button at a 180 degree turn around its Y axis, animated over 400 ms.
        rotateCamera(0F, 180F)
        mViewBinding.lifecycleOwner = viewLifecycleOwner
        mViewBinding.cropImageView.isAutoZoomEnabled = false
        // Keeps rect in step with every crop window change, so later bitmap swaps can restore it.
        mViewBinding.cropImageView.setOnCropWindowChangedListener {
            rect = mViewBinding.cropImageView.cropRect
        }

        // The action runs only when viewModel.onEvent returns true for the mode's threshold key.
        // Text uses CAMERA_THRESHOLD and objects use OBJECT_SCAN_THRESHOLD; logging and the click
        // count follow either way.
        mViewBinding.btnActionCamera.setOnSingleClickListener {
            if (detectType == DetectType.TEXT) {
                if (viewModel.onEvent(RemoteConfigValues.CAMERA_THRESHOLD.first)) {
                    if (isOpenGallery) onConfirmCropping() else camera.takePicture()
                }
            } else {
                if (viewModel.onEvent(RemoteConfigValues.OBJECT_SCAN_THRESHOLD.first)) {
                    if (isOpenGallery) onConfirmCropping() else camera.takePicture()
                }
            }
            activity?.run {
                viewModel.logButton(
                    if (DetectType.TEXT == detectType) "Camera Menu" else "Object Menu",
                    "Capture Button"
                )
            }
            // Counted even when the threshold check refused the capture.
            viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
        }

        mViewBinding.btnFlash.setOnSingleClickListener {
            // Any flash mode other than ON is treated as off, so the next press switches it to ON.
            if (camera.flash == Flash.ON) {
                (it as ImageButton).setImageResource(R.drawable.ic_flash_off)
                camera.flash = Flash.OFF
            } else {
                (it as ImageButton).setImageResource(R.drawable.ic_flash_on)
                camera.flash = Flash.ON
            }
            activity?.run {
                viewModel.logButton(
                    if (DetectType.TEXT == detectType) "Camera Menu" else "Object Menu",
                    "Flash Button"
                )
            }
            viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
        }

        // Leaves gallery mode. The black background is cleared first so the redrawn overlay is
        // transparent again, then the camera is reopened.
        mViewBinding.btnClose.setOnSingleClickListener {
            mViewBinding.viewTransparent.background = null
            mViewBinding.cropImageView.clearImage()
            setTransparentBackground()
            isOpenGallery = false
            mViewBinding.btnClose.visibility = View.GONE
            openCamera()
            viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
        }

        mViewBinding.btnGallery.setOnSingleClickListener {
            // Without a context the storage permissions are requested anyway.
            context?.let { context ->
                // The document picker needs no permission; from Android 11 on, the legacy storage
                // permissions are no longer granted, so they are asked for only before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || context.isPermissionGranted(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) && context.isPermissionGranted(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    pickImage()
                } else {
                    // The answer arrives in onRequestPermissionsResult, which opens the picker on
                    // a grant.
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        CAMERA_PERMISSION_STORAGE_REQ_CODE
                    )
                }
            } ?: requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                CAMERA_PERMISSION_STORAGE_REQ_CODE
            )

            activity?.run {
                viewModel.logButton(
                    if (DetectType.TEXT == detectType) "Camera Menu" else "Object Menu",
                    "Gallery Button"
                )
            }
            viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
        }
        // When the permission is missing, checkCameraPermission launches the request and returns
        // false. The listener is then attached by setUpCamera in the launcher callback, so only
        // one of the two paths adds it.
        if (checkCameraPermission()) {
            camera.apply {
                setLifecycleOwner(this@CameraPreviewFragment)
                addCameraListener(Listener())
                audio = Audio.OFF
            }
        }
    }

    /**
     * Same setup as the granted branch of init; it is called from the permission launcher
     * callback.
     */
    private fun setUpCamera() {
        camera.apply {
            setLifecycleOwner(this@CameraPreviewFragment)
            addCameraListener(Listener())
            audio = Audio.OFF
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result decides. For the storage request (READ, WRITE) a granted
        // READ opens the picker even if WRITE was denied.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                CAMERA_PERMISSION_REQ_CODE -> {
                    grantedPermission = true
                    openCamera()
                }

                CAMERA_PERMISSION_STORAGE_REQ_CODE -> {
                    pickImage()
                }
            }
        } else {
            grantedPermission = false
            Toast.makeText(requireContext(), "Permission denied", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Does nothing without a grant or while the camera is already open, so the close, cancel and
     * error paths can call it repeatedly.
     */
    internal fun openCamera() {
        if (grantedPermission && !camera.isOpened) {
            camera.open()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful pick loads the image. A cancel reopens the camera whatever the request
        // code.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_PICK_IMAGE -> {
                        selectGalleryImage(data)
                    }
                }
            }

            Activity.RESULT_CANCELED -> {
                openCamera()
            }
        }
    }

    private fun selectGalleryImage(data: Intent?) {
        // Gallery mode is entered only with an image; without one the camera opens again.
        val imageUri = data?.data
        if (imageUri != null) {
            isOpenGallery = true
            // The black background replaces the see-through overlay while the picked image is
            // shown; the close button clears it.
            mViewBinding.viewTransparent.background = ContextCompat.getDrawable(
                mViewBinding.root.context, R.color.color_black
            )
            mViewBinding.cropImageView.clearImage()
            // Loads asynchronously, so the image is not yet in the crop view when this call
            // returns.
            mViewBinding.cropImageView.setImageUriAsync(imageUri)
            mViewBinding.btnClose.visibility = View.VISIBLE
        } else {
            openCamera()
            Toast.makeText(
                mViewBinding.root.context, mViewBinding.root.context.getString(
                    R.string.error_common
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Feature events are dispatched by their concrete type. An error event hides the loading
     * indicator and shows its message resource as a snackbar.
     */
    private fun handleLocalEvent() = viewModel.apply {
        behavior.observe(viewLifecycleOwner, EventObserver { behavior ->
            when (behavior) {
                is BaseBehavior.FeatureBehavior -> {
                    when (behavior) {
                        is TranslateImageObjectSuccess -> {
                            translateImageObjectSuccess(behavior)
                        }

                        is TranslateImageTextSuccess -> {
                            translateImageTextSuccess(behavior)
                        }
                        else -> {}
                    }
                }

                is BaseBehavior.ErrorSnackBar -> {
                    hideLoading()
                    showSnackBar(
                        getString(
                            behavior.msg
                        )
                    )
                }

                else -> {}
            }
        })
    }

    private fun pickImage() {
        // OPEN_DOCUMENT with CATEGORY_OPENABLE lists only content that can be opened as a stream,
        // filtered to image MIME types.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }

    /**
     * Puts a bitmap of viewTransparent into the crop view and restores the saved crop window when
     * one exists. Any exception, such as drawToBitmap on a view not yet laid out, is only logged.
     */
    internal fun setTransparentBackground() {
        try {
            rect?.run {
                mViewBinding.cropImageView.setImageBitmap(mViewBinding.viewTransparent.drawToBitmap())
                mViewBinding.cropImageView.cropRect = rect
            } ?: (mViewBinding.cropImageView.setImageBitmap(mViewBinding.viewTransparent.drawToBitmap()))
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Inner so it can read camera and write captureTime on the fragment.
     */
    private inner class Listener : CameraListener() {
        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            showLog("Got CameraException #" + exception.reason)
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            // Frames delivered while recording video are ignored.
            if (camera.isTakingVideo) {
                showLog("Captured while taking video. Size=" + result.size)
                return
            }
            val currentTime = System.currentTimeMillis()
            // A first capture at 10000 ms stores 9700; later captures keep that value.
            if (captureTime == 0L) captureTime = currentTime - 300
            onPhotoTaken(result.data)
        }
    }

    /**
     * The photo is decoded using the display orientation and resized to the crop view's size, so
     * rect applies in the same coordinates as the live window. It is cropped and sent off, then
     * the overlay is restored. Loading shows after the save starts and is hidden by the result or
     * error handlers.
     */
    private fun onPhotoTaken(data: ByteArray) {

        val lastFileName = "${System.currentTimeMillis()}"
        val orientation = CameraUtility.getCameraDisplayOrientation(requireActivity())
        val cameraResult = CameraResult(lastFileName, orientation)
        val image = BitmapUtility.resize(
            BitmapUtility.getBitmapFromCameraResult(cameraResult, data),
            mViewBinding.cropImageView.width,
            mViewBinding.cropImageView.height
        )

        mViewBinding.cropImageView.clearImage()
        mViewBinding.cropImageView.setImageBitmap(image)
        mViewBinding.cropImageView.cropRect = rect
        onConfirmCropping()
        setTransparentBackground()
        showLoading()
    }

    /**
     * Takes the crop view's current cut, saves it, then sends its base64 form with the saved URI.
     * A null URI sends nothing, and a failed save hides loading and shows a generic error.
     */
    private fun onConfirmCropping() {
        val finalImage = mViewBinding.cropImageView.croppedImage
        viewModel.savePhotoToInternalStorage(finalImage).subscribe({ uri ->
            uri?.let {
                val byteImage = BitmapUtility.convertToBase64(finalImage)
                viewModel.getGGVisionText(byteImage, detectType, uri.toString())
            }
        }, {
            hideLoading()
            showSnackBar(getString(R.string.error_common))
        })
    }

    /**
     * Posts a new event carrying the same labels and URI on RxBus for subscribers outside this
     * fragment.
     */
    private fun translateImageObjectSuccess(translateObject: TranslateImageObjectSuccess) {
        RxBus.post(
            TranslateImageObjectSuccess(
                translateObject.labelAnnotations, translateObject.uri
            )
        )
        hideLoading()
    }

    private fun translateImageTextSuccess(translateText: TranslateImageTextSuccess) {
        // Null or empty text results open the error dialog and post nothing; a non-empty list is
        // passed on through RxBus.
        if (translateText.textAnnotations.isNullOrEmpty())
            TranslatorErrorDialogFragment.newInstance().show(childFragmentManager, "")
        else RxBus.post(
            TranslateImageTextSuccess(
                translateText.textAnnotations, translateText.uri
            )
        )
        hideLoading()
    }

    /**
     * Animates the capture button to the given rotation.
     */
    fun rotateCamera(toRotationX: Float, toRotationY: Float) {
        // The values are absolute targets, so calling again with the current angles causes no
        // visible change.
        mViewBinding.btnActionCamera.apply {
            animate()
                .rotationX(toRotationX)
                .rotationY(toRotationY)
                .setDuration(400)
                .start()
        }
    }

    private fun checkCameraPermission(): Boolean {
        // Returns false after launching the request, so callers must not touch the camera until
        // the launcher callback runs.
        if (ActivityCompat.checkSelfPermission(
                mViewBinding.root.context, Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            cameraPermissionResult.launch(
                arrayOf(Manifest.permission.CAMERA)
            )
            return false
        }
        return true
    }
}
