/*
 * Defines the attach binding kinds and a processor base that sends each kind to its own abstract
 * hook. Subclasses such as a return-type table or an executor supply one method per kind and share
 * a single switch.
 */
package net.zenvevik.android.bindings;

public class AttachBindingUtils {
    /**
     * Each constant needs a matching case in process and a hook that every AttachBindingProcessor
     * subclass implements.
     */
    public enum AttachBindingType {
        Hint,
        ImageResource,
        Text,
        TextColor,
        Visibility,
        Bitmap,
        BitmapAsync,
        BackgroundDrawable,
        Animation,
        ListClone,
        EmptyLayout,
        TextColorList,
        List,
        InputValue,
        View,
        OnClickListener
    }

    public static abstract class AttachBindingProcessor<T> extends BindingProcessor<AttachBindingType, T> {

        @Override
        public T process(AttachBindingType key, boolean reset) {
            switch (key) {
                case Text:
                    return processText();

                case Hint:
                    return processHint();

                case TextColor:
                    return processTextColor();

                case OnClickListener:
                    return setOnClickListener();

                case ImageResource:
                    return processImageResource();

                case Visibility:
                    return processVisibility();

                case Bitmap:
                    return processBitmap();

                case BitmapAsync:
                    if (reset) {
                        return resetBitmapAsync();
                    } else {
                        return processBitmapAsync();
                    }

                case ListClone:
                    return processListClone();

                case EmptyLayout:
                    return processEmptyLayout();

                case BackgroundDrawable:
                    return processBackgroundDrawable();

                case Animation:
                    return processAnimation();

                case InputValue:
                    return processInputValue();

                case TextColorList:
                    return processTextColorList();

                case List:
                    return processList();

                case View:
                    return processView();

                // Every current constant has a case, so this branch is reached only by a constant
                // that lacks one.
                default:
                    return processUnknown();
            }
        }

        /**
         * There is one hook per binding kind. The OnClickListener hook is named setOnClickListener
         * but fills the same role as the others.
         */
        protected abstract T processText();
        protected abstract T processHint();
        protected abstract T processTextColor();
        protected abstract T setOnClickListener();
        protected abstract T processImageResource();
        protected abstract T processVisibility();
        protected abstract T processBitmap();
        protected abstract T resetBitmapAsync();
        protected abstract T processBitmapAsync();
        protected abstract T processListClone();
        protected abstract T processEmptyLayout();
        protected abstract T processTextColorList();
        protected abstract T processList();
        protected abstract T processInputValue();
        protected abstract T processBackgroundDrawable();
        protected abstract T processAnimation();
        protected abstract T processView();
        protected abstract T processUnknown();

    }
}
