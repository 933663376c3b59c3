// Stand-in for Cloud Firestore (firebase-firestore is not served).
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
