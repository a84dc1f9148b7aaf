/*
 * Binds the subcription_view layout without the data binding runtime. It looks up six child views
 * by id once and keeps them, with the root ConstraintLayout, in final fields. inflate builds the
 * view tree and then calls bind, so both paths run the same lookups and fail the same way when a
 * child is absent. The binding holds only references and does no further work after construction.
 */
package co.solvaza.pictranslator.directstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.solvaza.pictranslator.directstore.R;

import com.andexert.library.RippleView;

public final class SubcriptionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RippleView privacyPolicyTextView;

  /**
   * Among the six lookups, this is the second one checked in bind, between privacyPolicyTextView
   * and termAndConditionsTextView.
   */
  @NonNull
  public final AppCompatTextView subscriptionTermsTextView;

  @NonNull
  public final RippleView termAndConditionsTextView;

  @NonNull
  public final AppCompatTextView termTextView;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerm;

  private SubcriptionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RippleView privacyPolicyTextView,
      @NonNull AppCompatTextView subscriptionTermsTextView,
      @NonNull RippleView termAndConditionsTextView, @NonNull AppCompatTextView termTextView,
      @NonNull AppCompatTextView tvPrivacy, @NonNull AppCompatTextView tvTerm) {
    this.rootView = rootView;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.subscriptionTermsTextView = subscriptionTermsTextView;
    this.termAndConditionsTextView = termAndConditionsTextView;
    this.termTextView = termTextView;
    this.tvPrivacy = tvPrivacy;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static SubcriptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcriptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout parameters for the root, and false keeps the inflater from adding
    // the view. The explicit addView below does that only when attachToParent is set.
    View root = inflater.inflate(R.layout.subcription_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true makes this call throw NullPointerException,
      // so callers asking to attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcriptionViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Checks run in the same order as the fields, and the first null stops the block. If
    // subscriptionTermsTextView and tvPrivacy were both absent, the error would name
    // subscriptionTermsTextView.
    missingId: {
      id = R.id.privacyPolicyTextView;
      RippleView privacyPolicyTextView = rootView.findViewById(id);
      if (privacyPolicyTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionTermsTextView;
      AppCompatTextView subscriptionTermsTextView = rootView.findViewById(id);
      if (subscriptionTermsTextView == null) {
        break missingId;
      }

      id = R.id.termAndConditionsTextView;
      RippleView termAndConditionsTextView = rootView.findViewById(id);
      if (termAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.termTextView;
      AppCompatTextView termTextView = rootView.findViewById(id);
      if (termTextView == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      AppCompatTextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvTerm;
      AppCompatTextView tvTerm = rootView.findViewById(id);
      if (tvTerm == null) {
        break missingId;
      }

      // Only reached after all six views are found. A root that is not a ConstraintLayout makes
      // this cast throw ClassCastException rather than the NullPointerException below.
      return new SubcriptionViewBinding((ConstraintLayout) rootView, privacyPolicyTextView,
          subscriptionTermsTextView, termAndConditionsTextView, termTextView, tvPrivacy, tvTerm);
    }
    // getResourceName turns the id of the first missing view into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
