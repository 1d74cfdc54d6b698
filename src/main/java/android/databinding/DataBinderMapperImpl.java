/*
 * Maps the app's data binding layout ids and view tags to generated binding classes, as an Android
 * DataBinderMapper. getLayoutId turns a tag string such as "layout/fragment_login_0" into its
 * R.layout id. getDataBinder takes that id and the inflated root view, checks that the view's tag
 * is exactly the same string, and constructs the matching ViewDataBinding subclass.
 * convertBrIdToString resolves a numeric BR id through the static InnerBrLookup table. No instance
 * state is kept: every answer comes from a switch or the one static array, and each tag literal
 * appears once in each switch.
 */
package android.databinding;

import android.view.View;

import com.jalriria.sdk.databinding.PlacesInputBarBinding;

import ro.velverex.android.jalriria.R;
import ro.velverex.android.jalriria.databinding.ActionBarBinding;
import ro.velverex.android.jalriria.databinding.ActionBarGrayBinding;
import ro.velverex.android.jalriria.databinding.ActivityFragmentSimpleBinding;
import ro.velverex.android.jalriria.databinding.ActivityInstantRatingBinding;
import ro.velverex.android.jalriria.databinding.ActivityMapBinding;
import ro.velverex.android.jalriria.databinding.ActivityOrderHistoryBinding;
import ro.velverex.android.jalriria.databinding.ActivityProfileBinding;
import ro.velverex.android.jalriria.databinding.ActivitySplashBinding;
import ro.velverex.android.jalriria.databinding.ActivityTranslucentBinding;
import ro.velverex.android.jalriria.databinding.BaseFloatingDialogBinding;
import ro.velverex.android.jalriria.databinding.DialogAutocompleteRowBinding;
import ro.velverex.android.jalriria.databinding.DialogMinFareBinding;
import ro.velverex.android.jalriria.databinding.DialogPlaceSelectBinding;
import ro.velverex.android.jalriria.databinding.EditTextPhoneBinding;
import ro.velverex.android.jalriria.databinding.FragmentDriverCardBinding;
import ro.velverex.android.jalriria.databinding.FragmentExpenseCodesBinding;
import ro.velverex.android.jalriria.databinding.FragmentFaresInfoBinding;
import ro.velverex.android.jalriria.databinding.FragmentFeedbackListBinding;
import ro.velverex.android.jalriria.databinding.FragmentFeedbackMessageBinding;
import ro.velverex.android.jalriria.databinding.FragmentFleetMotdBinding;
import ro.velverex.android.jalriria.databinding.FragmentInputCodeBinding;
import ro.velverex.android.jalriria.databinding.FragmentLoginBinding;
import ro.velverex.android.jalriria.databinding.FragmentOnboardingBinding;
import ro.velverex.android.jalriria.databinding.FragmentOrderDetailsBinding;
import ro.velverex.android.jalriria.databinding.FragmentOrderHistoryEmptyBinding;
import ro.velverex.android.jalriria.databinding.FragmentOrderHistoryListBinding;
import ro.velverex.android.jalriria.databinding.FragmentPermissionsInfoBinding;
import ro.velverex.android.jalriria.databinding.FragmentPhoneNumberBinding;
import ro.velverex.android.jalriria.databinding.FragmentPhvInfoBinding;
import ro.velverex.android.jalriria.databinding.FragmentPolicyBinding;
import ro.velverex.android.jalriria.databinding.FragmentProfileBinding;
import ro.velverex.android.jalriria.databinding.FragmentSelectFleetBinding;
import ro.velverex.android.jalriria.databinding.FragmentSignupBinding;
import ro.velverex.android.jalriria.databinding.FragmentTermsBinding;
import ro.velverex.android.jalriria.databinding.FragmentWaitForValidationBinding;
import ro.velverex.android.jalriria.databinding.ListItemMenuButtonBinding;
import ro.velverex.android.jalriria.databinding.ListItemMenuHeaderBinding;
import ro.velverex.android.jalriria.databinding.ListItemMenuItemBinding;
import ro.velverex.android.jalriria.databinding.MapPositionBinding;
import ro.velverex.android.jalriria.databinding.MapPositionBottomBinding;
import ro.velverex.android.jalriria.databinding.MenuHeaderTopBinding;
import ro.velverex.android.jalriria.databinding.RowExpenseCodeBinding;
import ro.velverex.android.jalriria.databinding.RowFleetBinding;
import ro.velverex.android.jalriria.databinding.RowOrderBinding;
import ro.velverex.android.jalriria.databinding.RowPaymentOrderDetailsBinding;
import ro.velverex.android.jalriria.databinding.RowPrivacyOptionsBinding;
import ro.velverex.android.jalriria.databinding.SharedFeatureReceiptRowBinding;
import ro.velverex.android.jalriria.databinding.SharedFeatureReceiptSeparatorBinding;
import ro.velverex.android.jalriria.databinding.SharedFeatureReceiptViewBinding;
import ro.velverex.android.jalriria.databinding.ViewBottomOrderBinding;
import ro.velverex.android.jalriria.databinding.ViewFleetSelectorBinding;
import ro.velverex.android.jalriria.databinding.ViewFreenowBinding;
import ro.velverex.android.jalriria.databinding.ViewNavigationBinding;
import ro.velverex.android.jalriria.databinding.ViewOrderDetailsDriverBinding;
import ro.velverex.android.jalriria.databinding.ViewOrderDetailsPaymentBinding;
import ro.velverex.android.jalriria.databinding.ViewOrderDetailsPaymentMethodBinding;
import ro.velverex.android.jalriria.databinding.ViewOrderDetailsTripBinding;
import ro.velverex.android.jalriria.databinding.ViewRoadTripBinding;

/**
 * The two switches must stay paired. A layout present in getLayoutId but absent from getDataBinder
 * would yield an id that getDataBinder answers with null. A layout present only in getDataBinder
 * would be reachable only by callers that already hold its id.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing to initialize: the class declares no instance fields, so any two instances answer
   * every call the same way.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Resolves a BR id to its name by indexing InnerBrLookup.sKeys directly, so the id is simply the
   * array position.
   */
  @Override
  public String convertBrIdToString(int id) {
    // The bounds check keeps out-of-range ids from throwing ArrayIndexOutOfBoundsException. With
    // the one-entry table below, id 0 gives "_all", while -1 or 1 give null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Builds the binding for a single root view. The layout id picks the case, and the view's tag is
   * then checked against the tag literal that belongs to that layout. Only when both agree is a
   * binding constructed from the given component and view. A new binding object is created on each
   * successful call and nothing is cached here. A layout id with no case falls through to null
   * rather than throwing.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Java switch case labels must be compile-time constants, so this relies on the R.layout
    // fields being constant ints, and two layouts with the same id value would not compile. Case
    // order has no effect on which case is taken.
    switch(layoutId) {
      // Every case below follows the same three steps. A missing tag throws a plain
      // RuntimeException, a tag with the wrong value throws IllegalArgumentException with the
      // received tag in the message, and a matching tag returns the binding. A view inflated from
      // one layout but passed with another layout's id therefore fails the tag check instead of
      // building the wrong binding class.
      case R.layout.action_bar_gray: {
        // getTag returns Object, so the tag may be of any type; in this method it is only
        // compared, never cast.
        final Object tag = view.getTag();
        if(tag == null) {
          // IllegalArgumentException is a subclass of RuntimeException, so catching
          // RuntimeException covers both failures, while catching only IllegalArgumentException
          // lets this missing-tag case through.
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, so a non-String tag compares false and lands in
        // the IllegalArgumentException branch instead of causing a ClassCastException. The
        // comparison is exact: the layout/ prefix, the name and the _0 suffix all have to match.
        if(!"layout/action_bar_gray_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for action_bar_gray is invalid. Received: " + tag);
        }
        // The component passed by the caller goes straight to the binding constructor, null or
        // not; this method does not inspect it.
        return new ActionBarGrayBinding(bindingComponent, view);
      }
      // This case and action_bar_gray are kept apart by their tags. "layout/actionbar_0" has no
      // underscore between action and bar, so a view tagged for one layout is rejected by the
      // other's case.
      case R.layout.actionbar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/actionbar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for actionbar is invalid. Received: " + tag);
        }
        return new ActionBarBinding(bindingComponent, view);
      }
      // Whether a layout serves an activity, a fragment, a dialog or a list row makes no
      // difference in this switch, because each binding is built the same way from one root view.
      case R.layout.activity_fragment_simple: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_fragment_simple_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_fragment_simple is invalid. Received: " + tag);
        }
        return new ActivityFragmentSimpleBinding(bindingComponent, view);
      }
      // Most binding classes are the layout name in camel case with Binding appended. Several
      // cases further down break that pattern, so search by layout id rather than by class name
      // when tracing a binding.
      case R.layout.activity_map: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_map_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_map is invalid. Received: " + tag);
        }
        return new ActivityMapBinding(bindingComponent, view);
      }
      case R.layout.activity_order_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_order_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_order_history is invalid. Received: " + tag);
        }
        return new ActivityOrderHistoryBinding(bindingComponent, view);
      }
      case R.layout.activity_profile: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_profile_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        return new ActivityProfileBinding(bindingComponent, view);
      }
      case R.layout.activity_splash: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_splash_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        return new ActivitySplashBinding(bindingComponent, view);
      }
      // The double underscore in dialog__autocomplete_row stays in both the id and the tag
      // literal, while the class name DialogAutocompleteRowBinding drops it. The tag must keep
      // both underscores to pass.
      case R.layout.dialog__autocomplete_row: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/dialog__autocomplete_row_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog__autocomplete_row is invalid. Received: " + tag);
        }
        return new DialogAutocompleteRowBinding(bindingComponent, view);
      }
      case R.layout.dialog__min_fare: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/dialog__min_fare_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog__min_fare is invalid. Received: " + tag);
        }
        return new DialogMinFareBinding(bindingComponent, view);
      }
      case R.layout.dialog__place_select: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/dialog__place_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog__place_select is invalid. Received: " + tag);
        }
        return new DialogPlaceSelectBinding(bindingComponent, view);
      }
      case R.layout.fragment_driver_card: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_driver_card_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_driver_card is invalid. Received: " + tag);
        }
        return new FragmentDriverCardBinding(bindingComponent, view);
      }
      case R.layout.fragment_expense_codes: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_expense_codes_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_expense_codes is invalid. Received: " + tag);
        }
        return new FragmentExpenseCodesBinding(bindingComponent, view);
      }
      case R.layout.fragment_fares_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_fares_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_fares_info is invalid. Received: " + tag);
        }
        return new FragmentFaresInfoBinding(bindingComponent, view);
      }
      case R.layout.fragment_feedback_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_feedback_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_feedback_list is invalid. Received: " + tag);
        }
        return new FragmentFeedbackListBinding(bindingComponent, view);
      }
      case R.layout.fragment_feedback_message: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_feedback_message_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_feedback_message is invalid. Received: " + tag);
        }
        return new FragmentFeedbackMessageBinding(bindingComponent, view);
      }
      case R.layout.fragment_fleet_motd: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_fleet_motd_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_fleet_motd is invalid. Received: " + tag);
        }
        return new FragmentFleetMotdBinding(bindingComponent, view);
      }
      // The layout fragment_fleet_select builds FragmentSelectFleetBinding, with the words in a
      // different order. The tag keeps the layout's order: "layout/fragment_fleet_select_0".
      case R.layout.fragment_fleet_select: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_fleet_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_fleet_select is invalid. Received: " + tag);
        }
        return new FragmentSelectFleetBinding(bindingComponent, view);
      }
      case R.layout.fragment_input_code: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_input_code_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_input_code is invalid. Received: " + tag);
        }
        return new FragmentInputCodeBinding(bindingComponent, view);
      }
      case R.layout.fragment_login: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_login_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        return new FragmentLoginBinding(bindingComponent, view);
      }
      case R.layout.fragment_onboarding: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_onboarding_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_onboarding is invalid. Received: " + tag);
        }
        return new FragmentOnboardingBinding(bindingComponent, view);
      }
      case R.layout.fragment_order_details: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_order_details_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_order_details is invalid. Received: " + tag);
        }
        return new FragmentOrderDetailsBinding(bindingComponent, view);
      }
      // fragment_order_history_empty and fragment_order_history_list are separate layouts with
      // separate tags and binding classes, so a view from one cannot be bound as the other.
      case R.layout.fragment_order_history_empty: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_order_history_empty_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_order_history_empty is invalid. Received: " + tag);
        }
        return new FragmentOrderHistoryEmptyBinding(bindingComponent, view);
      }
      case R.layout.fragment_order_history_list: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_order_history_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_order_history_list is invalid. Received: " + tag);
        }
        return new FragmentOrderHistoryListBinding(bindingComponent, view);
      }
      case R.layout.fragment_permissions_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_permissions_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_permissions_info is invalid. Received: " + tag);
        }
        return new FragmentPermissionsInfoBinding(bindingComponent, view);
      }
      case R.layout.fragment_phone_number: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_phone_number_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_phone_number is invalid. Received: " + tag);
        }
        return new FragmentPhoneNumberBinding(bindingComponent, view);
      }
      case R.layout.fragment_phv_info: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_phv_info_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_phv_info is invalid. Received: " + tag);
        }
        return new FragmentPhvInfoBinding(bindingComponent, view);
      }
      case R.layout.fragment_policy: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_policy_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_policy is invalid. Received: " + tag);
        }
        return new FragmentPolicyBinding(bindingComponent, view);
      }
      case R.layout.fragment_profile: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_profile_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        return new FragmentProfileBinding(bindingComponent, view);
      }
      case R.layout.fragment_signup: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_signup_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
        }
        return new FragmentSignupBinding(bindingComponent, view);
      }
      case R.layout.fragment_terms: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_terms_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_terms is invalid. Received: " + tag);
        }
        return new FragmentTermsBinding(bindingComponent, view);
      }
      case R.layout.fragment_wait_for_validation: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_wait_for_validation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_wait_for_validation is invalid. Received: " + tag);
        }
        return new FragmentWaitForValidationBinding(bindingComponent, view);
      }
      case R.layout.list_item_menu_button: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/list_item_menu_button_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for list_item_menu_button is invalid. Received: " + tag);
        }
        return new ListItemMenuButtonBinding(bindingComponent, view);
      }
      case R.layout.list_item_menu_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/list_item_menu_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for list_item_menu_header is invalid. Received: " + tag);
        }
        return new ListItemMenuHeaderBinding(bindingComponent, view);
      }
      // list_item_menu_button, list_item_menu_header and list_item_menu_item each have their own
      // case. Code that inflates several of them must pass each root view with the id of the
      // layout it came from, or the tag check throws.
      case R.layout.list_item_menu_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/list_item_menu_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for list_item_menu_item is invalid. Received: " + tag);
        }
        return new ListItemMenuItemBinding(bindingComponent, view);
      }
      // map_position and map_position_bottom_address_and_options share a prefix but not a tag,
      // because equals compares the full string rather than a prefix.
      case R.layout.map_position: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/map_position_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for map_position is invalid. Received: " + tag);
        }
        return new MapPositionBinding(bindingComponent, view);
      }
      // The binding class here is the shorter MapPositionBottomBinding, while the tag spells out
      // the full layout name.
      case R.layout.map_position_bottom_address_and_options: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/map_position_bottom_address_and_options_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for map_position_bottom_address_and_options is invalid. Received: " + tag);
        }
        return new MapPositionBottomBinding(bindingComponent, view);
      }
      case R.layout.row_expense_code: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/row_expense_code_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_expense_code is invalid. Received: " + tag);
        }
        return new RowExpenseCodeBinding(bindingComponent, view);
      }
      case R.layout.row_fleet: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/row_fleet_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_fleet is invalid. Received: " + tag);
        }
        return new RowFleetBinding(bindingComponent, view);
      }
      // row_order_history builds RowOrderBinding; the word history appears only in the layout name
      // and the tag.
      case R.layout.row_order_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/row_order_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_order_history is invalid. Received: " + tag);
        }
        return new RowOrderBinding(bindingComponent, view);
      }
      case R.layout.row_payment_order_details: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/row_payment_order_details_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_payment_order_details is invalid. Received: " + tag);
        }
        return new RowPaymentOrderDetailsBinding(bindingComponent, view);
      }
      case R.layout.row_privacy_options: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/row_privacy_options_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for row_privacy_options is invalid. Received: " + tag);
        }
        return new RowPrivacyOptionsBinding(bindingComponent, view);
      }
      // The three shared_feature__receipt__ layouts keep the double underscores in their ids and
      // tags, while their binding classes drop them.
      case R.layout.shared_feature__receipt__row: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/shared_feature__receipt__row_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shared_feature__receipt__row is invalid. Received: " + tag);
        }
        return new SharedFeatureReceiptRowBinding(bindingComponent, view);
      }
      case R.layout.shared_feature__receipt__separator: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/shared_feature__receipt__separator_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shared_feature__receipt__separator is invalid. Received: " + tag);
        }
        return new SharedFeatureReceiptSeparatorBinding(bindingComponent, view);
      }
      case R.layout.shared_feature__receipt__view: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/shared_feature__receipt__view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for shared_feature__receipt__view is invalid. Received: " + tag);
        }
        return new SharedFeatureReceiptViewBinding(bindingComponent, view);
      }
      case R.layout.view_bottom_order: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_bottom_order_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_bottom_order is invalid. Received: " + tag);
        }
        return new ViewBottomOrderBinding(bindingComponent, view);
      }
      case R.layout.view_fleet_selector: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_fleet_selector_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_fleet_selector is invalid. Received: " + tag);
        }
        return new ViewFleetSelectorBinding(bindingComponent, view);
      }
      case R.layout.view_freenow: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_freenow_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_freenow is invalid. Received: " + tag);
        }
        return new ViewFreenowBinding(bindingComponent, view);
      }
      case R.layout.view_order_details_driver: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_order_details_driver_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_order_details_driver is invalid. Received: " + tag);
        }
        return new ViewOrderDetailsDriverBinding(bindingComponent, view);
      }
      // view_order_details_payment and view_order_details_payment_method differ only by a suffix,
      // and the exact equals keeps them apart. For example, a payment_method view passed with the
      // payment id fails with IllegalArgumentException.
      case R.layout.view_order_details_payment: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_order_details_payment_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_order_details_payment is invalid. Received: " + tag);
        }
        return new ViewOrderDetailsPaymentBinding(bindingComponent, view);
      }
      case R.layout.view_order_details_payment_method: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_order_details_payment_method_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_order_details_payment_method is invalid. Received: " + tag);
        }
        return new ViewOrderDetailsPaymentMethodBinding(bindingComponent, view);
      }
      case R.layout.view_order_details_trip: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_order_details_trip_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_order_details_trip is invalid. Received: " + tag);
        }
        return new ViewOrderDetailsTripBinding(bindingComponent, view);
      }
      case R.layout.view_road_trip: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/view_road_trip_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for view_road_trip is invalid. Received: " + tag);
        }
        return new ViewRoadTripBinding(bindingComponent, view);
      }
      // From here on the cases no longer follow the alphabetical run above. A switch matches by
      // value, so placement changes nothing.
      case R.layout.activity_translucent: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_translucent_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_translucent is invalid. Received: " + tag);
        }
        return new ActivityTranslucentBinding(bindingComponent, view);
      }
      case R.layout.base_floating_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/base_floating_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for base_floating_dialog is invalid. Received: " + tag);
        }
        return new BaseFloatingDialogBinding(bindingComponent, view);
      }
      // custom_phone_edit_text builds EditTextPhoneBinding, a class name whose words differ in
      // order from the layout name.
      case R.layout.custom_phone_edit_text: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/custom_phone_edit_text_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for custom_phone_edit_text is invalid. Received: " + tag);
        }
        return new EditTextPhoneBinding(bindingComponent, view);
      }
      // instant_rating_activity builds ActivityInstantRatingBinding, which moves activity to the
      // front of the class name.
      case R.layout.instant_rating_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/instant_rating_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for instant_rating_activity is invalid. Received: " + tag);
        }
        return new ActivityInstantRatingBinding(bindingComponent, view);
      }
      // map_position_menu_header_top builds MenuHeaderTopBinding, dropping the map_position prefix
      // from the class name.
      case R.layout.map_position_menu_header_top: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/map_position_menu_header_top_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for map_position_menu_header_top is invalid. Received: " + tag);
        }
        return new MenuHeaderTopBinding(bindingComponent, view);
      }
      // nav_drawer builds ViewNavigationBinding; neither word of the layout name appears in the
      // class name.
      case R.layout.nav_drawer: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/nav_drawer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for nav_drawer is invalid. Received: " + tag);
        }
        return new ViewNavigationBinding(bindingComponent, view);
      }
      // This is the only binding here whose class comes from the com.jalriria.sdk package rather
      // than the app package. Its layout id still comes from the app's R class, so the id and the
      // tag both have to match what is compiled into this app.
      case R.layout.places_input_bar: {
        // The tag check for this binding is the same as for the app's own bindings. A null tag, or
        // any text other than "layout/places_input_bar_0", stops construction before the
        // constructor runs.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/places_input_bar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for places_input_bar is invalid. Received: " + tag);
        }
        return new PlacesInputBarBinding(bindingComponent, view);
      }
    }
    // Reached only when layoutId matched no case. Callers get null rather than an exception, so a
    // null result means the id is not one of this mapper's layouts.
    return null;
  }

  /**
   * The multi-view overload returns null for any layout id, so none of these layouts can be bound
   * from an array of root views through this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder: turns a tag string into the R.layout id whose case
   * in getDataBinder expects that same string. Zero is the not-found value, both for a null tag
   * and for any unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before hashCode is reached, since calling hashCode on null would throw
    // NullPointerException.
    if (tag == null) {
      return 0;
    }
    // Switching on the hash jumps straight to at most one candidate case, and equals then confirms
    // the exact string. The hash alone is not relied on because distinct strings can share a
    // hashCode.
    final int code = tag.hashCode();
    switch(code) {
      // Inside each case the equals call decides. A tag whose hash selects this case but whose
      // text differs fails the check and breaks out to the final return of 0. A tag whose hash
      // matches no case skips the switch and reaches the same return.
      case 185901316: {
        if(tag.equals("layout/action_bar_gray_0")) {
          return R.layout.action_bar_gray;
        }
        // Break rather than return, so every failed match shares the single 0 result at the end of
        // the method.
        break;
      }
      case 668904233: {
        if(tag.equals("layout/actionbar_0")) {
          return R.layout.actionbar;
        }
        break;
      }
      case 109561543: {
        if(tag.equals("layout/activity_fragment_simple_0")) {
          return R.layout.activity_fragment_simple;
        }
        break;
      }
      case -1648892318: {
        if(tag.equals("layout/activity_map_0")) {
          return R.layout.activity_map;
        }
        break;
      }
      case -1046230615: {
        if(tag.equals("layout/activity_order_history_0")) {
          return R.layout.activity_order_history;
        }
        break;
      }
      case 366786799: {
        if(tag.equals("layout/activity_profile_0")) {
          return R.layout.activity_profile;
        }
        break;
      }
      case 1573928931: {
        if(tag.equals("layout/activity_splash_0")) {
          return R.layout.activity_splash;
        }
        break;
      }
      // Double underscores are significant here too. "layout/dialog_autocomplete_row_0", with one
      // underscore, cannot pass this equals and returns 0 unless it matches some other case.
      case -1506785503: {
        if(tag.equals("layout/dialog__autocomplete_row_0")) {
          return R.layout.dialog__autocomplete_row;
        }
        break;
      }
      case 741855001: {
        if(tag.equals("layout/dialog__min_fare_0")) {
          return R.layout.dialog__min_fare;
        }
        break;
      }
      case 1679813522: {
        if(tag.equals("layout/dialog__place_select_0")) {
          return R.layout.dialog__place_select;
        }
        break;
      }
      case -733410418: {
        if(tag.equals("layout/fragment_driver_card_0")) {
          return R.layout.fragment_driver_card;
        }
        break;
      }
      case -47774522: {
        if(tag.equals("layout/fragment_expense_codes_0")) {
          return R.layout.fragment_expense_codes;
        }
        break;
      }
      case -1006774077: {
        if(tag.equals("layout/fragment_fares_info_0")) {
          return R.layout.fragment_fares_info;
        }
        break;
      }
      case 32625183: {
        if(tag.equals("layout/fragment_feedback_list_0")) {
          return R.layout.fragment_feedback_list;
        }
        break;
      }
      case 1060413096: {
        if(tag.equals("layout/fragment_feedback_message_0")) {
          return R.layout.fragment_feedback_message;
        }
        break;
      }
      case 819962686: {
        if(tag.equals("layout/fragment_fleet_motd_0")) {
          return R.layout.fragment_fleet_motd;
        }
        break;
      }
      // This tag maps back to R.layout.fragment_fleet_select, the id whose case in getDataBinder
      // builds FragmentSelectFleetBinding despite the different word order.
      case -935938200: {
        if(tag.equals("layout/fragment_fleet_select_0")) {
          return R.layout.fragment_fleet_select;
        }
        break;
      }
      case 605359325: {
        if(tag.equals("layout/fragment_input_code_0")) {
          return R.layout.fragment_input_code;
        }
        break;
      }
      // For example, "layout/fragment_login_0" reaches this case only if its hashCode equals the
      // constant; equals then passes and R.layout.fragment_login is returned. A tag such as
      // "layout/fragment_login_1" can never return this id, because equals rejects it even if its
      // hash landed here.
      case -986431952: {
        if(tag.equals("layout/fragment_login_0")) {
          return R.layout.fragment_login;
        }
        break;
      }
      case -1251667082: {
        if(tag.equals("layout/fragment_onboarding_0")) {
          return R.layout.fragment_onboarding;
        }
        break;
      }
      case -1964347112: {
        if(tag.equals("layout/fragment_order_details_0")) {
          return R.layout.fragment_order_details;
        }
        break;
      }
      case -1066199816: {
        if(tag.equals("layout/fragment_order_history_empty_0")) {
          return R.layout.fragment_order_history_empty;
        }
        break;
      }
      case 162404949: {
        if(tag.equals("layout/fragment_order_history_list_0")) {
          return R.layout.fragment_order_history_list;
        }
        break;
      }
      case 578035172: {
        if(tag.equals("layout/fragment_permissions_info_0")) {
          return R.layout.fragment_permissions_info;
        }
        break;
      }
      case 1644880469: {
        if(tag.equals("layout/fragment_phone_number_0")) {
          return R.layout.fragment_phone_number;
        }
        break;
      }
      case -1687142998: {
        if(tag.equals("layout/fragment_phv_info_0")) {
          return R.layout.fragment_phv_info;
        }
        break;
      }
      case -1990468147: {
        if(tag.equals("layout/fragment_policy_0")) {
          return R.layout.fragment_policy;
        }
        break;
      }
      case 1940278000: {
        if(tag.equals("layout/fragment_profile_0")) {
          return R.layout.fragment_profile;
        }
        break;
      }
      case 2069907507: {
        if(tag.equals("layout/fragment_signup_0")) {
          return R.layout.fragment_signup;
        }
        break;
      }
      case 1542621390: {
        if(tag.equals("layout/fragment_terms_0")) {
          return R.layout.fragment_terms;
        }
        break;
      }
      case 1787329024: {
        if(tag.equals("layout/fragment_wait_for_validation_0")) {
          return R.layout.fragment_wait_for_validation;
        }
        break;
      }
      case 1119916659: {
        if(tag.equals("layout/list_item_menu_button_0")) {
          return R.layout.list_item_menu_button;
        }
        break;
      }
      case 1112662798: {
        if(tag.equals("layout/list_item_menu_header_0")) {
          return R.layout.list_item_menu_header;
        }
        break;
      }
      case -952879596: {
        if(tag.equals("layout/list_item_menu_item_0")) {
          return R.layout.list_item_menu_item;
        }
        break;
      }
      case -1801286942: {
        if(tag.equals("layout/map_position_0")) {
          return R.layout.map_position;
        }
        break;
      }
      // The long tag for map_position_bottom_address_and_options resolves to that layout's id,
      // which getDataBinder then builds as MapPositionBottomBinding.
      case -1492281258: {
        if(tag.equals("layout/map_position_bottom_address_and_options_0")) {
          return R.layout.map_position_bottom_address_and_options;
        }
        break;
      }
      case -1167107025: {
        if(tag.equals("layout/row_expense_code_0")) {
          return R.layout.row_expense_code;
        }
        break;
      }
      case 1294711989: {
        if(tag.equals("layout/row_fleet_0")) {
          return R.layout.row_fleet;
        }
        break;
      }
      // This tag resolves to R.layout.row_order_history, whose binding class in getDataBinder is
      // RowOrderBinding.
      case -38564662: {
        if(tag.equals("layout/row_order_history_0")) {
          return R.layout.row_order_history;
        }
        break;
      }
      case -1912927041: {
        if(tag.equals("layout/row_payment_order_details_0")) {
          return R.layout.row_payment_order_details;
        }
        break;
      }
      case 421362318: {
        if(tag.equals("layout/row_privacy_options_0")) {
          return R.layout.row_privacy_options;
        }
        break;
      }
      case -630604172: {
        if(tag.equals("layout/shared_feature__receipt__row_0")) {
          return R.layout.shared_feature__receipt__row;
        }
        break;
      }
      case -1688740353: {
        if(tag.equals("layout/shared_feature__receipt__separator_0")) {
          return R.layout.shared_feature__receipt__separator;
        }
        break;
      }
      case 2034570957: {
        if(tag.equals("layout/shared_feature__receipt__view_0")) {
          return R.layout.shared_feature__receipt__view;
        }
        break;
      }
      case 2003496928: {
        if(tag.equals("layout/view_bottom_order_0")) {
          return R.layout.view_bottom_order;
        }
        break;
      }
      case -1697093482: {
        if(tag.equals("layout/view_fleet_selector_0")) {
          return R.layout.view_fleet_selector;
        }
        break;
      }
      case -700391802: {
        if(tag.equals("layout/view_freenow_0")) {
          return R.layout.view_freenow;
        }
        break;
      }
      case 240996732: {
        if(tag.equals("layout/view_order_details_driver_0")) {
          return R.layout.view_order_details_driver;
        }
        break;
      }
      case 160739572: {
        if(tag.equals("layout/view_order_details_payment_0")) {
          return R.layout.view_order_details_payment;
        }
        break;
      }
      case 79745806: {
        if(tag.equals("layout/view_order_details_payment_method_0")) {
          return R.layout.view_order_details_payment_method;
        }
        break;
      }
      case 1061662457: {
        if(tag.equals("layout/view_order_details_trip_0")) {
          return R.layout.view_order_details_trip;
        }
        break;
      }
      case -1657385408: {
        if(tag.equals("layout/view_road_trip_0")) {
          return R.layout.view_road_trip;
        }
        break;
      }
      // The cases keep the same order as in getDataBinder, including the run after view_road_trip;
      // order does not affect results in either switch.
      case 1354797087: {
        if(tag.equals("layout/activity_translucent_0")) {
          return R.layout.activity_translucent;
        }
        break;
      }
      case -2089607767: {
        if(tag.equals("layout/base_floating_dialog_0")) {
          return R.layout.base_floating_dialog;
        }
        break;
      }
      case 633091609: {
        if(tag.equals("layout/custom_phone_edit_text_0")) {
          return R.layout.custom_phone_edit_text;
        }
        break;
      }
      case 1144642911: {
        if(tag.equals("layout/instant_rating_activity_0")) {
          return R.layout.instant_rating_activity;
        }
        break;
      }
      case -191602394: {
        if(tag.equals("layout/map_position_menu_header_top_0")) {
          return R.layout.map_position_menu_header_top;
        }
        break;
      }
      // The nav_drawer tag resolves to R.layout.nav_drawer, which getDataBinder builds as
      // ViewNavigationBinding.
      case -2004822333: {
        if(tag.equals("layout/nav_drawer_0")) {
          return R.layout.nav_drawer;
        }
        break;
      }
      // This is the last case in the switch. A tag whose hash matches none of the constants above
      // goes straight to the return below.
      case 2097603041: {
        if(tag.equals("layout/places_input_bar_0")) {
          return R.layout.places_input_bar;
        }
        break;
      }
    }
    // The shared not-found result, reached by unknown tags and by hash matches whose text
    // differed. It is the same value the null-tag branch returns.
    return 0;
  }

  /**
   * Table behind convertBrIdToString, where a BR id is used directly as the index into sKeys.
   */
  private static class InnerBrLookup {
    /**
     * The array holds one entry, so only id 0 resolves, to "_all". The field is static and not
     * final, so one array reference is shared by every mapper instance.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
