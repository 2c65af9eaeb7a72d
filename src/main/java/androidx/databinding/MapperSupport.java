package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Gives the app's binder mappers, which build bindings from outside this package, the
 * ViewDataBinding steps of generated binding setup: mapping the tagged views of an inflated
 * layout, attaching a binding to its root and linking an included layout's binding to its parent.
 */
public final class MapperSupport {
    private MapperSupport() {
    }

    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    public static Object[] mapBindings(DataBindingComponent component, View[] roots, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, roots, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View root) {
        binding.setRootTag(root);
    }

    public static void setRootTag(ViewDataBinding binding, View[] roots) {
        binding.setRootTag(roots);
    }

    public static void setContainedBinding(ViewDataBinding parent, ViewDataBinding child) {
        parent.setContainedBinding(child);
    }
}
