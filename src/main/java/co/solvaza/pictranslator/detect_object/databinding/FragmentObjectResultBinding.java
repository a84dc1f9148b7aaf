/*
 * Gives fragment code typed access to the views of fragment_object_result and two ways to get that
 * access: inflate a new tree, or bind one already inflated. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated forms, which hand the work to
 * ViewDataBinding. The concrete binding class finds the seven views and passes them to the
 * protected constructor.
 */
package co.solvaza.pictranslator.detect_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.solvaza.pictranslator.detect_object.R;

/**
 * Data-binding base for R.layout.fragment_object_result: the picture, the chosen label and its
 * translation, the speak, copy and share buttons and the list of suggested labels.
 */
public abstract class FragmentObjectResultBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView icCopy;

  @NonNull
  public final AppCompatTextView icShare;

  @NonNull
  public final AppCompatTextView icSpeak;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RecyclerView rvSuggestion;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvToTranslate;

  /**
   * Subclasses pass the views already located in the inflated tree; _localFieldCount is the number
   * of observable fields the subclass watches, 0 for this layout.
   */
  protected FragmentObjectResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView icCopy, AppCompatTextView icShare, AppCompatTextView icSpeak,
      AppCompatImageView imageView, RecyclerView rvSuggestion, AppCompatTextView tvDescription,
      AppCompatTextView tvToTranslate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icCopy = icCopy;
    this.icShare = icShare;
    this.icSpeak = icSpeak;
    this.imageView = imageView;
    this.rvSuggestion = rvSuggestion;
    this.tvDescription = tvDescription;
    this.tvToTranslate = tvToTranslate;
  }

  @NonNull
  public static FragmentObjectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObjectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and builds the binding through the registered mappers;
    // with attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<FragmentObjectResultBinding>inflateInternal(inflater, R.layout.fragment_object_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentObjectResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentObjectResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return ViewDataBinding.<FragmentObjectResultBinding>inflateInternal(inflater, R.layout.fragment_object_result, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, so no new views are made; the module's mapper
   * throws if the root's tag is missing or names another layout.
   */
  public static FragmentObjectResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentObjectResultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is a FragmentObjectResultBinding.
    return (FragmentObjectResultBinding)bind(component, view, R.layout.fragment_object_result);
  }
}
