package ro.velverex.android.jalriria.base;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.Window;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.BaseFloatingDialogBinding;

/**
 * A dialog without title or window background whose content layout floats in the frame of
 * base_floating_dialog; the subclass fills the content through {@link #getContentViewBinder()}.
 *
 * @param <B> the binding of the content layout
 */
public abstract class BaseFloatingDialog<B extends ViewDataBinding> extends Dialog {

    private final B contentViewBinder;

    /**
     * @param contentLayoutId the data-binding layout shown inside the frame
     * @param cancelable      whether back and a touch outside the frame close the dialog
     */
    public BaseFloatingDialog(@NonNull Context context, int contentLayoutId, boolean cancelable) {
        super(context);
        // This must come before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        BaseFloatingDialogBinding frame = DataBindingUtil.inflate(inflater, R.layout.base_floating_dialog, null, false);
        // Attaching to frame.container right away places the content layout inside the frame, and
        // the binding's root sits in that container.
        contentViewBinder = DataBindingUtil.inflate(inflater, contentLayoutId, frame.container, true);
        setContentView(frame.getRoot());
        if (getWindow() != null) {
            // Without this the default dialog background would show around the frame, which draws
            // the only visible backdrop.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(cancelable);
        // A single flag governs both back and an outside touch, so they cannot differ.
        setCanceledOnTouchOutside(cancelable);
    }

    public B getContentViewBinder() {
        return contentViewBinder;
    }
}
