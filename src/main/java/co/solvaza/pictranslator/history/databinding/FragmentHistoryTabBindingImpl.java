package co.solvaza.pictranslator.history.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import co.solvaza.pictranslator.base_lib.model.History;
import co.solvaza.pictranslator.history.R;
import co.solvaza.pictranslator.history.features.history.HistoryTabViewModel;

import java.util.List;

/**
 * Binds tvEmpty's visibility to viewModel._changeHistoryList: the text shows once the tab's list is
 * known and empty, and stays hidden while the list is still unset or has rows. The LiveData is
 * local field 0, so its changes rebind while the lifecycle owner is active.
 */
public class FragmentHistoryTabBindingImpl extends FragmentHistoryTabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes. tvEmpty is bound, the list is only looked up; slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvHistory, 1);
        sViewsWithIds.put(R.id.tvEmpty, 2);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentHistoryTabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: viewModel._changeHistoryList.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[1]
            , (AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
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
        if (co.solvaza.pictranslator.history.BR.viewModel == variableId) {
            setViewModel((HistoryTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable HistoryTabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(co.solvaza.pictranslator.history.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChangeHistoryList((MutableLiveData<List<History>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelChangeHistoryList(MutableLiveData<List<History>> ViewModelChangeHistoryList, int fieldId) {
        // A LiveData reports every change as _all.
        if (fieldId == co.solvaza.pictranslator.history.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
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
        HistoryTabViewModel viewModel = mViewModel;
        MutableLiveData<List<History>> viewModelChangeHistoryList = null;
        List<History> viewModelChangeHistoryListGetValue = null;
        int viewModelChangeHistoryListEmptyViewVisibleViewGONE = 0;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel._changeHistoryList
                    viewModelChangeHistoryList = viewModel.get_changeHistoryList();
                }
                // Re-registers the observer when the view model, and so the LiveData, changes.
                updateLiveDataRegistration(0, viewModelChangeHistoryList);

                if (viewModelChangeHistoryList != null) {
                    // read viewModel._changeHistoryList.getValue()
                    viewModelChangeHistoryListGetValue = viewModelChangeHistoryList.getValue();
                }
                // A null list means nothing has been loaded yet, so the empty text stays hidden.
                viewModelChangeHistoryListEmptyViewVisibleViewGONE =
                    (viewModelChangeHistoryListGetValue != null && viewModelChangeHistoryListGetValue.isEmpty())
                        ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.tvEmpty.setVisibility(viewModelChangeHistoryListEmptyViewVisibleViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel._changeHistoryList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
