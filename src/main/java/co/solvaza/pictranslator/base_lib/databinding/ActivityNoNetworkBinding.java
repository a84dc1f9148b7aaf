package co.solvaza.pictranslator.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.solvaza.pictranslator.base_lib.R;

/**
 * Typed reference to R.layout.activity_no_network. The screen only shows a message, so the
 * binding holds no views besides the ConstraintLayout root.
 */
public final class ActivityNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityNoNetworkBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoNetworkBinding bind(@NonNull View rootView) {
    // The layout has no views with ids, so only the root is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityNoNetworkBinding((ConstraintLayout) rootView);
  }
}
