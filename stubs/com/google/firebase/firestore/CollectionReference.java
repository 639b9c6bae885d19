// Stand-in for Firestore's CollectionReference: a listener gets the collection at once and after
// every write to it, until its registration is removed.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {

    final FirebaseFirestore db;
    final String name;

    CollectionReference(FirebaseFirestore db, String name) {
        this.db = db;
        this.name = name;
    }

    Map<String, Map<String, Object>> documents() {
        if (!db.collections.containsKey(name))
            db.collections.put(name, new LinkedHashMap<String, Map<String, Object>>());
        return db.collections.get(name);
    }

    QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents().entrySet())
            documents.add(new QueryDocumentSnapshot(entry.getKey(), entry.getValue()));
        return new QuerySnapshot(documents);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(this, id);
    }

    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        db.listeners.put(listener, name);
        // The first snapshot is delivered synchronously here, where Firestore calls listeners
        // later on the main thread.
        listener.onEvent(snapshot(), null);
        return new ListenerRegistration() {
            @Override
            public void remove() {
                db.listeners.remove(listener);
            }
        };
    }
}
