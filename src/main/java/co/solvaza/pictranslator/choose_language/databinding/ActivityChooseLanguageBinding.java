/*
 * Gives code typed, non-null references to every view of the choose-language screen. inflate
 * builds the tree from R.layout.activity_choose_language and passes its root to bind, which looks
 * up sixteen child ids in a fixed order. If any lookup fails, bind throws a NullPointerException
 * naming the first missing id; otherwise it builds the binding through the private constructor.
 * Every field is set once there and never changes, and getRoot hands back the same root that bind
 * received.
 */
package co.solvaza.pictranslator.choose_language.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.solvaza.pictranslator.choose_language.R;

import com.google.android.gms.ads.AdView;

/**
 * Typed references to the views of R.layout.activity_choose_language, with a ConstraintLayout
 * root. searchContainer holds the search bar and rvSearch; mainContainer holds auto-detect and the
 * recent and full language lists.
 */
public final class ActivityChooseLanguageBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; it is the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout autoDetectContainer;

  @NonNull
  public final AppCompatEditText edtSearch;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final AppCompatTextView icBack;

  @NonNull
  public final AppCompatTextView icClear;

  @NonNull
  public final AppCompatTextView icSearch;

  @NonNull
  public final AppCompatTextView icSearchBack;

  @NonNull
  public final AppCompatImageView ivAutoDetectCheck;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final RecyclerView rvAllLang;

  @NonNull
  public final RecyclerView rvRecentLang;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final AppCompatTextView tvRecent;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so a binding can only come from bind or inflate, whose lookups have already rejected
   * null for every argument. Arguments follow field order, so adding a view means changing the
   * fields, this signature, bind's lookups and the call at its end together.
   */
  private ActivityChooseLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout autoDetectContainer, @NonNull AppCompatEditText edtSearch,
      @NonNull LinearLayout headerContainer, @NonNull AppCompatTextView icBack,
      @NonNull AppCompatTextView icClear, @NonNull AppCompatTextView icSearch,
      @NonNull AppCompatTextView icSearchBack, @NonNull AppCompatImageView ivAutoDetectCheck,
      @NonNull LinearLayout mainContainer, @NonNull RecyclerView rvAllLang,
      @NonNull RecyclerView rvRecentLang, @NonNull RecyclerView rvSearch,
      @NonNull LinearLayout searchContainer, @NonNull AppCompatTextView tvRecent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.autoDetectContainer = autoDetectContainer;
    this.edtSearch = edtSearch;
    this.headerContainer = headerContainer;
    this.icBack = icBack;
    this.icClear = icClear;
    this.icSearch = icSearch;
    this.icSearchBack = icSearchBack;
    this.ivAutoDetectCheck = ivAutoDetectCheck;
    this.mainContainer = mainContainer;
    this.rvAllLang = rvAllLang;
    this.rvRecentLang = rvRecentLang;
    this.rvSearch = rvSearch;
    this.searchContainer = searchContainer;
    this.tvRecent = tvRecent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_language, parent, false);
    // The layout was inflated with attach set to false so that inflate returns the root itself
    // rather than the parent, which is what bind needs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any break leaves this block past the return and falls through to the throw below, with id
    // still holding the lookup that failed. For example, if rvSearch is absent, id equals
    // R.id.rvSearch and the message names that id.
    missingId: {
      id = R.id.adView;
      // Searches the views below rootView and gives null when no view has the id.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.autoDetectContainer;
      LinearLayout autoDetectContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoDetectContainer == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.icBack;
      AppCompatTextView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.icClear;
      AppCompatTextView icClear = ViewBindings.findChildViewById(rootView, id);
      if (icClear == null) {
        break missingId;
      }

      id = R.id.icSearch;
      AppCompatTextView icSearch = ViewBindings.findChildViewById(rootView, id);
      if (icSearch == null) {
        break missingId;
      }

      id = R.id.icSearchBack;
      AppCompatTextView icSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (icSearchBack == null) {
        break missingId;
      }

      id = R.id.ivAutoDetectCheck;
      AppCompatImageView ivAutoDetectCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoDetectCheck == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // rvAllLang, rvRecentLang and rvSearch are distinct lists. rvRecentLang and rvAllLang sit in
      // mainContainer, and rvSearch sits in searchContainer.
      id = R.id.rvAllLang;
      RecyclerView rvAllLang = ViewBindings.findChildViewById(rootView, id);
      if (rvAllLang == null) {
        break missingId;
      }

      id = R.id.rvRecentLang;
      RecyclerView rvRecentLang = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentLang == null) {
        break missingId;
      }

      id = R.id.rvSearch;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.tvRecent;
      AppCompatTextView tvRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here, not the NullPointerException below.
      return new ActivityChooseLanguageBinding((ConstraintLayout) rootView, adView,
          autoDetectContainer, edtSearch, headerContainer, icBack, icClear, icSearch, icSearchBack,
          ivAutoDetectCheck, mainContainer, rvAllLang, rvRecentLang, rvSearch, searchContainer,
          tvRecent, tvTitle);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the prefix followed by the id's full resource name as returned by
    // getResourceName, e.g. "…:id/tvTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
