// Stand-in for a Firebase Realtime Database error (com.google.firebase:firebase-database): only the members the
// app calls.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;
    private final String details;

    public DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
