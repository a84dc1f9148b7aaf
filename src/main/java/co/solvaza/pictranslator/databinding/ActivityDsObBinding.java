package co.solvaza.pictranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.solvaza.pictranslator.R;

/**
 * Typed references to the views of R.layout.activity_ds_ob, with a ScrollView root. It shares
 * ivClose, ivDsOb, llPrivacyTerm, rvDsOb and the privacy, restore and term texts with
 * ActivityDsOb2Binding. It adds tvTrial and has no des or icon views.
 */
public final class ActivityDsObBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The AppCompatImageView field.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The AppCompatImageView field.
   */
  @NonNull
  public final AppCompatImageView ivDsOb;

  /**
   * The LinearLayout field.
   */
  @NonNull
  public final LinearLayout llPrivacyTerm;

  /**
   * The RecyclerView field.
   */
  @NonNull
  public final RecyclerView rvDsOb;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView tvPrivacy;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView tvRestore;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView tvTerm;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView tvTermDescription;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView tvTrial;

  /**
   * Reached only through bind, after each of the nine views has been checked for null.
   */
  private ActivityDsObBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDsOb, @NonNull LinearLayout llPrivacyTerm,
      @NonNull RecyclerView rvDsOb, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvRestore, @NonNull AppCompatTextView tvTerm,
      @NonNull AppCompatTextView tvTermDescription, @NonNull AppCompatTextView tvTrial) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDsOb = ivDsOb;
    this.llPrivacyTerm = llPrivacyTerm;
    this.rvDsOb = rvDsOb;
    this.tvPrivacy = tvPrivacy;
    this.tvRestore = tvRestore;
    this.tvTerm = tvTerm;
    this.tvTermDescription = tvTermDescription;
    this.tvTrial = tvTrial;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDsObBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDsObBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ds_ob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All nine ids must be present under rootView. The first one missing, in field order, is named
   * in the exception.
   */
  @NonNull
  public static ActivityDsObBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivDsOb;
      AppCompatImageView ivDsOb = rootView.findViewById(id);
      if (ivDsOb == null) {
        break missingId;
      }

      id = R.id.llPrivacyTerm;
      LinearLayout llPrivacyTerm = rootView.findViewById(id);
      if (llPrivacyTerm == null) {
        break missingId;
      }

      id = R.id.rvDsOb;
      RecyclerView rvDsOb = rootView.findViewById(id);
      if (rvDsOb == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvRestore;
      AppCompatTextView tvRestore = rootView.findViewById(id);
      if (tvRestore == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      AppCompatTextView tvTerm = rootView.findViewById(id);
      if (tvTerm == null) {
        break missingId;
      }

      id = R.id.tvTermDescription;
      AppCompatTextView tvTermDescription = rootView.findViewById(id);
      if (tvTermDescription == null) {
        break missingId;
      }

      id = R.id.tvTrial;
      AppCompatTextView tvTrial = rootView.findViewById(id);
      if (tvTrial == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ScrollView fails only once every child
      // exists.
      return new ActivityDsObBinding((ScrollView) rootView, ivClose, ivDsOb, llPrivacyTerm,
          rvDsOb, tvPrivacy, tvRestore, tvTerm, tvTermDescription, tvTrial);
    }
    // Resolves the failed id to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
