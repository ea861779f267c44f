/*
 * An empty class that implements CallbackMarker and adds no members of its own.
 */
package com.huawei.appgallery.internal.servicetype;

import com.huawei.educenter.CallbackMarker;

public class DefaultServiceType implements CallbackMarker {

}
