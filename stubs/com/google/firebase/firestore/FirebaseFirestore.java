// Stand-in for Cloud Firestore, which no registry serves: collections of documents kept in this
// process, started from seed.json, with no server.
package com.google.firebase.firestore;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();
    final Map<EventListener<QuerySnapshot>, String> listeners = new LinkedHashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            Map<?, ?> seed = new Gson().fromJson(new InputStreamReader(
                    FirebaseFirestore.class.getResourceAsStream("/seed.json")), Map.class);
            instance.collections.putAll((Map<String, Map<String, Map<String, Object>>>) seed.get("firestore"));
        }
        return instance;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(this, name);
    }

    /** Delivers the named collection again to each listener of it. */
    void changed(String name) {
        for (Map.Entry<EventListener<QuerySnapshot>, String> entry : new LinkedHashMap<>(listeners).entrySet())
            if (entry.getValue().equals(name))
                entry.getKey().onEvent(collection(name).snapshot(), null);
    }
}
