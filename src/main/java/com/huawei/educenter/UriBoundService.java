/*
 * Empty implementation of MarkerTypeC, exposed only through its ApiComponent and ApiBinding
 * annotations.
 */
package com.huawei.educenter;

@ApiComponent
@ApiBinding(uri = MarkerTypeC.class)
public class UriBoundService implements MarkerTypeC {
}
