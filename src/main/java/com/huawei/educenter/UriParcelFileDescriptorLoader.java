/*
 * Glide local-URI fetcher that opens a content URI read-only through the ContentResolver and
 * yields a ParcelFileDescriptor. LocalUriFetcher calls loadResource to fetch the data and later
 * passes the result to close.
 */
package com.huawei.educenter;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class UriParcelFileDescriptorLoader extends com.bumptech.glide.load.data.LocalUriFetcher<ParcelFileDescriptor> {
    public UriParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    protected ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor assetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
        // A null result from openAssetFileDescriptor becomes FileNotFoundException, so the fetch
        // fails with the URI in the message rather than passing null on.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        // Only the parcel descriptor is returned. close closes that descriptor.
        return assetFileDescriptor.getParcelFileDescriptor();
    }
}
