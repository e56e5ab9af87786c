// Stand-in for the Firebase Realtime Database SDK and server, which are not served here.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase db;
    final String path;
    private String orderBy, equal;
    private int limit = Integer.MAX_VALUE;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public Query orderByChild(String child) {
        // Changes this query in place; the SDK returns a new Query instead.
        orderBy = child;
        return this;
    }

    public Query equalTo(String value) {
        equal = value;
        return this;
    }

    public Query limitToLast(int limit) {
        // A limit of zero or less is kept here; the SDK throws IllegalArgumentException.
        this.limit = limit;
        return this;
    }

    /** Delivers the current result later on the main looper, and again after each write under it. */
    public void addValueEventListener(ValueEventListener listener) {
        db.listeners.put(listener, this);
        deliver(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.listeners.remove(listener);
    }

    void deliver(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot()));
    }

    private String orderValue(Map.Entry<String, Object> child) {
        Object value = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
        return value == null ? null : value.toString();
    }

    private DataSnapshot snapshot() {
        // The children come in key order; the stable sort keeps it among equal values.
        List<Map.Entry<String, Object>> children = new ArrayList<>(db.values.subMap(path + "/", path + "0").entrySet());
        // Values compare as text here; the SDK puts numbers first, in numeric order.
        if (orderBy != null) children.sort(Comparator.comparing(this::orderValue, Comparator.nullsFirst(Comparator.<String>naturalOrder())));
        if (equal != null) children.removeIf(child -> !Objects.equals(equal, orderValue(child)));
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children.subList(Math.max(0, children.size() - limit), children.size())) {
            result.put(child.getKey(), child.getValue());
        }
        return new DataSnapshot(result);
    }
}
