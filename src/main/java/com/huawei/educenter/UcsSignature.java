/*
 * Exposes one shared AppLogBase instance built with tag "UCSSignBase" and argument 1.
 */
package com.huawei.educenter;

public class UcsSignature extends AppLogBase {

    public final static UcsSignature INSTANCE = new UcsSignature();

    private UcsSignature() {
        super("UCSSignBase", 1);
    }

}
