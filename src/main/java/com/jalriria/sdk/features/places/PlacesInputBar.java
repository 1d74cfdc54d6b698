/*
 * Search input widget that waits for a pause in typing before asking a PlacesSearchManager to
 * search around a focus point. Each edit cancels the pending search. Once the text reaches
 * minCharsForSearch, a new search is posted after searchDelayMillis, so only a pause sends a
 * request. The spinner appears when the threshold is met and is hidden again by the manager's
 * completion callbacks, and the cancel icon shows whenever there is text.
 */
package com.jalriria.sdk.features.places;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalriria.sdk.R;
import com.jalriria.sdk.databinding.PlacesInputBarBinding;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public class PlacesInputBar extends LinearLayout {
    private PlacesInputBarBinding binding;
    private PlacesSearchManager placesSearchManager;
    /**
     * Default focus point, used until setLatLng replaces it.
     */
    private LatLng latLng = new LatLng(44.42684, 26.10241);
    private int minCharsForSearch = 4;
    private int searchDelayMillis = 1200;
    /**
     * Created without a Looper argument, so it posts onto the thread that constructed the view.
     */
    private Handler mHandler = new Handler();
    private CancelListener cancelListener;
    private Runnable mPostSearchRunnable = new Runnable() {
        public void run() {
            // The text is read when the runnable fires, not when it was posted, so the search uses
            // whatever was typed last. A null latLng or a missing manager skips the search without
            // any notice.
            if (placesSearchManager != null && latLng != null && binding != null) {
                placesSearchManager.postSearch(latLng, binding.input.getText().toString());
            }
        }
    };

    public PlacesInputBar(Context context) {
        super(context);
        init(context);
    }

    public PlacesInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlacesInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.places_input_bar, this, true);
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // reset clears the text first, so the watcher hides the cancel icon before the
                // listener is told.
                reset();
                if (PlacesInputBar.this.cancelListener != null) {
                    PlacesInputBar.this.cancelListener.onClick();
                }
            }
        });

        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the pending runnable on every edit restarts the delay. With the
                // defaults, typing Park and then Parks within 1200 ms sends one search, for Parks.
                mHandler.removeCallbacks(mPostSearchRunnable);
                if (binding.input.getText().toString().length() >= minCharsForSearch) {
                    binding.loading.setVisibility(VISIBLE);
                } else {
                    binding.loading.setVisibility(GONE);
                }

                if (binding.input.getText().toString().isEmpty()) {
                    binding.cancel.setVisibility(GONE);
                } else {
                    binding.cancel.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (binding.input.getText().toString().length() >= minCharsForSearch) {
                    // Posting only here, after the edit is applied, means the length check sees
                    // the final text.
                    mHandler.postDelayed(mPostSearchRunnable, searchDelayMillis);
                } else {
                    binding.loading.setVisibility(GONE);
                }

                if (binding.input.getText().toString().isEmpty()) {
                    binding.cancel.setVisibility(GONE);
                } else {
                    binding.cancel.setVisibility(VISIBLE);
                }
            }
        });
        // Runs before any manager can be set, so at this point it only clears the text and hides
        // the spinner and the cancel icon.
        reset();
    }

    public ImageView getCancelIV() {
        return binding.cancel;
    }

    public ImageView getImageIV() {
        return binding.image;
    }

    public EditText getInputET() {
        return binding.input;
    }

    public ProgressBar getLoadingPB() {
        return binding.loading;
    }

    /**
     * Setting empty text fires the watcher, which cancels any pending search and hides the cancel
     * icon. Then invalidate is called on the manager if one is set.
     */
    public void reset() {
        binding.input.setText("");
        binding.loading.setVisibility(GONE);
        if (placesSearchManager != null) {
            placesSearchManager.invalidate();
        }
    }

    public PlacesInputBar setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public PlacesInputBar setLatLng(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public PlacesInputBar setMinCharsForSearch(int minCharsForSearch) {
        this.minCharsForSearch = minCharsForSearch;
        return this;
    }

    /**
     * Registers a completion listener that hides the spinner on both failure and success. The
     * manager passed in must not be null, and each call registers a new listener.
     */
    public PlacesInputBar setPlacesSearchManager(PlacesSearchManager placesSearchManager) {
        this.placesSearchManager = placesSearchManager;
        this.placesSearchManager.addOnSearchCompletedListener(new PlacesSearchManager.OnSearchCompletedListener() {
            @Override
            public void onFail() {
                if (binding != null)
                    binding.loading.setVisibility(GONE);
            }

            @Override
            public void onValidResult(String query, @NonNull ArrayList<PlaceDisplayResult> results) {
                if (binding != null)
                    binding.loading.setVisibility(GONE);
            }
        });
        return this;
    }

    public PlacesInputBar setSearchDelayMillis(int searchDelayMillis) {
        this.searchDelayMillis = searchDelayMillis;
        return this;
    }

    public interface CancelListener {
        void onClick();
    }
}
