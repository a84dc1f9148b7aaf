/*
 * Binds the subcription_terms_direct_store_view layout without the data binding runtime. It looks
 * up five child views by id once and keeps them in final fields alongside the root
 * ConstraintLayout. inflate builds the view tree and then runs the same lookup as bind, so a
 * binding exists only when every required child is present. Nothing is rebound later; the class
 * holds only these references.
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

public final class SubcriptionTermsDirectStoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RippleView privacyPolicyTextView;

  @NonNull
  public final RippleView termAndConditionsTextView;

  @NonNull
  public final AppCompatTextView termTextView;

  @NonNull
  public final AppCompatTextView tvPrivacy;

  @NonNull
  public final AppCompatTextView tvTerm;

  private SubcriptionTermsDirectStoreViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RippleView privacyPolicyTextView, @NonNull RippleView termAndConditionsTextView,
      @NonNull AppCompatTextView termTextView, @NonNull AppCompatTextView tvPrivacy,
      @NonNull AppCompatTextView tvTerm) {
    this.rootView = rootView;
    this.privacyPolicyTextView = privacyPolicyTextView;
    this.termAndConditionsTextView = termAndConditionsTextView;
    this.termTextView = termTextView;
    this.tvPrivacy = tvPrivacy;
    this.tvTerm = tvTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static SubcriptionTermsDirectStoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubcriptionTermsDirectStoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root the container's layout parameters, while false stops the
    // inflater from attaching it. Attaching is done by hand below.
    View root = inflater.inflate(R.layout.subcription_terms_direct_store_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because this call would otherwise
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubcriptionTermsDirectStoreViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in field order, so when several views are missing the error names the earliest
    // one. For example, if both termTextView and tvTerm are absent, termTextView is reported.
    missingId: {
      id = R.id.privacyPolicyTextView;
      RippleView privacyPolicyTextView = rootView.findViewById(id);
      if (privacyPolicyTextView == null) {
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

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new SubcriptionTermsDirectStoreViewBinding((ConstraintLayout) rootView,
          privacyPolicyTextView, termAndConditionsTextView, termTextView, tvPrivacy, tvTerm);
    }
    // Converts the numeric id into its resource name in package:type/entry form, so the message
    // names the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
