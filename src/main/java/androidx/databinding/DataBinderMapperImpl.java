package androidx.databinding;

/**
 * The mapper DataBindingUtil creates. It holds the app's mapper, and through it every module's
 * mapper that the app's mapper lists as a dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new co.solvaza.pictranslator.DataBinderMapperImpl());
  }
}
