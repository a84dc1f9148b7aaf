/*
 * Gives one history row typed access to its six views and holds the three row variables its layout
 * reads. Every inflate overload ends in ViewDataBinding.inflateInternal with the row layout, and
 * bind ends in the base class's bind for the same layout id, so each returns whatever concrete
 * binding is registered for that layout. The getters only read back the protected fields that the
 * subclass setters write.
 */
package co.solvaza.pictranslator.history.databinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.base_lib.model.History;
import co.solvaza.pictranslator.history.R;

/**
 * Data-binding base for R.layout.viewholder_history, one history row. dateCreated is shown in
 * tvDate and imageUri in imageView; history is kept for the row.
 */
public abstract class ViewholderHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView deleteButton;

  @NonNull
  public final AppCompatImageView flagImageView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvTranslateFrom;

  @NonNull
  public final AppCompatTextView tvTranslateTo;

  @Bindable
  protected String mDateCreated;

  /**
   * Null until setHistory is called; nothing in this class reads it.
   */
  @Bindable
  protected History mHistory;

  @Bindable
  protected Uri mImageUri;

  /**
   * Called by the subclass with the views it found in the inflated row; the fields are final, so a
   * binding stays tied to one row's views.
   */
  protected ViewholderHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView deleteButton, AppCompatImageView flagImageView,
      AppCompatImageView imageView, AppCompatTextView tvDate, AppCompatTextView tvTranslateFrom,
      AppCompatTextView tvTranslateTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteButton = deleteButton;
    this.flagImageView = flagImageView;
    this.imageView = imageView;
    this.tvDate = tvDate;
    this.tvTranslateFrom = tvTranslateFrom;
    this.tvTranslateTo = tvTranslateTo;
  }

  /**
   * Abstract because the subclass decides whether storing a new value schedules a rebind.
   */
  public abstract void setDateCreated(@Nullable String dateCreated);

  @Nullable
  public String getDateCreated() {
    return mDateCreated;
  }

  public abstract void setHistory(@Nullable History history);

  @Nullable
  public History getHistory() {
    return mHistory;
  }

  public abstract void setImageUri(@Nullable Uri imageUri);

  /**
   * Null until setImageUri is called.
   */
  @Nullable
  public Uri getImageUri() {
    return mImageUri;
  }

  @NonNull
  public static ViewholderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads reach here; inflateInternal inflates the row layout and builds its
   * binding through the given component.
   */
  @NonNull
  @Deprecated
  public static ViewholderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderHistoryBinding>inflateInternal(inflater, R.layout.viewholder_history, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no parent layout params.
    return ViewDataBinding.<ViewholderHistoryBinding>inflateInternal(inflater, R.layout.viewholder_history, null, false, component);
  }

  /**
   * Expects the root view of an inflated viewholder_history layout.
   */
  public static ViewholderHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding made for this layout id is a ViewholderHistoryBinding.
    return (ViewholderHistoryBinding)bind(component, view, R.layout.viewholder_history);
  }
}
