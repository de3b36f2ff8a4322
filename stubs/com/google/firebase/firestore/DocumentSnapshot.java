// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one in-memory document as read;
// getData() is null when the document does not exist.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    @Nullable
    public Map<String, Object> getData() {
        return data;
    }
}
