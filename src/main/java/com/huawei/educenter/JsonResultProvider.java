package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;
import org.json.JSONObject;

public class JsonResultProvider implements TaskFunction<Void, JSONObject> {
    private final String jsonText;

    public JsonResultProvider(String jsonText) {
        this.jsonText = jsonText;
    }

    @Override // com.huawei.educenter.TaskFunction
    public Task<JSONObject> apply(ComponentContext componentContext, Void input) {
        // The text names the cache file, read again on every call; no file gives null.
        return com.huawei.hmf.tasks.Tasks.fromResult(FlCacheUtils.readJson(this.jsonText));
    }
}
