package com.huawei.educenter;

/**
 * attach takes a whole container, while detach takes a single widget.
 */
public interface SessionCallback {
  void attach(ConstraintWidgetContainer container);

  void detach(ConstraintWidget widget);

  void close();
}
