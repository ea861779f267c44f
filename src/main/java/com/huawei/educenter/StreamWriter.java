/*
 * EncodingStream over an OutputStream that writes an Encodable by converting it to primitive form
 * and encoding that.
 */
package com.huawei.educenter;

import java.io.IOException;
import java.io.OutputStream;

class StreamWriter extends EncodingStream {

    StreamWriter(OutputStream outputStream) {
        super(outputStream);
    }

    @Override
    StreamWriter self() {
        return this;
    }

    @Override
    void writeTo(Encodable encodable, boolean pretty) throws IOException {
        encodable.toPrimitive().encodeTo(this, pretty);
    }
}
