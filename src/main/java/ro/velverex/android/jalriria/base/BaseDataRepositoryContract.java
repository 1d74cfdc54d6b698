package ro.velverex.android.jalriria.base;

import com.jalriria.sdk.dp.mvp.BaseDataRepository;

/**
 * The app's repository contract: the main data goes to the listener it is given.
 *
 * @param <L> the listener type that receives the data
 */
public interface BaseDataRepositoryContract<L extends BaseDataRepository.Listener> extends com.jalriria.sdk.dp.mvp.BaseDataRepositoryContract<L> {
}
