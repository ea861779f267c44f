/*
 * Maps a package name to its Honor counterpart from a single fixed entry. Any other name,
 * including null, returns null.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

public class PackageNameMapper {

    private static final Map<String, String> packageMappings = new HashMap<>();

    static {
        packageMappings.put("com.huawei.parentcontrol", "com.hihonor.parentcontrol");
    }

    public static String getHonorPackage(String package_name) {
        return packageMappings.get(package_name);
    }

}
