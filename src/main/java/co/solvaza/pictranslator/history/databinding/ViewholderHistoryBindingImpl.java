package co.solvaza.pictranslator.history.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.base_lib.model.History;
import co.solvaza.pictranslator.history.R;

/**
 * Binds dateCreated to tvDate's text and imageUri to imageView's picture. history is stored for
 * the row; no expression of the layout reads it.
 */
public class ViewholderHistoryBindingImpl extends ViewholderHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. Slot 0 is the root and the six views with ids follow, 7 slots in all.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.tvTranslateFrom, 2);
        sViewsWithIds.put(R.id.tvTranslateTo, 3);
        sViewsWithIds.put(R.id.tvDate, 4);
        sViewsWithIds.put(R.id.flagImageView, 5);
        sViewsWithIds.put(R.id.deleteButton, 6);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ViewholderHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ViewholderHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The variables are plain values, so nothing is observed.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[6]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag that let the mapper recognise this layout.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        if (co.solvaza.pictranslator.history.BR.dateCreated == variableId) {
            setDateCreated((String) variable);
        }
        else if (co.solvaza.pictranslator.history.BR.history == variableId) {
            setHistory((History) variable);
        }
        else if (co.solvaza.pictranslator.history.BR.imageUri == variableId) {
            setImageUri((Uri) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDateCreated(@Nullable String DateCreated) {
        this.mDateCreated = DateCreated;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(co.solvaza.pictranslator.history.BR.dateCreated);
        super.requestRebind();
    }
    public void setHistory(@Nullable History History) {
        // No expression reads it, so storing it asks for no rebind.
        this.mHistory = History;
    }
    public void setImageUri(@Nullable Uri ImageUri) {
        this.mImageUri = ImageUri;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(co.solvaza.pictranslator.history.BR.imageUri);
        super.requestRebind();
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
        String dateCreated = mDateCreated;
        Uri imageUri = mImageUri;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.tvDate.setText(dateCreated);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.imageView.setImageURI(imageUri);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dateCreated
        flag 1 (0x2L): imageUri
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
