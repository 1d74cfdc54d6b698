package ro.velverex.android.jalriria.marketing;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import ro.velverex.android.jalriria.DebugApplication;
import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.shared_utils.ResourceManager;

/**
 * Presenter for MessageOfTheDayView
 * <p/>
 */
public class MessageOfTheDayPresenter {
    private final SharedPreferences prefs;
    private MessageOfTheDayModel messageOfTheDayModel;
    private CampaignModel campaignModel;
    private final View view;
    private boolean viewExpanded = false;
    private boolean campaignExpanded = false;

    public MessageOfTheDayPresenter(View view) {
        this.view = view;

        prefs = ResourceManager.getSettingsPrefs();
    }

    /**
     * Per-message view counter key in settings prefs. For example, id 42 gives "motd_no_views_42".
     */
    private String getPrefKeyForId(int id) {
        return String.format("motd_no_views_%d", id);
    }

    /**
     * Hides the view
     */
    public void hideView() {
        if (view == null) {
            return;
        }

        // A message of the day that cannot be dismissed stays on screen. Use hideViewNoCheck to
        // force it closed.
        if (view.getViewType() == MessageOfTheDayView.VIEW_TYPE_MOTD &&
                messageOfTheDayModel != null &&
                !messageOfTheDayModel.canDismiss()) {
            return;
        }

        view.hide();
        viewExpanded = false;
        campaignExpanded = false;
    }

    /**
     * Hides the view with no checks
     */
    public void hideViewNoCheck() {
        if (view == null) {
            return;
        }

        view.hide();
        viewExpanded = false;
        campaignExpanded = false;
    }

    public boolean isCampaignExpanded() {
        return campaignExpanded;
    }

    /**
     * Returns true if the view is expanded
     *
     * @return
     */
    public boolean isViewExpanded() {
        return viewExpanded;
    }

    /**
     * Sets a new onDismissListener for the view
     *
     * @param listener
     */
    public void setOnDismissListener(MessageOfTheDayView.OnVisibilityChangeListener listener) {
        ((MessageOfTheDayView) view).setOnVisibilityChangeListener(listener);
    }

    /**
     * Sets whether the view is expanded
     *
     * @param viewExpanded
     * @return
     */
    public MessageOfTheDayPresenter setViewExpanded(boolean viewExpanded) {
        this.viewExpanded = viewExpanded;

        return this;
    }

    /**
     * Shows campaigns
     */
    public void showCampaign() {
        if (view == null) {
            return;
        }
        if (campaignModel == null) {
            return;
        }

        // Campaigns are always dismissible and are not counted against any view limit.
        if (campaignModel.isWebpage()) {
            view.loadUrl(campaignModel.getUrl(), campaignModel.getShortTitle());
        } else {
            view.loadStaticMessage(campaignModel.getTitle(),
                    campaignModel.getDescription(),
                    campaignModel.getImage(),
                    DebugApplication.getAppContext().getString(R.string.got_it_button));
        }
        view.setCanDismiss(true);
        view.show(MessageOfTheDayView.VIEW_TYPE_CAMPAIGN);
        viewExpanded = true;
        campaignExpanded = true;
    }

    /**
     * Shows the view and checks the number of views that were registered in the past
     */
    public boolean showWithCounterCheck() {
        if (view == null) {
            return false;
        }

        if (messageOfTheDayModel == null) {
            return false;
        }

        // Loads the stored count into the model before checking it, so the limit applies across
        // app restarts.
        int noViews = prefs.getInt(getPrefKeyForId(messageOfTheDayModel.getId()), 0);
        messageOfTheDayModel.setNrViews(noViews);

        // A maxViews of 0 or less means unlimited. For example, with maxViews 3, the fourth call
        // returns false.
        if (messageOfTheDayModel.getNrViews() >= messageOfTheDayModel.getMaxViews()
                && messageOfTheDayModel.getMaxViews() > 0) {
            return false;
        }

        if (messageOfTheDayModel.isWebpage()) {
            view.loadUrl(messageOfTheDayModel.getUrl(), messageOfTheDayModel.getTitle());
        } else {
            view.loadStaticMessage(messageOfTheDayModel.getTitle(),
                    messageOfTheDayModel.getDescription(),
                    messageOfTheDayModel.getImageUrl(),
                    messageOfTheDayModel.getButtonText());
        }

        // The count is incremented and saved before the view is actually shown, so every passed
        // check counts as one view.
        messageOfTheDayModel.setNrViews(messageOfTheDayModel.getNrViews() + 1);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(getPrefKeyForId(messageOfTheDayModel.getId()), messageOfTheDayModel.getNrViews());
        editor.apply();

        view.setCanDismiss(messageOfTheDayModel.canDismiss());
        view.show(MessageOfTheDayView.VIEW_TYPE_MOTD);
        viewExpanded = true;

        return true;
    }

    /**
     * Updates thew view with a CampaignModel object
     *
     * @param campaign
     * @return
     */
    public MessageOfTheDayPresenter updateView(CampaignModel campaign) {
        this.campaignModel = campaign;

        return this;
    }

    /**
     * Updates view with a MoTD object
     *
     * @param messageOfTheDay
     * @return
     */
    public MessageOfTheDayPresenter updateView(MessageOfTheDayModel messageOfTheDay) {
        this.messageOfTheDayModel = messageOfTheDay;

        return this;
    }

    public interface View {
        /**
         * Returns the type of the view
         *
         * @return
         */
        int getViewType();

        /**
         * Hides the view
         */
        void hide();

        /**
         * Loads the short message
         *
         * @param title
         * @param description
         * @param imageUrl
         * @param buttonText
         */
        void loadStaticMessage(@NonNull String title, @NonNull String description, String imageUrl, String buttonText);

        /**
         * Loads the long message
         *
         * @param url
         * @param shortTitle
         */
        void loadUrl(@NonNull String url, String shortTitle);

        /**
         * States if view can be dismissed or not
         *
         * @param canDismiss
         */
        void setCanDismiss(boolean canDismiss);

        /**
         * Shows the view
         *
         * @param openAt
         */
        void show(int openAt);
    }
}
