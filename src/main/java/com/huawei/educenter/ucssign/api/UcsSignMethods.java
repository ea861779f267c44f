/*
 * Holds method-name strings for server requests and gathers a set of client method names in
 * methodSet. Implementations supply registerUCSHttp.
 */
package com.huawei.educenter.ucssign.api;

import java.util.HashSet;

public interface UcsSignMethods {

    /**
     * get tabDetail
     */
    String TAB_DETAIL_SIGNED_SERVER = "client.getTabDetail.signed";

    String CATEGORY_SIGNED_SERVER = "client.getCategory";

    String CORPUS_SIGNED_SERVER = "client.getCorpus";

    String SERVER_STORE_SIGN = "server.store.signed";

    String SERVER_DES_SIGN = "server.des.signed";


    String INTENT_RESOURCE_SIGNED_SERVER = "client.ecdms.getIntentResource";

    String SEND_USER_INTENT_SIGNED_SERVER = "client.imdms.sendUserIntent";

    /**
     * 指点查询
     */
    String LOOK_UP_CHINESE_DIC = "client.ecdts.lookupChineseDicByFingerPointing";

    /**
     * Interface fields are implicitly public static final, so this one shared set is filled once
     * by an anonymous subclass's instance initializer, and while the reference is final the set
     * itself can still be changed.
     */
    HashSet<String> methodSet = new HashSet<String>() {
        {
            this.add(TAB_DETAIL_SIGNED_SERVER);
            this.add("client.createSingleSearchTask");
            this.add("client.createFingerPointingTask");
            this.add("client.createPageCheckTask");
            this.add("client.user.reportCourseLearningRecord");
            this.add("client.user.reportLessonLearningRecord");
            this.add("client.getMediaUrlV2");
            //获取DrmLicense
            this.add("client.getDrmLicense");
            this.add(CORPUS_SIGNED_SERVER);
            // This is the same string as CATEGORY_SIGNED_SERVER, and a HashSet keeps only one
            // copy.
            this.add("client.getCategory");
            this.add(INTENT_RESOURCE_SIGNED_SERVER);
            this.add(SEND_USER_INTENT_SIGNED_SERVER);
            this.add(LOOK_UP_CHINESE_DIC);
        }
    };
    /**
     * UCS接口注册
     */
    void registerUCSHttp();
}
