/*
 * Declares the abstract data binding for the history confirmation dialog layout: final references
 * to its No and Yes buttons and a bindable view model slot. Static factories either inflate the
 * layout or wrap a view inflated elsewhere. Each factory ends in ViewDataBinding.inflateInternal
 * or the inherited bind(component, view, layoutId) lookup, and overloads without a component pass
 * DataBindingUtil's default. The concrete subclass stores the view model, and getViewModel returns
 * the last stored value.
 */
package co.solvaza.pictranslator.history.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.history.R;
import co.solvaza.pictranslator.history.features.dialog_history.HistoryDialogViewModel;

/**
 * Data-binding base for R.layout.dialog_fragment_history, the clear-all confirmation. viewModel is
 * the layout's only variable.
 */
public abstract class DialogFragmentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnNo;

  @NonNull
  public final AppCompatTextView btnYes;

  @Bindable
  protected HistoryDialogViewModel mViewModel;

  /**
   * The subclass must pass the buttons in the order btnNo, btnYes; swapping them would bind each
   * field to the other view.
   */
  protected DialogFragmentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnNo, AppCompatTextView btnYes) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNo = btnNo;
    this.btnYes = btnYes;
  }

  /**
   * Abstract, so the concrete subclass decides whether a new value schedules a rebind.
   */
  public abstract void setViewModel(@Nullable HistoryDialogViewModel viewModel);

  @Nullable
  public HistoryDialogViewModel getViewModel() {
    // Null until setViewModel has stored a value.
    return mViewModel;
  }

  @NonNull
  public static DialogFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflation unchanged, and the generic argument casts the
    // result to this class.
    return ViewDataBinding.<DialogFragmentHistoryBinding>inflateInternal(inflater, R.layout.dialog_fragment_history, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return ViewDataBinding.<DialogFragmentHistoryBinding>inflateInternal(inflater, R.layout.dialog_fragment_history, null, false, component);
  }

  /**
   * Same as the two-argument form, using DataBindingUtil's default component.
   */
  public static DialogFragmentHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is a DialogFragmentHistoryBinding.
    return (DialogFragmentHistoryBinding)bind(component, view, R.layout.dialog_fragment_history);
  }
}
