package androidx.databinding;

/**
 * The root binder mapper that DataBindingUtil loads by name. It holds the app's mapper, which
 * brings in the module and library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.quatenex.linemanga.android.DataBinderMapperImpl());
  }
}
