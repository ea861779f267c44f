package com.huawei.educenter;

/**
 * Describes a card either with a supplied CardDescriptor or with a name and a card class, and
 * creates data or card instances from it through CardFactory. The class-based descriptor works out
 * the data class from the card class's generic parameter on first use and keeps it.
 */
public class CardRef {
    private static class ClassCardSpec extends CardDescriptor {
        private Class cardClass;
        private String cardName;
        private Class resolvedClass;

        public ClassCardSpec(String str, Class cls) {
            this.cardName = str;
            this.cardClass = cls;
        }

        @Override // com.huawei.educenter.CardDescriptor
        public Class<?> getCardClass() {
            return this.cardClass;
        }

        @Override // com.huawei.educenter.CardDescriptor
        public Class<?> getDataClass() {
            // The result is cached only when it is non-null, so a null result repeats the lookup
            // on every call.
            if (this.resolvedClass == null) {
                this.resolvedClass = GenericTypeUtils.getGenericClass(this.cardClass);
            }
            return this.resolvedClass;
        }

        @Override // com.huawei.educenter.CardDescriptor
        public String getCardName() {
            return this.cardName;
        }
    }

    private final CardDescriptor spec;

    public CardRef(CardDescriptor cardDescriptor) {
        this.spec = cardDescriptor;
    }

    public CardRef(String str, Class<? extends com.huawei.flexiblelayout.card.Card> cls) {
        this.spec = new ClassCardSpec(str, cls);
    }

    public <T extends com.huawei.flexiblelayout.data.FLCardData> T createData() {
        Class dataClass = this.spec.getDataClass();
        // Falls back to the base data class when none is known, so the factory always receives a
        // class.
        if (dataClass == null) {
            dataClass = com.huawei.flexiblelayout.data.FLCardData.class;
        }
        return (T) CardFactory.createData(dataClass, this.spec.getCardName());
    }

    public <T extends com.huawei.flexiblelayout.card.Card> T createCard() {
        Class cardClass = this.spec.getCardClass();
        // Without a card class nothing can be built, so null is returned and the factory is not
        // called.
        if (cardClass == null) {
            return null;
        }
        return (T) CardFactory.createCard(cardClass);
    }
}
