// Stand-in for Cloud Storage for Firebase's StorageReference: a path in the in-memory
// FirebaseStorage. putFile records the Uri at the path; downloadUrl answers that Uri, or fails
// when nothing was uploaded there. The Tasks (real play-services-tasks ones) complete at once;
// their listeners run on the main looper.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        storage.files.put(path, uri);
        return Tasks.forResult(new UploadTask.TaskSnapshot());
    }

    public Task<Uri> getDownloadUrl() {
        Uri uri = storage.files.get(path);
        if (uri == null) {
            return Tasks.forException(new IllegalStateException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(uri);
    }
}
