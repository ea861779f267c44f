/*
 * Indexes CA certificates by subject name and, for a given certificate, returns the first CA under
 * its issuer name whose public key verifies that certificate's signature.
 */
package com.huawei.educenter;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * Index of trusted CA certificates keyed by subject, used to find the CA certificate
 * that signed a given certificate.
 */
public final class BasicCertificateChainCleaner implements okhttp3.internal.tls.TrustRootIndex {
    /**
     * Subject name mapped to the CA certificates carrying that subject. The linked collections
     * keep the order in which certificates were passed in.
     */
    private final Map<X500Principal, Set<X509Certificate>> issuerCertificates;

    /**
     * Constructor that takes an array of trusted CA certificates to generate the mapping of
     * subject and certificates
     */
    public BasicCertificateChainCleaner(X509Certificate... caCerts) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(caCerts, "caCerts");
        Map map = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal principal = caCert.getSubjectX500Principal();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(principal, "caCert.subjectX500Principal");
            Set set = (Set) map.get(principal);
            // Certificates that share a subject go into the same set; certificates equal to one
            // already in the set are collapsed.
            if (set == null) {
                set = (Set) new LinkedHashSet();
                map.put(principal, set);
            }
            set.add(caCert);
        }
        this.issuerCertificates = map;
    }

    /**
     * Verify the signature and return the CA certificate which authorized the target certificate
     */
    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cert, "cert");
        X500Principal issuer = cert.getIssuerX500Principal();
        Set caCerts = this.issuerCertificates.get(issuer);
        Object result = null;
        // Returns null when no CA has a subject equal to the certificate's issuer.
        if (caCerts == null) {
            return null;
        }
        for (Object caCert : caCerts) {
            X509Certificate it = (X509Certificate) caCert;
            boolean verify;
            try {
                cert.verify(it.getPublicKey());
                verify = true;
            } catch (Exception ignore) {
                verify = false;
            }
            if (verify) {
                // The first candidate that verifies, in insertion order, is returned.
                result = caCert;
                break;
            }
        }
        return (X509Certificate) result;
    }

    @Override
    public boolean equals(Object other) {
        // Two indexes are equal when their subject-to-certificate maps are equal.
        return other == this
                || ((other instanceof BasicCertificateChainCleaner)
                && kotlin.jvm.internal.Intrinsics.areEqual(((BasicCertificateChainCleaner) other).issuerCertificates, this.issuerCertificates));
    }

    @Override
    public int hashCode() {
        return this.issuerCertificates.hashCode();
    }
}
