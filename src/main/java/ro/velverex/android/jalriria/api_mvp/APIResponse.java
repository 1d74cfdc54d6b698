/*
 * Wraps a single payload of type T in a field named response.
 */
package ro.velverex.android.jalriria.api_mvp;

public class APIResponse<T> {

    public T response;

}
