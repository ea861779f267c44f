package com.huawei.educenter;

public interface MarkerInterface3 {
}
