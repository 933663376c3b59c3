// Stand-in for Cloud Firestore (firebase-firestore is not served): an in-process document store.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Documents are held in memory, by path, starting from data.json beside this class (stubs/firestore/data.json,
 * which the build copies there); every listener of a document hears each change on the main thread.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    final Map<String, Map<String, Object>> documents = new HashMap<>();
    final Map<String, List<EventListener<DocumentSnapshot>>> listeners = new HashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            instance.load();
        }
        return instance;
    }

    /** Stores data.json's documents: its collections, each holding its documents by id. */
    private void load() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("data.json")) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            data.remove("_about");
            for (Iterator<String> collections = data.keys(); collections.hasNext(); ) {
                String collection = collections.next();
                JSONObject documents = data.getJSONObject(collection);
                for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    this.documents.put(collection + "/" + id, map(documents.getJSONObject(id)));
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("stubs/firestore/data.json", e);
        }
    }

    /** A JSON object as Firestore hands a document's data: whole numbers as Long. */
    private static Map<String, Object> map(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            // Nested objects become maps, but JSON arrays stay JSONArray and JSON null stays
            // JSONObject.NULL in this stub, whereas Firestore hands arrays over as List and null
            // fields as null.
            if (value instanceof JSONObject) value = map((JSONObject) value);
            else if (value instanceof Integer) value = ((Integer) value).longValue();
            map.put(key, value);
        }
        return map;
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
            // The error argument is always null in this stub; Firestore instead passes a
            // FirebaseFirestoreException there, with a null value, when a listen fails.
            listener.onEvent(snapshot, null);
        });
    }
}
