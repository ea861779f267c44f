/*
 * Growable big-endian byte buffer. Each write method checks capacity, grows the array if needed,
 * stores bytes at position, advances position and returns this for chaining. buffer and position
 * are public, so callers read the written bytes as buffer[0, position).
 */
package com.huawei.educenter;

public class ByteVector {
    public byte[] buffer;
    public int position;

    public ByteVector() {
        this.buffer = new byte[64];
    }

    public ByteVector(int i) {
        this.buffer = new byte[i];
    }

    /**
     * The new length is double the old one, or exactly position plus the request if doubling is
     * not enough. With length 64 and position 60, grow(10) gives 128, while grow(200) gives 260.
     * Only the first position bytes are copied.
     */
    private void grow(int i) {
        byte[] bArr = this.buffer;
        int length = bArr.length * 2;
        int i2 = this.position;
        int i3 = i2 + i;
        if (length <= i3) {
            length = i3;
        }
        byte[] bArr2 = new byte[length];
        System.arraycopy(bArr, 0, bArr2, 0, i2);
        this.buffer = bArr2;
    }

    /**
     * Each int keeps only its low 8 bits, so 0x1FF is stored as 0xFF.
     */
    ByteVector writeBytePair(int i, int i2) {
        int i3 = this.position;
        if (i3 + 2 > this.buffer.length) {
            grow(2);
        }
        byte[] bArr = this.buffer;
        int i4 = i3 + 1;
        bArr[i3] = (byte) i;
        this.position = i4 + 1;
        bArr[i4] = (byte) i2;
        return this;
    }

    /**
     * Writes one byte, then a 16-bit value with its high byte first: (1, 0x1234) stores 01 12 34.
     */
    public ByteVector writeByteShort(int i, int i2) {
        int i3 = this.position;
        if (i3 + 3 > this.buffer.length) {
            grow(3);
        }
        byte[] bArr = this.buffer;
        int i4 = i3 + 1;
        bArr[i3] = (byte) i;
        int i5 = i4 + 1;
        bArr[i4] = (byte) (i2 >>> 8);
        this.position = i5 + 1;
        bArr[i5] = (byte) i2;
        return this;
    }

    public ByteVector writeByte(int i) {
        int i2 = this.position;
        int i3 = i2 + 1;
        if (i3 > this.buffer.length) {
            grow(1);
        }
        this.buffer[i2] = (byte) i;
        this.position = i3;
        return this;
    }

    /**
     * A null source still advances position by i2, skipping that many bytes without writing them.
     */
    public ByteVector writeBytes(byte[] bArr, int i, int i2) {
        if (this.position + i2 > this.buffer.length) {
            grow(i2);
        }
        if (bArr != null) {
            System.arraycopy(bArr, i, this.buffer, this.position, i2);
        }
        this.position += i2;
        return this;
    }

    /**
     * Writes the value high byte first: 0x01020304 is stored as 01 02 03 04.
     */
    public ByteVector writeInt(int i) {
        int i2 = this.position;
        if (i2 + 4 > this.buffer.length) {
            grow(4);
        }
        byte[] bArr = this.buffer;
        int i3 = i2 + 1;
        bArr[i2] = (byte) (i >>> 24);
        int i4 = i3 + 1;
        bArr[i3] = (byte) (i >>> 16);
        int i5 = i4 + 1;
        bArr[i4] = (byte) (i >>> 8);
        this.position = i5 + 1;
        bArr[i5] = (byte) i;
        return this;
    }

    public ByteVector writeShort(int i) {
        int i2 = this.position;
        if (i2 + 2 > this.buffer.length) {
            grow(2);
        }
        byte[] bArr = this.buffer;
        int i3 = i2 + 1;
        bArr[i2] = (byte) (i >>> 8);
        this.position = i3 + 1;
        bArr[i3] = (byte) i;
        return this;
    }

    // Writes a length-prefixed string; only ASCII and CJK unified ideographs are accepted
    public ByteVector writeString(String str) {
        int length = str.length();
        int i = this.position;
        // Two bytes are reserved for the length prefix, which is filled in after the loop once the
        // encoded byte count is known.
        int i2 = i + 2;
        // The capacity check counts up to three bytes per char plus the two-byte length prefix.
        if (i2 + length * 3 > this.buffer.length) {
            grow(length * 3 + 2);
        }
        byte[] bArr = this.buffer;
        int i3 = i + 1;
        int i4 = i3 + 1;
        for (int i5 = 0; i5 < length; i5++) {
            char charAt = str.charAt(i5);
            // Char 0 lies outside this range and so reaches the throw. "ab" encodes as 00 02 61
            // 62.
            if (charAt >= 1 && charAt <= 127) {
                bArr[i4] = (byte) charAt;
                i4++;
            } else if (charAt >= 19968 && charAt <= 40959) {
                // An ideograph takes three bytes, as in the class file's modified UTF-8.
                bArr[i4++] = (byte) (0xE0 | charAt >> 12);
                bArr[i4++] = (byte) (0x80 | charAt >> 6 & 0x3F);
                bArr[i4++] = (byte) (0x80 | charAt & 0x3F);
            } else {
                // An out-of-range char throws; position is not moved.
                throw new UnsupportedOperationException();
            }
        }
        // The prefix is the byte count, high byte first.
        bArr[i] = (byte) ((i4 - i2) >>> 8);
        // Only the low 16 bits of the count survive in the prefix.
        bArr[i3] = (byte) (i4 - i2);
        this.position = i4;
        return this;
    }
}
