/*
 * Extends FeedbackActivity so that its click handlers and doAfterViews are attached once the
 * layout exists, and adds intent builders that launch this class. While the parent's onCreate
 * runs, this instance's notifier is current and the activity is registered on it.
 * FeedbackActivity.onCreate then calls setContentView, whose override fires onViewChanged. That
 * method binds the call and send buttons and runs doAfterViews. When the parent returns early
 * because shouldInitRepo is set, setContentView is never called and none of this setup happens.
 */
package ro.velverex.android.jalriria.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import ro.velverex.android.jalriria.R;

public final class FeedbackActivity_
  extends FeedbackActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Fired by each setContentView override below; listeners attach to it only during onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
  public void onCreate(Bundle savedInstanceState) {
    // init_ has to run while this notifier is current, and the earlier static notifier is restored
    // afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }



  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Fires after the layout is installed; calling setContentView again would bind the listeners
    // and run doAfterViews a second time.
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged((HasViews) this);
  }

  @SuppressWarnings("unchecked")
  @Override
  public<T extends View> T internalFindViewById(int id) {
    // Unchecked cast; a wrong expected view type surfaces as ClassCastException at the caller.
    return (T) findViewById(id);
  }


  @Override
  public void onViewChanged(HasViews hasViews) {
    // Either lookup can return null if the layout lacks that id; a missing button is simply left
    // without a listener.
    View view_callHome = hasViews.internalFindViewById(R.id.callButtonFeedback);
    View view_sendFeedback = hasViews.internalFindViewById(R.id.sendFeedback);
    if (view_callHome!= null) {
      view_callHome.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          callHome();
        }
      });
    }
    if (view_sendFeedback!= null) {
      view_sendFeedback.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          sendFeedback();
        }
      });
    }
    // Runs last, after both buttons have listeners, so doAfterViews works on views that are
    // already wired.
    doAfterViews();
  }

  /**
   * Remembers the originating fragment so that startForResult can start the activity through it.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {

    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, FeedbackActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), FeedbackActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), FeedbackActivity_.class);
      fragmentSupport_ = fragment;
    }


    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Priority is support fragment, then framework fragment, then Activity context. A
      // non-Activity context falls back to startActivity and gets no result.
      if (fragmentSupport_!= null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_ != null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
