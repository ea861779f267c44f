/*
 * Turns a provider URI into a local File; the provider treats a null result as a file it will not
 * serve.
 */
package com.huawei.appgallery.datastorage.provider;

import android.net.Uri;

import java.io.File;

interface UriFileResolver {

    File resolveFile(Uri uri);
}
