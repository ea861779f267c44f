/*
 * Resolves reflection Types by replacing type variables with the types bound to them. from(Type)
 * walks a type and its generic supertypes to collect variable-to-argument mappings, TypeTable
 * keeps them immutable, and resolveType rebuilds parameterized, array and wildcard types around
 * the resolved parts. For example, from(ArrayList<String>) binds ArrayList's E to String and
 * List's E to ArrayList's E, so resolving List's E yields String. Every withMappings call returns
 * a new resolver and leaves the old one unchanged.
 */
package com.huawei.educenter;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class TypeResolver {
    private final TypeTable typeTable;

    /**
     * Map key that compares type variables by declaring element and name rather than by object
     * identity, so different TypeVariable instances for the same variable match.
     */
    static final class TypeVariableKey {
        private final TypeVariable<?> var;

        TypeVariableKey(TypeVariable<?> variable) {
            this.var = qx1.m(variable);
        }

        private boolean equalsTypeVariable(TypeVariable<?> that) {
            return this.var.getGenericDeclaration().equals(that.getGenericDeclaration())
                    && this.var.getName().equals(that.getName());
        }

        @CheckForNull
        static TypeVariableKey forType(Type type) {
            if (type instanceof TypeVariable) {
                return new TypeVariableKey((TypeVariable) type);
            }
            return null;
        }

        boolean equalsType(Type type) {
            if (type instanceof TypeVariable) {
                return equalsTypeVariable((TypeVariable) type);
            }
            return false;
        }

        public boolean equals(@CheckForNull Object obj) {
            if (obj instanceof TypeVariableKey) {
                return equalsTypeVariable(((TypeVariableKey) obj).var);
            }
            return false;
        }

        public int hashCode() {
            // Hashes the same two fields that equality compares, which keeps equals and hashCode
            // consistent.
            return tr1.b(this.var.getGenericDeclaration(), this.var.getName());
        }

        public String toString() {
            return this.var.toString();
        }
    }

    public TypeResolver() {
        this.typeTable = new TypeTable();
    }

    private TypeResolver(TypeTable typeTable) {
        this.typeTable = typeTable;
    }

    static TypeResolver from(Type type) {
        return new TypeResolver().withMappings(TypeMappingCollector.getTypeMappings(type));
    }

    /**
     * Immutable table of variable bindings; adding bindings produces a new table.
     */
    private static class TypeTable {
        private final k31<TypeVariableKey, Type> mappings;

        TypeTable() {
            this.mappings = k31.s();
        }

        private TypeTable(k31<TypeVariableKey, Type> mappings) {
            this.mappings = mappings;
        }

        /**
         * Copies the existing bindings and then adds the new ones, rejecting any variable bound to
         * itself.
         */
        final TypeTable withMappings(Map<TypeVariableKey, ? extends Type> newMappings) {
            Map<TypeVariableKey, ? extends Type> m = newMappings;
            k31.b builder = k31.a();
            builder.j(this.mappings);
            for (Map.Entry<TypeVariableKey, ? extends Type> mapping : m.entrySet()) {
                TypeVariableKey key = mapping.getKey();
                Type value = mapping.getValue();
                qx1.g(!key.equalsType(value), "Type variable %s bound to itself", key);
                builder.g(key, value);
            }
            return new TypeTable(builder.d());
        }

        /**
         * Bindings that the result depends on are resolved through a guard table that returns any
         * variable of the same generic declaration as var unresolved; for example, with <T extends
         * Comparable<T>> the inner T stays T instead of recursing.
         */
        final Type resolveVariable(TypeVariable<?> var) {
            // Stops at the variable being resolved so that a self-referencing bound does not recurse forever
            final TypeTable unguarded = new TypeTable() {
                @Override
                public Type resolveInternal(TypeVariable<?> intermediateVar, TypeTable forDependent) {
                    if (intermediateVar.getGenericDeclaration().equals(var.getGenericDeclaration())) {
                        return intermediateVar;
                    }
                    return TypeTable.this.resolveInternal(intermediateVar, forDependent);
                }
            };
            return resolveInternal(var, unguarded);
        }

        /**
         * A bound variable resolves its target with forDependencies. An unbound variable with no
         * bounds is returned as is. Otherwise its bounds are resolved and a new variable is built
         * from them, unless bz2.d.a is set and the resolved bounds equal the originals.
         */
        Type resolveInternal(TypeVariable<?> var, TypeTable forDependencies) {
            Type type = this.mappings.get(new TypeVariableKey(var));
            if (type != null) {
                return new TypeResolver(forDependencies).resolveType(type);
            }
            Type[] bounds = var.getBounds();
            if (bounds.length == 0) {
                return var;
            }
            Type[] resolvedBounds = new TypeResolver(forDependencies).resolveTypes(bounds);
            if (bz2.d.a && Arrays.equals(bounds, resolvedBounds)) {
                return var;
            }
            return bz2.i(var.getGenericDeclaration(), var.getName(), resolvedBounds);
        }
    }

    /**
     * Collects variable-to-argument bindings while a(...) visits types; the overrides below handle
     * Class, ParameterizedType, TypeVariable and WildcardType.
     */
    private static final class TypeMappingCollector extends qy2 {
        private final Map<TypeVariableKey, Type> mappings = yj1.f();

        private TypeMappingCollector() {
        }

        /**
         * Rejects a null type, runs the walk from contextType and returns the collected bindings
         * as a k31 map.
         */
        static k31<TypeVariableKey, Type> getTypeMappings(Type contextType) {
            qx1.m(contextType);
            TypeMappingCollector collector = new TypeMappingCollector();
            collector.a(contextType);
            return k31.g(collector.mappings);
        }

        @Override
        void b(Class<?> t) {
            // For a class, both the generic superclass and all generic interfaces are visited, so
            // bindings declared further up the hierarchy are collected.
            a(t.getGenericSuperclass());
            a(t.getGenericInterfaces());
        }

        @Override
        void d(ParameterizedType p) {
            // Pairs each declared type parameter with the actual argument at the same position;
            // for example HashMap<String,Integer> binds K to String and V to Integer. The raw
            // class and the owner type are visited afterwards.
            Class<?> rawClass = (Class) p.getRawType();
            TypeVariable<?>[] vars = rawClass.getTypeParameters();
            Type[] typeArgs = p.getActualTypeArguments();
            qx1.r(vars.length == typeArgs.length);
            for (int i = 0; i < vars.length; i++) {
                putMapping(new TypeVariableKey(vars[i]), typeArgs[i]);
            }
            a(rawClass);
            a(p.getOwnerType());
        }

        @Override
        void e(TypeVariable<?> t) {
            a(t.getBounds());
        }

        @Override
        void f(WildcardType t) {
            a(t.getUpperBounds());
        }

        /**
         * The first binding seen for a variable wins. Before binding, the chain arg → binding(arg)
         * → … is followed; if it leads back to var, every binding on that chain is removed and var
         * stays unbound. Example: with B→A stored, adding A→B reaches A, removes B's entry, and
         * stores nothing.
         */
        private void putMapping(TypeVariableKey var, Type arg) {
            if (!this.mappings.containsKey(var)) {
                Type t = arg;
                while (t != null) {
                    if (var.equalsType(t)) {
                        // A cycle back to var: drop the whole chain instead of mapping it
                        for (Type x = arg; x != null; x = this.mappings.remove(TypeVariableKey.forType(x))) {
                        }
                        return;
                    }
                    t = this.mappings.get(TypeVariableKey.forType(t));
                }
                this.mappings.put(var, arg);
            }
        }
    }

    /**
     * Rejects null. Classes and any other kind of type are returned unchanged; only variables,
     * parameterized, array and wildcard types are rebuilt.
     */
    public Type resolveType(Type type) {
        qx1.m(type);
        if (type instanceof TypeVariable) {
            return this.typeTable.resolveVariable((TypeVariable) type);
        }
        if (type instanceof ParameterizedType) {
            return resolveParameterizedType((ParameterizedType) type);
        }
        if (type instanceof GenericArrayType) {
            return resolveGenericArrayType((GenericArrayType) type);
        }
        return type instanceof WildcardType ? resolveWildcardType((WildcardType) type) : type;
    }

    TypeResolver withMappings(Map<TypeVariableKey, ? extends Type> mappings) {
        return new TypeResolver(this.typeTable.withMappings(mappings));
    }

    private Type[] resolveTypes(Type[] types) {
        Type[] result = new Type[types.length];
        for (int i = 0; i < types.length; i++) {
            result[i] = resolveType(types[i]);
        }
        return result;
    }

    private WildcardType resolveWildcardType(WildcardType type) {
        // Lower and upper bounds are resolved separately and put into a new wildcard.
        Type[] lowerBounds = type.getLowerBounds();
        Type[] upperBounds = type.getUpperBounds();
        return new bz2.h(resolveTypes(lowerBounds), resolveTypes(upperBounds));
    }

    private Type resolveGenericArrayType(GenericArrayType type) {
        return bz2.h(resolveType(type.getGenericComponentType()));
    }

    private ParameterizedType resolveParameterizedType(ParameterizedType type) {
        Type resolvedOwner;
        // A top-level type has no owner, so null is passed through; otherwise the owner, the raw
        // type and each type argument are resolved.
        Type owner = type.getOwnerType();
        if (owner == null) {
            resolvedOwner = null;
        } else {
            resolvedOwner = resolveType(owner);
        }
        return bz2.k(resolvedOwner, (Class) resolveType(type.getRawType()), resolveTypes(type.getActualTypeArguments()));
    }
}
