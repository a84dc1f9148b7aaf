/*
 * Declares the abstract data binding for the translator error dialog layout: one OK button field
 * and a bindable view model slot, plus static factories that either inflate the layout or wrap a
 * view inflated elsewhere. Every factory ends in ViewDataBinding.inflateInternal or the inherited
 * bind(component, view, layoutId) lookup, which chooses the concrete binding registered for the
 * layout id. Overloads without a component pass DataBindingUtil's default component. Storing the
 * view model is left to the concrete subclass, and getViewModel returns whatever that subclass
 * last stored.
 */
package co.solvaza.pictranslator.features.detectobject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.features.detectobject.R;
import co.solvaza.pictranslator.features.dialog_translator_errror.TranslatorErrorViewModel;

/**
 * Data-binding base for R.layout.dialog_fragment_translator_error, the dialog shown when no text is
 * found in a picture. viewModel is the layout's only variable.
 */
public abstract class DialogFragmentTranslatorErrorBinding extends ViewDataBinding {
  /**
   * Final, and set once in the constructor from the view the subclass found in the inflated
   * layout.
   */
  @NonNull
  public final AppCompatTextView btnOk;

  /**
   * Written only by setViewModel in the subclass and read back by getViewModel.
   */
  @Bindable
  protected TranslatorErrorViewModel mViewModel;

  protected DialogFragmentTranslatorErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView btnOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
  }

  /**
   * Abstract, so the concrete subclass decides whether a new value schedules a rebind.
   */
  public abstract void setViewModel(@Nullable TranslatorErrorViewModel viewModel);

  @Nullable
  public TranslatorErrorViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogFragmentTranslatorErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentTranslatorErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflation unchanged, and the generic argument casts the
    // result to this class.
    return ViewDataBinding.<DialogFragmentTranslatorErrorBinding>inflateInternal(inflater, R.layout.dialog_fragment_translator_error, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentTranslatorErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentTranslatorErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return ViewDataBinding.<DialogFragmentTranslatorErrorBinding>inflateInternal(inflater, R.layout.dialog_fragment_translator_error, null, false, component);
  }

  /**
   * Same as the two-argument form, using DataBindingUtil's default component.
   */
  public static DialogFragmentTranslatorErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentTranslatorErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is a DialogFragmentTranslatorErrorBinding.
    return (DialogFragmentTranslatorErrorBinding)bind(component, view, R.layout.dialog_fragment_translator_error);
  }
}
