/*
 * Gives typed access to the views of R.layout.activity_text. Both inflate overloads inflate the
 * layout without attaching it, add it to the parent only when asked, and pass the root to bind.
 * bind looks up the ten required children by id in a fixed order. It either builds the binding
 * from them or throws a NullPointerException naming the first id it could not find, so an instance
 * never holds a null view.
 */
package co.solvaza.pictranslator.text_translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.solvaza.pictranslator.text_translate.R;

import com.google.android.gms.ads.AdView;

/**
 * Typed references to the views of R.layout.activity_text, with a LinearLayout root. It has the
 * same two text boxes and action rows as FragmentTextBinding, plus the back button and banner.
 */
public final class ActivityTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppCompatEditText edtFrom;

  @NonNull
  public final AppCompatEditText edtTo;

  @NonNull
  public final AppCompatTextView icBack;

  @NonNull
  public final AppCompatTextView icCopyFrom;

  @NonNull
  public final AppCompatTextView icCopyTo;

  @NonNull
  public final AppCompatTextView icShareFrom;

  @NonNull
  public final AppCompatTextView icShareTo;

  @NonNull
  public final AppCompatTextView icSpeakFrom;

  @NonNull
  public final AppCompatTextView icSpeakTo;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has succeeded.
   */
  private ActivityTextBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull AppCompatEditText edtFrom, @NonNull AppCompatEditText edtTo,
      @NonNull AppCompatTextView icBack, @NonNull AppCompatTextView icCopyFrom,
      @NonNull AppCompatTextView icCopyTo, @NonNull AppCompatTextView icShareFrom,
      @NonNull AppCompatTextView icShareTo, @NonNull AppCompatTextView icSpeakFrom,
      @NonNull AppCompatTextView icSpeakTo) {
    this.rootView = rootView;
    this.adView = adView;
    this.edtFrom = edtFrom;
    this.edtTo = edtTo;
    this.icBack = icBack;
    this.icCopyFrom = icCopyFrom;
    this.icCopyTo = icCopyTo;
    this.icShareFrom = icShareFrom;
    this.icShareTo = icShareTo;
    this.icSpeakFrom = icSpeakFrom;
    this.icSpeakTo = icSpeakTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below with id still set to that
    // lookup's id, while a full run returns from inside, so the code after the block runs only on
    // a miss. For example, if edtTo is absent, adView and edtFrom are found first, id is
    // R.id.edtTo at the break, and the message names edtTo.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.edtFrom;
      AppCompatEditText edtFrom = ViewBindings.findChildViewById(rootView, id);
      if (edtFrom == null) {
        break missingId;
      }

      id = R.id.edtTo;
      AppCompatEditText edtTo = ViewBindings.findChildViewById(rootView, id);
      if (edtTo == null) {
        break missingId;
      }

      id = R.id.icBack;
      AppCompatTextView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icCopyFrom;
      AppCompatTextView icCopyFrom = ViewBindings.findChildViewById(rootView, id);
      if (icCopyFrom == null) {
        break missingId;
      }

      id = R.id.icCopyTo;
      AppCompatTextView icCopyTo = ViewBindings.findChildViewById(rootView, id);
      if (icCopyTo == null) {
        break missingId;
      }

      id = R.id.icShareFrom;
      AppCompatTextView icShareFrom = ViewBindings.findChildViewById(rootView, id);
      if (icShareFrom == null) {
        break missingId;
      }

      id = R.id.icShareTo;
      AppCompatTextView icShareTo = ViewBindings.findChildViewById(rootView, id);
      if (icShareTo == null) {
        break missingId;
      }

      id = R.id.icSpeakFrom;
      AppCompatTextView icSpeakFrom = ViewBindings.findChildViewById(rootView, id);
      if (icSpeakFrom == null) {
        break missingId;
      }

      id = R.id.icSpeakTo;
      AppCompatTextView icSpeakTo = ViewBindings.findChildViewById(rootView, id);
      if (icSpeakTo == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root itself, not one of its
      // children.
      return new ActivityTextBinding((LinearLayout) rootView, adView, edtFrom, edtTo, icBack,
          icCopyFrom, icCopyTo, icShareFrom, icShareTo, icSpeakFrom, icSpeakTo);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:type/entry name, so the message carries both the id's
    // package and its name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
