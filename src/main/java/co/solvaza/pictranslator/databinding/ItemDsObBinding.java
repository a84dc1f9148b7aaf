package co.solvaza.pictranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import co.solvaza.pictranslator.R;

/**
 * Typed references to the views of R.layout.item_ds_ob, one plan row of StoreObAdapter, with a
 * FrameLayout root. rlItem carries the row background; tvTrial replaces title and price for
 * trial plans, and ivSale is the badge of lifetime plans.
 */
public final class ItemDsObBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The AppCompatImageView field.
   */
  @NonNull
  public final AppCompatImageView ivSale;

  /**
   * The RelativeLayout field.
   */
  @NonNull
  public final RelativeLayout rlItem;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView tvPrice;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView tvTrial;

  private ItemDsObBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivSale,
      @NonNull RelativeLayout rlItem, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTrial) {
    this.rootView = rootView;
    this.ivSale = ivSale;
    this.rlItem = rlItem;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvTrial = tvTrial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDsObBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDsObBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the RecyclerView attaches the row itself.
    View root = inflater.inflate(R.layout.item_ds_ob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDsObBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every id must be present. The first one missing, in field order, is reported.
    missingId: {
      id = R.id.ivSale;
      AppCompatImageView ivSale = rootView.findViewById(id);
      if (ivSale == null) {
        break missingId;
      }

      id = R.id.rlItem;
      RelativeLayout rlItem = rootView.findViewById(id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTrial;
      AppCompatTextView tvTrial = rootView.findViewById(id);
      if (tvTrial == null) {
        break missingId;
      }

      // The root is cast only after every view is found, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ItemDsObBinding((FrameLayout) rootView, ivSale, rlItem, tvPrice, tvTitle, tvTrial);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
