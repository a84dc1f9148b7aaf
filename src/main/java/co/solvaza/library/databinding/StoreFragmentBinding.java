package co.solvaza.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.solvaza.library.R;

/**
 * Typed references to the views of R.layout.store_fragment, with a NestedScrollView root: the
 * product list and the container that CommonStoreFragment fills with the subscription terms view.
 */
public final class StoreFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The RecyclerView field.
   */
  @NonNull
  public final RecyclerView listView;

  /**
   * The LinearLayout field.
   */
  @NonNull
  public final LinearLayout subscriptionTermsView;

  private StoreFragmentBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView listView,
      @NonNull LinearLayout subscriptionTermsView) {
    this.rootView = rootView;
    this.listView = listView;
    this.subscriptionTermsView = subscriptionTermsView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.store_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Both ids must be present. The first one missing, in field order, is reported.
    missingId: {
      id = R.id.listView;
      RecyclerView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.subscriptionTermsView;
      LinearLayout subscriptionTermsView = rootView.findViewById(id);
      if (subscriptionTermsView == null) {
        break missingId;
      }

      // The root is cast only after both views are found, so a root that is not a
      // NestedScrollView throws ClassCastException here.
      return new StoreFragmentBinding((NestedScrollView) rootView, listView, subscriptionTermsView);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
