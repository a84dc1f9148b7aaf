/*
 * Declares the typed view handles for a plain package row, its root ConstraintLayout and the
 * skuNameTextView label, and the static ways to create it. inflate builds the
 * direct_store_package_item_view_holder layout and bind wraps an existing view. Both reach the
 * concrete subclass through ViewDataBinding and the layout id. Variants without a component
 * argument use DataBindingUtil's default component, and the deprecated ones take it directly.
 */
package co.solvaza.pictranslator.directstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.directstore.R;

public abstract class DirectStorePackageItemViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final AppCompatTextView skuNameTextView;

  /**
   * The subclass passes in both views after finding them by slot, and the fields never change
   * afterwards.
   */
  protected DirectStorePackageItemViewHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout itemView, AppCompatTextView skuNameTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemView = itemView;
    this.skuNameTextView = skuNameTextView;
  }

  @NonNull
  public static DirectStorePackageItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DirectStorePackageItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DirectStorePackageItemViewHolderBinding>inflateInternal(inflater, R.layout.direct_store_package_item_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static DirectStorePackageItemViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DirectStorePackageItemViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, no layout parameters come from a parent and the
    // caller attaches the view.
    return ViewDataBinding.<DirectStorePackageItemViewHolderBinding>inflateInternal(inflater, R.layout.direct_store_package_item_view_holder, null, false, component);
  }

  @NonNull
  public static DirectStorePackageItemViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DirectStorePackageItemViewHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must carry this layout's _0 tag, or the mapper throws.
    return (DirectStorePackageItemViewHolderBinding)bind(component, view, R.layout.direct_store_package_item_view_holder);
  }
}
