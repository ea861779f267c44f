/*
 * Buffers bytes in memory and decodes them only when getString is called.
 */
package com.huawei.educenter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Collects bytes read in pieces and gives them back as UTF-8 text.
 */
public class TextAccumulator {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void append(byte[] bytes, int length) {
        // Decoding only at the end keeps a multi-byte UTF-8 character that is split across two
        // reads intact. length counts from index 0 of bytes.
        out.write(bytes, 0, length);
    }

    public String getString() {
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
