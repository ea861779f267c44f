/*
 * Card data that points to a quick card and derives its card type, reuse identifier, data wrapper
 * and model lazily, caching each on first use. createDataNode wraps it in QCardItem so the node
 * reports the resolved quick-card type instead of this data's own type. getQuickCard falls back to
 * the uri field of dataJson, which exists only after getDataJson has run.
 */
package com.huawei.qcardsupport.cards;

import android.text.TextUtils;

import com.huawei.educenter.CardDataNode;
import com.huawei.educenter.CardDataNodeProvider;
import com.huawei.educenter.CardModel;
import com.huawei.educenter.CardTypeResolver;
import com.huawei.educenter.DataJson;
import com.huawei.educenter.DataJsonFactory;
import com.huawei.educenter.FieldAlias;
import com.huawei.flexiblelayout.data.FLCardData;

/**
 * 快卡片数据模型类
 *
 */
public class QCardData extends FLCardData implements CardDataNodeProvider {
    /**
     * 子卡片引用
     */
    @FieldAlias(value = "quickCard")
    private String quickCard;

    /**
     * 加载标签
     */
    private boolean loaded = false;

    private String cardType;

    private String reuseIdentifier;

    private CardModel cardModel;

    private DataJson dataJson;

    public QCardData(String type) {
        super(type);
    }

    @Override
    public CardDataNode createDataNode() {
        return new QCardItem(this);
    }

    /**
     * Created once with a null argument and reused afterwards.
     */
    CardModel getCardModel() {
        if (cardModel == null) {
            cardModel = new CardModel(null);
        }
        return cardModel;
    }

    void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public String getReuseIdentifier() {
        if (reuseIdentifier != null) {
            return reuseIdentifier;
        }
        // Cached on the first call and not recomputed, so a quickCard found later is not
        // reflected; a null quickCard yields the text type-null.
        reuseIdentifier = super.getType() + "-" + getQuickCard();
        return reuseIdentifier;
    }

    /**
     * 获取数据模型类
     *
     * @return 数据模型类
     */
    DataJson getDataJson() {
        if (dataJson == null) {
            dataJson = DataJsonFactory.create(getData());
        }
        return dataJson;
    }

    /**
     * 获取加载标签
     *
     * @return 加载标签
     */
    boolean isLoaded() {
        return loaded;
    }

    /**
     * 获取卡片类型
     *
     * @return 卡片类型
     */
    public String getCardType() {
        // Resolved again on each call while the result is empty, then kept.
        if (TextUtils.isEmpty(cardType)) {
            cardType = CardTypeResolver.resolve(getQuickCard());
        }
        return cardType;
    }

    /**
     * 获取子卡片引用
     *
     * @return 子卡片引用
     */
    public String getQuickCard() {
        // Reads uri only once dataJson has been built by getDataJson; before that an empty
        // quickCard is returned as it is.
        if (TextUtils.isEmpty(quickCard) && dataJson != null) {
            quickCard = dataJson.optString("uri");
        }
        return quickCard;
    }

    private static class QCardItem extends CardDataNode {
        protected QCardItem(FLCardData itemData) {
            super(itemData);
        }

        @Override
        public String getType() {
            return ((QCardData) get()).getCardType();
        }
    }
}
