// Stand-in for Cloud Firestore (com.google.firebase.firestore), not served; there is no Firebase
// service here, so writes fail.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(path);
    }
}
