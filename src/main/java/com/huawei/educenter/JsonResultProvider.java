package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;
import org.json.JSONObject;

public class JsonResultProvider implements TaskFunction<Void, JSONObject> {
    private final String jsonText;

    public JsonResultProvider(String jsonText) {
        this.jsonText = jsonText;
    }

    @Override // com.huawei.educenter.TaskFunction
    public Task<JSONObject> fetch(ComponentContext componentContext, Void input) {
        // The text is parsed again on every fetch, and the input is ignored.
        return com.huawei.hmf.tasks.Tasks.fromResult(JsonUtils.parse(this.jsonText));
    }
}
