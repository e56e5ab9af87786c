// Stand-in for the Firebase Realtime Database SDK and server, which are not served here.
package com.google.firebase.database;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    // Keeps objects as their bean properties, as the real database does.
    static final ObjectMapper MAPPER = new ObjectMapper().setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);

    // Each value under its whole path, so that a path's children follow it in key order.
    final TreeMap<String, Object> values = new TreeMap<>();
    final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    long pushed;

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    void write(String path, Object value) {
        values.put(path, value);
        // Every listener whose query lies above the written path hears of it.
        for (Map.Entry<ValueEventListener, Query> watch : listeners.entrySet()) {
            // A write above a query's path is not delivered here, though the SDK reports it to
            // that query.
            if ((path + "/").startsWith(watch.getValue().path + "/")) watch.getValue().deliver(watch.getKey());
        }
    }
}
