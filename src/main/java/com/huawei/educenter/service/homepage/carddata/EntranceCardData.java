/*
 * Holds the name, icon and detailId strings that an entrance card shows, as card data for the
 * flexible-layout framework, with each field tagged by FieldAlias; a copy constructor copies the
 * three strings from another instance.
 */
package com.huawei.educenter.service.homepage.carddata;

import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

public class EntranceCardData extends FLCardData {

    @FieldAlias("name")
    public String name;

    @FieldAlias("icon")
    public String icon;

    @FieldAlias("detailId")
    public String detailId;

    public EntranceCardData(String cardType) {
        super(cardType);
    }

    //浅copy
    public EntranceCardData(EntranceCardData another) {
        // The copy always takes this class's simple name as its card type, whatever type the
        // source card was built with.
        super(EntranceCardData.class.getSimpleName());
        this.name = another.getName();
        this.icon = another.getIcon();
        this.detailId = another.getDetailId();
    }

    public String getDetailId() {
        return detailId;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
