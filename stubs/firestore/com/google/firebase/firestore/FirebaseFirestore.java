// Stand-in for Cloud Firestore (firebase-firestore is not served): an in-process document store.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Documents are held in memory, by path; every listener of a document hears each change on the main thread. */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new HashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized void write(String path, Map<String, Object> data) {
        documents.put(path, new HashMap<>(data));
        List<EventListener<DocumentSnapshot>> current = listeners.get(path);
        if (current != null) {
            for (EventListener<DocumentSnapshot> listener : new ArrayList<>(current)) notify(path, listener);
        }
    }

    synchronized ListenerRegistration listen(String path, EventListener<DocumentSnapshot> listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        notify(path, listener);
        return () -> {
            synchronized (FirebaseFirestore.this) {
                List<EventListener<DocumentSnapshot>> current = listeners.get(path);
                if (current != null) current.remove(listener);
            }
        };
    }

    private void notify(String path, EventListener<DocumentSnapshot> listener) {
        Map<String, Object> data = documents.get(path);
        DocumentSnapshot snapshot = new DocumentSnapshot(path.substring(path.lastIndexOf('/') + 1),
                data == null ? null : new HashMap<>(data));
        mainThread.post(() -> {
            synchronized (FirebaseFirestore.this) {
                List<EventListener<DocumentSnapshot>> current = listeners.get(path);
                if (current == null || !current.contains(listener)) return;
            }
            listener.onEvent(snapshot, null);
        });
    }
}
