// Stand-in for Cloud Firestore (com.google.firebase.firestore), not served; there is no Firebase
// service here, so writes fail.
package com.google.firebase.firestore;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String id) {
        return new DocumentReference(path + "/" + id);
    }
}
