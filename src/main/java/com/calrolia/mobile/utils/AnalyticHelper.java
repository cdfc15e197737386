package com.calrolia.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Helper class make easy in logging events on Firebase Google Analytics
 */

public class AnalyticHelper {

  /**
   * Set only by init(). Every log method below dereferences it, so init() must run before the
   * first logging call or that call throws a NullPointerException.
   */
  private static FirebaseAnalytics firebaseAnalytics;

  private AnalyticHelper() {
  }

  /**
   * Repeated calls keep the first instance, so any later context argument is ignored.
   */
  public static void init(Context context) {
    if (firebaseAnalytics == null) {
      firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
  }

  /**
   * @param rating rating option survey
   * @param guest_id current GuestID value
   */
  public static void logEventMapNavigationComplete(String rating, String guest_id) {
    Bundle bundle = new Bundle();
    bundle.putString("rating", rating);
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("map_navigation_complete", bundle);
  }

  /**
   * @param id_map ID map, logged as "id - title" together with map
   * @param id_map_name ID category, logged as "id - title" together with map_name
   * @param map map title
   * @param map_name category title
   * @param guest_id current GuestID value
   */
  public static void logEventMapNavigationRoute(String id_map, String id_map_name, String map, String map_name, String guest_id) {
    Bundle bundle = new Bundle();
    // Concatenation turns null into "null", so id_map "7" with map "Lobby" logs "7 - Lobby", and a
    // missing title logs "7 - null".
    bundle.putString("map", id_map + " - " + map);
    bundle.putString("map_name",id_map_name + " - " + map_name );
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("map_navigation_route", bundle);
  }

  /**
   * @param terms text input on search field, not logged when null
   * @param guest_id current GuestID value
   */
  public static void logEventMapNavigationSearchTerms(String terms, String guest_id) {
    Bundle bundle = new Bundle();
    if (terms != null){
      bundle.putString("terms", terms);
    }
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("map_navigation_search_term", bundle);
  }

  /**
   * @param id id map
   * @param guest_id current GuestID value
   */
  public static void logEventMapNavigationSearchMap(String id, String guest_id) {
    Bundle bundle = new Bundle();
    bundle.putString("map_id", id);
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("map_navigation_search_map", bundle);
  }

  /**
   * @param order Order/position when guests select suggestion, not logged when null
   * @param info string contain suggestion info
   * @param guest_id current GuestID value
   */
  public static void logEventMapNavigationSearchSuggestion(String order, String info, String guest_id) {
    Bundle bundle = new Bundle();
    if (order != null) {
      bundle.putString("suggestion_order", order);
    }
    bundle.putString("suggestion_info", info);
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("map_navigation_search_suggestion", bundle);
  }

  /**
   * @param notification_id ID notification; the notification_id field is only logged when this is not null
   * @param notification_id_several screen, logged before the ID (e.g, smartDevice;id)
   * @param type notification type
   * @param guest_id current GuestID value
   */
  public static void logEventAmaNotificationOpen(String notification_id, String notification_id_several, String type, String guest_id) {
    Bundle bundle = new Bundle();
    if (notification_id != null) {
      // The prefix is concatenated even when notification_id_several is null, which produces
      // "null;42". When notification_id is null, the whole field is left out.
      bundle.putString("notification_id", notification_id_several + ";" + notification_id);
    }
    bundle.putString("type", type);
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("ama_notification_open", bundle);
  }

  /**
   * Logs the fields as "fnb;value;boatName;checkIn;checkOut;pax;lang", with fnb also logged as cta.
   *
   * @param guest_id current GuestID value
   */
  public static void logEventBookingForm(String value, String boatName, String checkIn , String checkOut , String pax , String lang , String fnb , String guest_id) {
    Bundle bundle = new Bundle();
    // Fields are joined with ";" in a fixed order, e.g. fnb "dinner", value "2", boatName "Calrolia"
    // gives "dinner;2;Calrolia;...". A value containing ";" shifts every later position when the
    // string is split, and a null value is written as the text "null".
    bundle.putString("fields", fnb + ";" + value + ";" + boatName + ";" + checkIn + ";" + checkOut + ";" + pax + ";" + lang);
    bundle.putString("cta", fnb);
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("booking_form", bundle);
  }

  /**
   * @param screen nameScreen
   * @param field_1 field
   * @param field_2 optional field, logged before field_1 when not null
   * @param guest_id current GuestID value
   *
   * This for general event on screen.
   */
  public static void logEventPageDetail(String screen, String field_1, String field_2 , String guest_id) {
    Bundle bundle = new Bundle();
    if (field_2 != null) {
      // Both branches put guest_id; only the field order differs. Screen "home", field_1 "a",
      // field_2 "b" gives "home;b;a"; without field_2 it gives "home;a".
      bundle.putString("fields", screen + ";" + field_2 + ";" + field_1);
      bundle.putString("guest_id", guest_id);
    } else {
      bundle.putString("fields", screen + ";" + field_1);
      bundle.putString("guest_id", guest_id);
    }
    firebaseAnalytics.logEvent("screen_detail", bundle);
  }

  /**
   * @param screen nameScreen
   * @param field_1 field
   * @param field_2 optional field, logged before field_1 when not null
   * @param number number menu
   * @param guest_id current GuestID value
   *
   * This for general event when button click on screen.
   */
  public static void logEventButtonClickDetail(String screen, String field_1, String field_2 , String number , String guest_id) {
    Bundle bundle = new Bundle();
    if (field_2 != null) {
      // Number is always last, e.g. "home;b;a;3", or "home;a;3" when field_2 is null.
      bundle.putString("fields", screen + ";" + field_2 + ";" + field_1 + ";" + number);
      bundle.putString("guest_id", guest_id);
    } else {
      bundle.putString("fields", screen + ";" + field_1 + ";" + number);
      bundle.putString("guest_id", guest_id);
    }
    firebaseAnalytics.logEvent("screen_detail_button_click", bundle);
  }

  /**
   * @param screen nameScreen
   * @param field_1 field
   * @param number number menu
   * @param guest_id current GuestID value
   */
  public static void logEventPopupMenuDetail(String screen, String field_1, String number , String guest_id) {
    Bundle bundle = new Bundle();
    bundle.putString("fields", screen + ";" + field_1 + ";" + number);
    bundle.putString("guest_id", guest_id);

    // Uses the same event name as logEventPageDetail, so only the content of "fields" tells these
    // events apart.
    firebaseAnalytics.logEvent("screen_detail", bundle);
  }

  /**
   * @param screen on nameScreen
   * @param click clicked item, logged before screen
   * @param guest_id current GuestID value
   */

  public static void logEventClickNotifCenter(String screen, String click , String guest_id) {
    Bundle bundle = new Bundle();
    bundle.putString("fields", click + ";" + screen);
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("redirect_notification_center_detail", bundle);
  }

  /**
   * @param action action value
   * @param guest_id current GuestID value
   */
  public static void logEventClickPopup(String action, String guest_id) {
    Bundle bundle = new Bundle();
    // The first segment is always the fixed "reservationConfirmation".
    bundle.putString("fields", "reservationConfirmation;" + action);
    bundle.putString("guest_id", guest_id);

    firebaseAnalytics.logEvent("popup_confirmation", bundle);
  }

  /**
   * A null fragment logs nothing. The fragment's simple class name is used as both screen name and
   * screen class.
   */
  public static void logCurrentScreenForFragment(Activity activity, Fragment fragmentClass) {
    if (fragmentClass != null) {
      firebaseAnalytics.setCurrentScreen(activity, fragmentClass.getClass().getSimpleName(), fragmentClass.getClass().getSimpleName());
    }
  }

  public static void logCurrentScreen(Activity activity,String screenName, String screenClass) {
    firebaseAnalytics.setCurrentScreen(activity, screenName, screenClass);
  }

  /**
   * Unlike the event methods above, this and the following methods send no guest_id.
   */
  public static void logBoatScreenDetail(String stringTitle, String detailName) {
    Bundle bundle = new Bundle();
    bundle.putString("fields", stringTitle + ";" + detailName);

    firebaseAnalytics.logEvent("screen_detail", bundle);
  }

  public static void logEventClickBook(String nameBoat, String pid) {
    Bundle bundle = new Bundle();
    bundle.putString("fields", nameBoat + ";" + pid + ";bookNow");

    firebaseAnalytics.logEvent("screen_detail_button_click", bundle);
  }

  public static void logEventContactUs(String stringTitle, String pid) {
    Bundle bundle = new Bundle();
    bundle.putString("fields", stringTitle + ";" + pid + ";contactUs");

    firebaseAnalytics.logEvent("screen_detail_button_click", bundle);
  }

  public static void logEventPickLocation(String address) {
    Bundle bundle = new Bundle();
    bundle.putString("fields", "pickHotelLocation;" + address);

    firebaseAnalytics.logEvent("screen_detail_button_click", bundle);
  }
}
