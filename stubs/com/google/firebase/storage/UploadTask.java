// Stand-in for Cloud Storage for Firebase's UploadTask, reduced to the home of its TaskSnapshot:
// the stand-in StorageReference.putFile returns a plain (real) gms Task of that snapshot.
package com.google.firebase.storage;

public final class UploadTask {
    private UploadTask() {
    }

    public static final class TaskSnapshot {
        TaskSnapshot() {
        }
    }
}
