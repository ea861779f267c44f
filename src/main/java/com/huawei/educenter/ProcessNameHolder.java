package com.huawei.educenter;

/**
 * The holder of process name
 */
public class ProcessNameHolder {
    /**
     * Empty, not null, until setProcessName is first called.
     */
    private static String processName = "";

    public static String getProcessName() {
        return processName;
    }

    /**
     * Set the process name to the holder.
     *
     * @param processNameValue process name
     */
    public static void setProcessName(String processNameValue) {
        ProcessNameHolder.processName = processNameValue;
    }

}
