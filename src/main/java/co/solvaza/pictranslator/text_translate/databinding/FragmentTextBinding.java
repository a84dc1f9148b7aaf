/*
 * Declares the data-binding type for R.layout.fragment_text. A subclass supplies the eight views
 * through the protected constructor, and the static inflate and bind overloads hand the layout id
 * to ViewDataBinding, which returns the concrete binding. Each overload without a component
 * delegates to its deprecated twin, passing DataBindingUtil's default component, so the default
 * and explicit paths share one implementation.
 */
package co.solvaza.pictranslator.text_translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.text_translate.R;

/**
 * Data-binding base for R.layout.fragment_text: the source and translated text boxes, each with
 * speak, copy and share buttons.
 */
public abstract class FragmentTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edtFrom;

  @NonNull
  public final AppCompatEditText edtTo;

  @NonNull
  public final AppCompatTextView icCopyFrom;

  @NonNull
  public final AppCompatTextView icCopyTo;

  @NonNull
  public final AppCompatTextView icShareFrom;

  @NonNull
  public final AppCompatTextView icShareTo;

  @NonNull
  public final AppCompatTextView icSpeakFrom;

  @NonNull
  public final AppCompatTextView icSpeakTo;

  /**
   * Called by the subclass with views it has already resolved; the local field count tells the
   * base class how many observable fields it tracks.
   */
  protected FragmentTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText edtFrom, AppCompatEditText edtTo, AppCompatTextView icCopyFrom,
      AppCompatTextView icCopyTo, AppCompatTextView icShareFrom, AppCompatTextView icShareTo,
      AppCompatTextView icSpeakFrom, AppCompatTextView icSpeakTo) {
    // The base class must be set up with the root and component before the view fields are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtFrom = edtFrom;
    this.edtTo = edtTo;
    this.icCopyFrom = icCopyFrom;
    this.icCopyTo = icCopyTo;
    this.icShareFrom = icShareFrom;
    this.icShareTo = icShareTo;
    this.icSpeakFrom = icSpeakFrom;
    this.icSpeakTo = icSpeakTo;
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentTextBinding>inflateInternal(inflater, R.layout.fragment_text, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same path as the deprecated overload, with the default component filled in.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return ViewDataBinding.<FragmentTextBinding>inflateInternal(inflater, R.layout.fragment_text, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTextBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is a FragmentTextBinding.
    return (FragmentTextBinding)bind(component, view, R.layout.fragment_text);
  }
}
