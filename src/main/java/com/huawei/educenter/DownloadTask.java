package com.huawei.educenter;

/** One download whose progress and end a DownloadCallback is told of. */
public class DownloadTask {
}
