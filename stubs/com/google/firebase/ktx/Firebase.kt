// Stand-in for firebase-common-ktx's Firebase entry point, which the Firestore stand-in extends:
// Firebase's back end does not exist here (see the Firestore and Storage stand-ins).
package com.google.firebase.ktx

object Firebase
