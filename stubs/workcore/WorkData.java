// Stand-in for WorkManager's Data: a map of values, kept in the database as JSON.
package workcore;

import org.json.JSONObject;

import java.util.Map;

public class WorkData {
    public final Map<String, Object> values;

    public WorkData(Map<String, Object> values) {
        this.values = values;
    }

    public String toJson() {
        return new JSONObject(values).toString();
    }

    @Override
    public String toString() {
        return "Data " + values;
    }
}
