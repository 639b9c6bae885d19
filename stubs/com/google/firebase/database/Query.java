// Stand-in for Firebase's Query: ordering, range and limit are computed on the in-memory tree
// each time the data is read.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase db;
    final String path;
    String orderChild;
    String start;
    String equal;
    int limit = Integer.MAX_VALUE;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(db, path);
        query.orderChild = orderChild;
        query.start = start;
        query.equal = equal;
        query.limit = limit;
        return query;
    }

    public Query orderByKey() {
        Query query = copy();
        query.orderChild = null;
        return query;
    }

    public Query orderByChild(String child) {
        Query query = copy();
        query.orderChild = child;
        return query;
    }

    public Query startAt(String value) {
        Query query = copy();
        query.start = value;
        return query;
    }

    public Query equalTo(String value) {
        Query query = copy();
        query.equal = value;
        return query;
    }

    public Query limitToFirst(int limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    public void addValueEventListener(ValueEventListener listener) {
        db.listeners.put(listener, this);
        db.delivered.remove(listener);
        // The first snapshot is delivered synchronously inside this call, where Firebase calls
        // listeners later on the main thread.
        db.deliver(listener, snapshot());
    }

    /** Stops the listener only where it was added at this query's path, as Firebase does. */
    public void removeEventListener(ValueEventListener listener) {
        Query query = db.listeners.get(listener);
        if (query != null && query.path.equals(path))
            db.listeners.remove(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        listener.onDataChange(snapshot());
    }

    static String[] segments(String path) {
        List<String> names = new ArrayList<>();
        for (String name : path.split("/"))
            if (!name.isEmpty())
                names.add(name);
        return names.toArray(new String[0]);
    }

    /** The ordered value of a child, by key or by the child path this query orders by. */
    private String sortValue(Map.Entry<String, Object> entry) {
        // Keys sort as plain strings here, where Firebase puts keys that are 32-bit integers
        // first, in numeric order.
        if (orderChild == null)
            return entry.getKey();
        Object value = DataSnapshot.at(entry.getValue(), segments(orderChild));
        // Values compare as text here, so 10 sorts before 9, where Firebase orders nulls, then
        // false, true, numbers by value, strings and then objects.
        return value == null ? null : String.valueOf(value);
    }

    DataSnapshot snapshot() {
        String[] names = segments(path);
        String key = names.length == 0 ? null : names[names.length - 1];
        Object value = DataSnapshot.at(db.root, names);
        if (!(value instanceof Map))
            return new DataSnapshot(key, value);

        List<Map.Entry<String, Object>> entries =
                new ArrayList<>(new TreeMap<>((Map<String, Object>) value).entrySet());
        // Children without the ordered value come first, then the rest by that value; the sort is
        // stable, so ties stay in key order.
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                String x = sortValue(a), y = sortValue(b);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            }
        });
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : entries) {
            String sortValue = sortValue(entry);
            if (result.size() == limit)
                break;
            if (start != null && (sortValue == null || sortValue.compareTo(start) < 0))
                continue;
            if (equal != null && !equal.equals(sortValue))
                continue;
            result.put(entry.getKey(), entry.getValue());
        }
        return new DataSnapshot(key, result);
    }
}
