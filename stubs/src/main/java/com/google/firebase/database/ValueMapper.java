// Part of the stand-in for Firebase Realtime Database: turns app objects into tree values and back (see README).
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {
    private ValueMapper() {
    }

    // To a tree value: null, String, Long, Double, Boolean or a non-empty TreeMap.
    static Object toPlain(Object value, long now) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        TreeMap<String, Object> out = new TreeMap<String, Object>();
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (map.size() == 1 && "timestamp".equals(map.get(".sv"))) {
                return now;
            }
            for (Map.Entry<?, ?> e : map.entrySet()) {
                putPlain(out, String.valueOf(e.getKey()), e.getValue(), now);
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                putPlain(out, String.valueOf(i), list.get(i), now);
            }
        } else {
            try {
                // Fields and getters are read without regard to annotations, unlike Firebase,
                // which honours @Exclude and @PropertyName when writing and reading objects.
                for (Field f : value.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        putPlain(out, f.getName(), f.get(value), now);
                    }
                }
                for (Method m : value.getClass().getMethods()) {
                    String name = m.getName();
                    int start = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                    if (start == 0 || name.length() == start || name.equals("getClass")
                            || m.getParameterTypes().length != 0 || m.getReturnType() == void.class
                            || Modifier.isStatic(m.getModifiers())) {
                        continue;
                    }
                    String key = Character.toLowerCase(name.charAt(start)) + name.substring(start + 1);
                    putPlain(out, key, m.invoke(value), now);
                }
            } catch (Exception e) {
                // Failures surface as a plain RuntimeException in this stub, unlike Firebase,
                // which reports conversion errors as DatabaseException.
                throw new RuntimeException("Can't store " + value.getClass().getName(), e);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static void putPlain(TreeMap<String, Object> out, String key, Object value, long now) {
        Object plain = toPlain(value, now);
        if (plain != null) {
            out.put(key, plain);
        }
    }

    // A deep copy, so that callers can't change the tree through a returned map.
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        TreeMap<String, Object> out = new TreeMap<String, Object>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            out.put((String) e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    static Object fromPlain(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Long.class || type == long.class) {
                return n.longValue();
            } else if (type == Integer.class || type == int.class) {
                // A long outside the 32-bit range is silently truncated here, unlike Firebase,
                // which throws when a stored number doesn't fit an int.
                return n.intValue();
            } else if (type == Double.class || type == double.class) {
                return n.doubleValue();
            } else if (type == Float.class || type == float.class) {
                return n.floatValue();
            }
        }
        if (type == String.class && !(value instanceof Map)) {
            // Any stored number or boolean becomes its string form here, unlike Firebase, which
            // throws when a non-string value is read into a String.
            return value.toString();
        }
        if ((type == boolean.class && value instanceof Boolean) || type.isInstance(value)) {
            return copy(value);
        }
        if (!(value instanceof Map) || type.isPrimitive()) {
            throw new RuntimeException("Can't convert " + value.getClass().getSimpleName() + " to " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                setProperty(object, (String) e.getKey(), e.getValue());
            }
            return object;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException("Can't make a " + type.getName() + " from stored data", e);
        }
    }

    // Setter setX, else public field x, else private field x that a public getX reads. Unknown keys are ignored.
    private static void setProperty(Object object, String key, Object value) throws Exception {
        Class<?> type = object.getClass();
        String suffix = Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method m : type.getMethods()) {
            if (m.getName().equals("set" + suffix) && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers())) {
                Object converted = fromPlain(value, m.getParameterTypes()[0]);
                if (converted != null || !m.getParameterTypes()[0].isPrimitive()) {
                    m.invoke(object, converted);
                }
                return;
            }
        }
        Field field = null;
        try {
            field = type.getField(key);
        } catch (NoSuchFieldException e) {
            try {
                type.getMethod("get" + suffix);
                for (Class<?> c = type; c != null && field == null; c = c.getSuperclass()) {
                    try {
                        field = c.getDeclaredField(key);
                    } catch (NoSuchFieldException notHere) {
                        field = null;
                    }
                }
            } catch (NoSuchMethodException noGetter) {
                return;
            }
        }
        if (field == null || Modifier.isStatic(field.getModifiers())) {
            return;
        }
        Object converted = fromPlain(value, field.getType());
        if (converted != null || !field.getType().isPrimitive()) {
            field.setAccessible(true);
            field.set(object, converted);
        }
    }
}
