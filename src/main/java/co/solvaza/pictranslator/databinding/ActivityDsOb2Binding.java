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
 * Typed references to the views of R.layout.activity_ds_ob_2, whose root must be a ScrollView.
 * Every field is non-null once an instance exists. A layout missing any listed id makes bind throw
 * rather than return a partly filled binding.
 */
public final class ActivityDsOb2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView des1;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView des2;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView des3;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView des4;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView des5;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView des6;

  /**
   * The AppCompatImageView field.
   */
  @NonNull
  public final AppCompatImageView icon1;

  /**
   * The AppCompatImageView field.
   */
  @NonNull
  public final AppCompatImageView icon2;

  /**
   * The AppCompatImageView field.
   */
  @NonNull
  public final AppCompatImageView icon3;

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
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ActivityDsOb2Binding(@NonNull ScrollView rootView, @NonNull AppCompatTextView des1,
      @NonNull AppCompatTextView des2, @NonNull AppCompatTextView des3,
      @NonNull AppCompatTextView des4, @NonNull AppCompatTextView des5,
      @NonNull AppCompatTextView des6, @NonNull AppCompatImageView icon1,
      @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivDsOb,
      @NonNull LinearLayout llPrivacyTerm, @NonNull RecyclerView rvDsOb,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvRestore,
      @NonNull AppCompatTextView tvTerm, @NonNull AppCompatTextView tvTermDescription) {
    this.rootView = rootView;
    this.des1 = des1;
    this.des2 = des2;
    this.des3 = des3;
    this.des4 = des4;
    this.des5 = des5;
    this.des6 = des6;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.ivClose = ivClose;
    this.ivDsOb = ivDsOb;
    this.llPrivacyTerm = llPrivacyTerm;
    this.rvDsOb = rvDsOb;
    this.tvPrivacy = tvPrivacy;
    this.tvRestore = tvRestore;
    this.tvTerm = tvTerm;
    this.tvTermDescription = tvTermDescription;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent: the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static ActivityDsOb2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDsOb2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params from it, and attachToRoot is false.
    // Attaching is done by addView below, so a true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_ds_ob_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks views up under rootView in field order, so the first missing id is the one reported.
   */
  @NonNull
  public static ActivityDsOb2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: every break lands after it, with id still holding the view that was not
    // found.
    missingId: {
      id = R.id.des1;
      AppCompatTextView des1 = rootView.findViewById(id);
      if (des1 == null) {
        break missingId;
      }

      id = R.id.des2;
      AppCompatTextView des2 = rootView.findViewById(id);
      if (des2 == null) {
        break missingId;
      }

      id = R.id.des3;
      AppCompatTextView des3 = rootView.findViewById(id);
      if (des3 == null) {
        break missingId;
      }

      id = R.id.des4;
      AppCompatTextView des4 = rootView.findViewById(id);
      if (des4 == null) {
        break missingId;
      }

      id = R.id.des5;
      AppCompatTextView des5 = rootView.findViewById(id);
      if (des5 == null) {
        break missingId;
      }

      id = R.id.des6;
      AppCompatTextView des6 = rootView.findViewById(id);
      if (des6 == null) {
        break missingId;
      }

      id = R.id.icon1;
      AppCompatImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      AppCompatImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      AppCompatImageView icon3 = rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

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

      // The ScrollView cast comes only after all children are found. A root of another type throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityDsOb2Binding((ScrollView) rootView, des1, des2, des3, des4, des5, des6,
          icon1, icon2, icon3, ivClose, ivDsOb, llPrivacyTerm, rvDsOb, tvPrivacy, tvRestore, tvTerm,
          tvTermDescription);
    }
    // Turns the numeric id into its "package:type/name" form for the message. An id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
