package com.huawei.appgallery.foundation.ui.framework.uikit;

import com.huawei.educenter.FoundationLog;

import java.lang.reflect.Field;

/**
 * the field of the UiProtocol
 *
 */
class FieldInfo
{
    public FieldInfo(Field field, Class<?> valueType)
    {
        this.field = field;
        this.valueType = valueType;
    }

    /**
     * create an arguments object
     * @return arguments object
     */
    public Object createValue()
    {
        try
        {
            // Needs an accessible no-arg constructor; any failure yields null.
            return valueType.newInstance();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * set arguments object
     * @param protocol the ui protocol
     * @param value the arguments object
     */
    public void setValue(UiProtocol protocol, Object value)
    {
        // A null field or protocol is ignored silently.
        if (field == null || protocol == null)
        {
            return;
        }

        // The previous accessibility is restored in finally, even if set fails.
        boolean accessible = field.isAccessible();
        field.setAccessible(true);

        try
        {
            field.set(protocol, value);
        }
        catch (IllegalAccessException e)
        {
            FoundationLog.LOG.exception("FieldInfo", "set value of the field exception.", e);
        }
        finally
        {
            field.setAccessible(accessible);
        }
    }

    private final Field field;

    private final Class<?> valueType;
}
