// Stand-in for Google Play services base (com.google.android.gms.common), which needs the Play services app.
package com.google.android.gms.common.data;

import java.util.ArrayList;

public final class DataBufferUtils {
    private DataBufferUtils() {
    }

    /** Copies every entry out of the buffer, then releases the buffer. */
    public static <T, E extends Freezable<T>> ArrayList<T> freezeAndClose(DataBuffer<E> buffer) {
        ArrayList<T> list = new ArrayList<>();
        try {
            for (E entry : buffer) list.add(entry.freeze());
        } finally {
            buffer.release();
        }
        return list;
    }
}
