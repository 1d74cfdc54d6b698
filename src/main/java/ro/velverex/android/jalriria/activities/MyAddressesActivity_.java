/*
 * Adds automatic view wiring to the address-list activity. onCreate makes this instance's notifier
 * current while the parent creates itself, so every later setContentView call runs onViewChanged.
 * That handler wires the add-address button and then calls doAfterViews. IntentBuilder_ opens the
 * screen from a context, a platform fragment or a support fragment, and starts it according to
 * whichever it was built with.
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

public final class MyAddressesActivity_ extends MyAddressesActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Registers this activity on whichever notifier is current; it lands on onViewChangedNotifier_
   * only because onCreate has just made that one current.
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

  /**
   * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException where
   * the caller assigns the result, not here.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The listener must be registered before super.onCreate, because the parent sets its layout
    // there and setContentView notifies at once; afterwards the previous notifier is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every layout change runs onViewChanged again, so a second setContentView re-binds the button
    // and calls doAfterViews again.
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
    View view_bAddAddress = (View) hasViews.internalFindViewById(R.id.bAddAddress);
    // If the layout has no bAddAddress view, the button is simply not wired, but doAfterViews
    // still runs.
    if (view_bAddAddress!= null) {
      view_bAddAddress.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MyAddressesActivity_.this.addAddress();
        }
      }
      );
    }
    doAfterViews();
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<IntentBuilder_> {

    private Fragment fragment_;

    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), MyAddressesActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(Context context) {
      super(context, MyAddressesActivity_.class);
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), MyAddressesActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * Tries a support fragment first, then a platform fragment, then an Activity context via
     * ActivityCompat; a plain context cannot receive a result, so it just starts the activity and
     * requestCode goes unused.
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
