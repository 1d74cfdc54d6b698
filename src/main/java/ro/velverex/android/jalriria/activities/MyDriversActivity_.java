/*
 * Adds automatic view wiring to the drivers screen. onCreate makes this instance's notifier
 * current while the parent is created, and every setContentView call then runs onViewChanged. That
 * handler attaches the two tab buttons and calls doAfterViews. IntentBuilder_ opens the screen
 * from a context, a platform fragment or a support fragment.
 */
package ro.velverex.android.jalriria.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ro.velverex.android.jalriria.R;

public final class MyDriversActivity_ extends MyDriversActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * The registration lands on onViewChangedNotifier_ only because onCreate has just made it the
   * current notifier.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new IntentBuilder_(supportFragment);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The order is swap, register, create, restore. Registering must come before super.onCreate
    // because the parent calls setContentView there, and restoring leaves the global notifier as
    // it was.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    // If the parent returns early without setting a layout, no notification happens and
    // doAfterViews is not called.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Both views are looked up before any listener is set, and each is wired only if the layout
    // contains it.
    View view_bFavedDrivers = (View) hasViews.internalFindViewById(R.id.bFavedDrivers);
    View view_bBannedDrivers = (View) hasViews.internalFindViewById(R.id.bBannedDrivers);
    if (view_bFavedDrivers!= null) {
      view_bFavedDrivers.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MyDriversActivity_.this.showFavedDrivers();
        }
      }
      );
    }
    if (view_bBannedDrivers!= null) {
      view_bBannedDrivers.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MyDriversActivity_.this.showBannedDrivers();
        }
      }
      );
    }
    // doAfterViews runs last, so the click handlers already exist when it runs; for a guest it
    // finishes the activity right away.
    doAfterViews();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment_;

    private android.support.v4.app.Fragment fragmentSupport_;

    /**
     * fragment.getActivity() is read at construction, so the fragment must be attached for it to
     * supply its activity.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), MyDriversActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(Context context) {
      super(context, MyDriversActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MyDriversActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * The order is support fragment, platform fragment, Activity via ActivityCompat, then plain
     * context. The support-fragment call passes no options bundle, and the plain-context path
     * starts without a result.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }
  }
}
