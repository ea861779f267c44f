/*
 * A date-time string with a time zone, as a JsonBean that is also Serializable; only dateTime has
 * a getter and setter.
 */
package com.huawei.educenter.wear.aidl.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.educenter.JsonField;

import java.io.Serializable;

public class EventDateTime extends JsonBean implements Serializable
{
    /**
     * Serialization checks this number on read, so changing it makes existing serialized forms
     * fail to load.
     */
    private static final long serialVersionUID = 1L;
    
    @JsonField
    private String dateTime;
    
    @JsonField
    private String timeZone;

    public EventDateTime()
    {
        super();
    }
    
    public String getDateTime()
    {
        return dateTime;
    }

    public void setDateTime(String dateTime)
    {
        this.dateTime = dateTime;
    }
    
    @Override
    public String toString()
    {
        // Prints only dateTime, for example EventDateTime{dateTime='abc'}; timeZone is left out.
        StringBuilder b = new StringBuilder();
        b.append("EventDateTime");
        b.append("{dateTime='").append(this.dateTime).append('\'').append('}');
        return b.toString();
    }
}
