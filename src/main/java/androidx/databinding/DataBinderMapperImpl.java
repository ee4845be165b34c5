/*
 * Registers a single LayoutBinderMapper in its constructor, so every layout lookup made through
 * this merged mapper goes to it.
 */
package androidx.databinding;

/**
 * The app's data-binding mapper, as the data-binding compiler would generate it: DataBindingUtil
 * looks layouts up here, and it hands them on to the app's LayoutBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.valdador.jagruti.LayoutBinderMapper());
    }
}
