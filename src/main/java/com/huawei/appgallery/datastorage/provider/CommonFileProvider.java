/*
 * Gives read-only access to app-private package files through a provider that must not be
 * exported, so other apps reach it only through granted URI permissions. attachInfo checks the
 * manifest flags, records the authority and registers the files directory as the "files" root on
 * the shared resolver. openFile and query both map the URI to a file through that resolver.
 * openFile also requires a matching authority and an apk or zip name. Insert, update and delete
 * only log a warning.
 */
package com.huawei.appgallery.datastorage.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.huawei.educenter.DbLogger;

import java.io.File;
import java.io.FileNotFoundException;

public class CommonFileProvider extends ContentProvider {

    private static final String[] DEFAULT_PROJECTION = new String[]{
            OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
    };

    /**
     * Static, so every provider instance shares one set of roots; attachInfo casts it to
     * RootPathStrategy.
     */
    private static UriFileResolver resolver = new RootPathStrategy();

    /**
     * Set in attachInfo; until then openFile matches no authority and returns null.
     */
    private String authority;

    /**
     * Copies the first size entries, so query can drop unfilled slots and keep values aligned with
     * columns.
     */
    private static Object[] truncateObjects(Object[] require, int size) {
        Object[] result = new Object[size];
        System.arraycopy(require, 0, result, 0, size);
        return result;
    }

    private static String[] truncateStrings(String[] require, int size) {
        String[] result = new String[size];
        System.arraycopy(require, 0, result, 0, size);
        return result;
    }

    /**
     * Both manifest checks throw SecurityException, so a provider declared the wrong way fails as
     * soon as it is attached.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo provider) {
        super.attachInfo(context, provider);

        if (provider.exported) {
            throw new SecurityException("WiseDist Provider must not be exported");
        }

        if (!provider.grantUriPermissions) {
            throw new SecurityException("WiseDist Provider must grant uri permissions");
        }

        authority = provider.authority;
        // The app's own files: openFile serves only the packages (apk, zip) among them.
        ((RootPathStrategy) resolver).addRoot("files", context.getFilesDir(), "");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DbLogger.LOGGER.w("CommonFileProvider", "unsupport delete");
        return 0;
    }

    /**
     * A URI string ending in "apk" or "zip" gets MimeTypeMap's type for that extension. A null
     * lookup, a null or empty URI, or any other ending falls back to application/octet-stream.
     */
    @Override
    public String getType(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            if (uri.toString().endsWith("apk")) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk");
                if (mimeType != null) {
                    return mimeType;
                }
            } else if (uri.toString().endsWith("zip")) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("zip");
                if (mimeType != null) {
                    return mimeType;
                }
            }
        }

        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        DbLogger.LOGGER.w("CommonFileProvider", "unsupport insert");
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Returns null rather than throwing for a null URI, a foreign authority, an unresolvable path
     * or a name not ending in apk or zip. The mode argument is ignored, and the file always opens
     * read-only.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uri == null) {
            return null;
        }

        if (uri.getAuthority() == null || !uri.getAuthority().equals(authority)) {
            return null;
        }

        final File file = resolver.resolveFile(uri);
        if (file == null) {
            return null;
        }

        if (!file.getName().endsWith("apk") && !file.getName().endsWith("zip")) {
            DbLogger.LOGGER.w("CommonFileProvider", "can not open this file.");
            return null;
        }

        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    /**
     * Only the path matters: selection, selection arguments and sort order are ignored, and the
     * cursor holds a single row.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        final File file = resolver.resolveFile(uri);
        if (file == null) {
            return null;
        }

        if (projection == null) {
            projection = DEFAULT_PROJECTION;
        }

        // Unknown column names are skipped, so i counts only recognised ones. Example: the
        // projection {DISPLAY_NAME, "foo", SIZE} fills slots 0 and 1. Truncation then leaves two
        // columns, holding the file name and its length.
        String[] cols = new String[projection.length];
        Object[] values = new Object[projection.length];
        int i = 0;
        for (String col : projection) {
            if (OpenableColumns.DISPLAY_NAME.equals(col)) {
                cols[i] = OpenableColumns.DISPLAY_NAME;
                values[i++] = file.getName();
            } else if (OpenableColumns.SIZE.equals(col)) {
                cols[i] = OpenableColumns.SIZE;
                values[i++] = file.length();
            }
        }

        cols = truncateStrings(cols, i);
        values = truncateObjects(values, i);

        final MatrixCursor cursor = new MatrixCursor(cols, 1);
        cursor.addRow(values);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        DbLogger.LOGGER.w("CommonFileProvider", "unsupport update");
        return -1;
    }
}
