package co.solvaza.pictranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.R;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Data-binding base for R.layout.activity_nav_host, with the concrete class supplying the
 * bindings. toolbarLayout is the nested binding of an included layout, not a plain view.
 */
public abstract class ActivityNavHostBinding extends ViewDataBinding {
  @NonNull
  public final AdView adView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final LayoutToolbarBinding toolbarLayout;

  protected ActivityNavHostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdView adView, BottomNavigationView bottomNavigation, FrameLayout content,
      LayoutToolbarBinding toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adView = adView;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public static ActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal applies attachToRoot itself, unlike the view-binding classes that call
    // addView afterwards.
    return ViewDataBinding.<ActivityNavHostBinding>inflateInternal(inflater, R.layout.activity_nav_host, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNavHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNavHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return ViewDataBinding.<ActivityNavHostBinding>inflateInternal(inflater, R.layout.activity_nav_host, null, false, component);
  }

  public static ActivityNavHostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNavHostBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is an ActivityNavHostBinding.
    return (ActivityNavHostBinding)bind(component, view, R.layout.activity_nav_host);
  }
}
