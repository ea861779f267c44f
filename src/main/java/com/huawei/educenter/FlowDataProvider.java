package com.huawei.educenter;

/** A step of the data chain that flows (lists) use, e.g. conditions and loops over data. */
public interface FlowDataProvider extends LayoutDataSource {
}
