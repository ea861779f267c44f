/*
 * Answers DRM key requests by decoding each request payload as UTF-8 text and passing it to a
 * delegate supplied at construction, whose bytes become the license response.
 */
package com.google.android.exoplayer2.drm;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class HttpExoplayerDrmCallback implements MediaDrmCallback {

    private ILicenseDelegate licenseDelegate;

    public HttpExoplayerDrmCallback(ILicenseDelegate licenseDelegate) {
        this.licenseDelegate = licenseDelegate;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        return null;
    }

    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
        byte[] signedLicenseRequest = null;
        try {
            // The raw request bytes become UTF-8 text before the delegate sees them; if decoding
            // throws, null is returned.
            signedLicenseRequest = licenseDelegate.getLicense(new String(request.getData(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return signedLicenseRequest;
    }

    /**
     * Given the decoded key request text, returns license bytes, which are passed back to the
     * caller unchanged.
     */
    public interface ILicenseDelegate {
        byte[] getLicense(String signedRequest);
    }
}
