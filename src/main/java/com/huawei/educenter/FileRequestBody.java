/*
 * Typed request body that carries a File and passes it straight to TypedRequestBody.
 */
package com.huawei.educenter;

import java.io.File;

public class FileRequestBody extends TypedRequestBody<File> {
    public FileRequestBody(File body) {
        super(body);
    }
}
