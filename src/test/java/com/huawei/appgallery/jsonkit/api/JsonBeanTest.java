/*
 * Round-trips an AppInfoBean through fromJson and toJson. It checks that strings, numbers, a
 * nested object, an array of objects and an array of strings all come back under their field
 * names.
 */
package com.huawei.appgallery.jsonkit.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.huawei.appgallery.foundation.card.base.bean.AppInfoBean;

import org.json.JSONObject;
import org.junit.Test;

public class JsonBeanTest {
    @Test
    public void beanIsParsedAndWrittenBackUnderNamesWithoutTheUnderscore() throws Exception {
        // The input mixes forms on purpose: state is a quoted string, obbSize is a number, the
        // second dependent app has no size, and name_ is an extra key that the output must not
        // contain.
        String text = "{\"name\":\"Words\",\"state\":\"2\",\"obbSize\":5,\"name_\":\"ignored\","
                + "\"exIcons\":{\"watchIcon\":\"w.png\"},"
                + "\"dependentedApps\":[{\"package\":\"a.b\",\"size\":7},{\"package\":\"c.d\"}],"
                + "\"tagImgUrls\":[\"x\",\"y\"]}";
        AppInfoBean bean = new AppInfoBean();
        bean.fromJson(new JSONObject(text));

        JSONObject out = new JSONObject(bean.toJson());
        assertEquals("Words", out.getString("name"));
        assertEquals(2, out.getInt("state"));
        assertEquals(5L, out.getLong("obbSize"));
        // Field defaults are sent too; underscored keys are not field names.
        assertEquals(1, out.getInt("isGradeAdapt"));
        assertFalse(out.has("name_"));
        assertEquals("w.png", out.getJSONObject("exIcons").getString("watchIcon"));
        assertEquals(2, out.getJSONArray("dependentedApps").length());
        // Only the first dependent app gave a size, so only its size is checked.
        assertEquals(7L, out.getJSONArray("dependentedApps").getJSONObject(0).getLong("size"));
        assertEquals("c.d", out.getJSONArray("dependentedApps").getJSONObject(1).getString("package"));
        assertEquals("y", out.getJSONArray("tagImgUrls").getString(1));
    }
}
