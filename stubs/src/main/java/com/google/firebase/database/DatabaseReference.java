// Stand-in for Firebase Realtime Database's DatabaseReference: a path into one in-memory tree for this process (see README).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(MemoryTree.join(path, pathString));
    }

    public DatabaseReference push() {
        return child(MemoryTree.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRef() {
        return this;
    }

    /**
     * Writes at once and returns a Task that is already done; Firebase's Task completes only when
     * the server accepts the write.
     */
    public Task<Void> setValue(Object value) {
        MemoryTree.INSTANCE.write(path, ValueMapper.toPlain(value, System.currentTimeMillis()));
        TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
        source.setResult(null);
        return source.getTask();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /**
     * Does nothing; Firebase keeps this path's data cached on the device.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        MemoryTree.INSTANCE.listen(path, listener, null, false);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        MemoryTree.INSTANCE.listen(path, listener, null, true);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        MemoryTree.INSTANCE.listen(path, null, listener, true);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        MemoryTree.INSTANCE.unlisten(listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        MemoryTree.INSTANCE.unlisten(listener);
    }
}
