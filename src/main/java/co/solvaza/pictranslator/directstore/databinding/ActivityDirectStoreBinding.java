/*
 * Declares the typed view handles for the direct store screen and the static ways to get them. The
 * inflate variants build the activity_direct_store layout, and the bind variants wrap a view that
 * is already inflated. Variants without a component argument pass DataBindingUtil's default
 * component, and the deprecated ones take it explicitly. Each variant ends in ViewDataBinding's
 * inflateInternal or bind, which reach the concrete subclass through the layout id. The fields are
 * final and set once in the constructor.
 */
package co.solvaza.pictranslator.directstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.solvaza.library.views.customs.AppImageView;
import co.solvaza.pictranslator.directstore.R;

public abstract class ActivityDirectStoreBinding extends ViewDataBinding {
  @NonNull
  public final AppImageView icClose;

  /**
   * This field holds the binding of the included features layout rather than a plain view, so that
   * layout's own views are reached through it.
   */
  @NonNull
  public final IntroDirectStoreFeaturesDsViewBinding introDirectStore;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final LinearLayout subscriptionTermsView;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; the view arguments
   * arrive already found by the subclass.
   */
  protected ActivityDirectStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppImageView icClose, IntroDirectStoreFeaturesDsViewBinding introDirectStore,
      RecyclerView rvProduct, NestedScrollView scroller, LinearLayout subscriptionTermsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icClose = icClose;
    this.introDirectStore = introDirectStore;
    this.rvProduct = rvProduct;
    this.scroller = scroller;
    this.subscriptionTermsView = subscriptionTermsView;
  }

  @NonNull
  public static ActivityDirectStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDirectStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDirectStoreBinding>inflateInternal(inflater, R.layout.activity_direct_store, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDirectStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDirectStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, no parent supplies layout parameters and the caller
    // attaches the returned root view itself.
    return ViewDataBinding.<ActivityDirectStoreBinding>inflateInternal(inflater, R.layout.activity_direct_store, null, false, component);
  }

  @NonNull
  public static ActivityDirectStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDirectStoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning the activity_direct_store binding for this layout
    // id; a view whose tag does not match makes the mapper throw.
    return (ActivityDirectStoreBinding)bind(component, view, R.layout.activity_direct_store);
  }
}
