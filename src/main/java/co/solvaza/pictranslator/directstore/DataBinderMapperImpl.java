/*
 * Maps this module's five layouts to their binding classes. A layout id is first turned into a
 * small internal number, then the view's tag is checked against the expected layout tag before the
 * matching binding is built. getLayoutId runs the reverse lookup from tag string to layout id.
 * convertBrIdToString turns variable ids back into names, and collectDependencies lists four other
 * mappers. The lookup tables are static, filled at class load, and never written again in this
 * class.
 */
package co.solvaza.pictranslator.directstore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.directstore.databinding.ActivityDirectStoreBindingImpl;
import co.solvaza.pictranslator.directstore.databinding.DirectStorePackageItemContinueViewHolderBindingImpl;
import co.solvaza.pictranslator.directstore.databinding.DirectStorePackageItemViewHolderBindingImpl;
import co.solvaza.pictranslator.directstore.databinding.IntroDirectStoreFeaturesDsViewBindingImpl;
import co.solvaza.pictranslator.directstore.databinding.ItemDirectStoreAppBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYDIRECTSTORE = 1;

  private static final int LAYOUT_DIRECTSTOREPACKAGEITEMCONTINUEVIEWHOLDER = 2;

  private static final int LAYOUT_DIRECTSTOREPACKAGEITEMVIEWHOLDER = 3;

  private static final int LAYOUT_INTRODIRECTSTOREFEATURESDSVIEW = 4;

  private static final int LAYOUT_ITEMDIRECTSTOREAPP = 5;

  /**
   * Capacity 5 matches the five layouts put in below; this table turns a layout id into one of the
   * internal numbers above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_direct_store, LAYOUT_ACTIVITYDIRECTSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.direct_store_package_item_continue_view_holder, LAYOUT_DIRECTSTOREPACKAGEITEMCONTINUEVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.direct_store_package_item_view_holder, LAYOUT_DIRECTSTOREPACKAGEITEMVIEWHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.intro_direct_store_features_ds_view, LAYOUT_INTRODIRECTSTOREFEATURESDSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_direct_store_app, LAYOUT_ITEMDIRECTSTOREAPP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // For example, the activity_direct_store layout id gives 1, while a layout id not put in above
    // gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout variant the view was inflated from. A view without one cannot be
      // matched, so it throws a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDIRECTSTORE: {
          // Only the _0 variant of each layout is accepted; any other tag string throws
          // IllegalArgumentException naming the tag received.
          if ("layout/activity_direct_store_0".equals(tag)) {
            return new ActivityDirectStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_direct_store is invalid. Received: " + tag);
        }
        case  LAYOUT_DIRECTSTOREPACKAGEITEMCONTINUEVIEWHOLDER: {
          if ("layout/direct_store_package_item_continue_view_holder_0".equals(tag)) {
            return new DirectStorePackageItemContinueViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for direct_store_package_item_continue_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIRECTSTOREPACKAGEITEMVIEWHOLDER: {
          if ("layout/direct_store_package_item_view_holder_0".equals(tag)) {
            return new DirectStorePackageItemViewHolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for direct_store_package_item_view_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_INTRODIRECTSTOREFEATURESDSVIEW: {
          if ("layout/intro_direct_store_features_ds_view_0".equals(tag)) {
            return new IntroDirectStoreFeaturesDsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for intro_direct_store_features_ds_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIRECTSTOREAPP: {
          if ("layout/item_direct_store_app_0".equals(tag)) {
            return new ItemDirectStoreAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_direct_store_app is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every known case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only the first view's tag is checked, and a null tag throws. In every
    // other case, known layout or not, the result is null because no case here builds a binding
    // from an array.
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
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check in getDataBinder: "layout/activity_direct_store_0" gives the
    // activity_direct_store layout id, while an unlisted tag gives 0 just as null does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR._all (0) is registered, so id 0 gives "_all" and every other id, including the named
    // ids 1 to 4 in BR, gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The four mappers are the androidx base adapters mapper and the mappers of three other
    // packages; capacity 4 matches the entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.solvaza.library.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.base_lib.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.choose_language.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so the name table is built only when convertBrIdToString first touches it, by
   * the usual Java rule of class initialization on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(BR._all, "_all");
    }
  }

  /**
   * Tag-to-layout-id table for getLayoutId, holding the same five tags that getDataBinder checks;
   * it is loaded on first use like InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_direct_store_0", co.solvaza.pictranslator.directstore.R.layout.activity_direct_store);
      sKeys.put("layout/direct_store_package_item_continue_view_holder_0", co.solvaza.pictranslator.directstore.R.layout.direct_store_package_item_continue_view_holder);
      sKeys.put("layout/direct_store_package_item_view_holder_0", co.solvaza.pictranslator.directstore.R.layout.direct_store_package_item_view_holder);
      sKeys.put("layout/intro_direct_store_features_ds_view_0", co.solvaza.pictranslator.directstore.R.layout.intro_direct_store_features_ds_view);
      sKeys.put("layout/item_direct_store_app_0", co.solvaza.pictranslator.directstore.R.layout.item_direct_store_app);
    }
  }
}
