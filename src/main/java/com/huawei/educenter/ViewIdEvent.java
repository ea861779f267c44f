/*
 * Card event carrying an id and a view, both fixed at construction, whose name() is always
 * "idEvent".
 */
package com.huawei.educenter;

import android.view.View;

import com.huawei.quickcard.framework.event.CardEvent;

public class ViewIdEvent implements CardEvent {

    private final View view;

    private final String id;

    public ViewIdEvent(String id, View view) {
        this.id = id;
        this.view = view;
    }

    public View getView() {
        return this.view;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String name() {
        return "idEvent";
    }
}
