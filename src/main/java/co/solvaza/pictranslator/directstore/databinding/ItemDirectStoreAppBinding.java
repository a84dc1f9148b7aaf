/*
 * Exposes the arrow image and the three text views of the item_direct_store_app layout as typed
 * fields, bound through the data binding runtime. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind. The runtime builds the concrete subclass, which passes the looked-up views
 * to the protected constructor. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(), which is null when none has been set.
 */
package co.solvaza.pictranslator.directstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.solvaza.library.views.customs.AppImageView;
import co.solvaza.pictranslator.directstore.R;

public abstract class ItemDirectStoreAppBinding extends ViewDataBinding {
  @NonNull
  public final AppImageView ivRightArrow;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvFreeTrial;

  /**
   * Views arrive in this parameter order: ivRightArrow, tvCancel, tvContent, tvFreeTrial. Each is
   * stored once and never reassigned.
   */
  protected ItemDirectStoreAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppImageView ivRightArrow, AppCompatTextView tvCancel, AppCompatTextView tvContent,
      AppCompatTextView tvFreeTrial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRightArrow = ivRightArrow;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvFreeTrial = tvFreeTrial;
  }

  @NonNull
  public static ItemDirectStoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDirectStoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the item view is
    // returned unattached.
    return ViewDataBinding.<ItemDirectStoreAppBinding>inflateInternal(inflater, R.layout.item_direct_store_app, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDirectStoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemDirectStoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the item root gets no layout parameters from a container until it is
    // added to one.
    return ViewDataBinding.<ItemDirectStoreAppBinding>inflateInternal(inflater, R.layout.item_direct_store_app, null, false, component);
  }

  public static ItemDirectStoreAppBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemDirectStoreAppBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the runtime resolves this layout id to a subclass of this type, so
    // view should be the root inflated from item_direct_store_app.
    return (ItemDirectStoreAppBinding)bind(component, view, R.layout.item_direct_store_app);
  }
}
