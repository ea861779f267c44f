/*
 * One method maps a component type and its context map to a ComponentService.
 */
package com.huawei.educenter;

/**
 * Makes the service of a type for a layout component, given the component's context.
 */
public interface ServiceFactory {
    ComponentService createService(String type, MutableJsonMap componentContext);
}
