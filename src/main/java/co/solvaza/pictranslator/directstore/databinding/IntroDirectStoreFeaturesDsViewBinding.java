/*
 * Exposes the four text lines of the intro_direct_store_features_ds_view layout as typed fields,
 * bound through the data binding runtime. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads end in
 * ViewDataBinding.bind with the same id. The runtime then creates the concrete subclass, which
 * looks up the four views and passes them to the protected constructor. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(), which is null unless one has been
 * set.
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

import co.solvaza.pictranslator.directstore.R;

public abstract class IntroDirectStoreFeaturesDsViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView firstLine;

  @NonNull
  public final AppCompatTextView fourthLine;

  @NonNull
  public final AppCompatTextView secondLine;

  @NonNull
  public final AppCompatTextView thirdLine;

  /**
   * The subclass supplies the views already looked up, in this parameter order: first, fourth,
   * second, third. _localFieldCount tells the base class how many observable fields to track.
   */
  protected IntroDirectStoreFeaturesDsViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView firstLine, AppCompatTextView fourthLine,
      AppCompatTextView secondLine, AppCompatTextView thirdLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLine = firstLine;
    this.fourthLine = fourthLine;
    this.secondLine = secondLine;
    this.thirdLine = thirdLine;
  }

  @NonNull
  public static IntroDirectStoreFeaturesDsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static IntroDirectStoreFeaturesDsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only to supply layout parameters, and the returned
    // view is not added to it.
    return ViewDataBinding.<IntroDirectStoreFeaturesDsViewBinding>inflateInternal(inflater, R.layout.intro_direct_store_features_ds_view, root, attachToRoot, component);
  }

  @NonNull
  public static IntroDirectStoreFeaturesDsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static IntroDirectStoreFeaturesDsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout parameters until the view is added to a container.
    return ViewDataBinding.<IntroDirectStoreFeaturesDsViewBinding>inflateInternal(inflater, R.layout.intro_direct_store_features_ds_view, null, false, component);
  }

  public static IntroDirectStoreFeaturesDsViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static IntroDirectStoreFeaturesDsViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the runtime mapping this layout id to a subclass of this type, so view is
    // expected to be the root inflated from this layout.
    return (IntroDirectStoreFeaturesDsViewBinding)bind(component, view, R.layout.intro_direct_store_features_ds_view);
  }
}
