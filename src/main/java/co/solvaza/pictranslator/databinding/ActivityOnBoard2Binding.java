package co.solvaza.pictranslator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import co.solvaza.pictranslator.R;

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

/**
 * Typed references to the views of R.layout.activity_on_board_2. The root must be a
 * ConstraintLayout and is also exposed as container.
 */
public final class ActivityOnBoard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * The ConstraintLayout field.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView description;

  /**
   * The SpringDotsIndicator field.
   */
  @NonNull
  public final SpringDotsIndicator dotsIndicator;

  /**
   * The AppCompatTextView field.
   */
  @NonNull
  public final AppCompatTextView title;

  /**
   * The ViewPager2 field.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityOnBoard2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView description, @NonNull SpringDotsIndicator dotsIndicator,
      @NonNull AppCompatTextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.container = container;
    this.description = description;
    this.dotsIndicator = dotsIndicator;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnBoard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnBoard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params, and attaching is a separate addView that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_on_board_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnBoard2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Five ids are looked up; container is not, since it is the root. The root cast runs right
    // after btnNext is found. A root of another type throws ClassCastException before description
    // is looked up.
    missingId: {
      id = R.id.btnNext;
      AppCompatTextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      // The root view itself is the container.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      AppCompatTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // The layout id is dots_indicator while the field is dotsIndicator.
      id = R.id.dots_indicator;
      SpringDotsIndicator dotsIndicator = rootView.findViewById(id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOnBoard2Binding((ConstraintLayout) rootView, btnNext, container,
          description, dotsIndicator, title, viewPager);
    }
    // Names the missing view by resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
