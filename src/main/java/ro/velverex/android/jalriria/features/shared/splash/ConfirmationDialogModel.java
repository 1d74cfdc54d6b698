/*
 * Holds the title, message, button labels and error kind for one confirmation dialog. Each setter
 * returns the same instance, so a model can be built in one chained expression.
 * SplashActivity.showErrorDialog reads the error type to decide what each button does.
 */
package ro.velverex.android.jalriria.features.shared.splash;

public class ConfirmationDialogModel {

    /**
     * Must be set before the positive button of a two-button dialog is pressed, because switching
     * on a null enum throws NullPointerException.
     */
    private ErrorType errorType;

    private String title;
    private String message;
    private String negativeButtonText;
    private String positiveButtonText;

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getTitle() {
        return title;
    }

    public ConfirmationDialogModel setErrorType(ErrorType errorType) {
        this.errorType = errorType;
        return this;
    }

    public ConfirmationDialogModel setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmationDialogModel setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public ConfirmationDialogModel setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public ConfirmationDialogModel setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * UNKNOWN gets a one-button message dialog that closes the splash, and LOCATION_DISABLED is
     * routed to a location retry or fallback instead of any dialog.
     */
    public enum ErrorType {
        STARTUP_SETTINGS,
        LOCATION_DISABLED,
        LOCATION_STARTUP_SETTINGS,
        MISSING_PERMISSIONS,
        UNKNOWN,
        INSUFFICIENT_STORAGE
    }
}
