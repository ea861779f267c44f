package com.huawei.educenter;

/**
 * The source whose content is written block by block (see BlockRemainderUtil).
 */
public interface BlockSource {
}
