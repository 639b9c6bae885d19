// Stand-in for Firestore's DocumentReference: set() replaces the document in memory and answers
// with an already completed Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {

    private final CollectionReference collection;
    private final String id;

    DocumentReference(CollectionReference collection, String id) {
        this.collection = collection;
        this.id = id;
    }

    public Task<Void> set(Map<String, Object> data) {
        collection.documents().put(id, new LinkedHashMap<>(data));
        collection.db.changed(collection.name);
        return Tasks.forResult(null);
    }
}
