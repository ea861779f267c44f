package com.huawei.educenter;

import java.lang.reflect.Type;

public interface TypeResolverBase extends Resolver {
    /**
     * Returns the Type resolved for the named field of the given instance.
     */
    Type resolveType(Object instance, String fieldName);

}
