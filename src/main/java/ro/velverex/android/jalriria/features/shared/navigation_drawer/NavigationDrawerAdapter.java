/*
 * Shows drawer entries in an expandable RecyclerView. Each parent row is either a MenuButton,
 * whose image Picasso loads, or a MenuHeader, and a header's children are MenuItem text rows. The
 * view-type constants map each model's item type to a layout. A header with children toggles
 * expansion with an arrow rotation and a title colour change, while childless headers and items
 * report taps through onMenuItemPressed and buttons through onMenuButtonPressed, both supplied by
 * a subclass. addData appends more parent entries after construction.
 */
package ro.velverex.android.jalriria.features.shared.navigation_drawer;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.ListItemMenuButtonBinding;
import ro.velverex.android.jalriria.databinding.ListItemMenuHeaderBinding;
import ro.velverex.android.jalriria.databinding.ListItemMenuItemBinding;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.BaseNavigationItemModel;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuButton;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuHeader;
import ro.velverex.android.jalriria.features.shared.navigation_drawer.ItemModels.MenuItem;

public abstract class NavigationDrawerAdapter extends ExpandableRecyclerAdapter<BaseNavigationItemModel, BaseNavigationItemModel, NavigationDrawerAdapter.BaseParentViewHolder, NavigationDrawerAdapter.ItemViewHolder> {

    /**
     * Types 0 and 1 are parent rows (see isParentViewType) and 2 is the only child type.
     */
    private static final int TYPE_MENU_BUTTON = 0x00;
    private static final int TYPE_MENU_HEADER = 0x01;
    private static final int TYPE_MENU_ITEM = 0x02;

    /**
     * Used by HeaderViewHolder to load the arrow animations and title colours.
     */
    private Context context;

    public NavigationDrawerAdapter(@NonNull ArrayList<BaseNavigationItemModel> parentList, Context context) {
        super(parentList);
        this.context = context;
    }

    /**
     * Appends entries to the parent list and rebinds all parents; a null or empty list, or a null
     * parent list, leaves the adapter unchanged.
     */
    public void addData(ArrayList<BaseNavigationItemModel> list) {

        if(list == null || list.size() == 0) return;

        if(getParentList() == null) return;

        getParentList().addAll(list);

        // Passing false means the expanded or collapsed state of existing headers is not preserved
        // across the refresh.
        notifyParentDataSetChanged(false);
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(childViewGroup.getContext());
        ListItemMenuItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_menu_item, childViewGroup, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public void onBindChildViewHolder(@NonNull ItemViewHolder itemViewHolder, int parentPosition, int childPosition, @NonNull final BaseNavigationItemModel child) {
        // Every child must be a MenuItem, as the items under the headers built by getMenuHeaders
        // are.
        final MenuItem item = (MenuItem) child;
        itemViewHolder.binding.title.setText(item.getTitle());

        // The listener is set on every bind, so a recycled row reports the child it currently
        // shows.
        itemViewHolder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMenuItemPressed(child);
            }
        });
    }

    @Override
    @NonNull
    public BaseParentViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        switch (viewType) {
            case TYPE_MENU_BUTTON:
                LayoutInflater layoutInflater = LayoutInflater.from(parentViewGroup.getContext());
                ListItemMenuButtonBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_menu_button, parentViewGroup, false);
                return new ButtonViewHolder(binding);
            case TYPE_MENU_HEADER:
                layoutInflater = LayoutInflater.from(parentViewGroup.getContext());
                ListItemMenuHeaderBinding headerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_menu_header, parentViewGroup, false);
                return new HeaderViewHolder(headerBinding);
        }
        return null;
    }

    @Override
    public void onBindParentViewHolder(@NonNull BaseParentViewHolder baseHolder, int parentPosition, @NonNull final BaseNavigationItemModel parent) {
        // For headers the arrow is hidden when there are no children, matching the click rule
        // below.
        if(baseHolder instanceof  HeaderViewHolder) {
            final HeaderViewHolder holder = (HeaderViewHolder) baseHolder;

            final MenuHeader header = (MenuHeader) parent;
            ((ListItemMenuHeaderBinding)holder.getBinding()).title.setText(header.getTitle());
            ((ListItemMenuHeaderBinding)holder.getBinding()).icon.setImageDrawable(ContextCompat.getDrawable(holder.getBinding().getRoot().getContext(), header.getIconId()));
            ((ListItemMenuHeaderBinding)holder.getBinding()).arrow.setVisibility(header.getChildList().size() == 0 ? View.GONE : View.VISIBLE);

            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A childless header behaves like an item and passes itself, with its own
                    // ItemAction, to onMenuItemPressed.
                    if (header.getChildList().size() == 0) {
                        onMenuItemPressed(header);
                        return;
                    }

                    // A header with children flips between the two states through the animated
                    // collapse and expand below.
                    if(holder.isExpanded()) {
                        holder.collapse();
                    } else {
                        holder.expand();
                    }
                }
            });

        } else if(baseHolder instanceof ButtonViewHolder) {
            ButtonViewHolder buttonViewHolder = (ButtonViewHolder) baseHolder;
            final MenuButton menuButton = (MenuButton) parent;
            buttonViewHolder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuButtonPressed(menuButton);
                }
            });


            // Loads the button's image URL into its icon and shows the placeholder until the image
            // arrives.
            Picasso.with(buttonViewHolder.getBinding().getRoot().getContext()).load(menuButton.getImageUrl()).placeholder(R.drawable.menu_button_placeholder).into(buttonViewHolder.getBinding().icon);
        }
    }


    @Override
    public int getParentViewType(int position) {
        BaseNavigationItemModel item = getParentList().get(position);
        switch (item.getItemType()) {
            case MENU_BUTTON:
                return TYPE_MENU_BUTTON;
            case LIST_HEADER:
                return TYPE_MENU_HEADER;
        }
        return super.getParentViewType(position);
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        return TYPE_MENU_ITEM;
    }

    @Override
    public boolean isParentViewType(int viewType) {
        switch (viewType) {
            case TYPE_MENU_BUTTON:
            case TYPE_MENU_HEADER:
                return true;
        }
        return false;
    }

    /**
     * Holds the inflated menu item binding; onBindChildViewHolder sets its title and click
     * listener.
     */
    public class ItemViewHolder extends ChildViewHolder {

        private ListItemMenuItemBinding binding;

        public ItemViewHolder(@NonNull ListItemMenuItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ListItemMenuItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * Parent holder generic over its data-binding class, so each subclass exposes its own typed
     * binding.
     */
    public class BaseParentViewHolder<T extends ViewDataBinding> extends ParentViewHolder {

        private T binding;

        public BaseParentViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getBinding() {
            return binding;
        }
    }

    public class ButtonViewHolder extends BaseParentViewHolder<ListItemMenuButtonBinding> {

        public ButtonViewHolder(ListItemMenuButtonBinding binding) {
            super(binding);
        }
    }

    public class HeaderViewHolder extends BaseParentViewHolder<ListItemMenuHeaderBinding> {

        public HeaderViewHolder(ListItemMenuHeaderBinding binding) {
            super(binding);
        }

        /**
         * Hides the children, rotates the arrow with rotate_collapse and sets the title back to
         * the drawer header colour.
         */
        public void collapse() {
            collapseView();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_collapse);
            // Keeps the arrow at the animation's final angle; without it the arrow would return to
            // its start angle.
            anim.setFillAfter(true);
            getBinding().title.setTextColor(ContextCompat.getColor(context, R.color.clever_text_drawer_header));
            getBinding().arrow.startAnimation(anim);
        }

        /**
         * Shows the children, rotates the arrow with rotate_expand and turns the title white.
         */
        public void expand() {
            expandView();
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_expand);
            anim.setFillAfter(true);
            getBinding().title.setTextColor(ContextCompat.getColor(context, R.color.white));
            getBinding().arrow.startAnimation(anim);
        }

        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            return true;
        }
    }


    /// Abstract methods

    public abstract void onMenuItemPressed(BaseNavigationItemModel itemModel);

    /**
     * Called with the tapped MenuButton so the subclass can act on its URL and flags.
     */
    public abstract void onMenuButtonPressed(MenuButton menuButton);
}
