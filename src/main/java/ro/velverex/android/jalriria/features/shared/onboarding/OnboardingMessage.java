/*
 * Holds a single Action, whose only value is BACK, set through a setter that returns this for
 * chaining.
 */
package ro.velverex.android.jalriria.features.shared.onboarding;

public class OnboardingMessage {
    private Action action;

    public Action getAction() {
        return action;
    }

    public OnboardingMessage setAction(Action action) {
        this.action = action;
        return this;
    }

    public enum Action {
        BACK
    }
}
