/*
 * Gives code typed, non-null references to the four views of one language row. inflate builds
 * R.layout.item_language and passes its root to bind. bind finds imgFlag, ivCheck, tvCountryName
 * and tvLangName in that order. It either returns a binding whose fields never change or throws a
 * NullPointerException naming the first id it could not find.
 */
package co.solvaza.pictranslator.choose_language.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.solvaza.pictranslator.choose_language.R;

/**
 * Typed references to the views of R.layout.item_language, one language row with its flag, names
 * and check mark.
 */
public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgFlag;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatTextView tvCountryName;

  @NonNull
  public final AppCompatTextView tvLangName;

  /**
   * Private, so rows are only bound through bind or inflate. Arguments are already checked
   * non-null and follow field order.
   */
  private ItemLanguageBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imgFlag,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatTextView tvCountryName,
      @NonNull AppCompatTextView tvLangName) {
    this.rootView = rootView;
    this.imgFlag = imgFlag;
    this.ivCheck = ivCheck;
    this.tvCountryName = tvCountryName;
    this.tvLangName = tvLangName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    // Inflated with attach set to false so that the returned view is the row root, which bind
    // needs; a list adapter typically passes false and lets the list attach the row.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out to the throw with id set to that view's id. For example, a row
    // without ivCheck fails on the second lookup and reports R.id.ivCheck.
    missingId: {
      id = R.id.imgFlag;
      AppCompatImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
      if (imgFlag == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      AppCompatTextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvLangName;
      AppCompatTextView tvLangName = ViewBindings.findChildViewById(rootView, id);
      if (tvLangName == null) {
        break missingId;
      }

      // Reached only when all four views exist. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ItemLanguageBinding((LinearLayout) rootView, imgFlag, ivCheck, tvCountryName,
          tvLangName);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Named by full resource name, so a missing view in this row layout shows which id to restore.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
