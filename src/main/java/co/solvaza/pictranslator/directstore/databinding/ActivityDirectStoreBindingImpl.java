/*
 * Concrete binding for the direct store screen. The constructor finds the views by tag and id,
 * fills the parent's fields, links the included features binding and marks everything dirty. Dirty
 * state lives in mDirtyFlags under this object's lock. invalidateAll, hasPendingBindings,
 * executeBindings and setLifecycleOwner each also pass through to the included binding so the two
 * stay in step. There are no variables to bind, so a rebind only clears the flags and runs the
 * included binding's pending work.
 */
package co.solvaza.pictranslator.directstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import co.solvaza.library.views.customs.AppImageView;
import co.solvaza.pictranslator.directstore.BR;
import co.solvaza.pictranslator.directstore.R;

public class ActivityDirectStoreBindingImpl extends ActivityDirectStoreBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Six binding slots: the ConstraintLayout in slot 1 holds the included features layout, and
    // that layout's binding goes into slot 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(1, 
        new String[] {"intro_direct_store_features_ds_view"},
        new int[] {2},
        new int[] {co.solvaza.pictranslator.directstore.R.layout.intro_direct_store_features_ds_view});
    // Views found by id go into slots 3 to 5; slot 0 is the root scroller and slot 1 the
    // ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icClose, 3);
    sViewsWithIds.put(R.id.rvProduct, 4);
    sViewsWithIds.put(R.id.subscriptionTermsView, 5);
  }
  @NonNull
  private final ConstraintLayout mboundView1;

  public ActivityDirectStoreBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree and returns the six-slot array that the private constructor
    // unpacks by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ActivityDirectStoreBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves index 0 for the included binding, matching case 0 in
    // onFieldChange.
    super(bindingComponent, root, 1
      , (AppImageView) bindings[3]
      , (IntroDirectStoreFeaturesDsViewBinding) bindings[2]
      , (RecyclerView) bindings[4]
      , (NestedScrollView) bindings[0]
      , (LinearLayout) bindings[5]
      );
    // This must follow super(), since introDirectStore is only assigned there.
    setContainedBinding(this.introDirectStore);
    this.mboundView1 = (ConstraintLayout) bindings[1];
    // Once the views are mapped, their tags are cleared so they no longer carry the layout tags
    // that mapBindings matched on.
    this.mboundView1.setTag(null);
    this.scroller.setTag(null);
    setRootTag(root);
    // By this point the all-ones field initializer has already run after super(), so this call
    // narrows the flags to 0x2 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is flag 1, the flag with no variable behind it. The included binding is invalidated
        // separately because it keeps its own flags.
        mDirtyFlags = 0x2L;
    }
    introDirectStore.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included binding counts as well, so this returns true while either
    // binding still has work.
    if (introDirectStore.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    introDirectStore.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeIntroDirectStore((IntroDirectStoreFeaturesDsViewBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeIntroDirectStore(IntroDirectStoreFeaturesDsViewBinding IntroDirectStore, int fieldId) {
    // Only a change to all fields (BR._all) sets flag 0; a change to one named field returns false
    // and leaves the flags alone.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Flags are cleared under the lock before the included binding runs, so a change that
      // arrives during the run sets them again.
      mDirtyFlags = 0;
    }
    executeBindingsOn(introDirectStore);
  }
  /**
   * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): introDirectStore
      flag 1 (0x2L): null
    flag mapping end*/


  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This layout has no variables, so every id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
