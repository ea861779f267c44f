/*
 * Card helper for data typed "custom": it follows whether the layout's view is attached to a
 * window and, when told to acquire or release, applies that to every result listener of the data
 * provider. Event notifications are ignored.
 */
package com.huawei.educenter;

import android.text.TextUtils;
import android.view.View;

import com.huawei.flexiblelayout.FLayout;

public class CustomCardHelper extends BaseCardHelper {
    private final CardDataProvider dataSource;

    public CustomCardHelper(FLayout fLayout, CardDataLoader cardDataLoader, CardDataProvider dataSource) {
        super(fLayout, cardDataLoader);
        this.dataSource = dataSource;
        fLayout.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                setAttached(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                setAttached(false);
            }
        });
    }

    @Override
    protected void updateListeners(boolean acquire) {
        for (ResultListener2 resultListener : dataSource.getResultListeners()) {
            updateListener(resultListener, acquire);
        }
    }

    @Override
    protected boolean accepts(boolean add, com.huawei.flexiblelayout.data.FLCardData data) {
        // The add flag is not used; only data whose type is "custom" is accepted.
        return TextUtils.equals(getDataType(data), "custom");
    }

    @Override
    protected void onEvent(int eventType) {
        // do nothing
    }
}
