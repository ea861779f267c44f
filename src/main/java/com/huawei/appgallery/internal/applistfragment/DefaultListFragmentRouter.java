/*
 * An empty class that implements CallbackMarker and adds no members of its own.
 */
package com.huawei.appgallery.internal.applistfragment;

import com.huawei.educenter.CallbackMarker;

public class DefaultListFragmentRouter implements CallbackMarker {

}
