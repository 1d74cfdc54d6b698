/*
 * Binds a tracking data notifier to a ride-tracking panel, covering chat with the driver, an
 * options sheet with payment and tip, destination change, driver details, arrival time and an
 * advert banner. The outer widget supplies the layout and data, and it forwards every command to
 * the inner view wrapper first. The wrapper handles chat and options commands itself, and it
 * updates local state for some others before they continue to the base widget. Annotated wrapper
 * methods are read back on each bind, so the visibility flags must be set before bind is called
 * for a panel to show or hide. Trip phase, ETA and the banner list for started trips come from the
 * shared RoadTripModel singleton, and payment and tip come from PaymentDetails.
 */
package ro.velverex.android.jalriria.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalriria.sdk.utils.UiUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

import net.zenvevik.android.baseclasses.WidgetBase;
import net.zenvevik.android.bindings.annotations.attach.AttachBitmapAsync;
import net.zenvevik.android.bindings.annotations.attach.AttachList;
import net.zenvevik.android.bindings.annotations.attach.AttachText;
import net.zenvevik.android.bindings.annotations.attach.AttachVisibility;
import net.zenvevik.android.components.Command;
import net.zenvevik.android.components.PropertyChange;
import net.zenvevik.android.imagetransformations.RoundedTransformation;
import net.zenvevik.android.utils.StringUtils;
import net.zenvevik.android.widget.AsyncImage;
import net.zenvevik.android.widget.lists.ObservableList;
import net.zenvevik.android.widget.viewwrappers.ViewWrapper;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.core.DataRepository;
import ro.velverex.android.jalriria.dialogs.PlaceSelectDialog;
import ro.velverex.android.jalriria.features.shared.analytics.AnalyticsWithFirebase;
import ro.velverex.android.jalriria.models.Advert;
import ro.velverex.android.jalriria.models.ChatMessage;
import ro.velverex.android.jalriria.models.RoadTripModel;
import ro.velverex.android.jalriria.models.TrackingDataNotifier;
import ro.velverex.android.jalriria.payment.PaymentDetails;
import ro.velverex.android.jalriria.utils.Util;

public class TrackingActionsWidget extends WidgetBase<TrackingDataNotifier>
{
    TrackingDataNotifier widget;

    /**
     * Builds the widget in code with no attribute set and calls onFinishInflate itself, which a
     * constructor call alone does not do, so callers should use this rather than the constructor.
     */
    public static TrackingActionsWidget make(Context context,TrackingDataNotifier widget)
    {
        TrackingActionsWidget weekdaysWidget = new TrackingActionsWidget(context, widget);
        weekdaysWidget.onFinishInflate();

        return weekdaysWidget;
    }

    @Override
    protected TrackingDataNotifier getAttachedData()
    {
        return widget;
    }

    @Override
    protected ViewWrapper createViewWrapper()
    {
        // Stored in a static field, so all widget instances share the wrapper created most
        // recently, and the reset, disable and command methods act on that one.
        viewWrapper = new ThisViewWrapper();
        return viewWrapper;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.tracking_actions_widget;
    }

    static private ThisViewWrapper viewWrapper;

    public TrackingActionsWidget(Context context, TrackingDataNotifier widget)
    {
        super(context, null);
        this.widget = widget;
    }

    public PlaceSelectDialog destinationDialog;

    public void resetDestination()
    {
        viewWrapper.setupDestination();
    }

    public void resetTip()
    {
        viewWrapper.setupTip();
    }

    public void resetPaymentMethods()
    {
        viewWrapper.setupPaymentButtons();
    }

    public void disablePayment()
    {
        viewWrapper.disablePayment();
    }

    public void disableRoadTripOptions()
    {
        viewWrapper.disableRoadTripOptions();
    }

    @Override
    public void commandDispatched(Command command)
    {
        // A result of 0 means the wrapper did not consume the command, so it goes on to the base
        // widget; CHAT_OPEN, CHAT_CLOSE, OPTIONS_OPEN and OPTIONS_CLOSE return 1 and stop here.
        int handled = viewWrapper.commandReceived(command);
        if (handled == 0)
        {
            super.commandDispatched(command);
        }
    }

    AsyncImage asyncDriverImage;

    class ThisViewWrapper extends ViewWrapper<TrackingDataNotifier>
    {
        /**
         * These flags drive the visibility methods below; changing one has no visible effect until
         * the next bind.
         */
        private boolean chatViewVisible = false;
        private boolean optionsViewVisible = false;
        private boolean driverArrived = false;
        /**
         * Last non-zero layout height of the advert view, saved when showBanner collapses it to 0
         * so that bannerImage can restore it.
         */
        private int advertHeight = 0;

        private AsyncImage bannerImage(String image)
        {
            View advert = TrackingActionsWidget.this.findViewById(R.id.advert);
            ViewGroup.LayoutParams lp = advert.getLayoutParams();
            // Restores the height only if the view is currently collapsed; for example, a 120 px
            // advert collapsed to 0 has 120 saved, and the next banner puts it back to 120.
            if (lp.height == 0 && advertHeight != 0)
            {
                lp.height = advertHeight;
                advert.setLayoutParams(lp);
            }
            return new AsyncImage(image);
        }

        @Override
        protected void wrapToView()
        {
            setupPaymentButtons();
            setupChat();
            setupDestination();
            setupTip();
            // A positive ETA dims the driver-not-found control to 0.2; the eta_elapsed property
            // later raises it back to full opacity.
            if (RoadTripModel.getInstance().etaArrival > 0)
            {
                Util.setViewGroupAlpha((ViewGroup) bindingHelper.getViewById(R.id.driverNotFound), 0.2f);
            }

        }

        @AttachVisibility(R.id.tipPicker)
        public int setTipVisibility()
        {
            // The tip picker is hidden whenever the payment method is cash and shown for any other
            // method.
            if (PaymentDetails.getInstance().getMethod().equals("cash"))
            {
                return View.GONE;
            }
            return View.VISIBLE;
        }

        private void setupChat()
        {
            bindingHelper.getViewById(R.id.sendMessage).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    EditText editText = (EditText) bindingHelper.getViewById(R.id.userChatMessage);
                    String message = editText.getText().toString();
                    // An empty field is ignored, so no event is tracked and no command is sent.
                    if (StringUtils.isNullOrEmpty(message))
                    {
                        return;
                    }
                    DataRepository.analyticsTrackEvent("Chat Send");
                    ((EditText) bindingHelper.getViewById(R.id.userChatMessage)).setText("");
                    // The field is cleared before the command goes out, and the text travels as
                    // the command's argument.
                    commandDispatched(new Command(ThisViewWrapper.this, "SEND_CHAT_MESSAGE_TO_DRIVER", message));
                }
            });

            bindingHelper.getViewById(R.id.flDriverImage).setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    UiUtils.hideKeyboard(getContext(), getBindingHelper().getViewById(R.id.flDriverImage));
                    // Alpha is set to 0 before the view is made visible so that the calling
                    // buttons fade in rather than appearing at once.
                    bindingHelper.getViewById(R.id.callingButtonsZone).setAlpha(0);
                    bindingHelper.getViewById(R.id.callingButtonsZone).setVisibility(View.VISIBLE);
                    bindingHelper.getViewById(R.id.callingButtonsZone).animate().alpha(1);
                }
            });

            bindingHelper.getViewById(R.id.modalCloseButton).setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    bindingHelper.getViewById(R.id.callingButtonsZone).animate().alpha(0).setListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            super.onAnimationEnd(animation);
                            // The view is hidden only if its alpha is still 0 when the animation
                            // ends, so a fade-in started in the meantime is not cut off by GONE.
                            if (bindingHelper.getViewById(R.id.callingButtonsZone).getAlpha() == 0)
                            {
                                bindingHelper.getViewById(R.id.callingButtonsZone).setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });

            ((EditText) bindingHelper.getViewById(R.id.userChatMessage)).addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    EditText editText = (EditText) bindingHelper.getViewById(R.id.userChatMessage);
                    String message = editText.getText().toString();
                    // The send button is drawn at half opacity while the message is empty and at
                    // full opacity otherwise; the click handler checks for empty text separately.
                    if (StringUtils.isNullOrEmpty(message))
                    {
                        bindingHelper.getViewById(R.id.sendMessage).setAlpha(0.5f);
                    }
                    else
                    {
                        bindingHelper.getViewById(R.id.sendMessage).setAlpha(1.0f);
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });
        }

        private void setupDestination()
        {
            TextView tv = (TextView) bindingHelper.getViewById(R.id.tvDestinationAddress);
            tv.setText(DataRepository.getInstance().endAddress.toDisplayString());
            bindingHelper.getViewById(R.id.destinationView).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // A new dialog is created on every click. On dismiss the shown address is
                    // re-read from DataRepository, which the dialog is expected to update, and
                    // SEND_DEST is sent even if nothing changed.
                    destinationDialog = new PlaceSelectDialog(getContext());
                    destinationDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            TextView tv = (TextView) bindingHelper.getViewById(R.id.tvDestinationAddress);
                            tv.setText(DataRepository.getInstance().endAddress.toDisplayString());
                            commandDispatched(new Command(null, "SEND_DEST", null));
                        }
                    });
                    // The dialog is centred on the device's real location rather than on the
                    // current destination.
                    destinationDialog.show(2, new LatLng(DataRepository.getInstance().realLocation.getLatitude(), DataRepository.getInstance().realLocation.getLongitude()));
                }
            });
        }

        public void setupPaymentButtons()
        {
            SelectedPaymentMethodView roadTripPayButton = (SelectedPaymentMethodView) bindingHelper.getViewById(R.id.roadTripPaymentMethod);
            roadTripPayButton.setRoadTripEnabled(true);
        }

        public void setupTip()
        {
            final TipPicker_ tipPicker = (TipPicker_) bindingHelper.getViewById(R.id.tipPicker);
            tipPicker.setOnTipSelectionChangeListener(new TipPicker.OnSelectedTipChangedListener()
            {
                @Override
                public void onSelectTip(int tip)
                {
                }

                @Override
                public void onDeselectTip()
                {
                    // Deselecting a tip restores the default tip instead of leaving no tip
                    // selected.
                    tipPicker.setDefaultTip();
                }
            });
            tipPicker.setRoadTrip(true);
        }

        @Override
        public void propertyChanged(PropertyChange propertyChange)
        {
            super.propertyChanged(propertyChange);
            // An incoming chat message closes the options sheet if it is open and slides the chat
            // in if it is closed, then rebinds so the chat list and visibility reflect the new
            // state.
            if (propertyChange.confirmPropertyName("chat_received"))
            {
                if (optionsViewVisible)
                {
                    commandDispatched(new Command(null, "OPTIONS_CLOSE", null));
                }
                if (!chatViewVisible)
                {
                    commandDispatched(new Command(null, "CHAT_OPEN", null));
                }
                bindingHelper.bind();
            }
            else if (propertyChange.confirmPropertyName("advert_update"))
            {
                // Rebinds only the members tagged BANNER, which is the showBanner image, so the
                // rest of the panel is left as it is.
                bindingHelper.bind("BANNER");
            }
            else if (propertyChange.confirmPropertyName("eta_elapsed"))
            {
                Util.setViewGroupAlpha((ViewGroup) bindingHelper.getViewById(R.id.driverNotFound), 1f);
            }
        }

        public void disablePayment()
        {
            // Dimming to 0.2 signals the disabled state, and setEnabled stops the controls from
            // reacting to input.
            Util.setViewGroupAlpha((ViewGroup) bindingHelper.getViewById(R.id.roadTripPaymentMethod), 0.2f);
            Util.setViewGroupAlpha((ViewGroup) bindingHelper.getViewById(R.id.tipPicker), 0.2f);
            Util.setEnabled((ViewGroup) bindingHelper.getViewById(R.id.roadTripPaymentMethod), false);
            Util.setEnabled((ViewGroup) bindingHelper.getViewById(R.id.tipPicker), false);

        }

        public void disableRoadTripOptions()
        {
            Util.setViewGroupAlpha((ViewGroup) bindingHelper.getViewById(R.id.ibOnMyWay), 0.2f);
            Util.setViewGroupAlpha((ViewGroup) bindingHelper.getViewById(R.id.destinationView), 0.2f);
            Util.setViewGroupAlpha((ViewGroup) bindingHelper.getViewById(R.id.btnOpenChat), 0.2f);

            Util.setEnabled((ViewGroup) bindingHelper.getViewById(R.id.ibOnMyWay), false);
            Util.setEnabled((ViewGroup) bindingHelper.getViewById(R.id.destinationView), false);
            Util.setEnabled((ViewGroup) bindingHelper.getViewById(R.id.btnOpenChat), false);
        }

        @AttachList(R.id.chatList)
        public ObservableList<ChatMessage> getChats()
        {
            // The chat list is bound straight to the notifier's observable list, so messages added
            // there appear without a manual rebind.
            return object.chatMessages;
        }

        @Override
        protected List<CommandTrigger> getCommandTriggers()
        {
            // Maps each view to the command name sent when it is tapped; optionsView maps to
            // OPTIONS_CLOSE, so a tap on the sheet area outside its own controls closes it.
            return Arrays.asList(new CommandTrigger(R.id.btnOpenChat, "CHAT_OPEN"), new CommandTrigger(R.id.btnCloseChat, "CHAT_CLOSE"), new CommandTrigger(R.id.btnOpenOptions, "OPTIONS_OPEN"), new CommandTrigger(R.id.btnCloseOptions, "OPTIONS_CLOSE"), new CommandTrigger(R.id.optionsView, "OPTIONS_CLOSE"), new CommandTrigger(R.id.driverNotFound, "DRIVER_NOT_FOUND"), new CommandTrigger(R.id.cancelOrder, "PASSANGER_CANCEL_ORDER"), new CommandTrigger(R.id.callDriver, "CALL_DRIVER"), new CommandTrigger(R.id.callDispecer, "CALL_DISPECER"), new CommandTrigger(R.id.endTrip, "TRIP_ENDED"), new CommandTrigger(R.id.ibOnMyWay, "TRIP_OMW"), new CommandTrigger(R.id.ibTerms, "TERMS_AND_CONDITIONS"), new CommandTrigger(R.id.advert, "BANNER_CLICKED"));
        }

        @AttachText(R.id.tvCompanyName)
        public String getCompanyName()
        {
            return object.driver.getDriverName();
        }

        @AttachBitmapAsync(R.id.ivDriverProfilePicNav)
        public AsyncImage getDriverImage()
        {
            // Built once per bind and cached in the outer field, so the calling view can reuse it;
            // when the driver has no picture the generic profile drawable is used.
            asyncDriverImage = new AsyncImage(object.driver.getProfilePicUrl(), R.drawable.menu_generic_profile_pic3).transform(new RoundedTransformation());
            return asyncDriverImage;
        }

        @AttachBitmapAsync(R.id.tvDriverImageCalling)
        public AsyncImage getDriverImage2()
        {
            // Returns the image cached by getDriverImage, so it depends on that binding having run
            // first; before that it is null.
            return asyncDriverImage;
        }

        @AttachText(R.id.tvDriverName)
        public String getDriverName()
        {
            return object.driver.getDriverName();
        }

        @AttachText(R.id.tvDriverName2)
        public String getDriverName2()
        {
            return object.driver.getDriverName();
        }

        @AttachVisibility(R.id.arrival)
        public int showArrival()
        {
            // The arrival row is hidden only once the trip has started, and it stays visible in
            // every other phase, including waiting for payment.
            if (RoadTripModel.getInstance().type == RoadTripModel.Type.TAXI_TRIP_STARTED)
            {
                return View.GONE;
            }
            else
            {
                return View.VISIBLE;
            }
        }

        @AttachBitmapAsync(value = R.id.advert, tag = "BANNER")
        public AsyncImage showBanner()
        {
            // While waiting for a taxi the banner comes from the notifier's adverts; once the trip
            // has started it comes from RoadTripModel. In either case the first BANNER advert with
            // a non-empty image wins.
            if (RoadTripModel.getInstance().type == RoadTripModel.Type.WAITING_FOR_TAXI)
            {
                for (Advert advert : object.advertList)
                {
                    if (advert.type == Advert.Type.BANNER)
                    {
                        if (advert.image.length() > 0)
                        {
                            return bannerImage(advert.image);
                        }
                    }
                }
            }
            else if (RoadTripModel.getInstance().type == RoadTripModel.Type.TAXI_TRIP_STARTED)
            {
                for (Advert advert : (RoadTripModel.getInstance().advertList))
                {
                    if (advert.type == Advert.Type.BANNER)
                    {
                        if (advert.image.length() > 0)
                        {
                            return bannerImage(advert.image);
                        }
                    }
                }
            }
            // no banner to show: collapse the advert view
            View advert = TrackingActionsWidget.this.findViewById(R.id.advert);
            ViewGroup.LayoutParams lp = advert.getLayoutParams();
            // The height is saved only when it is non-zero, so repeated collapses do not overwrite
            // the real height with 0.
            if (lp.height != 0)
            {
                advertHeight = lp.height;
            }
            lp.height = 0;
            advert.setLayoutParams(lp);
            return null;
        }

        @AttachVisibility(R.id.chatView)
        public int setChatViewVisibility()
        {
            if (chatViewVisible)
            {
                return View.VISIBLE;
            }
            else
            {
                return View.GONE;
            }
        }

        @AttachVisibility(R.id.optionsView)
        public int setOptionsViewVisibility()
        {
            if (optionsViewVisible)
            {
                return View.VISIBLE;
            }
            else
            {
                return View.GONE;
            }
        }

        @AttachVisibility(R.id.btnOpenChat)
        public int setBottomButtonsVisibility()
        {
            // The open-chat button is hidden while either the chat or the options panel is open,
            // so it never overlaps them.
            if (chatViewVisible || optionsViewVisible)
            {
                return View.GONE;
            }
            else
            {
                return View.VISIBLE;
            }
        }

        @AttachVisibility(R.id.callDriver)
        public int hackChangeBackground()
        {
            // A driver with no phone number still gets a visible call button, drawn at half
            // opacity.
            if (StringUtils.isNullOrEmpty(object.driver.getDriverTel()))
            {
                bindingHelper.getViewById(R.id.callDriver).setAlpha(.5f);
            }
            return View.VISIBLE;
        }

        @AttachVisibility(R.id.ibOnMyWay)
        public int setOMWButtonVisibility()
        {
            if (object.trackingUrl != null && object.trackingUrl.length() > 0)
            {
                return View.VISIBLE;
            }
            else
            {
                return View.GONE;
            }
        }

        @AttachVisibility(R.id.ibTerms)
        public int setTermsAndConditionsVisibility()
        {
            // Terms are shown only for a non-taxi fleet that has a terms URL, and a missing driver
            // hides them.
            if (object.driver != null && !object.driver.getVehicle().getFleet().isTaxi() && !StringUtils.isNullOrEmpty(object.driver.getVehicle().getFleet().getTncUrl()))
            {
                return View.VISIBLE;
            }
            else
            {
                return View.GONE;
            }

        }

        @AttachVisibility(R.id.chatSender)
        public int setChatDisabled()
        {
            // Switches between the chat input and the no-chat notice according to the driver's
            // chat setting.
            if (!object.driver.isChatEnabled())
            {
                bindingHelper.getViewById(R.id.chatSender).setVisibility(View.INVISIBLE);
                bindingHelper.getViewById(R.id.noChat).setVisibility(View.VISIBLE);
                return View.GONE;
            }
            else
            {
                bindingHelper.getViewById(R.id.chatSender).setVisibility(View.VISIBLE);
                bindingHelper.getViewById(R.id.noChat).setVisibility(View.GONE);
                return View.GONE;
            }
        }

        @AttachVisibility(R.id.waitingForTaxiOptions)
        public int manageWaitingForTaxiOptionsVisibility()
        {
            if (RoadTripModel.getInstance().type == RoadTripModel.Type.WAITING_FOR_TAXI)
            {
                return View.VISIBLE;
            }
            else
            {
                return View.GONE;
            }
        }

        @AttachVisibility(R.id.taxiTripStartedOptions)
        public int manageTripStartedOptionsVisibility()
        {
            // Trip-started options stay visible through the payment phase, whereas
            // waiting-for-taxi options show only before pickup.
            if (RoadTripModel.getInstance().type == RoadTripModel.Type.TAXI_TRIP_STARTED || RoadTripModel.getInstance().type == RoadTripModel.Type.WAITING_FOR_PAYMENT)
            {
                return View.VISIBLE;
            }
            else
            {
                return View.GONE;
            }
        }

        @AttachText(R.id.tvArrival)
        public String getArrivalTime()
        {
            if (driverArrived)
            {
                return getResources().getString(R.string.arrived);
            }
            else
            {
                // Minutes are rounded up by adding one to the whole-minute count; for example, an
                // etaArrival of 150 gives 150/60 = 2, plus 1, so the text is 3 min. At 60 seconds
                // or less the arriving-soon string is used instead.
                int eta = RoadTripModel.getInstance().etaArrival / 60 + 1;
                int seconds = RoadTripModel.getInstance().etaArrival % 60;
                if (RoadTripModel.getInstance().etaArrival > 60)
                {
                    return eta + " min";
                }
                else
                {
                    return getResources().getString(R.string.roadtrip_arriving_soon);
                }
            }
        }

        /**
         * Returns 1 when the command is fully handled here and 0 when the caller should pass it
         * on. The chat branches do not return early, so they fall through to the Chat event and
         * the return of 1 at the end.
         */
        public int commandReceived(Command command)
        {
            if (command.checkName("CHAT_OPEN"))
            {
                chatViewVisible = true;
                // Binding before the animation makes the chat view visible and hides the open-chat
                // button, so the slide-in can be seen.
                bindingHelper.bind();
                bindingHelper.getViewById(R.id.userChatMessage).requestFocus();
                final View chatView = bindingHelper.getViewById(R.id.chatView);
                int height = Resources.getSystem().getDisplayMetrics().heightPixels;
                // The chat starts 40 px above the bottom of the screen, for example at 1880 on a
                // 1920 px display, and slides to 0; the keyboard opens only after the slide
                // finishes.
                chatView.setTranslationY(height - 40);
                chatView.animate().translationY(0).setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        UiUtils.showKeyboard(getContext(), bindingHelper.getViewById(R.id.userChatMessage));
                    }
                });
                bindingHelper.getViewById(R.id.chatTittleBar).setVisibility(View.VISIBLE);
                bindingHelper.getViewById(R.id.chatTittleBar).setAlpha(0);
                bindingHelper.getViewById(R.id.chatTittleBar).animate().alpha(1);
            }
            else if (command.checkName("CHAT_CLOSE"))
            {
                chatViewVisible = false;
                final View chatView = bindingHelper.getViewById(R.id.chatView);
                int height = Resources.getSystem().getDisplayMetrics().heightPixels;
                bindingHelper.getViewById(R.id.chatTittleBar).animate().alpha(0);
                // The rebind is delayed until the slide-out ends, because binding at once with the
                // flag already false would hide the chat view before it moves.
                chatView.animate().translationY(height - 40).setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        bindingHelper.bind();
                        bindingHelper.getViewById(R.id.chatTittleBar).setVisibility(View.GONE);
                        UiUtils.hideKeyboard(getContext(), bindingHelper.getViewById(R.id.userChatMessage));
                    }
                });
            }
            else if (command.checkName("OPTIONS_OPEN"))
            {
                optionsViewVisible = true;
                // Opening the options also clears the chat flag, so the following bind hides the
                // chat panel.
                chatViewVisible = false;
                final View optionsView = bindingHelper.getViewById(R.id.optionsView);
                final View backgroundView = optionsView.findViewById(R.id.backgroundView);
                bindingHelper.bind();
                backgroundView.setVisibility(View.VISIBLE);
                backgroundView.setAlpha(0);
                int height = Resources.getSystem().getDisplayMetrics().heightPixels;
                // The whole screen height is used as the offset here, unlike the chat's offset of
                // height minus 40, so the sheet starts fully off screen; its dimmed background
                // fades in only after the sheet has arrived.
                optionsView.setTranslationY(height);
                optionsView.animate().translationY(0).setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        backgroundView.animate().alpha(1);
                    }
                });
                return 1;
            }
            else if (command.checkName("OPTIONS_CLOSE"))
            {
                optionsViewVisible = false;
                final View optionsView = bindingHelper.getViewById(R.id.optionsView);
                View backgroundView = optionsView.findViewById(R.id.backgroundView);
                // The dimmed background disappears at once, while the sheet slides out and is
                // rebound, and so hidden, when the slide ends.
                backgroundView.setVisibility(View.GONE);
                int height = Resources.getSystem().getDisplayMetrics().heightPixels;
                optionsView.animate().translationY(height).setListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        super.onAnimationEnd(animation);
                        bindingHelper.bind();
                    }
                });

                TipPicker_ tipPicker = (TipPicker_) bindingHelper.getViewById(R.id.tipPicker);
                int tip = tipPicker.getSelectedTip();
                // Closing the options commits the tip picker's choice. If it differs from the
                // stored tip, the tip is saved and SEND_PAYMENT is sent; otherwise nothing is
                // sent.
                if (tip != PaymentDetails.getInstance().getSelectedTip())
                {
                    PaymentDetails.getInstance().setTip(tip);
                    commandDispatched(new Command(null, "SEND_PAYMENT", null));
                }
                return 1;
            }
            else if (command.checkName("PASSENGER_GOT_IN_CAR"))
            {
                // Switching the shared trip phase and rebinding swaps the options groups, hides
                // the arrival row and selects the trip-started banner source; the return of 0 lets
                // the base widget act on the command as well.
                RoadTripModel.getInstance().type = RoadTripModel.Type.TAXI_TRIP_STARTED;
                bindingHelper.bind();
                DataRepository.analyticsTrackEvent("Got into the car");
                return 0;
            }
            else if (command.checkName("DRIVER_ARRIVED"))
            {
                // Once set, the flag makes getArrivalTime show the arrived text on every later
                // bind.
                driverArrived = true;
                bindingHelper.bind();
                DataRepository.analyticsTrackEvent("DriverConfirmation arrived");
                return 0;
            }
            else if (command.checkName("PASSANGER_CANCEL_ORDER"))
            {
                // The options sheet is hidden by rebinding without the slide-out animation, and
                // the command still continues to the base widget.
                optionsViewVisible = false;
                bindingHelper.bind();
                AnalyticsWithFirebase.addEvent("order_canceled");
                return 0;
            }
            else
            {
                return 0;
            }
            DataRepository.analyticsTrackEvent("Chat");
            return 1;
        }
    }

}
