// Stand-in for the androidx.databinding runtime's DataBindingUtil (not served): binds an inflated
// layout through the app's DataBinderMapperImpl, found as the build tools place it, in the
// application package.
package androidx.databinding;

import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DataBindingUtil {
    private static List<Object> mappers;

    private DataBindingUtil() {
    }

    /**
     * Returns the binding of a layout root inflated from a layout with a "layout/<name>_0" root
     * tag, creating it on first use.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        ViewDataBinding binding = ViewDataBinding.getBinding(root);
        if (binding != null) {
            return (T) binding;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        try {
            for (Object mapper : getMappers(root)) {
                int layoutId = (Integer) mapper.getClass().getMethod("getLayoutId", String.class)
                        .invoke(mapper, tag);
                if (layoutId != 0) {
                    // The binding component passed here is always null, whereas the library passes
                    // its default component, the one set with setDefaultComponent.
                    return (T) findMethod(mapper, "createBinding").invoke(mapper, null, root, layoutId);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + tag, e);
        }
        throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }

    private static synchronized List<Object> getMappers(View root) throws ReflectiveOperationException {
        if (mappers == null) {
            List<Object> found = new ArrayList<>();
            String name = root.getContext().getPackageName() + ".DataBinderMapperImpl";
            addMapper(Class.forName(name).getDeclaredConstructor().newInstance(), found);
            mappers = found;
        }
        return mappers;
    }

    private static void addMapper(Object mapper, List<Object> found) throws ReflectiveOperationException {
        found.add(mapper);
        for (Object child : (Collection<?>) mapper.getClass().getMethod("getChildren").invoke(mapper)) {
            addMapper(child, found);
        }
    }

    private static Method findMethod(Object target, String name) throws NoSuchMethodException {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 3) {
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
