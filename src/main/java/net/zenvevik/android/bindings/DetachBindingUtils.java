/*
 * Defines the detach binding kinds and a processor base that turns a kind into a call to its
 * matching hook.
 */
package net.zenvevik.android.bindings;

public class DetachBindingUtils
{
    public enum DetachBindingType
    {
        InputValue,
        Text
    }

    public static abstract class DetachBindingProcessor<T> extends BindingProcessor<DetachBindingType, T>
    {
        protected abstract T processInputValue();
        protected abstract T processText();
        protected abstract T processUnknown();

        /**
         * The unbind flag is ignored, so binding and unbinding run the same hook.
         */
        public T process(DetachBindingType bindingType, boolean unbind)
        {
            switch (bindingType)
            {
                case InputValue:
                    return processInputValue();
                case Text:
                    return processText();
                default:
                    return processUnknown();
            }
        }
    }
}
