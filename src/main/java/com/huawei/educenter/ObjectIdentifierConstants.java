package com.huawei.educenter;

/**
 * Shared constants that implementing classes inherit by name. Each branch call extends its parent
 * with the given arcs, so a parent must be declared above its children.
 */
public interface ObjectIdentifierConstants {
    public static final Oid ecStandardCurves = new Oid("1.3.133.16.840.63.0");
    /**
     * For example, ecCurveGroup2 is 1.3.133.16.840.63.0.2.
     */
    public static final Oid ecCurveGroup2 = ecStandardCurves.branch("2");
    public static final Oid ecCurveGroup3 = ecStandardCurves.branch("3");
    public static final Oid ecCurveGroup16 = ecStandardCurves.branch("16");
    public static final Oid ansiX962 = new Oid("1.2.840.10045");
    public static final Oid idPublicKeyType = ansiX962.branch("1");
    /**
     * Two levels down: 1.2.840.10045, then .1, then .1, giving 1.2.840.10045.1.1.
     */
    public static final Oid idEcPublicKey = idPublicKeyType.branch("1");
    public static final Oid idEcSignatureType = idPublicKeyType.branch("2");
    /**
     * A dotted string adds both arcs: 1.2.840.10045.1.2 plus 3.1 gives 1.2.840.10045.1.2.3.1.
     */
    public static final Oid primeCurveGroup = idEcSignatureType.branch("3.1");
    public static final Oid c2CurveGroup = idEcSignatureType.branch("3.2");
    public static final Oid c3CurveGroup = idEcSignatureType.branch("3.3");
    public static final Oid idFieldType = ansiX962.branch("4");
    public static final Oid primeFieldType = idFieldType.branch("1");
    public static final Oid idEcSignatureGroup = ansiX962.branch("2");
    /**
     * Resolves to 1.2.840.10045.2.1.
     */
    public static final Oid ecdsaWithSha1Group = idEcSignatureGroup.branch("1");
    public static final Oid c2FieldType = idFieldType.branch("3");
    /**
     * gnBasis through onBasis are 1.2.840.10045.4.3.1 through 1.2.840.10045.4.3.4.
     */
    public static final Oid gnBasis = c2FieldType.branch("1");
    public static final Oid tpBasis = c2FieldType.branch("2");
    public static final Oid ppBasis = c2FieldType.branch("3");
    public static final Oid onBasis = c2FieldType.branch("4");
    public static final Oid ansiX962Signatures = ansiX962.branch("3");
    public static final Oid ecSignatureAlgorithms = ansiX962Signatures.branch("0");
    /**
     * ecdsaAlgorithm1 through ecdsaAlgorithm20 are 1.2.840.10045.3.0.1 through
     * 1.2.840.10045.3.0.20.
     */
    public static final Oid ecdsaAlgorithm1 = ecSignatureAlgorithms.branch("1");
    public static final Oid ecdsaAlgorithm2 = ecSignatureAlgorithms.branch("2");
    public static final Oid ecdsaAlgorithm3 = ecSignatureAlgorithms.branch("3");
    public static final Oid ecdsaAlgorithm4 = ecSignatureAlgorithms.branch("4");
    public static final Oid ecdsaAlgorithm5 = ecSignatureAlgorithms.branch("5");
    public static final Oid ecdsaAlgorithm6 = ecSignatureAlgorithms.branch("6");
    public static final Oid ecdsaAlgorithm7 = ecSignatureAlgorithms.branch("7");
    public static final Oid ecdsaAlgorithm8 = ecSignatureAlgorithms.branch("8");
    public static final Oid ecdsaAlgorithm9 = ecSignatureAlgorithms.branch("9");
    public static final Oid ecdsaAlgorithm10 = ecSignatureAlgorithms.branch("10");
    public static final Oid ecdsaAlgorithm11 = ecSignatureAlgorithms.branch("11");
    public static final Oid ecdsaAlgorithm12 = ecSignatureAlgorithms.branch("12");
    public static final Oid ecdsaAlgorithm13 = ecSignatureAlgorithms.branch("13");
    public static final Oid ecdsaAlgorithm14 = ecSignatureAlgorithms.branch("14");
    public static final Oid ecdsaAlgorithm15 = ecSignatureAlgorithms.branch("15");
    public static final Oid ecdsaAlgorithm16 = ecSignatureAlgorithms.branch("16");
    public static final Oid ecdsaAlgorithm17 = ecSignatureAlgorithms.branch("17");
    public static final Oid ecdsaAlgorithm18 = ecSignatureAlgorithms.branch("18");
    public static final Oid ecdsaAlgorithm19 = ecSignatureAlgorithms.branch("19");
    public static final Oid ecdsaAlgorithm20 = ecSignatureAlgorithms.branch("20");
    public static final Oid ecSigCurveGroup = ansiX962Signatures.branch("1");
    /**
     * ecSigCurve1 through ecSigCurve7 are 1.2.840.10045.3.1.1 through 1.2.840.10045.3.1.7.
     */
    public static final Oid ecSigCurve1 = ecSigCurveGroup.branch("1");
    public static final Oid ecSigCurve2 = ecSigCurveGroup.branch("2");
    public static final Oid ecSigCurve3 = ecSigCurveGroup.branch("3");
    public static final Oid ecSigCurve4 = ecSigCurveGroup.branch("4");
    public static final Oid ecSigCurve5 = ecSigCurveGroup.branch("5");
    public static final Oid ecSigCurve6 = ecSigCurveGroup.branch("6");
    public static final Oid ecSigCurve7 = ecSigCurveGroup.branch("7");
    /**
     * Written as full OIDs, not derived from ansiX962.
     */
    public static final Oid idDsa = new Oid("1.2.840.10040.4.1");
    public static final Oid idDsaWithSha1 = new Oid("1.2.840.10040.4.3");
    public static final Oid ansiX942 = new Oid("1.2.840.10046");
    /**
     * Resolves to 1.2.840.10046.2.1.
     */
    public static final Oid dhPublicKeyType = ansiX942.branch("2.1");
    public static final Oid dhKeyAgreementGroup = ansiX942.branch("3");
    /**
     * dhParam1 through dhParam8 are 1.2.840.10046.3.1 through 1.2.840.10046.3.8.
     */
    public static final Oid dhParam1 = dhKeyAgreementGroup.branch("1");
    public static final Oid dhParam2 = dhKeyAgreementGroup.branch("2");
    public static final Oid dhParam3 = dhKeyAgreementGroup.branch("3");
    public static final Oid dhParam4 = dhKeyAgreementGroup.branch("4");
    public static final Oid dhParam5 = dhKeyAgreementGroup.branch("5");
    public static final Oid dhParam6 = dhKeyAgreementGroup.branch("6");
    public static final Oid dhParam7 = dhKeyAgreementGroup.branch("7");
    public static final Oid dhParam8 = dhKeyAgreementGroup.branch("8");
    public static final Oid secgAttributes = new Oid("1.3.133.16.840.9.44");
    public static final Oid secgNamedCurves = secgAttributes.branch("1");
    /**
     * secgCurve1 and secgCurve2 are 1.3.133.16.840.9.44.1.1 and 1.3.133.16.840.9.44.1.2.
     */
    public static final Oid secgCurve1 = secgNamedCurves.branch("1");
    public static final Oid secgCurve2 = secgNamedCurves.branch("2");
}
