package com.jalriria.sdk.dp.mvp;

/**
 * A repository hands its main data to the listener it is given, now or later.
 *
 * @param <L> the listener type that receives the data
 */
public interface BaseDataRepositoryContract<L extends BaseDataRepository.Listener> {
    /**
     * The listener may be called before this returns, so set up its state first.
     */
    void getData(L listener);
}
