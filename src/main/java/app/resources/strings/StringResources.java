/*
 * Holds string identifiers as static ints. Five are taken from the imported R class when the class
 * loads, and the rest are fixed as literals.
 */
package app.resources.strings;

import com.privador.android.sdk.R;

public final class StringResources {

    /**
     * This blank final and the four after it are filled at run time by the static block, not
     * inlined into callers as the literal fields are.
     */
    public static final int sqip_debug_message_unexpected;

    public static final int sqip_debug_message_unsupported_client_version;

    public static final int sqip_developer_error_message;

    public static final int sqip_error_message_no_network;

    public static final int sqip_error_message_unsupported_client_version;

    /**
     * The constants from here rise by one through common_signin_button_text_long. As compile-time
     * constants, a changed number reaches callers only once they are recompiled.
     */
    public static final int common_google_play_services_enable_button =
            2131558466;

    public static final int common_google_play_services_enable_text =
            2131558467;

    public static final int common_google_play_services_enable_title =
            2131558468;

    public static final int common_google_play_services_install_button =
            2131558469;

    public static final int common_google_play_services_install_text =
            2131558470;

    public static final int common_google_play_services_install_title =
            2131558471;

    public static final int common_google_play_services_notification_channel_name =
            2131558472;

    public static final int common_google_play_services_notification_ticker =
            2131558473;

    public static final int common_google_play_services_unknown_issue =
            2131558474;

    public static final int common_google_play_services_unsupported_text =
            2131558475;

    public static final int common_google_play_services_update_button =
            2131558476;

    public static final int common_google_play_services_update_text =
            2131558477;

    public static final int common_google_play_services_update_title =
            2131558478;

    public static final int common_google_play_services_updating_text =
            2131558479;

    public static final int common_google_play_services_wear_update_text =
            2131558480;

    public static final int common_open_on_phone =
            2131558481;

    public static final int common_signin_button_text =
            2131558482;

    public static final int common_signin_button_text_long =
            2131558483;

    /**
     * Values jump here from 2131558483 to 2131558555, and then to 2131558572 for the last field.
     */
    public static final int status_bar_notification_info_overflow =
            2131558555;

    public static final int wallet_buy_button_place_holder =
            2131558572;

    static {
        // Each blank final must be assigned exactly once in this block, so a missing or repeated
        // assignment is a compile error. The values follow R.string as it stands at class-load
        // time.
        sqip_debug_message_unexpected = R.string.sqip_debug_message_unexpected;
        sqip_debug_message_unsupported_client_version = R.string.sqip_debug_message_unsupported_client_version;
        sqip_developer_error_message = R.string.sqip_developer_error_message;
        sqip_error_message_no_network = R.string.sqip_error_message_no_network;
        sqip_error_message_unsupported_client_version = R.string.sqip_error_message_unsupported_client_version;
    }

}
