// Stand-in for Cloud Storage for Firebase's FirebaseStorage: no storage bucket exists here, so
// this is a plain in-memory one for the life of the process, mapping each path to the Uri that
// was uploaded there (the content itself stays where the Uri points).
package com.google.firebase.storage;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    final Map<String, Uri> files = new ConcurrentHashMap<>();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
