/*
 * Gives one binding target its view lookup, a per-pass cache of invoked method results, and entry
 * points that start binding and unbinding passes through Binder. The constructor chosen fixes
 * where views come from: an activity, a fragment's root view, or a given root view. Each pass
 * clears the result cache first, and isBinding keeps bind() and the unbind methods from starting a
 * pass while one is running.
 */
package net.zenvevik.android.bindings;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Method;
import java.util.HashMap;

import net.zenvevik.android.baseclasses.MRActivityBase;
import net.zenvevik.android.baseclasses.MRFragmentActivityBase;
import net.zenvevik.android.baseclasses.MRFragmentBase;

public class BindingHelper
{
    /**
     * Results of invoked methods, keyed by Method alone and kept until the next pass clears them.
     */
    private HashMap<Method, Object> bindingCache = new HashMap<Method, Object>();
    private HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

    private Activity activity;
    private MRFragmentBase fragment;
    private View rootView;
    private boolean isBinding = false;

    private BindingTarget bindingTarget;

    public BindingHelper(MRActivityBase activity)
    {
        this.bindingTarget = activity;
        this.activity = activity;
    }

    public BindingHelper(MRFragmentActivityBase activity)
    {
        this.bindingTarget = activity;
        this.activity = activity;
    }

    public BindingHelper(MRFragmentBase fragment)
    {
        this.bindingTarget = fragment;
        this.fragment = fragment;
    }

    public BindingHelper(BindingTarget bindingTarget, View rootView)
    {
        this.bindingTarget = bindingTarget;
        this.rootView = rootView;
    }

    public void bind(String tag)
    {
        bind(tag, false);
    }

    /**
     * Unlike bind() and the unbind methods, this one does not check isBinding and always runs a
     * pass.
     */
    public void bind(String tag, boolean register)
    {
        isBinding = true;
        bindingCache.clear();
        Binder.bind(bindingTarget, tag, register);
        isBinding = false;
    }

    public void bind()
    {
        if (!isBinding)
        {
            isBinding = true;
            bindingCache.clear();
            Binder.bind(bindingTarget);
            isBinding = false;
        }
    }

    /**
     * Id -1 yields the root view only with the root-view constructor; activity and fragment
     * sources return null for it.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id)
    {
        if (viewCache.containsKey(id))
            return (T) viewCache.get(id);

        View view = null;

        if (activity != null)
        {
            if (id != -1)
                view = activity.findViewById(id);
        }
        else if (fragment != null)
        {
            if (id != -1 && fragment.rootView != null)
                view = fragment.rootView.findViewById(id);
        }
        else if (id == -1)
        {
            view = rootView;
        }
        else
        {
            view = rootView.findViewById(id);
        }

        // Null results are stored too, and this cache is not cleared here, so later calls for the
        // same id return null without searching again.
        viewCache.put(id, view);
        return (T) view;
    }

    /**
     * Arguments are not part of the key: within one pass, the first call for a method runs it and
     * later calls return that result without running it, even with other arguments.
     */
    public Object invoke(Method method, Object... params)
    {
        if(bindingCache.containsKey(method)) return bindingCache.get(method);

        Object result = Binder.invoke(bindingTarget, method, params);
        bindingCache.put(method, result);
        return result;
    }

    public void unbind()
    {
        if (!isBinding)
        {
            isBinding = true;
            bindingCache.clear();
            Binder.unbind(bindingTarget);
            isBinding = false;
        }
    }

    public void unbind(String tag)
    {
        if (!isBinding)
        {
            isBinding = true;
            bindingCache.clear();
            Binder.unbind(bindingTarget, tag);
            isBinding = false;
        }
    }
}
