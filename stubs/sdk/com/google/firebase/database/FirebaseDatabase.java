// Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database): only the members the
// app calls. See DatabaseReference: it holds no data.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
