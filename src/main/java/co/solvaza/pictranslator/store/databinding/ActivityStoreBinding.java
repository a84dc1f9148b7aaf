/*
 * Abstract binding for the activity_store layout that exposes seven of its views as public fields
 * and provides static factories. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.activity_store. bind goes through ViewDataBinding's tag-based lookup, which this
 * module's DataBinderMapperImpl answers by building ActivityStoreBindingImpl. The overloads that
 * take no component fill in DataBindingUtil.getDefaultComponent().
 */
package co.solvaza.pictranslator.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.solvaza.pictranslator.store.R;

public abstract class ActivityStoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final LinearLayout introAllFeaturesView;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final LinearLayout subscriptionTermsView;

  /**
   * The subclass passes in the views it found in the inflated layout, and each one is stored as it
   * arrives.
   */
  protected ActivityStoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerContainer, ImageView icBack, LinearLayout introAllFeaturesView,
      ImageView ivHeader, RecyclerView rvProduct, NestedScrollView scroller,
      LinearLayout subscriptionTermsView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerContainer = headerContainer;
    this.icBack = icBack;
    this.introAllFeaturesView = introAllFeaturesView;
    this.ivHeader = ivHeader;
    this.rvProduct = rvProduct;
    this.scroller = scroller;
    this.subscriptionTermsView = subscriptionTermsView;
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component; root may be null when attachToRoot is false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreBinding>inflateInternal(inflater, R.layout.activity_store, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityStoreBinding>inflateInternal(inflater, R.layout.activity_store, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_store, using the default component.
   */
  public static ActivityStoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStoreBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic bind returns a ViewDataBinding. For this layout id the mapper throws unless the
    // root's tag is "layout/activity_store_0", so the cast receives an ActivityStoreBindingImpl.
    return (ActivityStoreBinding)bind(component, view, R.layout.activity_store);
  }
}
