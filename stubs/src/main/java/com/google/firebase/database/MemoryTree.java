// Part of the stand-in for Firebase Realtime Database: the one in-memory tree of this process and its listeners (see README).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class MemoryTree {
    static final MemoryTree INSTANCE = new MemoryTree();

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static final int[] pushTail = new int[12];
    private static long lastPushTime;

    // Values are null, String, Long, Double, Boolean or TreeMap<String, Object>. Maps are never changed
    // once in the tree (a write copies the maps along its path), so snapshots can share them.
    private Object root;
    private final List<Registration> registrations = new ArrayList<Registration>();

    private static final class Registration {
        final String path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(String path, ValueEventListener valueListener, ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    static String join(String base, String relative) {
        StringBuilder sb = new StringBuilder(base);
        for (String part : relative.split("/")) {
            if (!part.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "/").append(part);
            }
        }
        return sb.toString();
    }

    // 8 characters of time in milliseconds, then 12 that count up within one millisecond.
    static synchronized String nextPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            int i = pushTail.length - 1;
            while (i >= 0 && pushTail[i] == 63) {
                pushTail[i--] = 0;
            }
            if (i >= 0) {
                pushTail[i]++;
            }
        } else {
            for (int i = 0; i < pushTail.length; i++) {
                pushTail[i] = RANDOM.nextInt(64);
            }
        }
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 0; i < pushTail.length; i++) {
            key[8 + i] = PUSH_CHARS.charAt(pushTail[i]);
        }
        return new String(key);
    }

    synchronized void write(String path, Object value) {
        if (path.isEmpty() && value == null) {
            // Removing the root starts the store afresh: no data and no listeners, nothing delivered.
            root = null;
            // Firebase would keep these listeners and report the emptied data to them; here they
            // are dropped without any call.
            registrations.clear();
            return;
        }
        Object oldRoot = root;
        root = put(oldRoot, path.isEmpty() ? new String[0] : path.split("/"), 0, value);
        for (Registration r : registrations) {
            if (!related(r.path, path)) {
                continue;
            }
            Object before = get(oldRoot, r.path);
            Object after = get(root, r.path);
            if (before == null ? after == null : before.equals(after)) {
                continue;
            }
            if (r.valueListener != null) {
                postValue(r.valueListener, r.path, after);
            } else {
                postChildChanges(r.childListener, asMap(before), asMap(after));
            }
        }
    }

    /**
     * Reads never fail here, so onCancelled is never called, and neither is onChildMoved; Firebase
     * calls onCancelled when its security rules refuse a read.
     */
    synchronized void listen(String path, ValueEventListener valueListener, ChildEventListener childListener,
            boolean keep) {
        Object current = get(root, path);
        if (valueListener != null) {
            postValue(valueListener, path, current);
        } else {
            postChildChanges(childListener, new TreeMap<String, Object>(), asMap(current));
        }
        if (keep) {
            registrations.add(new Registration(path, valueListener, childListener));
        }
    }

    synchronized void unlisten(Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).childListener == listener || registrations.get(i).valueListener == listener) {
                registrations.remove(i);
            }
        }
    }

    private static Object put(Object node, String[] parts, int index, Object value) {
        if (index == parts.length) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<String, Object>(asMap(node)) : new TreeMap<String, Object>();
        Object child = put(copy.get(parts[index]), parts, index + 1, value);
        if (child == null) {
            copy.remove(parts[index]);
        } else {
            copy.put(parts[index], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static Object get(Object node, String path) {
        if (path.isEmpty()) {
            return node;
        }
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        return node;
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> asMap(Object node) {
        return node instanceof Map ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
    }

    private static void postValue(final ValueEventListener listener, String path, Object value) {
        final DataSnapshot snapshot = new DataSnapshot(
                path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1), value);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private static void postChildChanges(final ChildEventListener listener, TreeMap<String, Object> before,
            TreeMap<String, Object> after) {
        for (Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onChildRemoved(snapshot);
                    }
                });
            }
        }
        for (Map.Entry<String, Object> e : after.entrySet()) {
            final boolean added = !before.containsKey(e.getKey());
            if (!added && before.get(e.getKey()).equals(e.getValue())) {
                continue;
            }
            final DataSnapshot snapshot = new DataSnapshot(e.getKey(), e.getValue());
            // Sibling order here is the TreeMap's plain string order, so key "10" comes before "2"
            // and previousKey follows that order. Firebase puts keys that read as 32-bit integers
            // first, in numeric order, and then the rest as strings.
            final String previousKey = after.lowerKey(e.getKey());
            post(new Runnable() {
                @Override
                public void run() {
                    if (added) {
                        listener.onChildAdded(snapshot, previousKey);
                    } else {
                        listener.onChildChanged(snapshot, previousKey);
                    }
                }
            });
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
