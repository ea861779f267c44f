/*
 * Callback contract for attaching a constraint widget container, detaching one widget, and
 * closing.
 */
package com.huawei.educenter;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public interface SessionCallback {
  void attach(ConstraintWidgetContainer container);

  void detach(ConstraintWidget widget);

  void close();
}
