/*
 * Builds, per target class, a cache of annotated methods and runs them against views found by
 * layout id. The first executeBindings call for a class reaches getClassBindings, which scans the
 * class's public methods and hands each declared annotation to the subclass hook
 * processAnnotationForBindingCache. That hook calls addAnnotationToBindingCache, which keeps a
 * method only if its return and parameter types pass the subclass's type lists. Each run then
 * looks up every cached layout id through the target's BindingHelper and asks a subclass executor
 * to process each entry; the cache is filled once and shared by all targets of one runtime class
 * handled by this binder.
 */
package net.zenvevik.android.bindings;

import android.util.Pair;
import android.view.View;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvevik.android.utils.Logger;

public abstract class BinderBase<TBindingEnum>
{
    /**
     * Nested as class, then annotation tag, then layout id, then a list of entries pairing a
     * binding type with its method and register flag; a method bound to several ids appears once
     * in each id's list.
     */
    private HashMap<Class, HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>>> bindingCache = new HashMap<Class, HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>>>();

    /**
     * Creates the tag map and the layout-id list on first need, then appends; it does no type
     * checks, so callers validate first. Adding the same method twice leaves two entries, and both
     * run on each pass.
     */
    private void addAnnotationToBindingCacheImpl(HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> bindingCache, String tag, boolean register, Method method, TBindingEnum bindingType, int layoutId)
    {
        HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>> tagCacheItem;
        if (bindingCache.containsKey(tag))
        {
            tagCacheItem = bindingCache.get(tag);
        }
        else
        {
            tagCacheItem = new HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>();
            bindingCache.put(tag, tagCacheItem);
        }

        List<Pair<TBindingEnum, Pair<Method, Boolean>>> annotationList;
        if (tagCacheItem.containsKey(layoutId))
        {
            annotationList = tagCacheItem.get(layoutId);
        }
        else
        {
            annotationList = new ArrayList<Pair<TBindingEnum, Pair<Method, Boolean>>>();
            tagCacheItem.put(layoutId, annotationList);
        }

        annotationList.add(new Pair<TBindingEnum, Pair<Method, Boolean>>(bindingType, new Pair<Method, Boolean>(method, register)));
        Logger.i("Added", getBindingTypeName(), "binding of type", bindingType, "for method", method, "to binding list of resource id", layoutId);
    }

    /**
     * Single-id form; it sets the register flag to true and validates through the overload below.
     */
    protected void addAnnotationToBindingCache(HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> bindingCache, String tag, Method method, TBindingEnum bindingType, int layoutId)
    {
        addAnnotationToBindingCache(bindingCache, tag, true, method, bindingType, layoutId);
    }

    /**
     * Validates once for all ids, then adds one entry per id with register set to true; an empty
     * array adds nothing.
     */
    protected void addAnnotationToBindingCache(HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> bindingCache, String tag, Method method, TBindingEnum bindingType, int[] layoutIds)
    {
        if (!validateParameterReturnTypes(method, bindingType))
            return;

        for (int i = 0; i < layoutIds.length; i++)
            addAnnotationToBindingCacheImpl(bindingCache, tag, true, method, bindingType, layoutIds[i]);
    }

    protected void addAnnotationToBindingCache(HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> bindingCache, String tag, boolean register, Method method, TBindingEnum bindingType, int layoutId)
    {
        if (!validateParameterReturnTypes(method, bindingType))
            return;

        addAnnotationToBindingCacheImpl(bindingCache, tag, register, method, bindingType, layoutId);
    }

    private void executeBinding(TBindingEnum bindingType, View view, BindingTarget bindingTarget, Method method, boolean reverse)
    {
        // A fresh executor per entry, so no executor state carries over between entries; reverse
        // arrives as the processor's unbind argument.
        BindingProcessor<TBindingEnum, Void> executor = getExecutor(view, bindingTarget, method);
        executor.process(bindingType, reverse);
    }

    private void executeBindings(BindingTarget target, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>> bindingCacheItem, boolean unbind)
    {
        // Ids come in HashMap order, so the order in which views are processed is not defined; the
        // same holds for tags when all of them are run.
        for (int layoutId : bindingCacheItem.keySet())
        {
            View view = target.getBindingHelper().getViewById(layoutId);
            // A missing view skips every entry for that id, without logging.
            if (view == null)
                continue;

            List<Pair<TBindingEnum, Pair<Method, Boolean>>> annotationList = bindingCacheItem.get(layoutId);
            for (Pair<TBindingEnum, Pair<Method, Boolean>> pair : annotationList)
            {
                TBindingEnum bindingType;
                Method method;
                boolean reverse;
                // Bindings not flagged for registration run reversed when unbinding
                if (unbind && !pair.second.second)
                {
                    bindingType = pair.first;
                    method = pair.second.first;
                    reverse = true;
                }
                else
                {
                    bindingType = pair.first;
                    method = pair.second.first;
                    reverse = false;
                }

                // Both branches pick the same type and method; only reverse differs. For example,
                // with unbind true an entry whose flag is false runs with reverse true, while an
                // entry whose flag is true runs with reverse false in either pass.
                executeBinding(bindingType, view, target, method, reverse);
            }
        }
    }

    public void executeBindings(BindingTarget target, String tag)
    {
        executeBindings(target, tag, false);
    }

    /**
     * The third argument reaches the private overload as its unbind flag. A null tag, or one with
     * no bindings in the class, runs the bindings of every tag; a null target does nothing.
     */
    public void executeBindings(BindingTarget target, String tag, boolean register)
    {
        if (target == null) return;

        HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> bindingCacheItem = getClassBindings(target.getClass());
        if (tag == null || !bindingCacheItem.containsKey(tag))
        {
            for (String value : bindingCacheItem.keySet())
                executeBindings(target, bindingCacheItem.get(value), register);
        }
        else
        {
            executeBindings(target, bindingCacheItem.get(tag), register);
        }
    }

    /**
     * Keyed by runtime class, so a subclass is scanned on its own and does not reuse its parent's
     * entry.
     */
    private HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> getClassBindings(Class clazz)
    {
        if (!bindingCache.containsKey(clazz))
            processClassBindings(clazz);

        return bindingCache.get(clazz);
    }

    /**
     * A null list counts as no parameters, so only zero-argument methods pass. Each method
     * parameter must be the expected type or a supertype of it: with CharSequence expected, a
     * method taking Object passes and one taking String fails.
     */
    private boolean hasValidParameterTypes(Method method, TBindingEnum bindingType)
    {
        Class<?>[] expectedParameterTypes = getValidParameterTypes(bindingType);
        if (expectedParameterTypes == null)
        {
            expectedParameterTypes = new Class[0];
        }

        Class<?>[] methodParameterTypes = method.getParameterTypes();
        if (expectedParameterTypes.length != methodParameterTypes.length)
            return false;

        for (int i = 0; i < expectedParameterTypes.length; i++)
        {
            if (!methodParameterTypes[i].isAssignableFrom(expectedParameterTypes[i]))
                return false;
        }

        return true;
    }

    /**
     * A null list accepts any return type; otherwise the return type must be assignable to a
     * listed type, so with only void.class listed only void methods pass.
     */
    private boolean hasValidReturnType(Method method, TBindingEnum bindingType)
    {
        Class<?>[] expectedTypes = getValidReturnTypes(bindingType);
        if (expectedTypes == null)
            return true;

        Class<?> returnType = method.getReturnType();
        for (int i = 0; i < expectedTypes.length; i++)
        {
            if (expectedTypes[i].isAssignableFrom(returnType))
                return true;
        }

        return false;
    }

    /**
     * The return type is checked first, so a method failing both checks is logged only for its
     * return type. Rejected methods are logged and left out of the cache rather than throwing.
     */
    private boolean validateParameterReturnTypes(Method method, TBindingEnum bindingType)
    {
        if (!hasValidReturnType(method, bindingType))
        {
            ArrayList<Object> output = new ArrayList<Object>();
            output.add("Ignoring");
            output.add(getBindingTypeName());
            output.add("binding of type");
            output.add(bindingType.toString());
            output.add("to method");
            output.add(method.toString());
            output.add("because its return type is not valid for given binding (e xpected either of");

            for (Class<?> expectedReturnType : getValidReturnTypes(bindingType))
                output.add(expectedReturnType.toString());

            output.add(")");
            Logger.i(output.toArray());
            return false;
        }

        if (!hasValidParameterTypes(method, bindingType))
        {
            ArrayList<Object> output = new ArrayList<Object>();
            output.add("Ignoring");
            output.add(getBindingTypeName());
            output.add("binding of type");
            output.add(bindingType.toString());
            output.add("to method");
            output.add(method.toString());
            output.add("because its parameter types are not valid for given binding (" + " expected ");

            // A null list means no parameters are expected, so nothing is listed for it.
            Class[] expectedParameterTypes = getValidParameterTypes(bindingType);
            if (expectedParameterTypes != null)
                for (Class<?> expectedParameterType : expectedParameterTypes)
                    output.add(expectedParameterType.toString());

            output.add(")");
            Logger.i(output.toArray());
            return false;
        }

        return true;
    }

    protected abstract Class[] getValidReturnTypes(TBindingEnum bindingType);

    protected abstract Class[] getValidParameterTypes(TBindingEnum bindingType);

    protected abstract String getBindingTypeName();

    /**
     * Called once per cached entry on every run; the returned processor gets the binding type and
     * the reverse flag.
     */
    protected abstract BindingProcessor<TBindingEnum, Void> getExecutor(View view, BindingTarget bindingTarget, Method method);

    /**
     * Receives every declared annotation of every public method, including ones unrelated to
     * bindings; entries it adds through addAnnotationToBindingCache are type-checked there.
     */
    protected abstract void processAnnotationForBindingCache(Annotation annotation, HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> tagBindingCache, Method method);

    /**
     * Stores a fresh map for the class before scanning, replacing any earlier entry, so a second
     * call rebuilds that class's bindings from scratch. getMethods covers public methods,
     * inherited ones included, so non-public annotated methods are not picked up by this scan.
     */
    public void processClassBindings(Class clazz)
    {
        Logger.i("Processing", getBindingTypeName(), "bindings for class", clazz);

        HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> tagBindingCache = new HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>>();
        bindingCache.put(clazz, tagBindingCache);

        for (Method method : clazz.getMethods())
            processMethodForBindingCache(tagBindingCache, method);
    }

    private void processMethodForBindingCache(HashMap<String, HashMap<Integer, List<Pair<TBindingEnum, Pair<Method, Boolean>>>>> bindingCache, Method method)
    {
        for (Annotation annotation : method.getDeclaredAnnotations())
            processAnnotationForBindingCache(annotation, bindingCache, method);
    }
}
