/*
 * View binding for item_store_app, whose root is a RippleView holding a guideline, a
 * ConstraintLayout and four text views. inflate always inflates without attaching and then adds
 * the root to parent if asked. bind then finds every child by id and stops at the first one that
 * is absent. That view's resource name goes into a NullPointerException. Any view can be passed to
 * bind, but its root must be a RippleView or the casts fail.
 */
package co.solvaza.pictranslator.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import co.solvaza.pictranslator.store.R;

import com.andexert.library.RippleView;

public final class ItemStoreAppBinding implements ViewBinding {
  @NonNull
  private final RippleView rootView;

  @NonNull
  public final Guideline guide1;

  @NonNull
  public final ConstraintLayout itemView;

  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final AppCompatTextView thenTextView;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemStoreAppBinding(@NonNull RippleView rootView, @NonNull Guideline guide1,
      @NonNull ConstraintLayout itemView, @NonNull RippleView rippleView,
      @NonNull AppCompatTextView thenTextView, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvSubTitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.guide1 = guide1;
    this.itemView = itemView;
    this.rippleView = rippleView;
    this.thenTextView = thenTextView;
    this.tvPrice = tvPrice;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RippleView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so layout params come from parent while
    // addView below does the attaching. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_store_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStoreAppBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the message after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.guide1;
      Guideline guide1 = rootView.findViewById(id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.itemView;
      ConstraintLayout itemView = rootView.findViewById(id);
      if (itemView == null) {
        break missingId;
      }

      // rippleView is the root itself rather than a lookup, so it needs no null check and is the
      // same object as getRoot().
      RippleView rippleView = (RippleView) rootView;

      // The checks run in field order, so if both tvPrice and tvTitle are absent, only tvPrice is
      // reported.
      id = R.id.thenTextView;
      AppCompatTextView thenTextView = rootView.findViewById(id);
      if (thenTextView == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      AppCompatTextView tvSubTitle = rootView.findViewById(id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemStoreAppBinding((RippleView) rootView, guide1, itemView, rippleView,
          thenTextView, tvPrice, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
