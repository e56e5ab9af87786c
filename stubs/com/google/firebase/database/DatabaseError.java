// Stand-in for the Firebase Realtime Database SDK and server, which are not served here.
package com.google.firebase.database;

/**
 * Empty here; the SDK's error carries a code and a message.
 */
public class DatabaseError {
}
