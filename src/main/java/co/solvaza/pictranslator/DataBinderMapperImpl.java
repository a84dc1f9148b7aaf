package co.solvaza.pictranslator;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.solvaza.pictranslator.databinding.ActivityNavHostBindingImpl;
import co.solvaza.pictranslator.databinding.ActivitySplashBindingImpl;
import co.solvaza.pictranslator.databinding.LayoutToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app module's data-binding layouts (the main screen, its toolbar and the older splash) to
 * their binding classes. The other modules' layouts are reached through collectDependencies, which
 * androidx.databinding.DataBinderMapperImpl follows when it adds this mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYNAVHOST = 1;

  private static final int LAYOUT_ACTIVITYSPLASH = 2;

  private static final int LAYOUT_LAYOUTTOOLBAR = 3;

  /**
   * Maps resource ids to the local ids 1..3. SparseIntArray.get gives 0 for a missing key, so no
   * local id may be 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.solvaza.pictranslator.R.layout.activity_nav_host, LAYOUT_ACTIVITYNAVHOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.solvaza.pictranslator.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(co.solvaza.pictranslator.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A result of 0 means the layout belongs to another module, and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYNAVHOST: {
          // Only the "_0" variant of each layout exists. Any other tag for a known layout throws.
          if ("layout/activity_nav_host_0".equals(tag)) {
            return new ActivityNavHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nav_host is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          // Reached through the include in activity_nav_host as well as for the layout alone.
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a merge root, so several roots never make a binding here. For a
    // known layout only the first view's tag is checked.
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
    // Only id 0 has a name here, so every other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The modules' own mappers; each of them adds the ones it depends on in turn.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new co.solvaza.library.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.base_lib.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.choose_language.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.detect_object.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.directstore.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.features.detectobject.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.history.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.store.DataBinderMapperImpl());
    result.add(new co.solvaza.pictranslator.text_translate.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag to resource id, the reverse of the tag checks in getDataBinder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_nav_host_0", co.solvaza.pictranslator.R.layout.activity_nav_host);
      sKeys.put("layout/activity_splash_0", co.solvaza.pictranslator.R.layout.activity_splash);
      sKeys.put("layout/layout_toolbar_0", co.solvaza.pictranslator.R.layout.layout_toolbar);
    }
  }
}
