package co.solvaza.pictranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.solvaza.pictranslator.R;

/**
 * Typed references to the views of R.layout.item_onboard, one page of OnboardAdapter, with a
 * ConstraintLayout root. ivOb shows the page's picture.
 */
public final class ItemOnboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The AppCompatImageView field.
   */
  @NonNull
  public final AppCompatImageView ivOb;

  private ItemOnboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivOb) {
    this.rootView = rootView;
    this.ivOb = ivOb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the pager attaches the page itself.
    View root = inflater.inflate(R.layout.item_onboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivOb;
      AppCompatImageView ivOb = rootView.findViewById(id);
      if (ivOb == null) {
        break missingId;
      }

      return new ItemOnboardBinding((ConstraintLayout) rootView, ivOb);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
