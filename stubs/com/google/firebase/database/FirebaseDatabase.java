// Stand-in for Firebase's Realtime Database, which no registry serves: an in-memory tree in this
// process, started from seed.json, with no server and no sync.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    Map<String, Object> root;
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    final Map<ValueEventListener, String> delivered = new HashMap<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
            Map<?, ?> seed = new Gson().fromJson(new InputStreamReader(
                    FirebaseDatabase.class.getResourceAsStream("/seed.json")), Map.class);
            instance.root = (Map<String, Object>) seed.get("database");
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    /** After a write, calls each value listener again whose data it changed. */
    void changed() {
        for (Map.Entry<ValueEventListener, Query> entry : new LinkedHashMap<>(listeners).entrySet())
            deliver(entry.getKey(), entry.getValue().snapshot());
    }

    void deliver(ValueEventListener listener, DataSnapshot snapshot) {
        String json = new Gson().toJson(snapshot.getValue());
        if (!json.equals(delivered.put(listener, json)))
            listener.onDataChange(snapshot);
    }
}
