package com.huawei.educenter;

import android.database.Cursor;
import android.net.Uri;

/**
 * Package-private, so only classes in this package can implement or call it.
 */
interface UriCursorProvider {
    /**
     * Provide a Cursor associated with the given Uri.
     *
     * @param uri the Uri cursor is required for
     * @return Cursor for the given Uri
     */
    Cursor query(Uri uri);
}
