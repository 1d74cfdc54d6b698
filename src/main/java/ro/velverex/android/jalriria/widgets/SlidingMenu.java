/*
 * Builds a navigation drawer from a fixed list of entries: top-level rows, and group headers whose
 * child rows sit in a collapsible container inside the header. The inner wrapper fills itemList,
 * then inflates rows into R.id.simpleList, recording each header's container in groupContainers so
 * a second pass can attach children to it. Header taps slide that container open or shut. Row taps
 * dispatch a SLIDING_LIST_ITEM_CLICKED command carrying the row's child and group ids.
 */
package ro.velverex.android.jalriria.widgets;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvevik.android.baseclasses.IMRActivityBase;
import net.zenvevik.android.baseclasses.SlidingMenuBase;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.models.ActionListItem;
import ro.velverex.android.jalriria.models.ListItem;

public class SlidingMenu extends SlidingMenuBase {

    /**
     * Group constants are ids of headers or ungrouped rows, while GROUP_ITEM constants number
     * children within one group, so numbers repeat across the two sets (MY_ACCOUNT and
     * ITEM_MY_ADDRESSES are both 0).
     */
    public static final int DRAWER_POSITION_GROUP_ORDERS = 1;
    public static final int DRAWER_POSITION_GROUP_MY_ACCOUNT = 0;
    public static final int DRAWER_POSITION_GROUP_ITEM_MY_ADDRESSES = 0;
    public static final int DRAWER_POSITION_GROUP_ITEM_PAYMENT_TYPES = 1;
    public static final int DRAWER_POSITION_GROUP_ITEM_DRIVERS = 2;
    public static final int DRAWER_POSITION_GROUP_ITEM_CHANGE_LANGUAGE = 3;
    public static final int DRAWER_POSITION_GROUP_ITEM_PERSONAL_DETAILS  = 4;
    public static final int DRAWER_POSITION_GROUP_ITEM_PROFILE  = 5;
    public static final int DRAWER_POSITION_GROUP_ITEM_PRIVACY_SETTINGS = 6;

    public static final int DRAWER_POSITION_GROUP_FEEDBACK = 2;
    public static final int DRAWER_POSITION_GROUP_CLEVER_INFO = 3;
    public static final int DRAWER_POSITION_GROUP_PRIVACY_POLICY = 4;
    public static final int DRAWER_POSITION_GROUP_TERMS_AND_CONDITIONS = 5;
    public static final int DRAWER_POSITION_GROUP_ITEM_TAXI_DIRECTORY = 0;

    public static final int DRAWER_POSITION_GROUP_ITEM_NEWS = 1;
    public static final int DRAWER_POSITION_GROUP_ITEM_TUTORIAL = 3;
    public static final int DRAWER_POSITION_GROUP_ITEM_ABOUT = 2;

    /**
     * Maps a group header's childId to the LinearLayout inside that header row that holds its
     * children. The first pass of generateLayout fills it and the second reads it; a groupId with
     * no header gives null.
     */
    public HashMap<Integer, LinearLayout> groupContainers = new HashMap<>();

    public SlidingMenu(IMRActivityBase content) {
        super(content);
    }

    /**
     * Creates a menu and runs onFinishInflate before binding the wrapper's binding helper; the
     * bare constructor does neither step.
     */
    public static SlidingMenu make(IMRActivityBase content) {
        SlidingMenu slidingMenu = new SlidingMenu(content);

        slidingMenu.onFinishInflate();
        slidingMenu.viewWrapper.getBindingHelper().bind();
        return slidingMenu;
    }

    @Override
    protected ViewWrapper createViewWrapper() {
        return new ThisViewWrapper();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.navigation_drawer;
    }

    /**
     * Wrapper that owns the drawer's entries and row views; wrapToView drives it in the order
     * list, layout, then the base wrap.
     */
    class ThisViewWrapper extends ViewWrapper {

        /**
         * Entries in display order; replaced by a new list on each generateItemList call and null
         * before the first, so generateLayout must not run earlier.
         */
        public List<ListItem> itemList;

        public void generateItemList() {

            itemList = new ArrayList<>();

            // A plain ListItem becomes a group header; its id, MY_ACCOUNT (0), is the key that its
            // children's groupId must match.
            itemList.add(new ListItem(DRAWER_POSITION_GROUP_MY_ACCOUNT, getContent().getResources().getString(R.string.drawer_my_account), R.drawable.ic_my_account));
            // An ActionListItem built with true is a grouped child: its groupId picks the header
            // container, and its own id is its position within that group.
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_MY_ADDRESSES, getContext().getResources().getString(R.string.drawer_my_addresses), DRAWER_POSITION_GROUP_MY_ACCOUNT, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_PAYMENT_TYPES, getContext().getResources().getString(R.string.drawer_payment_types), DRAWER_POSITION_GROUP_MY_ACCOUNT, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_DRIVERS, getContext().getResources().getString(R.string.drawer_my_drivers), DRAWER_POSITION_GROUP_MY_ACCOUNT, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_CHANGE_LANGUAGE, getContext().getResources().getString(R.string.changeLanguage), DRAWER_POSITION_GROUP_MY_ACCOUNT, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_PERSONAL_DETAILS, getContext().getResources().getString(R.string.changePhoneNumber), DRAWER_POSITION_GROUP_MY_ACCOUNT, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_PROFILE, getContext().getResources().getString(R.string.drawer_profile), DRAWER_POSITION_GROUP_MY_ACCOUNT, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_PRIVACY_SETTINGS, getContext().getResources().getString(R.string.drawer_privacy_settings), DRAWER_POSITION_GROUP_MY_ACCOUNT, true));
            // An ActionListItem built with false is a top-level row with an icon. It passes its
            // own constant as both id and group, so a tap on order history yields (1, 1), distinct
            // from the grouped payment types at (1, 0).
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ORDERS, getContext().getResources().getString(R.string.drawer_order_history), DRAWER_POSITION_GROUP_ORDERS, R.drawable.ic_previous_orders, false));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_FEEDBACK, getContext().getResources().getString(R.string.drawer_send_feedback), DRAWER_POSITION_GROUP_FEEDBACK, R.drawable.ic_feedback, false));
            itemList.add(new ListItem(DRAWER_POSITION_GROUP_CLEVER_INFO, getContent().getResources().getString(R.string.drawer_clever_info), R.drawable.ic_info));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_TAXI_DIRECTORY, getContext().getResources().getString(R.string.drawer_taxi_companies), DRAWER_POSITION_GROUP_CLEVER_INFO, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_NEWS, getContext().getResources().getString(R.string.drawer_news), DRAWER_POSITION_GROUP_CLEVER_INFO, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_ITEM_ABOUT, getContext().getResources().getString(R.string.drawer_about), DRAWER_POSITION_GROUP_CLEVER_INFO, true));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_PRIVACY_POLICY, getContext().getResources().getString(R.string.drawer_privacy), DRAWER_POSITION_GROUP_PRIVACY_POLICY, R.drawable.ic_info2, false));
            itemList.add(new ActionListItem(DRAWER_POSITION_GROUP_TERMS_AND_CONDITIONS, getContext().getResources().getString(R.string.drawer_terms_and_conditions), DRAWER_POSITION_GROUP_TERMS_AND_CONDITIONS, R.drawable.ic_info2, false));

        }

        /**
         * Builds rows in two passes over itemList. The first adds top-level rows and headers to
         * simpleList in list order and registers each header's container. The second attaches
         * grouped children, so every container already exists when a child looks one up, wherever
         * the child sits in the list.
         */
        public void generateLayout() {
            LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final ViewGroup simpleList = (ViewGroup) bindingHelper.getViewById(R.id.simpleList);

            for (final ListItem item : itemList) {
                if (item instanceof ActionListItem) {
                    // Grouped children are skipped here and placed in the second pass.
                    if (!((ActionListItem) item).hasGroup) {
                        // Inflated with a null parent, so the layout params must be set explicitly
                        // before the row is added.
                        LinearLayout linearLayout = (LinearLayout) inf.inflate(R.layout.navigation_drawer_child_row, null);
                        linearLayout.setLayoutParams(layoutParams);

                        ((TextView) linearLayout.findViewById(R.id.tvPlayerName)).setText(item.name);

                        if (item.hasIcon())
                            ((ImageView) linearLayout.findViewById(R.id.ivIcon)).setImageResource(item.iconResId);

                        linearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                onSimpleItemClickListener(new MenuGroupItemPosition(item.childId, ((ActionListItem) item).groupId));
                            }
                        });

                        simpleList.addView(linearLayout);
                    }
                } else {
                    final FrameLayout frameLayout = (FrameLayout) inf.inflate(R.layout.navigation_drawer_group_row, null);
                    frameLayout.setLayoutParams(layoutParams);
                    ((TextView) frameLayout.findViewById(R.id.tvGroupName)).setText(item.name);

                    if (item.hasIcon())
                        ((ImageView) frameLayout.findViewById(R.id.ivIcon)).setImageResource(item.iconResId);

                    // Registers the header's child container under its childId; the second pass
                    // looks children up here by groupId.
                    groupContainers.put(item.childId, (LinearLayout) frameLayout.findViewById(R.id.llGroupContainer));

                    frameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onGroupItemClickListener(frameLayout);
                        }
                    });
                    simpleList.addView(frameLayout);


                }
            }

            // Second pass: only grouped ActionListItems are handled here, because headers and
            // ungrouped rows were built above.
            for (final ListItem item : itemList) {
                if (item instanceof ActionListItem) {
                    final ActionListItem actionListItem = (ActionListItem) item;

                    if (actionListItem.hasGroup) {
                        // Null if no header has a childId equal to this groupId, and addView below
                        // would then throw.
                        LinearLayout container = groupContainers.get(actionListItem.groupId);
                        LinearLayout linearLayout = (LinearLayout) inf.inflate(R.layout.navigation_drawer_child_row, null);
                        linearLayout.setLayoutParams(layoutParams);
                        ((TextView) linearLayout.findViewById(R.id.tvPlayerName)).setText(item.name);
                        // Grouped children report their within-group id plus the group id, so news
                        // gives (1, 3).
                        linearLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                onSimpleItemClickListener(new MenuGroupItemPosition(item.childId, ((ActionListItem) item).groupId));
                            }
                        });

                        // Appends a divider view, 1 pixel high, as the row's last child.
                        View view = new View(getContext());
                        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                        // Margins are dp converted to pixels by density. At density 2.0 the 60 and
                        // 20 become 120 and 40 pixels, truncated by the int cast.
                        float scale = getResources().getDisplayMetrics().density;
                        viewLayoutParams.setMargins((int) (60 * scale), 0, (int) (20 * scale), 0);
                        view.setLayoutParams(viewLayoutParams);
                        view.setBackgroundColor(Color.parseColor("#1f1f1f"));
                        linearLayout.addView(view);

                        container.addView(linearLayout);


                    }
                }
            }
        }

        /**
         * The container's visibility serves as the open state: GONE means closed, so this call
         * expands. Any other value collapses.
         */
        public void onGroupItemClickListener(FrameLayout view) {

            final LinearLayout llGroupContainer = (LinearLayout) view.findViewById(R.id.llGroupContainer);


            if (llGroupContainer.getVisibility() == View.GONE) {

                final FrameLayout frameLayout = view;

                // Slides from one container height above its place down into place. Fill-after
                // keeps the end position once the 300 ms run ends.
                Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
                a.setFillAfter(true);
                a.setDuration(300);
                a.setInterpolator(new DecelerateInterpolator());
                llGroupContainer.setVisibility(View.VISIBLE);
                llGroupContainer.startAnimation(a);


                // View.animate() returns the view's single ViewPropertyAnimator, and its listener
                // stays attached, so this listener also fires when the collapse branch rotates the
                // arrow. The visible flag alternates to tell the two ends apart: after expanding,
                // the arrow resets to 0 degrees with the down-arrow image, and after collapsing it
                // resets with the plain arrow.
                view.findViewById(R.id.ivArrowIcon).animate().rotation(90).setListener(new Animator.AnimatorListener() {

                    boolean visible = false;

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (!visible) {
                            visible = true;
                            frameLayout.findViewById(R.id.ivArrowIcon).setRotation(0);
                            ((ImageView) frameLayout.findViewById(R.id.ivArrowIcon)).setImageResource(R.drawable.ic_down_arrow);
                        } else {
                            visible = false;
                            frameLayout.findViewById(R.id.ivArrowIcon).setRotation(0);
                            ((ImageView) frameLayout.findViewById(R.id.ivArrowIcon)).setImageResource(R.drawable.ic_arrow);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


                ((TextView) view.findViewById(R.id.tvGroupName)).setTextColor(getResources().getColor(android.R.color.white));

            } else {

                // Rotates from 0 to -90 degrees. Its end is handled by the listener attached
                // during the last expand.
                view.findViewById(R.id.ivArrowIcon).animate().rotation(-90);

                // Slides the container up by its own height. It stays VISIBLE until the animation
                // ends, so a tap during the slide takes this branch again.
                Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                a.setFillAfter(true);
                a.setDuration(300);
                a.setInterpolator(new AccelerateInterpolator());
                a.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hidden only after the slide finishes, which also marks the group closed
                        // for the next tap.
                        llGroupContainer.setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tvGroupName)).setTextColor(Color.parseColor("#929292"));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                llGroupContainer.startAnimation(a);

            }
        }

        /**
         * Sends a row tap through the wrapper's command dispatch. Receivers match the
         * SLIDING_LIST_ITEM_CLICKED name and read the MenuGroupItemPosition argument.
         */
        public void onSimpleItemClickListener(MenuGroupItemPosition position) {
            commandDispatched(new Command(this, "SLIDING_LIST_ITEM_CLICKED", position));
        }

        /**
         * generateLayout reads itemList, so the list must be built first, and both run before the
         * base wrap.
         */
        @Override
        protected void wrapToView() {
            generateItemList();
            generateLayout();
            super.wrapToView();
        }
    }

    /**
     * Payload of a row tap: childId is the row's constant and groupId its group, or the same
     * constant for top-level rows. Both are needed because child ids repeat across groups.
     */
    public class MenuGroupItemPosition {
        public int childId;
        public int groupId;

        public MenuGroupItemPosition(int childId, int groupId) {
            this.childId = childId;
            this.groupId = groupId;
        }
    }
}
