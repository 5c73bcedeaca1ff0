// Stand-in for Firebase Storage's StorageReference: a path under <filesDir>/firebase-storage (see README).
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /**
     * An empty or all-slash pathString gives a reference to the same path in this stub, unlike
     * Firebase Storage, which throws IllegalArgumentException for an empty path.
     */
    public StorageReference child(String pathString) {
        StringBuilder sb = new StringBuilder(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "/").append(part);
            }
        }
        return new StorageReference(sb.toString());
    }

    // Copies the file now; listeners still hear of it on the main thread, through the Task.
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<UploadTask.TaskSnapshot>();
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            File target = new File(new File(context.getFilesDir(), "firebase-storage"), path);
            target.getParentFile().mkdirs();
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new FileNotFoundException("Can't read " + uri);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            source.setResult(new UploadTask.TaskSnapshot(Uri.fromFile(target)));
        } catch (Exception e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }
}
