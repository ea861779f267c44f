/*
 * Resolves a public method of a target object by the alias in its MethodAlias annotation and wraps
 * it as a MethodDispatcher handler that calls it by reflection. obtain first searches a static,
 * synchronized registry of weakly referenced handlers for one with the same target, compared by
 * identity, and the same alias. Failing that, it scans the target class's public methods and
 * registers a new handler. invoke passes the SessionFactory first when the method's first
 * parameter accepts one.
 */
package com.huawei.educenter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedList;
import java.util.List;

public class AnnotatedHandler implements MethodDispatcher.Handler {
    private static final List<WeakReference<AnnotatedHandler>> REGISTRY = new LinkedList<>();
    private final Object target;
    private final Method method;
    private final int phase;
    private final String name;
    private final boolean hasContextParameter;

    private AnnotatedHandler(Object target, Method method, int phase) {
        this.target = target;
        this.method = method;
        this.phase = phase;
        this.name = method.getName();
        this.hasContextParameter = acceptsContext(method);
    }

    public static synchronized AnnotatedHandler obtain(Object target, String alias) {
        for (WeakReference<AnnotatedHandler> reference : REGISTRY) {
            AnnotatedHandler annotatedHandler = reference.get();
            if (annotatedHandler == null) {
                // A cleared reference is removed and the search stops at once without checking
                // later entries; breaking right after the removal also keeps the for-each loop
                // from touching the modified list, which would throw
                // ConcurrentModificationException.
                REGISTRY.remove(reference);
                break;
            }
            if (annotatedHandler.target == target && annotatedHandler.getName().equals(alias)) {
                return annotatedHandler;
            }
        }
        // getMethods already returns public methods, inherited ones included, in no specified
        // order, so if two methods share an alias either may be chosen.
        for (Method method : target.getClass().getMethods()) {
            if (Modifier.isPublic(method.getModifiers())) {
                MethodAlias methodAlias = method.getAnnotation(MethodAlias.class);
                if (methodAlias != null && alias.equals(methodAlias.alias())) {
                    AnnotatedHandler annotatedHandler = new AnnotatedHandler(target, method, methodAlias.phase());
                    REGISTRY.add(new WeakReference<>(annotatedHandler));
                    return annotatedHandler;
                }
            }
        }
        // Returned when no public method carries the alias; nothing is registered then.
        return null;
    }

    /**
     * True only when the first parameter type is SessionFactory or a subtype of it; a method with
     * no parameters gives false.
     */
    static boolean acceptsContext(Method method) {
        Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length > 0) {
            return SessionFactory.class.isAssignableFrom(parameterTypes[0]);
        }
        return false;
    }

    @Override
    public Object invoke(SessionFactory sessionFactory, Object... objArr) throws Exception {
        if (this.hasContextParameter) {
            // Passes two arguments, the SessionFactory and the whole array, so the method must
            // take the array as its second parameter.
            return this.method.invoke(this.target, sessionFactory, objArr);
        }
        if (this.method.getParameterTypes().length == 0) {
            // A method without parameters is called with no arguments and objArr is dropped.
            return this.method.invoke(this.target, new Object[0]);
        }
        // The whole argument array is passed as a single parameter.
        return this.method.invoke(this.target, new Object[]{objArr});
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int phase() {
        return this.phase;
    }
}
