// Stand-in for Firebase's DatabaseReference: writes go into the in-memory tree of
// FirebaseDatabase and answer with an already completed Task.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(db, this.path + "/" + path);
    }

    /** Stores the value as plain maps, strings, numbers and booleans, as Gson turns it to JSON. */
    public Task<Void> setValue(Object value) {
        Object plain = value == null ? null : new Gson().fromJson(new Gson().toJson(value), Object.class);
        String[] names = segments(path);
        Map<String, Object> node = db.root;
        for (int i = 0; i < names.length - 1; i++) {
            Object next = node.get(names[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(names[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (plain == null)
            node.remove(names[names.length - 1]);
        else
            node.put(names[names.length - 1], plain);
        db.changed();
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
