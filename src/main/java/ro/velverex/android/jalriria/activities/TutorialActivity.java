/*
 * Runs a five-page swipe tutorial whose overlay images fade with the swipe and whose action
 * buttons appear once the last page is reached. doAfterViews builds the TutorialItem list, where
 * each item holds a page layout, a page id and the overlay to fade. It hands the list to
 * TutorialPageAdapter, which makes a TutorialFragment per page and passes those values as
 * arguments. The pager listener forwards every event to the CirclePageIndicator, then sets overlay
 * alphas from the scroll offset and manages the button bar. Both buttons close the tutorial and
 * start MapActivity_ when it came from the splash screen; the login button also opens the profile
 * screen.
 */
package ro.velverex.android.jalriria.activities;

import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import net.zenvevik.android.utils.Logger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.baseclasses.FragmentActivityBase;
import ro.velverex.android.jalriria.features.shared.profile.activity.ProfileActivity;

@EActivity
public class TutorialActivity extends FragmentActivityBase {

    /**
     * The index in this list equals the page position, and onPageScrolled relies on that to find
     * each page's overlay.
     */
    private ArrayList<TutorialItem> items;
    /**
     * Set the first time page 4 is selected. After that the buttons stay visible and only their
     * alpha changes.
     */
    private boolean showedButtons = false;
    private boolean fromSplash = false;

    @AfterViews
    public void doAfterViews() {
        fromSplash = this.getIntent().getBooleanExtra("from_splash", false);
        // All four overlays start fully transparent and are faded in by onPageScrolled.
        setAlpha(findViewById(R.id.step1), 0f);
        setAlpha(findViewById(R.id.step2), 0f);
        setAlpha(findViewById(R.id.step3), 0f);
        setAlpha(findViewById(R.id.step4), 0f);
        items = new ArrayList<TutorialActivity.TutorialItem>();
        // Page 0 has no overlay, so its drawable is 0. onPageScrolled never looks it up, because
        // it fades the left page only when position is above 0.
        items.add(new TutorialItem(R.layout.tutorial_step0, 0, 0));
        items.add(new TutorialItem(R.layout.tutorial_step1, 1, R.id.step1));
        items.add(new TutorialItem(R.layout.tutorial_step2, 2, R.id.step2));
        items.add(new TutorialItem(R.layout.tutorial_step3, 3, R.id.step3));
        items.add(new TutorialItem(R.layout.tutorial_step4, 4, R.id.step4));

        final ViewPager pager = (ViewPager) findViewById(R.id.tutorial_slider);
        TutorialPageAdapter adapterViewPager = new TutorialPageAdapter(getSupportFragmentManager(), items);
        pager.setAdapter(adapterViewPager);
        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        pager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                        indicator
                                .onPageScrollStateChanged(state);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

                        // position is the left page and positionOffset the offset from 0 to 1. For
                        // example, position=1 with positionOffset=0.25 sets step1 to 0.75 and step2
                        // to 0.25.
                        final int currentIndex = position;
                        final int nextIndex = currentIndex + 1;

                        if (position > 0) {
                            setAlpha(findViewById(items.get(position).drawable), 1 - positionOffset);
                        }
                        // Keeps the index within the five items: scrolling on the last page would
                        // otherwise ask for index 5.
                        if (nextIndex <= 4) {
                            setAlpha(findViewById(items.get(nextIndex).drawable), positionOffset);
                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        indicator.onPageSelected(position);

                        // Once the bar has been shown, it is fully opaque on the last page and
                        // dimmed to 0.7 on every other page.
                        if (showedButtons) {
                            if (position == 4) {
                                setAlpha(findViewById(R.id.tutorialButtons), 1f);
                            } else {
                                setAlpha(findViewById(R.id.tutorialButtons), 0.7f);
                            }

                        } else {
                            // Before the first visit to page 4, selecting pages leaves the bar
                            // alone. Reaching page 4 makes it visible and sets showedButtons.
                            if (position == 4) {
                                findViewById(R.id.tutorialButtons)
                                        .setVisibility(View.VISIBLE);
                                showedButtons = true;
                            }
                        }

                    }
                });

        findViewById(R.id.tutorialOrder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs first. MapActivity_ is started only when the intent carried
                // from_splash set to true.
                finish();
                if(fromSplash){
                    Intent intentOrder = new Intent(TutorialActivity.this, MapActivity_.class);
                    startActivity(intentOrder);
                }
            }
        });
        findViewById(R.id.tutorialLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if(fromSplash){
                    Intent intentOrder = new Intent(TutorialActivity.this, MapActivity_.class);
                    startActivity(intentOrder);
                }
                // Opened whatever fromSplash is, and started after the Map screen when there is
                // one, so it is the last screen started.
                ProfileActivity.open(TutorialActivity.this);
            }
        });
    }

    /**
     * Page view that inflates the layout named in its arguments. On pages 1, 3 and 4 it places
     * text blocks at margins proportional to the screen height.
     */
    public static class TutorialFragment extends Fragment {
        public int screenHeight = 0;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Get the arguments from the bundle and inflate the
            // appropriate layout. The layouts are toggled based on the
            // page number.

            final Display display = getActivity().getWindowManager()
                    .getDefaultDisplay();

            // Display.getSize needs API 13; older versions read getHeight instead.
            if (Build.VERSION.SDK_INT >= 13) {
                Point size = new Point();
                display.getSize(size);
                screenHeight = size.y;
            } else {
                screenHeight = display.getHeight();
            }

            Bundle args = getArguments();
            // Without the argument, the page falls back to step 0's layout and to id 0.
            int layoutId = args.getInt(ARG_RESOURCE, R.layout.tutorial_step0);
            id = args.getInt(ARG_ID, 0);

            Logger.d("tutorialActivity", "creating step " + id);

            View root = inflater.inflate(layoutId, container, false);

            if (id == 1) {
                View step1_text1 = root.findViewById(R.id.step1_text1);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) step1_text1
                        .getLayoutParams();
                // Top margin of 32% of the height. On a 1920-pixel-tall screen, (int)(1920 * 0.32)
                // gives 614 pixels.
                params1.setMargins(0, (int) (screenHeight * 0.32f), 0, 0);
                step1_text1.setLayoutParams(params1);

                View step1_text2 = root.findViewById(R.id.step1_text2);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) step1_text2
                        .getLayoutParams();
                params2.setMargins(0, 0, 0, (int) (screenHeight * 0.285f));
                step1_text2.setLayoutParams(params2);
            } else if (id == 3) {
                View step3_text2 = root.findViewById(R.id.step3_text2);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) step3_text2
                        .getLayoutParams();
                params2.setMargins(0, 0, 0, (int) (screenHeight * 0.125f));
                step3_text2.setLayoutParams(params2);
            } else if (id == 4) {
                View step4_text1 = root.findViewById(R.id.step4_text1);
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) step4_text1
                        .getLayoutParams();
                params1.setMargins(0, 0, 0, (int) (screenHeight * 0.42f));
                step4_text1.setLayoutParams(params1);
            }

            return root;
        }

        public static final String ARG_RESOURCE = "res";
        public static final String ARG_ID = "id";
        public int id;
    }

    /**
     * Builds a new TutorialFragment for each page position. The state pager adapter may destroy
     * and recreate pages as the user swipes, so each fragment takes its data from arguments.
     */
    public class TutorialPageAdapter extends FragmentStatePagerAdapter {

        private ArrayList<TutorialItem> items;

        public TutorialPageAdapter(FragmentManager fragmentManager,
                                   ArrayList<TutorialItem> items) {
            super(fragmentManager);
            this.items = items;
        }

        // Returns total number of pages
        @Override
        public int getCount() {
            return items.size();
        }

        // Returns the fragment to display for that page
        @Override
        public Fragment getItem(int position) {
            TutorialItem item = items.get(position);
            Fragment fragment = new TutorialFragment();
            Bundle args = new Bundle();
            args.putInt(TutorialFragment.ARG_RESOURCE, item.resId);
            args.putInt(TutorialFragment.ARG_ID, item.id);
            fragment.setArguments(args);
            return fragment;
        }

        // Returns the page title for the top indicator
        @Override
        public CharSequence getPageTitle(int position) {
            // For example, the item with id 2 is titled "Page 2".
            return "Page " + items.get(position).id;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the base flag shouldInitRepo is set, no layout is set, so doAfterViews is never
        // triggered and no pager is built.
        if (shouldInitRepo) {
            return;
        }
        setContentView(R.layout.tutorial_activity);
    }

    public void setAlpha(View v, float alpha) {
        if (Build.VERSION.SDK_INT < 11) {
            // View.setAlpha is unavailable before API 11, emulate it with a fixed animation
            AlphaAnimation animation1 = new AlphaAnimation(alpha, alpha);
            // Start and end alpha are equal and fillAfter keeps the end state, so after 5 ms the
            // view holds this alpha.
            animation1.setDuration(5);
            animation1.setFillAfter(true);
            v.startAnimation(animation1);
        } else {
            v.setAlpha(alpha);
        }
    }

    /**
     * One tutorial page. resId is the layout to inflate, and id is passed to the fragment as
     * ARG_ID. drawable is the view id of the activity overlay faded for this page, or 0 for none.
     */
    public class TutorialItem {
        public TutorialItem(int resId, int id, int drawable) {
            this.resId = resId;
            this.id = id;
            this.drawable = drawable;
        }

        int resId;
        int id;
        int drawable;
    }
}
