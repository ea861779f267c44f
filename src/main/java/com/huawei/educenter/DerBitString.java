/*
 * DER form of an ASN.1 BIT STRING whose contents start with the count of unused bits in the last
 * octet. Encoding with tag 3 (BIT STRING) clears those unused bits, as DER requires.
 */
package com.huawei.educenter;

import java.io.IOException;

public class DerBitString extends ASN1BitString {
    public DerBitString(byte[] data) {
        this(data, 0);
    }

    public DerBitString(byte[] obj, int padBits) {
        super(obj, padBits);
    }

    DerBitString(byte[] data, boolean check) {
        super(data, check);
    }

    @Override
    void encode(ASN1OutputStream out, boolean withTag) throws IOException {
        // The first octet holds the number of unused bits in the last octet
        int each = contents[0] & 0xff;
        // 0xff shifted left by the unused-bit count keeps only the used high bits. With 3 unused
        // bits the mask is 0xF8, so a last octet of 0xFF is written as 0xF8.
        byte last = (byte)(contents[contents.length - 1] & (0xff << each));

        if (last == contents[contents.length - 1]) {
            out.writeEncodingDL(withTag, 3, contents);
        } else {
            out.writeEncodingDL(withTag, 3, contents, 0, contents.length - 1,
                last);
        }
    }

    @Override
    int encodedLength(boolean withTag) {
        return ASN1OutputStream.getLengthOfEncodingDL(withTag, contents.length);
    }

    @Override
    ASN1Primitive toDerObject() {
        return this;
    }
}
