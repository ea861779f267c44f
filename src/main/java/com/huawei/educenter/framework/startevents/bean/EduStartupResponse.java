/*
 * Startup response for the education client. It adds tab, children-mode, age-range, phase and
 * template fields parsed from JSON. When applied, it turns two report switches into feature flags.
 * setOriginalData is overridden with an empty body and never calls the parent's version.
 */
package com.huawei.educenter.framework.startevents.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;
import com.huawei.educenter.AppLog;
import com.huawei.educenter.FeatureFlags;
import com.huawei.educenter.JsonField;

public class EduStartupResponse extends StartupResponse {
    private static final String TAG = "EduStartupResponse";

    private static final int REPORT_YES = 1;
    private static final int REPORT_DEFAULT = -1;

    @JsonField
    private String defaultTabId;
    @JsonField
    private int childrenMode;
    @JsonField
    private String ageRange;
    @JsonField
    private PhaseItem revisedPhase;
    @JsonField
    private String templateId;

    @Override
    public void setOriginalData(String rawData) {
    }

    @Override
    public void applyResponse(RequestBean requestBean) {
        // Any exception from the parent or the flag setters is caught and logged. If the parent
        // throws, neither flag is changed.
        try {
            super.applyResponse(requestBean);
            // A value of 1, or -1 for the default, turns the flag on; any other value, such as 0,
            // turns it off.
            FeatureFlags.setVisible(getBiLogReport() == REPORT_YES || getBiLogReport() == REPORT_DEFAULT);
            FeatureFlags.setEnabled(getBigDataLogReport() == REPORT_YES || getBigDataLogReport() == REPORT_DEFAULT);
        } catch (Exception ex) {
            AppLog.debug2(TAG, "SaveParams error!");
        }
    }
    
    /**
     * A phase entry in the revisedPhase field, with a numeric id and a name.
     */
    public static class PhaseItem extends JsonBean {
        @JsonField
        private long id;
        @JsonField
        private String name;
    }
}
