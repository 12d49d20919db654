/*
 * Holds fixed integer resource ids as public constants. InstallReferrerReceiver passes
 * tracking_attribution_url to Context.getString to get the URL the install event is sent to.
 * Because the values are literals rather than looked up at run time, they resolve correctly only
 * while they match the app's actual resource ids; a mismatch makes getString return another string
 * or throw Resources.NotFoundException.
 */
package com.garbevan.tracking;

// Ids of the string resources.
public final class TrackingResources {
    public static final int common_google_play_services_enable_button = 2131427332;
    public static final int common_google_play_services_enable_text = 2131427333;
    public static final int common_google_play_services_enable_title = 2131427334;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131427335;
    public static final int common_google_play_services_install_button = 2131427336;
    public static final int common_google_play_services_install_text_phone = 2131427337;
    public static final int common_google_play_services_install_text_tablet = 2131427338;
    public static final int common_google_play_services_install_title = 2131427339;
    public static final int common_google_play_services_invalid_account_text = 2131427340;
    public static final int common_google_play_services_invalid_account_title = 2131427341;
    public static final int common_google_play_services_needs_enabling_title = 2131427342;
    public static final int common_google_play_services_network_error_text = 2131427343;
    public static final int common_google_play_services_network_error_title = 2131427344;
    public static final int common_google_play_services_notification_needs_installation_title = 2131427345;
    public static final int common_google_play_services_notification_needs_update_title = 2131427346;
    public static final int common_google_play_services_notification_ticker = 2131427347;
    public static final int common_google_play_services_unknown_issue = 2131427348;
    public static final int common_google_play_services_unsupported_date_text = 2131427349;
    public static final int common_google_play_services_unsupported_text = 2131427350;
    public static final int common_google_play_services_unsupported_title = 2131427351;
    public static final int common_google_play_services_update_button = 2131427352;
    public static final int common_google_play_services_update_text = 2131427353;
    public static final int common_google_play_services_update_title = 2131427354;
    public static final int common_signin_button_text = 2131427355;
    public static final int common_signin_button_text_long = 2131427356;
    /**
     * Read by InstallReferrerReceiver to get the URL passed along with the install referrer event
     * to the tracking service.
     */
    public static final int tracking_attribution_url = 2131427377;
    public static final int tracking_sdk_version = 2131427378;
    public static final int tracking_url = 2131427379;
    public static final int wallet_buy_button_place_holder = 2131427381;
}
