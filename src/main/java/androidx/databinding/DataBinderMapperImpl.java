package androidx.databinding;

/**
 * DataBindingUtil's static initializer does `new androidx.databinding.DataBinderMapperImpl()`;
 * the annotation processor normally generates this class in the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.vellalia.app.DataBinderMapperImpl());
    }
}
