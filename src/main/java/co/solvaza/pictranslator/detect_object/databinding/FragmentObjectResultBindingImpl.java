package co.solvaza.pictranslator.detect_object.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import co.solvaza.pictranslator.detect_object.R;

/**
 * This layout declares no variables and binds no expressions.
 */
public class FragmentObjectResultBindingImpl extends FragmentObjectResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. Slot 0 is the root and the views with ids follow, 8 slots in all.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.tvDescription, 2);
        sViewsWithIds.put(R.id.tvToTranslate, 3);
        sViewsWithIds.put(R.id.icSpeak, 4);
        sViewsWithIds.put(R.id.icCopy, 5);
        sViewsWithIds.put(R.id.icShare, 6);
        sViewsWithIds.put(R.id.rvSuggestion, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentObjectResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentObjectResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nothing is observed, so the local field count is 0.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[4]
            , (AppCompatImageView) bindings[1]
            , (RecyclerView) bindings[7]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that let the mapper recognise this layout.
        this.mboundView0.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables. Every id gives true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
