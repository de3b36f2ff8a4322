// Stand-in for Cloud Firestore's Kotlin extension (firestore-ktx): Firebase.firestore, the
// in-memory FirebaseFirestore stand-in. The Firebase object it extends is the stand-in in
// stubs/com/google/firebase/ktx/Firebase.kt.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
