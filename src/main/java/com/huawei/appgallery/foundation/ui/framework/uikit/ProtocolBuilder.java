/*
 * Builds a UiProtocol named by a registry key. Its class comes from ActivityRegistry and is
 * instantiated once, then cached. For each bundle that is set, the first ArgsParam or ExtrasParam
 * field found up the class hierarchy gets a fresh object parsed from that bundle. Call
 * initArguments or setArguments before build to fill the argument field.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.os.Bundle;

import com.huawei.educenter.BundleParser;
import com.huawei.educenter.ComponentInfo;
import com.huawei.educenter.TypeUtils;
import com.huawei.educenter.ActivityRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * 协议实体的构建器
 */
public class ProtocolBuilder {

    private String protocolName;

    private UiProtocol protocol;

    private Bundle argsBundle;

    private Bundle extrasBundle;

    public ProtocolBuilder(String protocolName) {
        this.protocolName = protocolName;
    }

    /**
     * Creates the protocol registered under protocolName and fills its parameter fields
     */
    public UiProtocol build() {

        // A cached protocol is reused on later builds, and only its parameter fields are replaced.
        if (protocol == null) {
            ComponentInfo componentInfo = ActivityRegistry.get(protocolName);
            try {
                // An exception from getUiClass or newInstance returns null and leaves the cache
                // empty, so a later build tries again.
                protocol = (UiProtocol) componentInfo.getUiClass().newInstance();
            } catch (Exception e) {
                return null;
            }
        }

        BundleParser parser = new BundleParser();
        // args
        if (null != argsBundle) {
            FieldInfo argsField = findFieldOfType(protocol.getClass(), UiProtocol.ArgsParam.class);
            if (argsField != null) {
                // A fresh parameter object is made on each build, so values from an earlier bundle
                // do not carry over.
                Object argsValue = argsField.createValue();
                argsField.setValue(protocol, parser.parse(argsBundle, argsValue));
            }
        }

        // extras
        if (null != extrasBundle) {
            FieldInfo extrasField = findFieldOfType(protocol.getClass(),
                    UiProtocol.ExtrasParam.class);
            if (extrasField != null) {
                Object extrasValue = extrasField.createValue();
                extrasField.setValue(protocol, parser.parse(extrasBundle, extrasValue));
            }
        }

        return protocol;
    }

    public ProtocolBuilder initArguments() {
        // An empty bundle still makes build create and set an argument object, holding whatever
        // defaults its constructor gives.
        argsBundle = new Bundle();
        return this;
    }

    public ProtocolBuilder setArguments(Bundle bundle) {
        argsBundle = bundle;
        return this;
    }

    /**
     * scan the field
     * @param theClass current scanning class
     * @param fieldType the field class
     * @return the field information
     */
    private FieldInfo findFieldOfType(Class<?> theClass, Class<?> fieldType) {
        // Work our way up the hierarchy from the current class
        Type currentType = theClass;
        // Subclasses are searched before superclasses, and within one class the first matching
        // declared field wins.
        for (;theClass != null;theClass = theClass.getSuperclass()) {
            // Scan all fields for the one we want to return
            for (Field field : theClass.getDeclaredFields()) {
                if (fieldType.isAssignableFrom(field.getType())) {
                    // The field's generic type is resolved against currentType, which carries the
                    // subclass's type arguments. This lets a field declared with a type variable
                    // map to a concrete class to instantiate.
                    Type genericType = TypeUtils.resolve(currentType,
                            field.getDeclaringClass(), field.getGenericType());
                    return new FieldInfo(field, TypeUtils.getRawType(genericType));
                }
            }

            // currentType moves on to the superclass as seen from the subclass, keeping the
            // resolved type arguments for the next level.
            currentType = TypeUtils.resolve(currentType, theClass,
                    theClass.getGenericSuperclass());
        }
        // Null means no matching field anywhere up the hierarchy; build then skips that bundle.
        return null;
    }
}
