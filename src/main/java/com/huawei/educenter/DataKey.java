/*
 * Pipeline step that writes the input JSON as UTF-8 text to the file at its path, replacing any
 * earlier content. It then passes the same JSON on as a completed task.
 */
package com.huawei.educenter;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/** Step that stores a page's JSON in the cache file it names and passes the JSON on. */
public class DataKey implements ResultFunction<JSONObject, JSONObject> {
    private final String path;

    public DataKey(String path) {
        this.path = path;
    }

    @Override
    public Task<JSONObject> apply(ComponentContext context, JSONObject input) {
        // A null input or an empty path skips the write, and the input is still passed on.
        if (input != null && path != null && !path.isEmpty()) {
            try {
                Files.write(new File(path).toPath(), input.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A write failure is only logged, so the chain continues with the input.
                AppLog.warn2("DataKey", "cannot write cache: " + e.getMessage());
            }
        }
        return Tasks.fromResult(input);
    }
}
