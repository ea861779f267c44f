/*
 * ASN.1 object that encodes an elliptic curve together with a public key as a DER sequence. The
 * constructor copies the encoded key and picks an object identifier from the curve through
 * CardStateChecks, rejecting curves that neither check accepts. toASN1Primitive then writes the
 * curve coefficients a and b and, when present, the key bytes as a bit string.
 */
package com.huawei.educenter;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x9.X9FieldElement;
import org.bouncycastle.math.ec.ECCurve;

public class ECPublicKeyParams extends ASN1Object implements ObjectIdentifierConstants {
    /**
     * Set once by initCurve during construction, so it is non-null on any instance that was built.
     */
    private ASN1ObjectIdentifier curveId = null;
    private final ECCurve curve;
    private byte[] publicKey;

    public ECPublicKeyParams(ECCurve curve, byte[] encoded) {
        this.curve = curve;
        this.publicKey = ByteArrayUtils2.copyArray(encoded);
        initCurve();
    }

    private void initCurve() {
        ASN1ObjectIdentifier identifier;
        if (CardStateChecks.isCardLoaded(this.curve)) {
            identifier = ObjectIdentifierConstants.idEcPublicKey;
        } else if (CardStateChecks.isCardReady(this.curve)) {
            identifier = ObjectIdentifierConstants.idEcSignatureType;
        } else {
            // Thrown from the constructor, so no instance exists for a curve that passes neither
            // check.
            throw new IllegalArgumentException("This type of ECCurve is not implemented");
        }
        this.curveId = identifier;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Capacity 3 matches the most elements written: a, b and the key.
        ASN1EncodableVector vector = new ASN1EncodableVector(3);
        // Both field types give the curve's coefficients a and b.
        if (this.curveId.equals(ObjectIdentifierConstants.idEcPublicKey)
                || this.curveId.equals(ObjectIdentifierConstants.idEcSignatureType)) {
            vector.add(new X9FieldElement(this.curve.getA()));
            vector.add(new X9FieldElement(this.curve.getB()));
        }
        // With no key, the sequence holds only the two coefficients.
        if (this.publicKey != null) {
            vector.add(new DERBitString(this.publicKey));
        }
        return new DERSequence(vector);
    }
}
