/*
 * Immutable request to register a combined card, made through its Builder: of(name) starts it, id,
 * template and block set the rest, and build copies the fields. Only the name is set by of; the
 * other fields stay null unless given.
 */
package com.huawei.educenter;

import com.huawei.flexiblelayout.data.FLayoutTree;

/**
 * Request to register a combined card: the layout tree of its block of children, registered
 * under its id joined with its name ("id@name").
 */
public class CardRequest {
    private final String name;
    private final String id;
    private final String template;
    private final FLayoutTree.Node block;

    private CardRequest(Builder builder) {
        this.name = builder.name;
        this.id = builder.id;
        this.template = builder.template;
        this.block = builder.block;
    }

    public String getName() {
        return name;
    }

    public String getTemplate() {
        return template;
    }

    public FLayoutTree.Node getBlock() {
        return block;
    }

    /** The name the card is registered under. */
    public String getFullName() {
        // Joins id and name with "@" as the class comment shows, e.g. id "12" and name "weekcard"
        // give "12@weekcard".
        return SeparatedStrings.joinWithAt(id, name);
    }

    public static class Builder {
        private String name;
        private String id;
        private String template;
        private FLayoutTree.Node block;

        /**
         * Each setter returns the same builder, so calls chain. build can be called more than
         * once, and each request copies the builder's values as they are at that moment.
         */
        public static Builder of(String name) {
            Builder builder = new Builder();
            builder.name = name;
            return builder;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder template(String template) {
            this.template = template;
            return this;
        }

        public Builder block(FLayoutTree.Node block) {
            this.block = block;
            return this;
        }

        public CardRequest build() {
            return new CardRequest(this);
        }
    }
}
