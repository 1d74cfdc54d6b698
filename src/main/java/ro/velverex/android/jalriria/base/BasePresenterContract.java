package ro.velverex.android.jalriria.base;

/**
 * A presenter reaches its data through one repository, which it creates on first use.
 *
 * @param <R> the repository type
 */
public interface BasePresenterContract<R> {
    R dataRepository();
}
