/*
 * Static entry point for the binding system. bind runs attach bindings on a target and unbind runs
 * detach bindings, the cache methods prepare a class's bindings ahead of use, and invoke makes a
 * reflective call whose failures are logged and turned into null.
 */
package net.zenvevik.android.bindings;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvevik.android.utils.Logger;

@SuppressWarnings("UnusedDeclaration")
public abstract class Binder {

    /**
     * One binder of each kind serves every caller, so any state they keep is shared process-wide.
     */
    private static AttachBinder attachBinder = new AttachBinder();
    private static DetachBinder detachBinder = new DetachBinder();

    public static void bind(BindingTarget target) {
        attachBinder.executeBindings(target, null);
    }

    public static void bind(BindingTarget target, String tag) {
        attachBinder.executeBindings(target, tag);
    }

    public static void bind(BindingTarget target, String tag, boolean fromColdStart) {
        attachBinder.executeBindings(target, tag, fromColdStart);
    }

    public static void cacheAttachBindings(Class type) {
        attachBinder.processClassBindings(type);
    }

    public static void cacheDetachBindings(Class type) {
        detachBinder.processClassBindings(type);
    }

    /**
     * An exception thrown by the bound method arrives wrapped in InvocationTargetException and
     * yields null, so a caller cannot tell a failure from a method that returned null.
     */
    public static Object invoke(BindingTarget target, Method method, Object... args) {
        try {
            // Bound methods are public but their classes are often not (inner view wrappers). ART
            // lets reflection call them as they are; a JVM host needs them opened first.
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Logger.e(e);
            return null;
        }
    }

    public static void unbind(BindingTarget target) {
        detachBinder.executeBindings(target, null);
    }

    public static void unbind(BindingTarget target, String tag) {
        detachBinder.executeBindings(target, tag);
    }
}
