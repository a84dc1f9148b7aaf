/*
 * Declares the abstract data binding for the camera preview layout, which exposes seven final view
 * references and no bindable variable, so it has no setter or getter. Static factories either
 * inflate the layout or wrap a view inflated elsewhere. Each ends in
 * ViewDataBinding.inflateInternal or the inherited bind(component, view, layoutId) lookup, and the
 * overloads without a component pass DataBindingUtil's default. Once a binding exists, callers
 * reach the camera, the crop view and the buttons directly through the public fields.
 */
package co.solvaza.pictranslator.features.detectobject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.features.detectobject.R;

import com.canhub.cropper.CropImageView;
import com.otaliastudios.cameraview.CameraView;

/**
 * Data-binding base for R.layout.fragment_camera_preview: the camera, the transparent overlay and
 * the crop view above it, and the close, gallery, capture and flash buttons.
 */
public abstract class FragmentCameraPreviewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnActionCamera;

  @NonNull
  public final AppCompatTextView btnClose;

  /**
   * The only button typed as an image button; the other three are text views.
   */
  @NonNull
  public final AppCompatImageButton btnFlash;

  @NonNull
  public final AppCompatTextView btnGallery;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final CameraView textureViewCamera;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewTransparent;

  /**
   * The parameters follow the alphabetical order of the field names, not the layout order, and the
   * subclass must pass its mapped views in exactly this order.
   */
  protected FragmentCameraPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnActionCamera, AppCompatTextView btnClose, AppCompatImageButton btnFlash,
      AppCompatTextView btnGallery, CropImageView cropImageView, CameraView textureViewCamera,
      View viewTransparent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActionCamera = btnActionCamera;
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.btnGallery = btnGallery;
    this.cropImageView = cropImageView;
    this.textureViewCamera = textureViewCamera;
    this.viewTransparent = viewTransparent;
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflation unchanged, and the generic argument casts the
    // result to this class.
    return ViewDataBinding.<FragmentCameraPreviewBinding>inflateInternal(inflater, R.layout.fragment_camera_preview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return ViewDataBinding.<FragmentCameraPreviewBinding>inflateInternal(inflater, R.layout.fragment_camera_preview, null, false, component);
  }

  /**
   * Same as the two-argument form, using DataBindingUtil's default component.
   */
  public static FragmentCameraPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCameraPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is a FragmentCameraPreviewBinding.
    return (FragmentCameraPreviewBinding)bind(component, view, R.layout.fragment_camera_preview);
  }
}
