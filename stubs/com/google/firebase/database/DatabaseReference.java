// Stand-in for the Firebase Realtime Database SDK and server, which are not served here.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(db, path + "/" + pathString);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        // A counter makes the key here, not the SDK's time-based push id.
        return child(String.format("-%019d", ++db.pushed));
    }

    public void setValue(Object value) {
        db.write(path, FirebaseDatabase.MAPPER.convertValue(value, Object.class));
    }
}
