/*
 * The banner inflates its layout into itself and fills it at once from DataManager's service
 * params. It fills again on each register and on each FreeNowAvailabilityChangedEvent. bind is the
 * only place that reads the model and the availability, so every refresh path ends in the same
 * state. A tap notifies the optional listener before the event is posted.
 */
package ro.velverex.android.jalriria.features.shared.freenow_banner;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.data.DataManager;
import ro.velverex.android.jalriria.databinding.ViewFreenowBinding;
import ro.velverex.android.jalriria.events.FreeNowAvailabilityChangedEvent;
import ro.velverex.android.jalriria.events.FreeNowStartEvent;

/**
 * Banner pointing the user to the FreeNow app, with the text of the remote config's
 * FreeNowBannerModel. Its content shows only while FreeNow is available where the user is; between
 * register and unregister it follows changes of that availability. A tap starts the move to
 * FreeNow (FreeNowStartEvent) and tells the listener.
 */
public class FreeNowBannerView extends FrameLayout {

    /**
     * Inflated with attach set to true, so the layout's views are children of this FrameLayout.
     */
    private ViewFreenowBinding binding;
    /**
     * Optional; while it is null, a tap only posts the event.
     */
    private FreeNowBannerViewListener listener;

    public FreeNowBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This two-argument constructor is the one that layout inflation calls, so the banner can
        // be declared in XML.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_freenow, this, true);
        binding.button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFreeNowBannerPressed();
                }
                // Posted whether or not a listener is set.
                EventBus.getDefault().post(new FreeNowStartEvent());
            }
        });
        // Filling the banner here makes it correct even before register is called.
        bind();
    }

    private void bind() {
        FreeNowBannerModel model = DataManager.getServiceParams().getFreeNowBanner();
        // A null model gives null texts, which hide both the headline and the subtitle.
        String title = model == null ? null : model.getTitle();
        String message = model == null ? null : model.getMessage();

        binding.headline.setText(title);
        // The headline and subtitle are hidden on null or empty text, while the title always shows
        // the fixed download string.
        binding.headline.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
        binding.title.setText(R.string.download_free_now);
        binding.subtitle.setText(message);
        binding.subtitle.setVisibility(message == null || message.isEmpty() ? GONE : VISIBLE);
        // Availability controls the whole root: if FreeNow is unavailable, nothing shows even when
        // both texts are set.
        binding.getRoot().setVisibility(DataManager.getServiceParams().isFreeNowAvailable() ? VISIBLE : GONE);
    }

    /**
     * MAIN mode delivers on the UI thread, which bind needs because it touches views, wherever the
     * event was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeNowAvailabilityChanged(FreeNowAvailabilityChangedEvent event) {
        bind();
    }

    /**
     * Starts following FreeNow's availability; pair with unregister.
     */
    public void register() {
        // The guard lets register be called twice, because EventBus throws if the same subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Rebinds so that changes made while unregistered show up now.
        bind();
    }

    public void unregister() {
        // After this no events arrive until the next register, and the banner keeps its last bound
        // state.
        EventBus.getDefault().unregister(this);
    }

    public void setListener(FreeNowBannerViewListener listener) {
        this.listener = listener;
    }

    public interface FreeNowBannerViewListener {
        void onFreeNowBannerPressed();
    }
}
