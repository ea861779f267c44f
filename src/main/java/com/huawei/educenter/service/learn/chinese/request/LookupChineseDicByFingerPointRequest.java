/*
 * Request bean for a sign-protected server call that looks up a Chinese dictionary entry from a
 * finger-pointed spot in an image. The static block ties the method name to
 * LookupChineseDicByFingerPointResponse, so replies to this method are read as that type. The
 * instance initializer sets the method name and default point values first. Callers then fill in
 * the image and the tap coordinates through the setters before sending.
 */
package com.huawei.educenter.service.learn.chinese.request;

import com.huawei.educenter.JsonField;
import com.huawei.educenter.ServerBeanRegistry;
import com.huawei.educenter.service.aienglish.net.request.BaseSignRequestBean;

public class LookupChineseDicByFingerPointRequest extends BaseSignRequestBean {

    public static final String APIMETHOD = "client.ecdts.lookupChineseDicByFingerPointing";

    public static final String DEFAULT_SX = "0";

    public static final String DEFAULT_SY = "0";

    public static final String DEFAULT_POINT_TYPE = "touch";

    private static final String KEY_IMAGE_FILE = "imageFile";

    private static final String KEY_POINT_TYPE = "pointType";

    private static final String KEY_SX = "sx";

    private static final String KEY_SY = "sy";

    private static final String KEY_X = "x";

    private static final String KEY_Y = "y";

    static {
        // The registration runs once, when the class loads, so the response type is known before
        // any instance of this request is built.
        ServerBeanRegistry.registerResponseBean(APIMETHOD, LookupChineseDicByFingerPointResponse.class);
    }

    @JsonField
    private String imageFile;

    @JsonField
    private String pointType;

    @JsonField
    private String priority;

    @JsonField
    private String sx;

    @JsonField
    private String sy;

    @JsonField
    private int x;

    @JsonField
    private int y;

    {
        // Initializer blocks run before any constructor body, so every instance starts with these
        // defaults. The ints x and y are 0 until setX and setY are called.
        setMethod(APIMETHOD);
        setSx(DEFAULT_SX);
        setSy(DEFAULT_SY);
        setPointType(DEFAULT_POINT_TYPE);

    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public void setSx(String sx) {
        this.sx = sx;
    }

    public void setSy(String sy) {
        this.sy = sy;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

}
