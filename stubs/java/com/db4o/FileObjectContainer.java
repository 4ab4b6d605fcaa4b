/* Part of the db4o stand-in (db4o is not served by any registry): the ObjectContainer that
 * Db4oEmbedded.openFile returns. Objects live in memory; commit() and close() write them to the file
 * with Java serialization, and opening reads them back. */
package com.db4o;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

class FileObjectContainer implements ObjectContainer {

    private final String fileName;
    private final List<Object> objects = new ArrayList<Object>();

    @SuppressWarnings("unchecked")
    FileObjectContainer(String fileName) {
        this.fileName = fileName;
        if (fileName != null && new File(fileName).length() > 0) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName))) {
                objects.addAll((List<Object>) in.readObject());
            } catch (IOException | ClassNotFoundException e) {
                // an unreadable file starts an empty container
            }
        }
    }

    @Override
    public synchronized void store(Object obj) {
        for (Object o : objects) {
            if (o == obj) {
                return;
            }
        }
        objects.add(obj);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> ObjectSet<T> queryByExample(Object template) {
        List<T> found = new ArrayList<T>();
        for (Object o : objects) {
            if (matches(template, o)) {
                found.add((T) o);
            }
        }
        return new ListObjectSet<T>(found);
    }

    @Override
    public synchronized void delete(Object obj) {
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == obj) {
                objects.remove(i);
                return;
            }
        }
    }

    @Override
    public synchronized void commit() {
        if (fileName == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName))) {
            out.writeObject(new ArrayList<Object>(objects));
        } catch (IOException e) {
            // objects that cannot be serialized stay in memory only
        }
    }

    @Override
    public synchronized boolean close() {
        commit();
        return true;
    }

    private static boolean matches(Object template, Object stored) {
        if (template == null) {
            return true;
        }
        if (!template.getClass().isInstance(stored)) {
            return false;
        }
        if (template instanceof Collection) {
            return ((Collection<?>) stored).containsAll((Collection<?>) template);
        }
        if (template instanceof Map) {
            return ((Map<?, ?>) stored).entrySet().containsAll(((Map<?, ?>) template).entrySet());
        }
        for (Class<?> c = template.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object want = f.get(template);
                    if (want == null || isZero(want)) {
                        continue;
                    }
                    if (!want.equals(f.get(stored))) {
                        return false;
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isZero(Object v) {
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        return v instanceof Number && ((Number) v).doubleValue() == 0;
    }

    private static class ListObjectSet<T> implements ObjectSet<T> {
        private final List<T> items;
        private int next;

        ListObjectSet(List<T> items) {
            this.items = items;
        }

        @Override
        public boolean hasNext() {
            return next < items.size();
        }

        @Override
        public T next() {
            return items.get(next++);
        }

        @Override
        public int size() {
            return items.size();
        }
    }
}
