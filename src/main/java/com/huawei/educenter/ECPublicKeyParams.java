package com.huawei.educenter;

public class ECPublicKeyParams extends Asn1Object implements ObjectIdentifierConstants {
    private ObjectIdentifier curveId = null;
    private byte[] publicKey;

    public ECPublicKeyParams(EllipticCurve curve, byte[] encoded) {
        this.publicKey = ByteArrayUtils2.copyArray(encoded);
        initCurve();
    }

    /**
     * Throws IllegalArgumentException when neither check passes, so a constructed instance always
     * has a curveId.
     */
    private void initCurve() {
        ObjectIdentifier identifier;
        if (CardStateChecks.isCardLoaded(null)) {
            identifier = ObjectIdentifierConstants.idEcPublicKey;
        } else if (CardStateChecks.isCardReady(null)) {
            identifier = ObjectIdentifierConstants.idEcSignatureType;
        } else {
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
        this.curveId = identifier;
    }

    @Override
    public Asn1Primitive toASN1Primitive() {
        // The argument is only an initial capacity; fewer items may be added.
        EncodableVector vector = new EncodableVector(3);
        if (this.curveId.matches(ObjectIdentifierConstants.idEcPublicKey)) {
            throw null;
        } else if (this.curveId.matches(ObjectIdentifierConstants.idEcSignatureType)) {
            throw null;
        } else {
            // The bit string is added only when a key is held.
            if (this.publicKey != null) {
                vector.add(new DerBitString(this.publicKey));
            }
            return new DerSequence(vector);
        }
    }
}
