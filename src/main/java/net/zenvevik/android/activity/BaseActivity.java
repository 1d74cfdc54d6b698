package net.zenvevik.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import net.zenvevik.android.activity.ActivityAnnotationCache.ActivityAnnotations;

/**
 * Activity driven by annotations: @ContentView sets the layout in onCreate, and each time the
 * content changes the @FindView fields receive their views and the @OnClick methods (taking no
 * parameter or the clicked View) become the click handlers of theirs.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With 0 the subclass sets the content itself, and onContentChanged still binds it.
        int contentViewId = ActivityAnnotationCache.getAnnotations(getClass()).contentViewId;
        if (contentViewId != 0) {
            setContentView(contentViewId);
        }
    }

    @Override
    public void onContentChanged() {
        // Runs after every setContentView, so fields and handlers follow each new layout.
        super.onContentChanged();

        ActivityAnnotations annotations = ActivityAnnotationCache.getAnnotations(getClass());
        try {
            for (Map.Entry<Field, Integer> entry : annotations.views.entrySet()) {
                // A missing id sets the field to null. A view of the wrong type throws
                // IllegalArgumentException.
                entry.getKey().set(this, findViewById(entry.getValue()));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }

        for (Map.Entry<Method, Integer> entry : annotations.clickHandlers.entrySet()) {
            View view = findViewById(entry.getValue());
            // A handler whose view is not in this layout stays unbound.
            if (view != null) {
                // Replaces any listener the view already had.
                view.setOnClickListener(new ClickHandler(entry.getKey()));
            }
        }
    }

    private class ClickHandler implements View.OnClickListener {
        private final Method method;

        ClickHandler(Method method) {
            this.method = method;
        }

        @Override
        public void onClick(View view) {
            try {
                // Any method with parameters is passed the View. Other parameter types fail in
                // invoke.
                if (method.getParameterTypes().length == 0) {
                    method.invoke(BaseActivity.this);
                } else {
                    method.invoke(BaseActivity.this, view);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // The handler's own exception is rethrown as it would be from a plain listener.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                // A checked cause cannot be rethrown as it is, so it is wrapped.
                throw new IllegalStateException(cause);
            }
        }
    }
}
