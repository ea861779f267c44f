/*
 * Resolves provider URIs to files under named roots. The first path segment picks a registered
 * root and the rest is a path inside it. The file is returned only if its canonical form stays
 * under that root and ends with the root's fileName.
 */
package com.huawei.appgallery.datastorage.provider;

import android.net.Uri;

import com.huawei.educenter.DbLogger;
import com.huawei.educenter.LocalFileInfo;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

class RootPathStrategy implements UriFileResolver {

    /**
     * Keyed by the URI's first path segment; adding an existing name replaces the earlier entry.
     */
    private final HashMap<String, LocalFileInfo> rootsByName = new HashMap<>();

    /**
     * Shares the files under root whose paths end with fileName as content://authority/name/....
     */
    void addRoot(String name, File root, String fileName) {
        LocalFileInfo info = new LocalFileInfo();
        info.file = root;
        info.fileName = fileName;
        rootsByName.put(name, info);
    }

    @Override
    public File resolveFile(Uri uri) {
        // Example: the encoded path "/files/dl/a.apk" gives splitIndex 6, uriPath "files" and
        // pathPrefix "dl/a.apk". Both parts are decoded only after the split.
        final String encodedPath = uri.getEncodedPath();
        final int splitIndex = encodedPath.indexOf('/', 1);
        final String uriPath = Uri.decode(SafeString.substring(encodedPath, 1, splitIndex));
        final String pathPrefix = Uri.decode(SafeString.substring(encodedPath, splitIndex + 1));

        final LocalFileInfo localFileInfo = rootsByName.get(uriPath);
        if (localFileInfo == null) {
            DbLogger.LOGGER.w("MyPathStrategy", "Unable to find configured root for");
            return null;
        }

        File file = new File(localFileInfo.file, pathPrefix);
        try {
            // Canonicalizing first resolves ".." segments and links, so the checks below see the
            // real location. Comparing against the root plus a separator keeps the root "/x/files"
            // from accepting "/x/files2/a.apk".
            File fileTmp = file.getCanonicalFile();
            String rootPath = localFileInfo.file.getPath();
            String rootPrefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
            if (!fileTmp.getPath().equals(rootPath) && !fileTmp.getPath().startsWith(rootPrefix)) {
                DbLogger.LOGGER.w("MyPathStrategy", "Resolved path jumped beyond configured root");
                return null;
            }
            if (!fileTmp.getPath().endsWith(localFileInfo.fileName)) {
                DbLogger.LOGGER.w("MyPathStrategy", "Resolved path error suffix");
                return null;
            }
            return fileTmp;
        } catch (IOException e) {
            DbLogger.LOGGER.w("MyPathStrategy", "error uriPath,Failed to resolve canonical path for");
            return null;
        }
    }
}
