/*
 * Exposes credential signing as the CredentialSigner API: init and clear toggle UcsInitializer
 * state, and signing passes input and key to CredentialSignUtil.
 */
package com.huawei.educenter;

/**
 * 凭证签名服务实现
 *
 */
@ApiBinding(uri = CredentialSigner.class)
public class CredentialServiceImpl implements CredentialSigner {

    @Override
    public void init() {
        UcsInitializer.init();
    }

    @Override
    public String signCredentialData(byte[] input, String key) {
        return CredentialSignUtil.sign(input, key);
    }

    @Override
    public void clear() {
        UcsInitializer.setInitialized(false);
    }
}
