package co.solvaza.pictranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.solvaza.pictranslator.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed references to the views of R.layout.item_onboard_2, one page of OnboardAdapter2, with a
 * ConstraintLayout root. Each page shows one of the three views and hides the other two.
 */
public final class ItemOnboard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The LottieAnimationView field.
   */
  @NonNull
  public final LottieAnimationView anim3;

  /**
   * The MaterialCardView field.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * The LottieAnimationView field.
   */
  @NonNull
  public final LottieAnimationView lottieViewButton;

  private ItemOnboard2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView anim3, @NonNull MaterialCardView cardView,
      @NonNull LottieAnimationView lottieViewButton) {
    this.rootView = rootView;
    this.anim3 = anim3;
    this.cardView = cardView;
    this.lottieViewButton = lottieViewButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the pager attaches the page itself.
    View root = inflater.inflate(R.layout.item_onboard_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboard2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // All three ids must be present. The first one missing, in field order, is reported.
    missingId: {
      id = R.id.anim3;
      LottieAnimationView anim3 = rootView.findViewById(id);
      if (anim3 == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.lottieViewButton;
      LottieAnimationView lottieViewButton = rootView.findViewById(id);
      if (lottieViewButton == null) {
        break missingId;
      }

      return new ItemOnboard2Binding((ConstraintLayout) rootView, anim3, cardView,
          lottieViewButton);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
