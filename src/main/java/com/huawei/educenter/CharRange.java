package com.huawei.educenter;

public final class CharRange extends CharProgression {
    private static final CharRange EMPTY = new CharRange('\u0001', '\u0000');
    public static final Token TOKEN = new Token(null);

    public CharRange(char start, char endInclusive) {
        super(start, endInclusive, 1);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CharRange)) {
            return false;
        }
        if (isEmpty() && ((CharRange) other).isEmpty()) {
            return true;
        }
        return getStart() == ((CharRange) other).getStart() && getEnd() == ((CharRange) other).getEnd();
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (getStart() * 31) + getEnd();
    }

    public boolean isEmpty() {
        return kotlin.jvm.internal.Intrinsics.compare(getStart(), getEnd()) > 0;
    }

    @Override
    public String toString() {
        return getStart() + ".." + getEnd();
    }

    public static final class Token {
        private Token() {
        }

        public Token(EmptyUtilityHolder holder) {
            this();
        }
    }
}
