/*
 * A static hook that clears the stored sign result through ProtocolUtil, so the agreement counts
 * as not yet signed with the server.
 */
package com.huawei.educenter;

/**
 * Runs when the user agrees on the agreement page: the agreement just accepted (first time or a
 * new version) is signed with the server at the next agreement check.
 */
public final class ProtocolAgreeHook {
    private ProtocolAgreeHook() {
    }

    public static void onAgreed() {
        ProtocolUtil.setSignResult(false);
    }
}
