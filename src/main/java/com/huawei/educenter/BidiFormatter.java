/*
 * Decides how to wrap a piece of text with Unicode bidi controls so it shows correctly inside a
 * left-to-right or right-to-left context. A direction heuristic classifies the whole text as RTL
 * or not. A DirectionalityEstimator walks the text's characters to find the direction at its start
 * and at its end. unicodeWrapWithDirection then combines these: it adds an LRM or RLM mark before
 * and after, and an RLE/LRE … PDF embedding when the text's direction differs from the context.
 * Formatters hold no mutable state, so the two default instances are shared.
 */
package com.huawei.educenter;

import android.text.SpannableStringBuilder;

import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public final class BidiFormatter {
    /**
     * Heuristic used when none is given: the first strong character decides, and text with no
     * strong character counts as left-to-right.
     */
    static final TextDirectionHeuristicCompat DEFAULT_TEXT_DIRECTION = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR;
    /**
     * U+200E LEFT-TO-RIGHT MARK, appended so neutral characters next to the wrapped text resolve
     * as LTR in an LTR context.
     */
    private static final String LRM_STRING = Character.toString('\u200e');
    /**
     * U+200F RIGHT-TO-LEFT MARK, the RTL-context counterpart of LRM_STRING.
     */
    private static final String RLM_STRING = Character.toString('\u200f');
    /**
     * Shared default formatters for each context, with flags 2 so the leading mark is added; the
     * builder hands these out instead of allocating when its settings are the defaults.
     */
    static final BidiFormatter LTR_INSTANCE = new BidiFormatter(false, 2, DEFAULT_TEXT_DIRECTION);
    static final BidiFormatter RTL_INSTANCE = new BidiFormatter(true, 2, DEFAULT_TEXT_DIRECTION);
    /**
     * Bit 2 enables the leading mark in unicodeWrapWithDirection, through isStereoReset.
     */
    private final int flags;
    /**
     * Direction of the surrounding text; wrapped text whose direction differs from it gets an
     * embedding.
     */
    private final boolean isRtlContext;
    private final TextDirectionHeuristicCompat textDirectionHeuristic;

    public static final class BidiFormatterBuilder {
        private boolean isRtlContext;
        private int flags;
        private TextDirectionHeuristicCompat textDirectionHeuristic;

        public BidiFormatterBuilder() {
            // The starting context follows the device's default locale, so a builder created under
            // an RTL locale produces an RTL formatter.
            initialize(BidiFormatter.isRtlLocale(Locale.getDefault()));
        }

        private static BidiFormatter getDefaultInstance(boolean isRtl) {
            return isRtl ? BidiFormatter.RTL_INSTANCE : BidiFormatter.LTR_INSTANCE;
        }

        private void initialize(boolean isRtl) {
            this.isRtlContext = isRtl;
            this.textDirectionHeuristic = BidiFormatter.DEFAULT_TEXT_DIRECTION;
            this.flags = 2;
        }

        public BidiFormatter build() {
            // Only a non-default flag value or heuristic needs a new object; otherwise the
            // matching shared LTR/RTL instance is returned.
            if (this.flags != 2 || this.textDirectionHeuristic != BidiFormatter.DEFAULT_TEXT_DIRECTION) {
                return new BidiFormatter(this.isRtlContext, this.flags, this.textDirectionHeuristic);
            }
            return getDefaultInstance(this.isRtlContext);
        }
    }

    /**
     * Cursor over the text that yields one Character.DIRECTIONALITY_* value per step, forward or
     * backward. charIndex is the position between characters, and lastChar is the character most
     * recently read. With isHtml set, whole tags and entities are treated as single neutral units.
     */
    private static class DirectionalityEstimator {
        /**
         * Directionality table for chars below 1792, filled once when the class loads so common
         * characters avoid a Character.getDirectionality call.
         */
        private static final byte[] DIR_TYPE_CACHE = new byte[1792];
        private int charIndex;
        private char lastChar;
        private final int length;
        private final CharSequence text;
        private final boolean isHtml;

        static {
            for (int i = 0; i < 1792; i++) {
                DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
            }
        }

        DirectionalityEstimator(CharSequence charSequence, boolean isHtml) {
            this.text = charSequence;
            this.isHtml = isHtml;
            this.length = charSequence.length();
        }

        /**
         * Chars at or above 1792 fall back to a direct library lookup, giving the same result,
         * only uncached.
         */
        private static byte getCachedDirectionality(char c) {
            return c < 1792 ? DIR_TYPE_CACHE[c] : Character.getDirectionality(c);
        }

        // 12 is returned for skipped markup, 13 when no complete entity or tag was found
        private byte skipEntityBackward() {
            // Called just after a ';' has been read backward; it searches left for the '&' that
            // opens the entity. Meeting another ';' or the start of the text aborts the search,
            // and the cursor is put back.
            int start = this.charIndex;
            char charAt;
            do {
                int index = this.charIndex;
                if (index <= 0) {
                    break;
                }
                CharSequence charSequence = this.text;
                int previous = index - 1;
                this.charIndex = previous;
                charAt = charSequence.charAt(previous);
                this.lastChar = charAt;
                if (charAt == '&') {
                    return 12;
                }
            } while (charAt != ';');
            this.charIndex = start;
            this.lastChar = ';';
            return 13;
        }

        /**
         * Called just after an '&' has been read forward; it consumes up to and including the next
         * ';', or to the end of the text. Either way the entity counts as whitespace (12).
         */
        private byte skipEntityForward() {
            char charAt;
            do {
                int index = this.charIndex;
                if (index >= this.length) {
                    return 12;
                }
                CharSequence charSequence = this.text;
                this.charIndex = index + 1;
                charAt = charSequence.charAt(index);
                this.lastChar = charAt;
            } while (charAt != ';');
            return 12;
        }

        /**
         * Called after a '>' has been read backward; it scans left to the matching '<'. A quote
         * character makes it skip back to the same quote, so a '<' or '>' inside an attribute
         * value does not end the tag. Another '>' or the text start means no tag: the cursor is
         * restored and 13 (other neutral) is returned.
         */
        private byte skipTagBackward() {
            int start = this.charIndex;
            while (true) {
                int index = this.charIndex;
                if (index <= 0) {
                    break;
                }
                CharSequence charSequence = this.text;
                int previous = index - 1;
                this.charIndex = previous;
                char charAt = charSequence.charAt(previous);
                this.lastChar = charAt;
                if (charAt == '<') {
                    return 12;
                }
                if (charAt == '>') {
                    break;
                } else if (charAt == '\"' || charAt == '\'') {
                    // skip the quoted attribute value
                    char innerChar;
                    do {
                        int innerIndex = this.charIndex;
                        if (innerIndex <= 0) {
                            break;
                        }
                        CharSequence charSequence2 = this.text;
                        int innerPrevious = innerIndex - 1;
                        this.charIndex = innerPrevious;
                        innerChar = charSequence2.charAt(innerPrevious);
                        this.lastChar = innerChar;
                    } while (innerChar != charAt);
                }
            }
            this.charIndex = start;
            this.lastChar = '>';
            return 13;
        }

        /**
         * Forward mirror of skipTagBackward: it scans from after '<' to the closing '>', skipping
         * quoted values. If the text ends first, the cursor is restored and 13 is returned, so the
         * '<' counts as a neutral character.
         */
        private byte skipTagForward() {
            int start = this.charIndex;
            while (true) {
                int index = this.charIndex;
                if (index >= this.length) {
                    break;
                }
                CharSequence charSequence = this.text;
                this.charIndex = index + 1;
                char charAt = charSequence.charAt(index);
                this.lastChar = charAt;
                if (charAt == '>') {
                    return 12;
                }
                if (charAt == '\"' || charAt == '\'') {
                    // skip the quoted attribute value
                    char innerChar;
                    do {
                        int innerIndex = this.charIndex;
                        if (innerIndex >= this.length) {
                            break;
                        }
                        CharSequence charSequence2 = this.text;
                        this.charIndex = innerIndex + 1;
                        innerChar = charSequence2.charAt(innerIndex);
                        this.lastChar = innerChar;
                    } while (innerChar != charAt);
                }
            }
            this.charIndex = start;
            this.lastChar = '<';
            return 13;
        }

        /**
         * Precondition: charIndex > 0. A low surrogate is read as a full code point with the char
         * before it, and the cursor steps back by its char count (2 for a valid pair). That path
         * skips both the cache and HTML handling.
         */
        byte previousDirectionality() {
            char charAt = this.text.charAt(this.charIndex - 1);
            this.lastChar = charAt;
            if (Character.isLowSurrogate(charAt)) {
                int codePointBefore = Character.codePointBefore(this.text, this.charIndex);
                this.charIndex -= Character.charCount(codePointBefore);
                return Character.getDirectionality(codePointBefore);
            }
            this.charIndex--;
            byte cachedDirectionality = getCachedDirectionality(this.lastChar);
            if (!this.isHtml) {
                return cachedDirectionality;
            }
            char c = this.lastChar;
            if (c == '>') {
                return skipTagBackward();
            }
            return c == ';' ? skipEntityBackward() : cachedDirectionality;
        }

        /**
         * Precondition: charIndex < length. This is the forward twin of previousDirectionality: a
         * high surrogate starts a code point of up to two chars, and in HTML mode '<' and '&'
         * begin markup that is skipped whole.
         */
        byte nextDirectionality() {
            char charAt = this.text.charAt(this.charIndex);
            this.lastChar = charAt;
            if (Character.isHighSurrogate(charAt)) {
                int codePointAt = Character.codePointAt(this.text, this.charIndex);
                this.charIndex += Character.charCount(codePointAt);
                return Character.getDirectionality(codePointAt);
            }
            this.charIndex++;
            byte cachedDirectionality = getCachedDirectionality(this.lastChar);
            if (!this.isHtml) {
                return cachedDirectionality;
            }
            char c = this.lastChar;
            if (c == '<') {
                return skipTagForward();
            }
            return c == '&' ? skipEntityForward() : cachedDirectionality;
        }

        /**
         * Returns -1 for LTR, 1 for RTL and 0 for unknown, judged from the first non-ignorable
         * character. The embedding level goes up on LRE/LRO (14/15, LTR) and RLE/RLO (16/17, RTL)
         * and down on PDF (18). Boundary neutrals (9) are ignored.
         */
        int getEntryDirectionality() {
            this.charIndex = 0;
            int firstNonEmptyLevel = 0;
            int embeddingDirection = 0;
            int embeddingLevel = 0;
            // The loop stops as soon as a character that is not an embedding control is found
            // while at least one embedding is open. Neutrals at level 0 only keep the scan going.
            while (this.charIndex < this.length && firstNonEmptyLevel == 0) {
                byte nextDirectionality = nextDirectionality();
                // A strong LTR (0) or RTL (1, 2) character outside any embedding decides the
                // result at once. Inside an embedding it falls through to record the level.
                if (nextDirectionality == 0) {
                    if (embeddingLevel == 0) {
                        return -1;
                    }
                } else if (nextDirectionality == 1 || nextDirectionality == 2) {
                    if (embeddingLevel == 0) {
                        return 1;
                    }
                } else if (nextDirectionality == 9) {
                    continue;
                } else if (nextDirectionality == 14 || nextDirectionality == 15) {
                    embeddingLevel++;
                    embeddingDirection = -1;
                    continue;
                } else if (nextDirectionality == 16 || nextDirectionality == 17) {
                    embeddingLevel++;
                    embeddingDirection = 1;
                    continue;
                } else if (nextDirectionality == 18) {
                    embeddingLevel--;
                    embeddingDirection = 0;
                    continue;
                }
                firstNonEmptyLevel = embeddingLevel;
            }
            // Nothing strong was found at level 0 and no embedded content was reached; this
            // includes empty text.
            if (firstNonEmptyLevel == 0) {
                return 0;
            }
            // If the last control before the content opened an embedding, its direction wins. For
            // example, RLE then 'a' raises the level to 1 with direction 1, 'a' sets
            // firstNonEmptyLevel to 1, and 1 is returned.
            if (embeddingDirection != 0) {
                return embeddingDirection;
            }
            // walk back to find the embedding that opened the first strong character
            while (this.charIndex > 0) {
                // Going backward, each PDF reopens a level and each initiator closes one. The
                // initiator found at firstNonEmptyLevel is the one enclosing the content.
                byte previousDirectionality = previousDirectionality();
                if (previousDirectionality == 14 || previousDirectionality == 15) {
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return -1;
                    }
                    embeddingLevel--;
                } else if (previousDirectionality == 16 || previousDirectionality == 17) {
                    if (firstNonEmptyLevel == embeddingLevel) {
                        return 1;
                    }
                    embeddingLevel--;
                } else if (previousDirectionality == 18) {
                    embeddingLevel++;
                }
            }
            return 0;
        }

        /**
         * Returns -1, 1 or 0 like getEntryDirectionality, but judged from the last non-ignorable
         * character, scanning backward from the end. Going backward, PDF enters an embedding
         * (level up) and an initiator leaves it (level down).
         */
        int getExitDirectionality() {
            this.charIndex = this.length;
            int lastNonEmptyLevel = 0;
            int embeddingLevel = 0;
            // Example: "x", RLE, "z", PDF. PDF makes the level 1, 'z' at level 1 sets
            // lastNonEmptyLevel to 1, and RLE at that same level returns 1, since the text ends
            // inside an RTL embedding.
            while (this.charIndex > 0) {
                byte previousDirectionality = previousDirectionality();
                if (previousDirectionality != 0) {
                    if (previousDirectionality != 1 && previousDirectionality != 2) {
                        if (previousDirectionality != 9) {
                            if (previousDirectionality == 14 || previousDirectionality == 15) {
                                if (embeddingLevel == lastNonEmptyLevel) {
                                    return -1;
                                }
                                embeddingLevel--;
                            } else if (previousDirectionality == 16 || previousDirectionality == 17) {
                                if (embeddingLevel == lastNonEmptyLevel) {
                                    return 1;
                                }
                                embeddingLevel--;
                            } else if (previousDirectionality == 18) {
                                embeddingLevel++;
                            } else if (lastNonEmptyLevel == 0) {
                                lastNonEmptyLevel = embeddingLevel;
                            }
                        }
                    } else if (embeddingLevel == 0) {
                        return 1;
                    } else {
                        if (lastNonEmptyLevel == 0) {
                            lastNonEmptyLevel = embeddingLevel;
                        }
                    }
                } else if (embeddingLevel == 0) {
                    return -1;
                } else {
                    if (lastNonEmptyLevel == 0) {
                        lastNonEmptyLevel = embeddingLevel;
                    }
                }
            }
            return 0;
        }
    }

    BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristicCompat textDirectionHeuristic) {
        this.isRtlContext = isRtlContext;
        this.flags = flags;
        this.textDirectionHeuristic = textDirectionHeuristic;
    }

    /**
     * Estimates run with HTML handling off, so every character, including '<' and '&', is judged
     * by its own directionality.
     */
    private static int getEntryDirection(CharSequence charSequence) {
        return new DirectionalityEstimator(charSequence, false).getEntryDirectionality();
    }

    private static int getExitDirection(CharSequence charSequence) {
        return new DirectionalityEstimator(charSequence, false).getExitDirectionality();
    }

    /**
     * Builds from the current default locale on every call and returns a shared instance, since
     * builder settings stay at their defaults here.
     */
    public static BidiFormatter getInstance() {
        return new BidiFormatterBuilder().build();
    }

    static boolean isRtlLocale(Locale locale) {
        // TextUtilsCompat reports 1 (layout RTL) for right-to-left locales such as Arabic or
        // Hebrew.
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == 1;
    }

    /**
     * The heuristic passed in is the constant RTL or LTR one, so filter repeats the caller's
     * decision. In an LTR context an LRM is needed after RTL text, or after text ending in RTL. In
     * an RTL context an RLM is needed unless the text is RTL and does not end in LTR.
     */
    private String getTrailingMark(CharSequence charSequence, TextDirectionHeuristicCompat charSequenceFilter) {
        boolean filter = charSequenceFilter.isRtl(charSequence, 0, charSequence.length());
        if (!this.isRtlContext && (filter || getExitDirection(charSequence) == 1)) {
            return LRM_STRING;
        }
        if (!this.isRtlContext || (filter && getExitDirection(charSequence) != -1)) {
            return "";
        }
        return RLM_STRING;
    }

    /**
     * Same rules as getTrailingMark, but judged from the text's entry direction, so the mark
     * shields the start of the text from what comes before it.
     */
    private String getLeadingMark(CharSequence charSequence, TextDirectionHeuristicCompat charSequenceFilter) {
        boolean filter = charSequenceFilter.isRtl(charSequence, 0, charSequence.length());
        if (!this.isRtlContext && (filter || getEntryDirection(charSequence) == 1)) {
            return LRM_STRING;
        }
        if (!this.isRtlContext || (filter && getEntryDirection(charSequence) != -1)) {
            return "";
        }
        return RLM_STRING;
    }

    public boolean isStereoReset() {
        return (this.flags & 2) != 0;
    }

    public CharSequence unicodeWrap(CharSequence charSequence) {
        return unicodeWrapWithDirection(charSequence, this.textDirectionHeuristic, true);
    }

    /**
     * Returns null for null input. For example, an LTR formatter given RTL text produces LRM, RLE,
     * the text, PDF and LRM. Text that matches the context is appended unembedded, with marks only
     * where the entry or exit direction needs one.
     */
    public CharSequence unicodeWrapWithDirection(CharSequence charSequence, TextDirectionHeuristicCompat charSequenceFilter, boolean addMarks) {
        if (charSequence == null) {
            return null;
        }
        // The heuristic's verdict on the whole text drives both the embedding choice and which
        // constant heuristic the mark helpers receive.
        boolean filter = charSequenceFilter.isRtl(charSequence, 0, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The leading mark needs both the stereo-reset flag and addMarks; the trailing mark needs
        // only addMarks.
        if (isStereoReset() && addMarks) {
            spannableStringBuilder.append(getLeadingMark(charSequence, filter ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        // U+202B starts an RTL embedding and U+202A an LTR one; both are closed by U+202C.
        if (filter != this.isRtlContext) {
            // wrap in an RLE/LRE embedding closed by PDF
            spannableStringBuilder.append(filter ? '\u202b' : '\u202a');
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append('\u202c');
        } else {
            spannableStringBuilder.append(charSequence);
        }
        if (addMarks) {
            spannableStringBuilder.append(getTrailingMark(charSequence, filter ? TextDirectionHeuristicsCompat.RTL : TextDirectionHeuristicsCompat.LTR));
        }
        return spannableStringBuilder;
    }

    public String unicodeWrapString(String str) {
        return unicodeWrapStringWithDirection(str, this.textDirectionHeuristic, true);
    }

    /**
     * String variant of unicodeWrapWithDirection that flattens the builder to a plain String and
     * drops any spans the input carried.
     */
    public String unicodeWrapStringWithDirection(String str, TextDirectionHeuristicCompat charSequenceFilter, boolean addMarks) {
        if (str == null) {
            return null;
        }
        return unicodeWrapWithDirection(str, charSequenceFilter, addMarks).toString();
    }
}
