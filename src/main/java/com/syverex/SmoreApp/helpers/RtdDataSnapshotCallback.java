package com.syverex.SmoreApp.helpers;

import com.google.firebase.database.DataSnapshot;

/** The answer of a Firebase Realtime Database look-up. */
public interface RtdDataSnapshotCallback {
    void success(DataSnapshot dataSnapshot);

    void failure(String error, String message);
}
