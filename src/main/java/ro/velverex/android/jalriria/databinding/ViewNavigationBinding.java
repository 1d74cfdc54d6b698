/*
 * Binds the nav_drawer layout, which holds an included view_road_trip layout as a child binding.
 * Static tables tell mapBindings where the include goes and which ids fill slots 3 to 8. The
 * constructor casts the nine slots into fields and registers the child with setContainedBinding.
 * After that, invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass
 * through to the child as well. A change reported by the child sets bit 0 of this binding's dirty
 * mask.
 */
package ro.velverex.android.jalriria.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ro.velverex.android.jalriria.R;

public class ViewNavigationBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final RecyclerView itemsList;
    @NonNull
    public final TextView loginButton;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final Button order;
    @NonNull
    public final TextView phoneNumber;
    @NonNull
    public final ImageView profilePicture;
    // bound views
    @Nullable
    public final ViewRoadTripBinding roadTripView;
    @NonNull
    public final TextView userName;

    // runtime
    private long mDirtyFlags = -1;

    public ViewNavigationBinding(
            @NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // The 1 reserves one local field id, used for the included binding registered below.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.header = (ConstraintLayout) bindings[1];
        this.header.setTag(null);
        this.itemsList = (RecyclerView) bindings[8];
        this.loginButton = (TextView) bindings[4];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.order = (Button) bindings[7];
        this.phoneNumber = (TextView) bindings[6];
        this.profilePicture = (ImageView) bindings[3];
        this.roadTripView = (ViewRoadTripBinding) bindings[2];
        // Registers the child as local field 0, so its change notices reach onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.roadTripView);
        this.userName = (TextView) bindings[5];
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
        // A child with queued work also counts as pending, so the included view must be settled
        // too before this returns false.
        if (roadTripView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle as this one.
        roadTripView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is bit 1, the full-invalidation bit; the child is then invalidated too,
            // before the rebind request.
            mDirtyFlags = 2;
        }
        roadTripView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the included binding; any other id falls through to false.
            case 0:
                return onChangeRoadTripView((ViewRoadTripBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the child binding has work to run; this binding's own flags are cleared above
        // without updating any of its views.
        executeBindingsOn(roadTripView);
    }

    @NonNull
	public static ViewNavigationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ViewNavigationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
		return (ViewNavigationBinding)DataBindingUtil.<ViewNavigationBinding>inflate(inflater, R.layout.nav_drawer, root, attachToRoot, bindingComponent);
	}
	
	@NonNull
	public static ViewNavigationBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ViewNavigationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
		// Inflates nav_drawer, whose name differs from the class name; bind then requires that
		// layout's tag.
		return bind(inflater.inflate(R.layout.nav_drawer, null, false), bindingComponent);
	}
	
	@NonNull
	public static ViewNavigationBinding bind(@NonNull final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	
	@NonNull
	public static ViewNavigationBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
		if (!"layout/nav_drawer_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new ViewNavigationBinding(bindingComponent, view);
	}
    /**
     * Returning true tells the base class the change matters and a rebind is needed. Only field id
     * 0 sets bit 0, so a change to a single field of the child returns false here.
     */
    private boolean onChangeRoadTripView(ViewRoadTripBinding RoadTripView, int fieldId) {
        // field id 0 means every field of the included binding changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    static {
        // Nine entries, matching the slot count passed to mapBindings.
        sIncludes = new IncludedLayouts(9);
        // Slot 1, the header, holds one include: the view_road_trip layout, whose binding is
        // placed in slot 2.
        sIncludes.setIncludes(1,
            new String[] {"view_road_trip"},
            new int[] {2},
            new int[] {R.layout.view_road_trip});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 are filled from these ids; slots 0 to 2 are the root, the header and the
        // include.
        sViewsWithIds.put(R.id.profile_picture, 3);
        sViewsWithIds.put(R.id.login_button, 4);
        sViewsWithIds.put(R.id.user_name, 5);
        sViewsWithIds.put(R.id.phone_number, 6);
        sViewsWithIds.put(R.id.order, 7);
        sViewsWithIds.put(R.id.items_list, 8);
    }

}
