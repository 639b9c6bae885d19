// Stand-in for Firebase's DataSnapshot: a key and a plain value (maps for nodes) read from the
// in-memory tree; objects are mapped through Gson.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    static Object at(Object node, String[] names) {
        for (String name : names)
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        return node;
    }

    public String getKey() {
        return key;
    }

    /**
     * Whole numbers come back as Double here, as Gson reads them, where Firebase gives Long.
     */
    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> type) {
        return value == null ? null : new Gson().fromJson(new Gson().toJsonTree(value), type);
    }

    public DataSnapshot child(String path) {
        String[] names = Query.segments(path);
        return new DataSnapshot(names[names.length - 1], at(value, names));
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
        return children;
    }
}
