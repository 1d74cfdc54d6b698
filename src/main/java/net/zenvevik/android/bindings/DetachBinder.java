/*
 * Binds methods marked with the two detach annotations to views, passing a view's current value to
 * the method when a run processes it. Annotations become cache entries through
 * processAnnotationForBindingCache, and only void methods taking the parameter type the binding
 * kind expects are kept. On each run the Executor reads the value from the view and calls the
 * method through the target's BindingHelper, so that helper's per-pass result cache applies.
 */
package net.zenvevik.android.bindings;

import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import net.zenvevik.android.bindings.DetachBindingUtils.DetachBindingProcessor;
import net.zenvevik.android.bindings.DetachBindingUtils.DetachBindingType;
import net.zenvevik.android.bindings.annotations.detach.DetachInputValue;
import net.zenvevik.android.bindings.annotations.detach.DetachText;
import net.zenvevik.android.widget.inputs.ValueInputBase;

class DetachBinder extends BinderBase<DetachBindingUtils.DetachBindingType>
{
    /**
     * Input values accept only a method parameter of Object, since the check needs the parameter
     * to be a supertype of the listed type; text accepts CharSequence or Object.
     */
    private class ParameterTypes extends DetachBindingProcessor<Class[]>
    {
        @Override
        protected Class[] processInputValue()
        {
            return new Class[] { Object.class };
        }

        @Override
        protected Class[] processText()
        {
            return new Class[] { CharSequence.class };
        }

        @Override
        protected Class[] processUnknown()
        {
            return new Class[0];
        }
    }

    private class Executor extends DetachBindingProcessor<Void>
    {
        View view;
        BindingTarget source;
        Method method;

        public Executor(View view, BindingTarget source, Method method)
        {
            this.view = view;
            this.source = source;
            this.method = method;
        }

        @Override
        protected Void processInputValue()
        {
            // The view at the bound id must be a ValueInputBase, or the cast throws.
            source.getBindingHelper().invoke(method, ((ValueInputBase) view).getValue());
            return null;
        }

        @Override
        protected Void processText()
        {
            // Passes the CharSequence returned by getText.
            source.getBindingHelper().invoke(method, ((EditText) view).getText());
            return null;
        }

        @Override
        protected Void processUnknown()
        {
            return null;
        }
    }

    @Override
    protected Class[] getValidReturnTypes(DetachBindingType bindingType)
    {
        return new Class[] { void.class };
    }

    @Override
    protected Class[] getValidParameterTypes(DetachBindingType bindingType)
    {
        // The unbind flag makes no difference here, since the dispatcher ignores it.
        return new ParameterTypes().process(bindingType, false);
    }

    @Override
    protected String getBindingTypeName()
    {
        return "detach";
    }

    @Override
    protected BindingProcessor<DetachBindingType, Void> getExecutor(View view, BindingTarget bindingTarget, Method method)
    {
        return new Executor(view, bindingTarget, method);
    }

    @Override
    protected void processAnnotationForBindingCache(Annotation annotation, HashMap<String, HashMap<Integer, List<Pair<DetachBindingType, Pair<Method, Boolean>>>>> tagBindingCache, Method method)
    {
        // Two separate checks, but an annotation has a single type, so at most one branch adds
        // entries.
        if (annotation.annotationType() == DetachInputValue.class)
        {
            DetachInputValue detachInputValueAnnotation = (DetachInputValue)annotation;
            addAnnotationToBindingCache(tagBindingCache, detachInputValueAnnotation.tag(), method, DetachBindingType.InputValue, detachInputValueAnnotation.value());
        }

        if (annotation.annotationType() == DetachText.class)
        {
            DetachText detachTextAnnotation = (DetachText)annotation;
            addAnnotationToBindingCache(tagBindingCache, detachTextAnnotation.tag(), method, DetachBindingType.Text, detachTextAnnotation.value());
        }
    }
}
