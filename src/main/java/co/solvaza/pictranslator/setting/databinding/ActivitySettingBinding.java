/*
 * Gives the settings screen typed access to five views under its ConstraintLayout root. inflate
 * never lets the inflater attach; it adds the root to the parent itself when asked, then passes
 * the root to bind. bind looks the views up by id in a fixed order and builds the holder only when
 * all of them are found, so every public view field is non-null.
 */
package co.solvaza.pictranslator.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.solvaza.pictranslator.setting.R;

import com.google.android.gms.ads.AdView;

/**
 * Typed references to the views of R.layout.activity_setting, with a ConstraintLayout root.
 */
public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as the ConstraintLayout that bind casts the
   * root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final CardView cvHistory;

  @NonNull
  public final CardView cvPremium;

  @NonNull
  public final AppCompatTextView icBack;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull CardView cvHistory, @NonNull CardView cvPremium, @NonNull AppCompatTextView icBack,
      @NonNull AppCompatTextView tvAppVersion) {
    this.rootView = rootView;
    this.adView = adView;
    this.cvHistory = cvHistory;
    this.cvPremium = cvPremium;
    this.icBack = icBack;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached to anything.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each break leaves the labelled block with id still set to the failed lookup and skips the
    // return below, so the code after the block runs only on a miss.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.cvHistory;
      CardView cvHistory = ViewBindings.findChildViewById(rootView, id);
      if (cvHistory == null) {
        break missingId;
      }

      id = R.id.cvPremium;
      CardView cvPremium = ViewBindings.findChildViewById(rootView, id);
      if (cvPremium == null) {
        break missingId;
      }

      id = R.id.icBack;
      AppCompatTextView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, adView, cvHistory, cvPremium,
          icBack, tvAppVersion);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing view ends the search, so only one id is reported even when several are
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
