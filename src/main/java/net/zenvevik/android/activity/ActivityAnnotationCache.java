package net.zenvevik.android.activity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.zenvevik.android.activity.annotations.ContentView;
import net.zenvevik.android.activity.annotations.FindView;
import net.zenvevik.android.activity.annotations.OnClick;

/**
 * Keeps, per activity class, the @ContentView, @FindView and @OnClick annotations that BaseActivity
 * applies, so the reflection runs once per class (BaseApplication fills it at startup).
 */
public class ActivityAnnotationCache {

    /**
     * The annotations of one activity class, its superclasses below BaseActivity included.
     */
    public static class ActivityAnnotations {
        // 0 when no class in the hierarchy names a content view.
        public int contentViewId;
        /**
         * Linked maps keep the scan order: the subclass's members first, then each superclass's.
         */
        public final Map<Field, Integer> views = new LinkedHashMap<Field, Integer>();
        public final Map<Method, Integer> clickHandlers = new LinkedHashMap<Method, Integer>();
    }

    /**
     * Keyed by the concrete class. Every access goes through the synchronized methods.
     */
    private static final Map<Class<?>, ActivityAnnotations> cache = new HashMap<Class<?>, ActivityAnnotations>();

    /**
     * Reads the annotations of the class and caches them, replacing what was cached for it.
     */
    public static synchronized ActivityAnnotations scanAnnotations(Class<?> activityClass) {
        ActivityAnnotations annotations = new ActivityAnnotations();

        // The subclass comes first, so its @ContentView wins over one on a superclass.
        for (Class<?> type = activityClass; type != null && type != BaseActivity.class; type = type.getSuperclass()) {
            ContentView contentView = type.getAnnotation(ContentView.class);
            // 0 means unset, so a @ContentView(0) on a subclass lets a superclass's id win.
            if (contentView != null && annotations.contentViewId == 0) {
                annotations.contentViewId = contentView.value();
            }

            for (Field field : type.getDeclaredFields()) {
                FindView findView = field.getAnnotation(FindView.class);
                if (findView != null) {
                    // Lets BaseActivity set private fields declared on any class in the hierarchy.
                    field.setAccessible(true);
                    annotations.views.put(field, findView.value());
                }
            }

            for (Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick != null) {
                    method.setAccessible(true);
                    // A superclass entry stays even when a subclass overrides the method. invoke
                    // then dispatches to the override.
                    annotations.clickHandlers.put(method, onClick.value());
                }
            }
        }

        // Replaces any earlier entry for the class. Callers holding the old object keep it.
        cache.put(activityClass, annotations);
        return annotations;
    }

    /**
     * The cached annotations of the class, scanned now if BaseApplication did not.
     */
    public static synchronized ActivityAnnotations getAnnotations(Class<?> activityClass) {
        ActivityAnnotations annotations = cache.get(activityClass);
        // Scans on a miss under the same lock, so two threads never scan one class at once.
        return annotations != null ? annotations : scanAnnotations(activityClass);
    }
}
