/*
 * Extracts attribute values from the RFC 2253 string form of an X.500 principal. getValues resets
 * the cursor fields and copies the name into chars. It then alternates between readKeyword and one
 * value reader, picked by the value's first character: readQuotedValue for '"', readHexString for
 * '#', readValue otherwise. Values whose keyword equals the requested one, ignoring case, are
 * collected. The readers share the pos/beg/end/trimEnd cursor and write unescaped characters back
 * into chars in place, which works because decoded text is never longer than its source. Malformed
 * input throws IllegalStateException.
 */
package com.huawei.educenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class X500NameParser {
    /**
     * Start index of the current token in chars.
     */
    private int beg;
    /**
     * Working copy of the name that value readers overwrite while unescaping; rebuilt on every
     * getValues call.
     */
    private char[] chars;
    private final String dn;
    /**
     * Exclusive end of the decoded token; stays at or behind pos because decoding only shrinks
     * text.
     */
    private int end;
    private final int length;
    /**
     * Read cursor; after a value reader returns, it sits on the separator or at length.
     */
    private int pos;
    /**
     * End of an unquoted value before a run of spaces, used to drop trailing spaces.
     */
    private int trimEnd;

    public X500NameParser(X500Principal x500Principal) {
        this.dn = x500Principal.getName("RFC2253");
        this.length = this.dn.length();
    }

    /**
     * Reads the hex digits at i and i+1 and returns 0..255. Subtracting 'W' maps 'a'..'f' to
     * 10..15, and subtracting '7' maps 'A'..'F' to 10..15. Example: "4F" gives (4 << 4) + 15 = 79.
     * It throws when fewer than two characters remain or a digit is not hex.
     */
    private int readHexPair(int i) {
        int i2;
        int i3;
        if (i + 1 >= this.length) {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        }
        char[] cArr = this.chars;
        char c2 = cArr[i];
        if (c2 >= '0' && c2 <= '9') {
            i3 = c2 - '0';
        } else if (c2 >= 'a' && c2 <= 'f') {
            i3 = c2 - 'W';
        } else if (c2 < 'A' || c2 > 'F') {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        } else {
            i3 = c2 - '7';
        }
        char c3 = cArr[i + 1];
        if (c3 >= '0' && c3 <= '9') {
            i2 = c3 - '0';
        } else if (c3 >= 'a' && c3 <= 'f') {
            i2 = c3 - 'W';
        } else if (c3 < 'A' || c3 > 'F') {
            throw new IllegalStateException("Malformed DN: " + this.dn);
        } else {
            i2 = c3 - '7';
        }
        return (i3 << 4) + i2;
    }

    /**
     * Called with pos on the first hex digit after a backslash, and leaves pos on the last digit
     * it consumed so the caller's pos++ steps past it. A lead byte below 128 is returned as is;
     * 192..247 starts a sequence of 1 to 3 further \XX bytes; any other lead byte gives '?'.
     * Example "\C3\A9": 195 & 31 = 3, then 169 & 63 = 41, and (3 << 6) + 41 = 233, 'é'.
     */
    private char readUtf8Escape() {
        int i;
        int i2;
        int readHexPair = readHexPair(this.pos);
        this.pos++;
        if (readHexPair < 128) {
            return (char) readHexPair;
        }
        if (readHexPair < 192 || readHexPair > 247) {
            return '?';
        }
        if (readHexPair <= 223) {
            i2 = readHexPair & 31;
            i = 1;
        } else if (readHexPair <= 239) {
            i2 = readHexPair & 15;
            i = 2;
        } else {
            i2 = readHexPair & 7;
            i = 3;
        }
        for (int i3 = 0; i3 < i; i3++) {
            int i4 = this.pos + 1;
            this.pos = i4;
            // Each continuation byte must follow directly as another backslash escape; otherwise
            // the result is '?'.
            if (i4 == this.length || this.chars[i4] != '\\') {
                return '?';
            }
            int i5 = i4 + 1;
            this.pos = i5;
            int readHexPair2 = readHexPair(i5);
            this.pos++;
            // A continuation byte must have the form 10xxxxxx, i.e. its top two bits equal 128.
            if ((readHexPair2 & 192) != 128) {
                return '?';
            }
            i2 = (i2 << 6) + (readHexPair2 & 63);
        }
        return (char) i2;
    }

    /**
     * Called with pos on '#'. Scans until a separator, a space or the end, lowercasing 'A'..'F' in
     * place by adding 32. The measured length includes '#' and must be odd and at least 5, so at
     * least four hex digits in pairs: "#0403" is length 5, read as two bytes. Each pair goes
     * through readHexPair, which throws on a non-hex digit. The returned string is the
     * '#'-prefixed text with lowercased digits.
     */
    private String readHexString() {
        int i = this.pos;
        if (i + 4 >= this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        this.beg = i;
        while (true) {
            this.pos = i + 1;
            i = this.pos;
            if (i != this.length) {
                char[] cArr = this.chars;
                if (cArr[i] != '+' && cArr[i] != ',' && cArr[i] != ';') {
                    // A space ends the token, and the spaces after it are skipped so pos lands on
                    // the next separator.
                    if (cArr[i] == ' ') {
                        this.end = i;
                        do {
                            i++;
                            this.pos = i;
                            i = this.pos;
                        } while (i < this.length && this.chars[i] == ' ');
                        break;
                    }
                    if (cArr[i] >= 'A' && cArr[i] <= 'F') {
                        cArr[i] = (char) (cArr[i] + ' ');
                    }
                    continue;
                }
            }
            this.end = i;
            break;
        }
        int i2 = this.end;
        int i3 = this.beg;
        int i4 = i2 - i3;
        if (i4 < 5 || (i4 & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        int i5 = i4 / 2;
        byte[] bArr = new byte[i5];
        int i6 = i3 + 1;
        for (int i7 = 0; i7 < i5; i7++) {
            bArr[i7] = (byte) readHexPair(i6);
            i6 += 2;
        }
        return new String(this.chars, this.beg, i4);
    }

    /**
     * Skips leading spaces and returns null if nothing else remains. Otherwise it reads up to '='
     * or a space, throws if the input ends first, and then requires '=' after any spaces. Finally
     * it moves pos past '=' and any spaces that follow, onto the value's first character.
     */
    private String readKeyword() {
        int i;
        int i2 = this.pos;
        char[] cArr;
        while (true) {
            i = this.length;
            if (i2 >= i || this.chars[i2] != ' ') {
                break;
            }
            i2++;
            this.pos = i2;
        }
        if (i2 == i) {
            return null;
        }
        this.beg = i2;
        do {
            this.pos = i2 + 1;
            i2 = this.pos;
            i = this.length;
            if (i2 >= i) {
                break;
            }
            cArr = this.chars;
        } while (cArr[i2] != '=' && cArr[i2] != ' ');
        if (i2 >= i) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        this.end = i2;
        if (this.chars[i2] == ' ') {
            while (true) {
                i2 = this.pos;
                if (i2 >= this.length || this.chars[i2] == '=' || this.chars[this.pos] != ' ') {
                    break;
                }
                this.pos++;
            }
            if (this.chars[i2] != '=' || i2 == this.length) {
                throw new IllegalStateException("Unexpected end of DN: " + this.dn);
            }
        }
        // pos is on '=' here; the loop advances past it and then over any spaces.
        int i3 = this.pos;
        do {
            i3++;
            this.pos = i3;
            i3 = this.pos;
        } while (i3 < this.length && this.chars[i3] == ' ');
        int i5 = this.end;
        int i6 = this.beg;
        // Strips an "OID." prefix in any letter case when the keyword is longer than four
        // characters, e.g. "OID.1.2" becomes "1.2".
        if (i5 - i6 > 4) {
            char[] cArr2 = this.chars;
            if (cArr2[i6 + 3] == '.' && ((cArr2[i6] == 'O' || cArr2[i6] == 'o') && ((cArr2[i6 + 1] == 'I' || cArr2[i6 + 1] == 'i') && (cArr2[i6 + 2] == 'D' || cArr2[i6 + 2] == 'd')))) {
                this.beg = i6 + 4;
            }
        }
        return new String(this.chars, this.beg, i5 - this.beg);
    }

    /**
     * Called with pos on a backslash. The listed special characters are returned literally, so
     * "\," gives ','. Any other following character is read as the first digit of a hex escape, so
     * "\41" gives 'A' (0x41 = 65). pos is left on the escaped character or on the last hex digit.
     */
    private char readEscapedChar() {
        int i = this.pos;
        this.pos = i + 1;
        if (this.pos == this.length) {
            throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
        char[] cArr = this.chars;
        char c2 = cArr[this.pos];
        if (!(c2 == ' ' || c2 == '%' || c2 == '\\' || c2 == '_' || c2 == '\"' || c2 == '#')) {
            switch (c2) {
                case '*':
                case '+':
                case ',':
                    break;
                default:
                    switch (c2) {
                        case ';':
                        case '<':
                        case '=':
                        case '>':
                            break;
                        default:
                            return readUtf8Escape();
                    }
            }
        }
        return cArr[i + 1];
    }

    /**
     * Called with pos on the opening quote. It copies each character, unescaping as needed, down
     * to chars[end] and stops at the next unescaped quote. Spaces after the closing quote are
     * skipped, so pos lands on a separator or the end. A missing closing quote throws. Example:
     * "a\,b" in quotes yields a,b.
     */
    private String readQuotedValue() {
        char c2;
        int i = this.pos + 1;
        this.pos = i;
        this.beg = i;
        while (true) {
            this.end = i;
            int i2 = this.pos;
            if (i2 == this.length) {
                throw new IllegalStateException("Unexpected end of DN: " + this.dn);
            }
            char[] cArr = this.chars;
            if (cArr[i2] == '\"') {
                do {
                    i2++;
                    this.pos = i2;
                    i2 = this.pos;
                } while (i2 < this.length && this.chars[i2] == ' ');
                return new String(this.chars, this.beg, this.end - this.beg);
            }
            if (cArr[i2] == '\\') {
                c2 = readEscapedChar();
            } else {
                c2 = cArr[i2];
            }
            this.chars[this.end] = c2;
            this.pos++;
            i = this.end + 1;
        }
    }

    /**
     * Reads an unquoted value up to '+', ',', ';' or the end and leaves pos on that separator.
     * Escapes are decoded in place. Spaces inside the value are kept, but a run of spaces followed
     * by a separator or the end is dropped through trimEnd. Example: "John  Smith  ," yields "John
     * Smith".
     */
    private String readValue() {
        char c2;
        int i;
        this.end = this.beg = this.pos;
        while (true) {
            int i2 = this.pos;
            if (i2 >= this.length) {
                return new String(this.chars, this.beg, this.end - this.beg);
            }
            char[] cArr = this.chars;
            char c4 = cArr[i2];
            if (c4 == ' ') {
                this.trimEnd = this.end;
                this.pos = i2 + 1;
                this.end++;
                this.chars[this.trimEnd] = ' ';
                while (true) {
                    i = this.pos;
                    if (i >= this.length || this.chars[i] != ' ') {
                        break;
                    }
                    this.chars[this.end++] = ' ';
                    this.pos++;
                }
                // trailing spaces before a separator or the end are not part of the value
                if (i == this.length || this.chars[i] == ',' || this.chars[i] == '+' || this.chars[i] == ';') {
                    return new String(this.chars, this.beg, this.trimEnd - this.beg);
                }
            } else if (c4 == '+' || c4 == ',' || c4 == ';') {
                return new String(this.chars, this.beg, this.end - this.beg);
            } else {
                if (c4 == '\\') {
                    c2 = readEscapedChar();
                } else {
                    c2 = cArr[i2];
                }
                char[] cArr2 = this.chars;
                this.pos++;
                cArr2[this.end++] = c2;
            }
        }
    }

    /**
     * Example: for "CN=a,OU=b,CN=c", getValues("cn") returns [a, c]; str must not be null.
     */
    public List<String> getValues(String str) {
        this.pos = 0;
        this.beg = 0;
        this.end = 0;
        this.trimEnd = 0;
        this.chars = this.dn.toCharArray();
        // Returned as is when nothing matches, so callers get an immutable empty list in that
        // case.
        List<String> emptyList = Collections.emptyList();
        String readKeyword = readKeyword();
        if (readKeyword == null) {
            return emptyList;
        }
        while (true) {
            int i = this.pos;
            // A keyword with nothing after its '=' at the very end adds no value and ends parsing
            // with what was collected so far.
            if (i >= this.length) {
                return emptyList;
            }
            char c2 = this.chars[i];
            // A separator right after '=' gives an empty string as the value.
            String readHexString = c2 != '\"' ? c2 != '#' ? (c2 == '+' || c2 == ',' || c2 == ';') ? "" : readValue() : readHexString() : readQuotedValue();
            if (str.equalsIgnoreCase(readKeyword)) {
                // Switches to a mutable list on the first match; later matches keep appending to
                // it.
                if (emptyList.isEmpty()) {
                    emptyList = new ArrayList<>();
                }
                emptyList.add(readHexString);
            }
            int i2 = this.pos;
            if (i2 >= this.length) {
                return emptyList;
            }
            char[] cArr = this.chars;
            // After a value only a separator may follow; '+' (multi-valued RDN) is handled the
            // same way as ',' and ';'.
            if (cArr[i2] == ',' || cArr[i2] == ';' || cArr[i2] == '+') {
                this.pos = i2 + 1;
                readKeyword = readKeyword();
                // A trailing separator with no keyword after it makes the name malformed.
                if (readKeyword == null) {
                    throw new IllegalStateException("Malformed DN: " + this.dn);
                }
            } else {
                throw new IllegalStateException("Malformed DN: " + this.dn);
            }
        }
    }
}
