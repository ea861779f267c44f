package com.huawei.educenter;

/** An item kind that flow lists can show, as configured through FLayoutRegistry.setFlowConfig. */
public interface ListItem {
}
