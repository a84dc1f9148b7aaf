/*
 * Declares the typed view handles for one package row in its continue form, and the static ways to
 * create it. The row has a consume button, a description, a free-trial label and two
 * ConstraintLayouts. inflate builds the direct_store_package_item_continue_view_holder layout and
 * bind wraps a view already inflated from it. Both end in ViewDataBinding, which reaches the
 * concrete subclass through the layout id. The plain variants fill in DataBindingUtil's default
 * component, and the deprecated ones take it as an argument.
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

import co.solvaza.library.views.customs.AppImageView;
import co.solvaza.pictranslator.directstore.R;

public abstract class DirectStorePackageItemContinueViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final AppImageView consumeButton;

  @NonNull
  public final AppCompatTextView descriptionTextView;

  /**
   * A nested ConstraintLayout that is separate from itemView, the root.
   */
  @NonNull
  public final ConstraintLayout itemContinueView;

  /**
   * The root view of the layout; the subclass passes binding slot 0 here.
   */
  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final AppCompatTextView tvFreeTrial;

  protected DirectStorePackageItemContinueViewHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppImageView consumeButton, AppCompatTextView descriptionTextView,
      ConstraintLayout itemContinueView, ConstraintLayout itemView, AppCompatTextView tvFreeTrial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consumeButton = consumeButton;
    this.descriptionTextView = descriptionTextView;
    this.itemContinueView = itemContinueView;
    this.itemView = itemView;
    this.tvFreeTrial = tvFreeTrial;
  }

  @NonNull
  public static DirectStorePackageItemContinueViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DirectStorePackageItemContinueViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With a non-null root and attachToRoot false, the root only supplies layout parameters and
    // the caller adds the view later.
    return ViewDataBinding.<DirectStorePackageItemContinueViewHolderBinding>inflateInternal(inflater, R.layout.direct_store_package_item_continue_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static DirectStorePackageItemContinueViewHolderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DirectStorePackageItemContinueViewHolderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DirectStorePackageItemContinueViewHolderBinding>inflateInternal(inflater, R.layout.direct_store_package_item_continue_view_holder, null, false, component);
  }

  @NonNull
  public static DirectStorePackageItemContinueViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DirectStorePackageItemContinueViewHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The mapper throws when the view's tag is not the _0 tag of this layout.
    return (DirectStorePackageItemContinueViewHolderBinding)bind(component, view, R.layout.direct_store_package_item_continue_view_holder);
  }
}
