/*
 * Gives the edit-translate screen typed access to its text field and four other views under a
 * ConstraintLayout root. inflate always inflates unattached, adds the root to the parent itself
 * when attachToParent is true, and hands the root to bind. bind checks adView, btnCancel,
 * btnTranslate, edtTranslateText and icClear in that order and throws on the first one absent, so
 * a returned binding holds all five.
 */
package co.solvaza.pictranslator.text_translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.solvaza.pictranslator.text_translate.R;

import com.google.android.gms.ads.AdView;

/**
 * Typed references to the views of R.layout.activity_edit_translate, with a ConstraintLayout root.
 */
public final class ActivityEditTranslateBinding implements ViewBinding {
  /**
   * Kept private; getRoot exposes it with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnTranslate;

  @NonNull
  public final AppCompatEditText edtTranslateText;

  @NonNull
  public final AppCompatTextView icClear;

  private ActivityEditTranslateBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnTranslate,
      @NonNull AppCompatEditText edtTranslateText, @NonNull AppCompatTextView icClear) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnCancel = btnCancel;
    this.btnTranslate = btnTranslate;
    this.edtTranslateText = edtTranslateText;
    this.icClear = icClear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static ActivityEditTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_translate, parent, false);
    // With attachToParent false, parent is used only for layout params during inflation and may be
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditTranslateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break jumps past the return straight to the error code, carrying the id of the lookup that
    // failed.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnTranslate;
      AppCompatTextView btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of another type under this id fails here with
      // ClassCastException rather than with the NullPointerException below.
      id = R.id.edtTranslateText;
      AppCompatEditText edtTranslateText = ViewBindings.findChildViewById(rootView, id);
      if (edtTranslateText == null) {
        break missingId;
      }

      id = R.id.icClear;
      AppCompatTextView icClear = ViewBindings.findChildViewById(rootView, id);
      if (icClear == null) {
        break missingId;
      }

      return new ActivityEditTranslateBinding((ConstraintLayout) rootView, adView, btnCancel,
          btnTranslate, edtTranslateText, icClear);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break; the message names just the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
