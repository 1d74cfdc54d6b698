package ro.velverex.android.jalriria.base;

/**
 * The app's view contract: loading, loaded and empty, as the SDK's presenters drive them.
 */
public interface BaseViewContract extends com.jalriria.sdk.dp.mvp.BaseViewContract {
}
