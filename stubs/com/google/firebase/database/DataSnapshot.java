// Stand-in for the Firebase Realtime Database SDK and server, which are not served here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty());
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        // Jackson throws here on a field the class lacks; the SDK's mapper only logs a warning.
        return FirebaseDatabase.MAPPER.convertValue(value, valueType);
    }
}
