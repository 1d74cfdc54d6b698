/*
 * Turns attach-binding annotations on methods into updates of views. It records each recognised
 * annotation in a cache, gives the return types allowed for each binding kind, and builds an
 * Executor that applies one method's result to one view. ValidReturnTypes and Executor both extend
 * AttachBindingProcessor, so one AttachBindingType key goes through the same switch and yields
 * either a list of allowed return classes or a setter call on the view. The Executor calls the
 * bound method through the BindingTarget's helper and checks the view's class and the result's
 * class before the type-specific action runs. Any mismatch is logged and skipped.
 */
package net.zenvevik.android.bindings;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spanned;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import net.zenvevik.android.bindings.AttachBindingUtils.AttachBindingProcessor;
import net.zenvevik.android.bindings.AttachBindingUtils.AttachBindingType;
import net.zenvevik.android.bindings.annotations.attach.AttachAnimation;
import net.zenvevik.android.bindings.annotations.attach.AttachBackgroundDrawable;
import net.zenvevik.android.bindings.annotations.attach.AttachBackgroundDrawables;
import net.zenvevik.android.bindings.annotations.attach.AttachBitmap;
import net.zenvevik.android.bindings.annotations.attach.AttachBitmapAsync;
import net.zenvevik.android.bindings.annotations.attach.AttachEmptyLayout;
import net.zenvevik.android.bindings.annotations.attach.AttachHint;
import net.zenvevik.android.bindings.annotations.attach.AttachImageResource;
import net.zenvevik.android.bindings.annotations.attach.AttachInputValue;
import net.zenvevik.android.bindings.annotations.attach.AttachList;
import net.zenvevik.android.bindings.annotations.attach.AttachListClone;
import net.zenvevik.android.bindings.annotations.attach.AttachOnClickListener;
import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.bindings.annotations.attach.AttachTextColor;
import net.zenvevik.android.bindings.annotations.attach.AttachTextColorList;
import net.zenvevik.android.bindings.annotations.attach.AttachTextColors;
import net.zenvevik.android.bindings.annotations.attach.AttachView;
import net.zenvevik.android.bindings.annotations.attach.AttachVisibilities;
import net.zenvevik.android.bindings.annotations.attach.AttachVisibility;
import net.zenvevik.android.utils.Delegates;
import net.zenvevik.android.utils.Logger;
import net.zenvevik.android.utils.VersionUtils;
import net.zenvevik.android.widget.AsyncImage;
import net.zenvevik.android.widget.inputs.ValueInputBase;
import net.zenvevik.android.widget.lists.ListBase;
import net.zenvevik.android.widget.lists.ObservableList;

/**
 * Attach half of the binding machinery: the overridden hooks supply the name, the allowed
 * parameter and return types, the cache entries and an executor, all keyed by AttachBindingType.
 */
class AttachBinder extends BinderBase<AttachBindingType> {
    @Override
    protected String getBindingTypeName() {
        return "attach";
    }

    /**
     * The view becomes the Executor's target and the BindingTarget becomes its source, so inside
     * Executor the field names are swapped relative to these parameters.
     */
    @Override
    protected BindingProcessor<AttachBindingType, Void> getExecutor(View view, BindingTarget target, Method method) {
        return new Executor(view, target, method);
    }

    /**
     * Every attach key gets an empty parameter list, which matches Executor, since it invokes
     * bound methods with no arguments.
     */
    @Override
    protected Class[] getValidParameterTypes(AttachBindingType key) {
        return new Class[0];
    }

    /**
     * Runs the key through ValidReturnTypes with reset false, so BitmapAsync reaches
     * processBitmapAsync; the reset hook would return the same AsyncImage class anyway. An
     * unrecognised key yields null.
     */
    @Override
    protected Class[] getValidReturnTypes(AttachBindingType key) {
        return new ValidReturnTypes().process(key, false);
    }

    /**
     * Each check compares the annotation's exact type, so at most one branch matches a given
     * annotation even though the ifs are not chained with else, and an annotation type with no
     * branch here is not cached at all. The cache is keyed first by a String, then by an Integer,
     * and each entry pairs the binding kind with the method and a Boolean. The annotation's tag
     * and value are passed to addAnnotationToBindingCache unchanged.
     */
    @Override
    protected void processAnnotationForBindingCache(Annotation annot,
            HashMap<String, HashMap<Integer, List<Pair<AttachBindingType, Pair<Method, Boolean>>>>> cache,
            Method method) {
        if (annot.annotationType() == AttachText.class) {
            AttachText element = (AttachText) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.Text, element.value());
        }
        if (annot.annotationType() == AttachVisibility.class) {
            AttachVisibility element = (AttachVisibility) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.Visibility, element.value());
        }
        // The plural annotation feeds the same Visibility kind as the singular one, so both forms
        // produce the same sort of cache entry.
        if (annot.annotationType() == AttachVisibilities.class) {
            AttachVisibilities element = (AttachVisibilities) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.Visibility, element.value());
        }
        if (annot.annotationType() == AttachHint.class) {
            AttachHint element = (AttachHint) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.Hint, element.value());
        }
        if (annot.annotationType() == AttachTextColor.class) {
            AttachTextColor element = (AttachTextColor) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.TextColor, element.value());
        }
        // Like the visibility pair, the plural colour annotation maps to the same TextColor kind
        // as the singular form.
        if (annot.annotationType() == AttachTextColors.class) {
            AttachTextColors element = (AttachTextColors) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.TextColor, element.value());
        }
        if (annot.annotationType() == AttachImageResource.class) {
            AttachImageResource element = (AttachImageResource) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.ImageResource, element.value());
        }

        if (annot.annotationType() == AttachBitmap.class) {
            AttachBitmap element = (AttachBitmap) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.Bitmap, element.value());
        }

        if (annot.annotationType() == AttachBackgroundDrawable.class) {
            AttachBackgroundDrawable element = (AttachBackgroundDrawable) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.BackgroundDrawable, element.value());
        }

        // The plural background annotation also maps to BackgroundDrawable, the kind used by the
        // singular form.
        if (annot.annotationType() == AttachBackgroundDrawables.class) {
            AttachBackgroundDrawables element = (AttachBackgroundDrawables) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.BackgroundDrawable, element.value());
        }

        // This is the only branch that passes an extra flag, enableOnScroll, to the longer
        // addAnnotationToBindingCache overload together with the method.
        if (annot.annotationType() == AttachBitmapAsync.class) {
            AttachBitmapAsync element = (AttachBitmapAsync) annot;
            addAnnotationToBindingCache(cache, element.tag(), element.enableOnScroll(), method, AttachBindingType.BitmapAsync, element.value());
        }

        if (annot.annotationType() == AttachAnimation.class) {
            AttachAnimation element = (AttachAnimation) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.Animation, element.value());
        }

        if (annot.annotationType() == AttachListClone.class) {
            AttachListClone element = (AttachListClone) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.ListClone, element.value());
        }

        if (annot.annotationType() == AttachEmptyLayout.class) {
            AttachEmptyLayout element = (AttachEmptyLayout) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.EmptyLayout, element.value());
        }

        // TextColorList is separate from TextColor because its method returns a ColorStateList
        // rather than a single colour integer.
        if (annot.annotationType() == AttachTextColorList.class) {
            AttachTextColorList element = (AttachTextColorList) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.TextColorList, element.value());
        }

        if (annot.annotationType() == AttachList.class) {
            AttachList element = (AttachList) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.List, element.value());
        }

        if (annot.annotationType() == AttachInputValue.class) {
            AttachInputValue element = (AttachInputValue) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.InputValue, element.value());
        }

        if (annot.annotationType() == AttachView.class) {
            AttachView element = (AttachView) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.View, element.value());
        }

        // A new annotation needs its own branch here and its own AttachBindingType constant, or
        // its methods are never cached.
        if (annot.annotationType() == AttachOnClickListener.class) {
            AttachOnClickListener element = (AttachOnClickListener) annot;
            addAnnotationToBindingCache(cache, element.tag(), method, AttachBindingType.OnClickListener, element.value());
        }
    }

    /**
     * Lists, for each binding kind, which return classes a bound method may declare. The Executor
     * later checks the actual result against a class that covers everything listed for the same
     * kind.
     */
    private static class ValidReturnTypes extends AttachBindingProcessor<Class[]> {
        @Override
        protected Class[] processHint() {
            // Hint allows only the CharSequence type itself, while Text also lists the String and
            // Spanned subtypes.
            return new Class[]{CharSequence.class};
        }

        @Override
        protected Class[] processImageResource() {
            // Both the boxed and the primitive int are listed because a method may declare either.
            // The helper returns Object, so the Executor always sees an Integer.
            return new Class[]{Integer.class, int.class};
        }

        @Override
        protected Class[] processText() {
            // String and Spanned are both CharSequence, so the Executor's single CharSequence
            // check accepts all three.
            return new Class[]{CharSequence.class, String.class, Spanned.class};
        }

        @Override
        protected Class[] processTextColor() {
            return new Class[]{Integer.class, int.class};
        }

        @Override
        protected Class[] setOnClickListener() {
            return new Class[]{View.OnClickListener.class};
        }

        @Override
        protected Class[] processVisibility() {
            return new Class[]{Integer.class, int.class};
        }

        @Override
        protected Class[] processBitmap() {
            return new Class[]{Bitmap.class};
        }

        /**
         * The normal and reset BitmapAsync paths share the AsyncImage return type, so the reset
         * flag never changes the answer here.
         */
        @Override
        protected Class[] processBitmapAsync() {
            return new Class[]{AsyncImage.class};
        }

        @Override
        protected Class[] resetBitmapAsync() {
            return new Class[]{AsyncImage.class};
        }

        @Override
        protected Class[] processEmptyLayout() {
            return new Class[]{Integer.class, int.class};
        }

        @Override
        protected Class[] processBackgroundDrawable() {
            return new Class[]{Drawable.class};
        }

        @Override
        protected Class[] processAnimation() {
            return new Class[]{Animation.class};
        }

        @Override
        protected Class[] processListClone() {
            // Any List is allowed for a clone binding, whereas the List kind below requires an
            // ObservableList.
            return new Class[]{List.class};
        }

        @Override
        protected Class[] processTextColorList() {
            return new Class[]{ColorStateList.class};
        }

        @Override
        protected Class[] processList() {
            return new Class[]{ObservableList.class};
        }

        /**
         * Object admits any declared return type, so input-value bindings are not restricted by
         * this table.
         */
        @Override
        protected Class[] processInputValue() {
            return new Class[]{Object.class};
        }

        @Override
        protected Class[] processView() {
            return new Class[]{View.class};
        }


        /**
         * A null result means no return type is valid for an unrecognised key.
         */
        @Override
        protected Class[] processUnknown() {
            return null;
        }
    }

    /**
     * Applies one bound method's result to one view, for whichever kind process selects.
     * getExecutor builds an instance for each view and method pair, and it holds no state beyond
     * these three fields.
     */
    private static class Executor extends AttachBindingProcessor<Void> {
        /**
         * The view being bound. Its class is checked against each binding's required view class
         * before the method is called.
         */
        Object target;
        /**
         * Supplies the binding helper that invokes the bound method.
         */
        BindingTarget source;
        Method method;

        public Executor(Object target, BindingTarget source, Method method) {
            this.target = target;
            this.source = source;
            this.method = method;
        }

        /**
         * Shared path for every binding. If the view is an instance of targetType, the method is
         * invoked with no arguments and its result is checked against objectType. A null result
         * skips the class check and reaches the action, so each action decides what null means. If
         * the view has the wrong class, that is logged and the method is never invoked. Always
         * returns null, to fit process's Void result. Example: a Text binding on an ImageView logs
         * that it is not a TextView and calls nothing.
         */
        private <TTarget, TObject> Void processBinding(
                Class<TTarget> targetType,
                Class<TObject> objectType,
                Delegates.Action2<TTarget, TObject> action) {
            if (targetType.isAssignableFrom(target.getClass())) {
                Object result = source.getBindingHelper().invoke(method);
                // isAssignableFrom on the result's runtime class accepts subclasses, so a
                // SpannableString result passes a CharSequence check.
                if (result != null && !objectType.isAssignableFrom(result.getClass())) {
                    Logger.e("Failing binding to", method, "on target", target, "because method result is not a", objectType.getSimpleName());
                } else {
                    //noinspection unchecked
                    action.run((TTarget) target, (TObject) result);
                }
            } else {
                Logger.e("Failing binding to", method, "on target", target, "because it is not a", targetType.getSimpleName());
            }
            return null;
        }

        @Override
        protected Void processText() {
            // Any CharSequence, whether a String or a Spanned, is set as the text, so styling
            // spans are kept.
            return processBinding(TextView.class, CharSequence.class, new Delegates.Action2<TextView, CharSequence>() {
                @Override
                public void run(TextView view, CharSequence value) {
                    view.setText(value);
                }
            });
        }

        @Override
        protected Void processHint() {
            return processBinding(TextView.class, CharSequence.class, new Delegates.Action2<TextView, CharSequence>() {
                @Override
                public void run(TextView view, CharSequence value) {
                    view.setHint(value);
                }
            });
        }

        @Override
        protected Void processTextColor() {
            // The Integer is unboxed into the int overload of setTextColor, so it is applied as
            // one colour for every state.
            return processBinding(TextView.class, Integer.class, new Delegates.Action2<TextView, Integer>() {
                @Override
                public void run(TextView view, Integer value) {
                    view.setTextColor(value);
                }
            });
        }

        @Override
        protected Void setOnClickListener() {
            // Any View qualifies, and the listener returned by the method replaces the view's
            // current click listener.
            return processBinding(View.class, View.OnClickListener.class, new Delegates.Action2<View, View.OnClickListener>() {
                @Override
                public void run(View view, View.OnClickListener value) {
                    view.setOnClickListener(value);
                }
            });
        }

        @Override
        protected Void processImageResource() {
            return processBinding(ImageView.class, Integer.class, new Delegates.Action2<ImageView, Integer>() {
                @Override
                public void run(ImageView view, Integer value) {
                    view.setImageResource(value);
                }
            });
        }

        @Override
        protected Void processVisibility() {
            // The returned Integer goes straight to setVisibility, so it is expected to be one of
            // View's visibility constants.
            return processBinding(View.class, Integer.class, new Delegates.Action2<View, Integer>() {
                @Override
                public void run(View view, Integer value) {
                    view.setVisibility(value);
                }
            });
        }

        @Override
        protected Void processBitmap() {
            // Only ImageView targets accept a plain Bitmap, which is shown directly with no
            // loading step.
            return processBinding(ImageView.class, Bitmap.class, new Delegates.Action2<ImageView, Bitmap>() {
                @Override
                public void run(ImageView view, Bitmap value) {
                    view.setImageBitmap(value);
                }
            });
        }

        @Override
        protected Void processBitmapAsync() {
            // Loads the image into the ImageView with Picasso. A null AsyncImage leaves the view
            // as it is. An empty url loads errorResId directly, with no placeholder. Otherwise a
            // url starting with the contacts content prefix is parsed into a Uri, and any other
            // url is passed to Picasso as a string. Example: url "" with a nonzero errorResId
            // shows that resource at once.
            return processBinding(ImageView.class, AsyncImage.class, new Delegates.Action2<ImageView, AsyncImage>() {
                @Override
                public void run(ImageView view, AsyncImage value) {
                    if (value == null) {
                        return;
                    }

                    Picasso picasso = Picasso.with(view.getContext());

                    if (value.url.isEmpty()) {
                        RequestCreator imageCreator = picasso.load(value.errorResId);
                        if (value.transformation != null) {
                            imageCreator = imageCreator.transform(value.transformation);
                        }
                        imageCreator.into(view);
                    } else {
                        RequestCreator imageCreator;
                        // Contact photo addresses are loaded as a parsed Uri rather than as a
                        // plain string path.
                        if (value.url.startsWith("content://com.android.contacts/")) {
                            imageCreator = picasso.load(Uri.parse(value.url));
                            if (value.defaultResId != 0) {
                                // Placeholder and error are set only when defaultResId is nonzero,
                                // so with defaultResId 0 a failed load does not show errorResId.
                                // RequestCreator setters return the same builder, so this result
                                // is not reassigned.
                                imageCreator.placeholder(value.defaultResId).error(value.errorResId);
                            }
                            if (value.transformation != null) {
                                imageCreator = imageCreator.transform(value.transformation);
                            }
                        } else {
                            imageCreator = picasso.load(value.url);
                            if (value.defaultResId != 0) {
                                imageCreator.placeholder(value.defaultResId).error(value.errorResId);
                            }
                            if (value.transformation != null) {
                                imageCreator = imageCreator.transform(value.transformation);
                            }
                        }
                        // Only this call starts the request; the builder calls above only
                        // configure it.
                        imageCreator.into(view);
                    }
                }
            });
        }

        @Override
        protected Void resetBitmapAsync() {
            // Puts the view back to its default image instead of loading the url. A null
            // AsyncImage does nothing.
            return processBinding(ImageView.class, AsyncImage.class, new Delegates.Action2<ImageView, AsyncImage>() {
                @Override
                public void run(ImageView view, AsyncImage value) {
                    if (value == null) {
                        return;
                    }

                    // A defaultResId of 0 means no default image, so the view is simply cleared.
                    if (value.defaultResId == 0) {
                        // Cancelling first keeps an earlier pending load for this view from
                        // filling it after it has been cleared.
                        Picasso.with(view.getContext()).cancelRequest(view);
                        view.setImageDrawable(null);
                        return;
                    }

                    // With a nonzero defaultResId, the default resource is loaded with the same
                    // transformation the full image would use.
                    RequestCreator imageCreator = Picasso.with(view.getContext()).load(value.defaultResId);
                    if (value.transformation != null) {
                        imageCreator = imageCreator.transform(value.transformation);
                    }
                    imageCreator.into(view);
                }
            });
        }

        @Override
        protected Void processEmptyLayout() {
            // Only list widgets based on ListBase accept this binding, and the Integer is handed
            // to setEmptyListLayout.
            return processBinding(ListBase.class, Integer.class, new Delegates.Action2<ListBase, Integer>() {
                @Override
                public void run(ListBase view, Integer value) {
                    view.setEmptyListLayout(value);
                }
            });
        }

        @Override
        protected Void processBackgroundDrawable() {
            return processBinding(View.class, Drawable.class, new Delegates.Action2<View, Drawable>() {
                @Override
                public void run(View view, Drawable value) {
                    // View.setBackground exists only from API 16, so older platforms fall back to
                    // setBackgroundDrawable.
                    if (VersionUtils.isJellyBeanOrNewer()) {
                        view.setBackground(value);
                    } else {
                        view.setBackgroundDrawable(value);
                    }
                }
            });
        }

        @Override
        protected Void processAnimation() {
            return processBinding(View.class, Animation.class, new Delegates.Action2<View, Animation>() {
                @Override
                public void run(View view, Animation value) {
                    // Clearing first stops any running animation, so a null result just stops it
                    // and a new one starts from the beginning.
                    view.clearAnimation();
                    if (value != null) {
                        view.startAnimation(value);
                    }
                }
            });
        }

        @Override
        protected Void processListClone() {
            // Any List is accepted and handed to cloneData, unlike the List kind, which requires
            // an ObservableList and uses attachData.
            return processBinding(ListBase.class, List.class, new Delegates.Action2<ListBase, List>() {
                @Override
                public void run(ListBase view, List value) {
                    view.cloneData(value);
                }
            });
        }

        @Override
        protected Void processTextColorList() {
            // The ColorStateList overload of setTextColor is chosen here, so colours per view
            // state replace any single colour.
            return processBinding(TextView.class, ColorStateList.class, new Delegates.Action2<TextView, ColorStateList>() {
                @Override
                public void run(TextView view, ColorStateList value) {
                    view.setTextColor(value);
                }
            });
        }

        @Override
        protected Void processList() {
            return processBinding(ListBase.class, ObservableList.class, new Delegates.Action2<ListBase, ObservableList>() {
                @Override
                public void run(ListBase view, ObservableList value) {
                    view.attachData(value);
                }
            });
        }

        @Override
        protected Void processInputValue() {
            // Object accepts any result, so only the widget type is checked, and the value goes to
            // setValue unchanged.
            return processBinding(ValueInputBase.class, Object.class, new Delegates.Action2<ValueInputBase, Object>() {
                @Override
                public void run(ValueInputBase view, Object value) {
                    view.setValue(value);
                }
            });
        }

        @Override
        protected Void processView() {
            // Replaces the container's children with the single returned view, and a null result
            // just empties it. Example: a group holding three children ends with one child after a
            // non-null result.
            return processBinding(ViewGroup.class, View.class, new Delegates.Action2<ViewGroup, View>() {
                @Override
                public void run(ViewGroup view, View value) {
                    view.removeAllViews();
                    if (value != null) {
                        view.addView(value);
                    }
                }
            });
        }

        /**
         * Unrecognised keys have no effect on the view.
         */
        @Override
        protected Void processUnknown() {
            return null;
        }
    }
}
