/*
 * Callback interfaces used across the utilities. Action types return nothing and Function types
 * return a value, and the digit is the number of arguments run takes.
 */
package net.zenvevik.android.utils;

public abstract class Delegates {
    public interface Action0 {
        void run();
    }

    public interface Action1<TInput> {
        void run(TInput input);
    }

    public interface Action2<T1, T2> {
        void run(T1 item1, T2 item2);
    }

    public interface Function0<TOutput> {
        TOutput run();
    }

    public interface Function1<TInput, TOutput> {
        TOutput run(TInput input);
    }
}
