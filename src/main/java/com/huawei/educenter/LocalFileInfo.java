/*
 * Mutable holder pairing a File with a file name; neither starts null.
 */
package com.huawei.educenter;

import java.io.File;

public final class LocalFileInfo {
    public File file = new File("");
    public String fileName = "";
}
