package androidx.databinding;

/**
 * The app-wide mapper that DataBindingUtil creates: it hands layouts to the app's own mapper,
 * which in turn brings in its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solrelin.DataBinderMapperImpl());
    }
}
