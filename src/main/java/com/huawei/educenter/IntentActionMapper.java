/*
 * Maps four fixed action and component name strings to counterparts under another prefix, filled
 * once in a static block and looked up by exact match.
 */
package com.huawei.educenter;

import java.util.HashMap;

public class IntentActionMapper {
    private static final HashMap<String, String> replacements = new HashMap<>();

    static {
        replacements.put("com.huawei.scanner.view.ScannerActivity", "com.hihonor.scanner.view.ScannerActivity");
        replacements.put("huawei.intent.action.HSM_STORAGE_CLEANER", "hihonor.intent.action.HSM_STORAGE_CLEANER");
        replacements.put("com.huawei.trustspace.ACTION_ADD_TO_TRUSTSPACE", "com.hihonor.trustspace.ACTION_ADD_TO_TRUSTSPACE");
        replacements.put("com.huawei.intent.action.app_info_report_ext", "com.hihonor.intent.action.app_info_report_ext");
    }

    /**
     * Returns null for any string that is not one of the four keys, including null itself.
     */
    public static String getReplacement(String originalAction) {
        return replacements.get(originalAction);
    }

}
