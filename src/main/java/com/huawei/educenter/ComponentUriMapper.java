/*
 * Maps some component URIs to the name of the module that provides them, and sends the caller to
 * the main page when that module cannot be found through the remote service connection. URIs
 * without a mapped module pass through unchanged.
 */
package com.huawei.educenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件URI转换工具类，对应模块不存在时转到主页面。
 */
public class ComponentUriMapper {

    private static final Map<String, String> ALIASES = new HashMap<>();
    
    static {
        // Module providing each component URI
        ALIASES.put("apkmgr.activity", "ApkManagement");
        
        // Several URIs can share one module, so a missing AppComment module redirects all three of
        // these.
        ALIASES.put("appdetailreply.activity", "AppComment");
        ALIASES.put("usercomment.activity", "AppComment");
        ALIASES.put("appzone.activity", "AppComment");
    }
    
    /**
     * For example, "usercomment.activity" maps to AppComment: if the lookup returns null the
     * result is "main.activity", otherwise "usercomment.activity" comes back as given.
     */
    public static String resolveComponentUri(String componentUri) {
        String alias = ALIASES.get(componentUri);
        if (alias != null) {
            Module result = RemoteServiceClient.getConnection().lookup(alias);
            if (result == null) {
                ComponentLog.INSTANCE.warn("ComponentUriTransfer", "can not find module.Go main");
                return "main.activity";
            }
        }
        return componentUri; 
    }
}
