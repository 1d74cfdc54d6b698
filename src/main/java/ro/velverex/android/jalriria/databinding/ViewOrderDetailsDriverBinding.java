/*
 * Binds the view_order_details_driver layout. After a tag check in bind, the constructor pulls
 * nine views from mapBindings, using a static table from view ids to slots that is filled when the
 * class loads. A dirty mask under the object's lock records pending work. The constructor's
 * invalidateAll schedules a rebind, whose executeBindings only clears the mask because there are
 * no variables or observed fields to copy into the views.
 */
package ro.velverex.android.jalriria.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import ro.velverex.android.jalriria.R;

public class ViewOrderDetailsDriverBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final Space anchorBottom;
    @NonNull
    public final Space anchorTop;
    @NonNull
    public final TextView canceled;
    @NonNull
    public final TextView carInfo;
    @NonNull
    public final CardView content;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final CircleImageView profilePicture;
    @NonNull
    public final RatingBar ratingBar;

    // runtime
    private long mDirtyFlags = -1;

    public ViewOrderDetailsDriverBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root and 1 to 8 come from the id table below; each cast must match
        // the view's type in the layout, or it throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.anchorBottom = (Space) bindings[8];
        this.anchorTop = (Space) bindings[2];
        this.canceled = (TextView) bindings[7];
        this.carInfo = (TextView) bindings[5];
        this.content = (CardView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[4];
        this.profilePicture = (CircleImageView) bindings[1];
        this.ratingBar = (RatingBar) bindings[6];
        // Stores this binding on the root view, which lets it be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for any id without keeping the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind defers the work; the mask is already set, so hasPendingBindings stays true
        // until the rebind runs.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields were given to the super constructor, so no field id can match.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Setting the mask to 0 under the lock means a second call right after finds nothing
            // pending.
            mDirtyFlags = 0;
        }
    }

    @NonNull
	public static ViewOrderDetailsDriverBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ViewOrderDetailsDriverBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
		// Goes through DataBindingUtil, which inflates the layout into root when attachToRoot asks
		// for it and returns the binding for it.
		return (ViewOrderDetailsDriverBinding)DataBindingUtil.<ViewOrderDetailsDriverBinding>inflate(inflater, R.layout.view_order_details_driver, root, attachToRoot, bindingComponent);
	}
	
	@NonNull
	public static ViewOrderDetailsDriverBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ViewOrderDetailsDriverBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
		return bind(inflater.inflate(R.layout.view_order_details_driver, null, false), bindingComponent);
	}
	
	@NonNull
	public static ViewOrderDetailsDriverBinding bind(@NonNull final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ViewOrderDetailsDriverBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
		// Rejects a view not inflated from this layout, including one whose tag is null.
		if (!"layout/view_order_details_driver_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewOrderDetailsDriverBinding(bindingComponent, view);
	}

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must agree with the casts in the constructor; for example, rating_bar
        // is slot 6 and is cast to RatingBar there.
        sViewsWithIds.put(R.id.profile_picture, 1);
        sViewsWithIds.put(R.id.anchor_top, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.car_info, 5);
        sViewsWithIds.put(R.id.rating_bar, 6);
        sViewsWithIds.put(R.id.canceled, 7);
        sViewsWithIds.put(R.id.anchor_bottom, 8);
    }

}
