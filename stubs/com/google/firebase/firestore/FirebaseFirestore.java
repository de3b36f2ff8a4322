// Stand-in for Cloud Firestore's FirebaseFirestore: no Firestore backend exists here, so this is
// a plain in-memory database for the life of the process, keyed "collection/document". Its Tasks
// (the real play-services-tasks ones) complete at once; their listeners run on the main looper.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final Map<String, Map<String, Object>> documents = new ConcurrentHashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
