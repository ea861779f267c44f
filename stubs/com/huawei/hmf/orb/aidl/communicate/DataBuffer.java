// Stand-in for the hmf orb SDK's DataBuffer: the parcel carried by one remote call (uri, protocol, header and body bundles).
package com.huawei.hmf.orb.aidl.communicate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class DataBuffer implements Parcelable {
    public static final Creator<DataBuffer> CREATOR = new Creator<DataBuffer>() {
        @Override
        public DataBuffer createFromParcel(Parcel in) {
            DataBuffer buffer = new DataBuffer(in.readString(), in.readInt());
            ClassLoader loader = DataBuffer.class.getClassLoader();
            buffer.header = in.readBundle(loader);
            buffer.body = in.readBundle(loader);
            return buffer;
        }

        @Override
        public DataBuffer[] newArray(int size) {
            return new DataBuffer[size];
        }
    };

    public String uri;

    public Bundle header;

    private Bundle body;

    private final int protocol;

    public DataBuffer(String uri, int protocol) {
        this.uri = uri;
        this.protocol = protocol;
    }

    public int getProtocol() {
        return protocol;
    }

    public Bundle getBody() {
        return body;
    }

    public DataBuffer setBody(Bundle body) {
        this.body = body;
        return this;
    }

    public int getBodySize() {
        return body == null ? 0 : body.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeInt(protocol);
        dest.writeBundle(header);
        dest.writeBundle(body);
    }
}
