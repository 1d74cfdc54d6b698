/*
 * Callback with separate no-argument methods for the success and error outcomes of an operation.
 */
package ro.velverex.android.jalriria.utils;

public interface CompletionHandler {
    void success();
    void error();
}
