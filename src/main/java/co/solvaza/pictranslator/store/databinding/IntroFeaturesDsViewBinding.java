/*
 * View binding for intro_features_ds_view that holds its ConstraintLayout root and three text
 * views. Both inflate overloads end in bind. bind looks up each view by id in order and builds the
 * binding only when all three are found. The first missing view raises a NullPointerException that
 * names its resource.
 */
package co.solvaza.pictranslator.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.solvaza.pictranslator.store.R;

public final class IntroFeaturesDsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstLine;

  @NonNull
  public final AppCompatTextView secondLine;

  @NonNull
  public final AppCompatTextView thirdLine;

  private IntroFeaturesDsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView firstLine, @NonNull AppCompatTextView secondLine,
      @NonNull AppCompatTextView thirdLine) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.secondLine = secondLine;
    this.thirdLine = thirdLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFeaturesDsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroFeaturesDsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent to get layout params but never attaches there. When attachToParent
    // is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.intro_features_ds_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFeaturesDsViewBinding bind(@NonNull View rootView) {
    // id keeps the last resource looked up, so the code after the labeled block can name it. For
    // example, a missing secondLine stops the search there, and thirdLine is never looked up.
    int id;
    missingId: {
      id = R.id.firstLine;
      AppCompatTextView firstLine = rootView.findViewById(id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.secondLine;
      AppCompatTextView secondLine = rootView.findViewById(id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.thirdLine;
      AppCompatTextView thirdLine = rootView.findViewById(id);
      if (thirdLine == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a ConstraintLayout throws ClassCastException.
      return new IntroFeaturesDsViewBinding((ConstraintLayout) rootView, firstLine, secondLine,
          thirdLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
