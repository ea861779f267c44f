/*
 * An immutable card reference, built only through Builder, whose detail id becomes the id; a
 * Builder with no id set builds a CardInfo whose id is null.
 */
package com.huawei.educenter;

/**
 * The card a click or search refers to, named by its detail id.
 */
public class CardInfo {
    private final String id;

    private CardInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static class Builder {
        private String detailId;

        public Builder setDetailId(String detailId) {
            this.detailId = detailId;
            return this;
        }

        public CardInfo build() {
            return new CardInfo(detailId);
        }
    }
}
