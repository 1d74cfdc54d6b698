// Stand-in for Google Play services base (com.google.android.gms.common), which needs the Play services app.
package com.google.android.gms.common.data;

public interface DataBuffer<T> extends Iterable<T> {
    void release();
}
