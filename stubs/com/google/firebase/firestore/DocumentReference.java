// Stand-in for Cloud Firestore (com.google.firebase.firestore), not served; there is no Firebase
// service here, so writes fail.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<Void> set(Object data) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setException(new IllegalStateException("cannot write " + path + ": no Firestore service is reachable"));
        return source.getTask();
    }
}
