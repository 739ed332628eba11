// Stand-in for AndroidX data binding's runtime (see ViewDataBinding): what maps a layout id to the
// binding of that layout. The app's generated DataBinderMapperImpl extends it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /**
     * Only the single-view form exists, where the library's mapper also has an array form,
     * getLayoutId and convertBrIdToString.
     */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
