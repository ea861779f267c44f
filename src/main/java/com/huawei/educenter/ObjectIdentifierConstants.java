/*
 * Defines a tree of ASN.1 object identifiers as shared constants. Six roots are built from dotted
 * strings, and every other constant extends an earlier one with branch, which appends one or more
 * arcs after a dot. Interface fields are initialized in textual order, so each parent must appear
 * above its branches; a forward reference by simple name fails to compile. A malformed dotted
 * string would make the constructor throw while the interface is initialized, and then no constant
 * would be usable.
 */
package com.huawei.educenter;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface ObjectIdentifierConstants {
    public static final ASN1ObjectIdentifier ecStandardCurves = new ASN1ObjectIdentifier("1.3.133.16.840.63.0");
    /**
     * Resolves to 1.3.133.16.840.63.0.2; the next two give 1.3.133.16.840.63.0.3 and
     * 1.3.133.16.840.63.0.16.
     */
    public static final ASN1ObjectIdentifier ecCurveGroup2 = ecStandardCurves.branch("2");
    public static final ASN1ObjectIdentifier ecCurveGroup3 = ecStandardCurves.branch("3");
    public static final ASN1ObjectIdentifier ecCurveGroup16 = ecStandardCurves.branch("16");
    public static final ASN1ObjectIdentifier ansiX962 = new ASN1ObjectIdentifier("1.2.840.10045");
    /**
     * Gives 1.2.840.10045.1; idEcPublicKey below is 1.2.840.10045.1.1 and idEcSignatureType is
     * 1.2.840.10045.1.2.
     */
    public static final ASN1ObjectIdentifier idPublicKeyType = ansiX962.branch("1");
    public static final ASN1ObjectIdentifier idEcPublicKey = idPublicKeyType.branch("1");
    public static final ASN1ObjectIdentifier idEcSignatureType = idPublicKeyType.branch("2");
    /**
     * A multi-arc branch: "3.1" appends two arcs, giving 1.2.840.10045.1.2.3.1; the next two end
     * in 3.2 and 3.3.
     */
    public static final ASN1ObjectIdentifier primeCurveGroup = idEcSignatureType.branch("3.1");
    public static final ASN1ObjectIdentifier c2CurveGroup = idEcSignatureType.branch("3.2");
    public static final ASN1ObjectIdentifier c3CurveGroup = idEcSignatureType.branch("3.3");
    /**
     * Gives 1.2.840.10045.4, the parent of primeFieldType (1.2.840.10045.4.1) and of c2FieldType
     * (1.2.840.10045.4.3) further down.
     */
    public static final ASN1ObjectIdentifier idFieldType = ansiX962.branch("4");
    public static final ASN1ObjectIdentifier primeFieldType = idFieldType.branch("1");
    /**
     * Gives 1.2.840.10045.2, so ecdsaWithSha1Group is 1.2.840.10045.2.1.
     */
    public static final ASN1ObjectIdentifier idEcSignatureGroup = ansiX962.branch("2");
    public static final ASN1ObjectIdentifier ecdsaWithSha1Group = idEcSignatureGroup.branch("1");
    /**
     * Declared after an unrelated group but still below its parent idFieldType, as the textual
     * initialization order requires.
     */
    public static final ASN1ObjectIdentifier c2FieldType = idFieldType.branch("3");
    /**
     * The four basis constants run from 1.2.840.10045.4.3.1 to 1.2.840.10045.4.3.4.
     */
    public static final ASN1ObjectIdentifier gnBasis = c2FieldType.branch("1");
    public static final ASN1ObjectIdentifier tpBasis = c2FieldType.branch("2");
    public static final ASN1ObjectIdentifier ppBasis = c2FieldType.branch("3");
    public static final ASN1ObjectIdentifier onBasis = c2FieldType.branch("4");
    public static final ASN1ObjectIdentifier ansiX962Signatures = ansiX962.branch("3");
    /**
     * Gives 1.2.840.10045.3.0; the twenty numbered constants below append 1 to 20, so
     * ecdsaAlgorithm12 is 1.2.840.10045.3.0.12.
     */
    public static final ASN1ObjectIdentifier ecSignatureAlgorithms = ansiX962Signatures.branch("0");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm1 = ecSignatureAlgorithms.branch("1");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm2 = ecSignatureAlgorithms.branch("2");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm3 = ecSignatureAlgorithms.branch("3");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm4 = ecSignatureAlgorithms.branch("4");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm5 = ecSignatureAlgorithms.branch("5");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm6 = ecSignatureAlgorithms.branch("6");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm7 = ecSignatureAlgorithms.branch("7");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm8 = ecSignatureAlgorithms.branch("8");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm9 = ecSignatureAlgorithms.branch("9");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm10 = ecSignatureAlgorithms.branch("10");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm11 = ecSignatureAlgorithms.branch("11");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm12 = ecSignatureAlgorithms.branch("12");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm13 = ecSignatureAlgorithms.branch("13");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm14 = ecSignatureAlgorithms.branch("14");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm15 = ecSignatureAlgorithms.branch("15");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm16 = ecSignatureAlgorithms.branch("16");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm17 = ecSignatureAlgorithms.branch("17");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm18 = ecSignatureAlgorithms.branch("18");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm19 = ecSignatureAlgorithms.branch("19");
    public static final ASN1ObjectIdentifier ecdsaAlgorithm20 = ecSignatureAlgorithms.branch("20");
    /**
     * Gives 1.2.840.10045.3.1, with seven children ending in 3.1.1 to 3.1.7.
     */
    public static final ASN1ObjectIdentifier ecSigCurveGroup = ansiX962Signatures.branch("1");
    public static final ASN1ObjectIdentifier ecSigCurve1 = ecSigCurveGroup.branch("1");
    public static final ASN1ObjectIdentifier ecSigCurve2 = ecSigCurveGroup.branch("2");
    public static final ASN1ObjectIdentifier ecSigCurve3 = ecSigCurveGroup.branch("3");
    public static final ASN1ObjectIdentifier ecSigCurve4 = ecSigCurveGroup.branch("4");
    public static final ASN1ObjectIdentifier ecSigCurve5 = ecSigCurveGroup.branch("5");
    public static final ASN1ObjectIdentifier ecSigCurve6 = ecSigCurveGroup.branch("6");
    public static final ASN1ObjectIdentifier ecSigCurve7 = ecSigCurveGroup.branch("7");
    /**
     * These two are full dotted strings rather than branches and share no parent constant.
     */
    public static final ASN1ObjectIdentifier idDsa = new ASN1ObjectIdentifier("1.2.840.10040.4.1");
    public static final ASN1ObjectIdentifier idDsaWithSha1 = new ASN1ObjectIdentifier("1.2.840.10040.4.3");
    public static final ASN1ObjectIdentifier ansiX942 = new ASN1ObjectIdentifier("1.2.840.10046");
    /**
     * Appends two arcs, giving 1.2.840.10046.2.1.
     */
    public static final ASN1ObjectIdentifier dhPublicKeyType = ansiX942.branch("2.1");
    /**
     * Gives 1.2.840.10046.3; dhParam1 to dhParam8 append 1 to 8, so dhParam8 is 1.2.840.10046.3.8.
     */
    public static final ASN1ObjectIdentifier dhKeyAgreementGroup = ansiX942.branch("3");
    public static final ASN1ObjectIdentifier dhParam1 = dhKeyAgreementGroup.branch("1");
    public static final ASN1ObjectIdentifier dhParam2 = dhKeyAgreementGroup.branch("2");
    public static final ASN1ObjectIdentifier dhParam3 = dhKeyAgreementGroup.branch("3");
    public static final ASN1ObjectIdentifier dhParam4 = dhKeyAgreementGroup.branch("4");
    public static final ASN1ObjectIdentifier dhParam5 = dhKeyAgreementGroup.branch("5");
    public static final ASN1ObjectIdentifier dhParam6 = dhKeyAgreementGroup.branch("6");
    public static final ASN1ObjectIdentifier dhParam7 = dhKeyAgreementGroup.branch("7");
    public static final ASN1ObjectIdentifier dhParam8 = dhKeyAgreementGroup.branch("8");
    public static final ASN1ObjectIdentifier secgAttributes = new ASN1ObjectIdentifier("1.3.133.16.840.9.44");
    /**
     * Gives 1.3.133.16.840.9.44.1, the parent of secgCurve1 (1.3.133.16.840.9.44.1.1) and
     * secgCurve2 (1.3.133.16.840.9.44.1.2).
     */
    public static final ASN1ObjectIdentifier secgNamedCurves = secgAttributes.branch("1");
    public static final ASN1ObjectIdentifier secgCurve1 = secgNamedCurves.branch("1");
    public static final ASN1ObjectIdentifier secgCurve2 = secgNamedCurves.branch("2");
}
