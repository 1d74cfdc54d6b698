package com.jalriria.sdk.dp.mvp;

/**
 * Base of the repositories; the answers reach the presenters through a {@link Listener}.
 */
public abstract class BaseDataRepository {

    /**
     * Receives a repository's answer. Every callback does nothing by default, so a listener
     * overrides only the ones it needs and may call super in the others.
     *
     * @param <T> the type of the data delivered on success
     */
    public static abstract class Listener<T> {
        public void onSuccess(T data) {
        }

        public void onError(Error error) {
        }

        /**
         * Empty like the others, so a listener that shows no progress can leave it out.
         */
        public void onLoading() {
        }
    }
}
