/*
 * Wraps a lazily created CopyOnWriteArrayList so readers can iterate while others write; several
 * index errors are printed or turned into null instead of thrown.
 */
package com.jalriria.sdk.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SynchronizedArrayList<T> {
    private CopyOnWriteArrayList<T> list;

    private List<T> getList() {
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
        }
        return list;
    }

    public void add(T t) {
        // Only this add skips elements already present; indexed add, addAll and setList accept
        // duplicates.
        if (getList().contains(t)) {
            return;
        }
        try {
            getList().add(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void add(T t, int index) {
        try {
            getList().add(index, t);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void addAll(List<T> list) {
        getList().addAll(list);
    }

    public void clear() {
        // Drops the backing list instead of emptying it, so a list obtained earlier from getAll
        // keeps its old contents.
        list = null;
    }

    public T get(int index) {
        T result = null;
        try {
            result = getList().get(index);
        } catch (IndexOutOfBoundsException e) {
            // out-of-range index yields null
        }
        return result;
    }

    public List<T> getAll() {
        return getList();
    }

    public int getSize() {
        return getList().size();
    }

    public void remove(int index) {
        // Unlike get and set, an index out of range here reaches the caller.
        getList().remove(index);
    }

    public void remove(T t) {
        if (getList().contains(t)) {
            getList().remove(t);
        }
    }

    public void set(T t, int index) {
        try {
            getList().set(index, t);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void setList(List<T> list) {
        // Locking blocks only code that locks the same list; plain reads may still see the empty
        // list between clear and addAll.
        synchronized (getList()) {
            getList().clear();
            getList().addAll(list);
        }
    }

    public void sort(Comparator<T> comparator) {
        Collections.sort(getList(), comparator);
    }
}
