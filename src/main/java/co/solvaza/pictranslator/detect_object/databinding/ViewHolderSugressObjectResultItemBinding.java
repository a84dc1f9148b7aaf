package co.solvaza.pictranslator.detect_object.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.solvaza.pictranslator.detect_object.R;

/**
 * Typed reference to R.layout.view_holder_sugress_object_result_item. btnSugressText is a plain
 * text view, so taps reach the row; its enabled state marks the chosen suggestion.
 */
public final class ViewHolderSugressObjectResultItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnSugressText;

  private ViewHolderSugressObjectResultItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnSugressText) {
    this.rootView = rootView;
    this.btnSugressText = btnSugressText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderSugressObjectResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderSugressObjectResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_holder_sugress_object_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderSugressObjectResultItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnSugressText;
      AppCompatTextView btnSugressText = ViewBindings.findChildViewById(rootView, id);
      if (btnSugressText == null) {
        break missingId;
      }

      return new ViewHolderSugressObjectResultItemBinding((FrameLayout) rootView, btnSugressText);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
