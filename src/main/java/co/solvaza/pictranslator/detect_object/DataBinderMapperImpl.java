package co.solvaza.pictranslator.detect_object;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.detect_object.databinding.FragmentObjectResultBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-binding layout to its binding class. Layouts from other modules are
 * reached through collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTOBJECTRESULT = 1;

  /**
   * Maps resource ids to the local ids 1..1. SparseIntArray.get gives 0 for a missing key, so no
   * local id may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_object_result, LAYOUT_FRAGMENTOBJECTRESULT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // A result of 0 means the layout is not one of this module's, and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout variant. A known layout without a tag throws instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTOBJECTRESULT: {
          if ("layout/fragment_object_result_0".equals(tag)) {
            return new FragmentObjectResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_object_result is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // None of these layouts binds from several roots, so the result is always null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same "not found" value as the sparse lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.solvaza.library.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.base_lib.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.choose_language.DataBinderMapperImpl());
    return result;
  }

  /**
   * Each holder class builds its table on first use, not when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "dateCreated");
      sKeys.put(2, "history");
      sKeys.put(3, "imageUri");
      sKeys.put(4, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag to resource id, the reverse of the tag checks in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_object_result_0", co.solvaza.pictranslator.detect_object.R.layout.fragment_object_result);
    }
  }
}
