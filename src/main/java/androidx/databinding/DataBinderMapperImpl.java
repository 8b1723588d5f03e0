package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it merges the app module's mapper. It moves into
 * src/main/java together with com.zalraren.mini.DataBinderMapperImpl, which it needs to compile.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zalraren.mini.DataBinderMapperImpl());
  }
}
