/*
 * Concrete binding for the continue-style package row. It finds the root and the four id-tagged
 * views, hands them to the parent class, and then keeps only a dirty flag. There is no variable
 * and no observed field. invalidateAll sets the single flag, executeBindings only clears it, and
 * hasPendingBindings reports whether it is set.
 */
package co.solvaza.pictranslator.directstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.solvaza.library.views.customs.AppImageView;
import co.solvaza.pictranslator.directstore.R;

public class DirectStorePackageItemContinueViewHolderBindingImpl extends DirectStorePackageItemContinueViewHolderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts here: the four ids fill slots 1 to 4 and the root takes slot
    // 0.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvFreeTrial, 1);
    sViewsWithIds.put(R.id.itemContinueView, 2);
    sViewsWithIds.put(R.id.descriptionTextView, 3);
    sViewsWithIds.put(R.id.consumeButton, 4);
  }

  public DirectStorePackageItemContinueViewHolderBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DirectStorePackageItemContinueViewHolderBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Local field count 0, so there is no observed field and onFieldChange always returns false.
    super(bindingComponent, root, 0
      , (AppImageView) bindings[4]
      , (AppCompatTextView) bindings[3]
      , (ConstraintLayout) bindings[2]
      , (ConstraintLayout) bindings[0]
      , (AppCompatTextView) bindings[1]
      );
    // Clears the root's layout tag after mapping, then tags the root with this binding.
    this.itemView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /**
   * Starts with all bits set; the constructor's invalidateAll replaces this with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/


  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This layout has no variables, so every id is reported as set and nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }
}
