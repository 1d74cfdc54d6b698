// Stands in for the Android data-binding runtime (com.android.databinding:library 3.1+), which no
// registry here serves: the mapper contract that the generated DataBinderMapperImpl implements.
package android.databinding;

import android.view.View;

/** Maps layout ids and root tags to the generated binding classes. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /** Returns the layout id for a root tag such as "layout/actionbar_0", or 0 if unknown. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);
}
