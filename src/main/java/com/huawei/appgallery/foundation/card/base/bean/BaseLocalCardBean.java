package com.huawei.appgallery.foundation.card.base.bean;

/**
 * Compared with {@link BaseDistCardBean}, more than isSectionLast member variable.
 *
 */
public class BaseLocalCardBean extends BaseDistCardBean {

    /**
     * Keep this value fixed so previously serialized instances still deserialize.
     */
    private static final long serialVersionUID = 5319146129906900287L;
    /**
     * True means the last card in its group, false otherwise.
     */
    private boolean isSectionLast = false;

}
