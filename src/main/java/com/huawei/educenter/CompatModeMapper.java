/*
 * Turns drag compat (2) into split compat (1) when ViewModelHolder has a CompatModeSupport. Any
 * other setting, or any setting when there is none, is returned unchanged.
 */
package com.huawei.educenter;

/**
 * Mapper for compat mode
 */
public class CompatModeMapper {

    private static final int STATE_SPLIT_COMPAT = 1;

    private static final int STATE_DRAG_COMPAT = 2;

    public int mapCompatMode(int currentSetting) {
        CompatModeSupport compatMode = ViewModelHolder.get(CompatModeSupport.class);
        if (compatMode != null && (currentSetting == STATE_DRAG_COMPAT)) {
            return STATE_SPLIT_COMPAT;
        }
        return currentSetting;
    }
}
