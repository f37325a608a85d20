/*
 * Exposes int layout identifiers as static fields. One is copied from the imported R class when
 * this class loads, and the rest are fixed literals. Callers read them directly, and nothing here
 * changes after the static initializer runs.
 */
package app.resources.layouts;

import com.privador.android.sdk.R;

public final class LayoutResources {

    /**
     * Blank final, so it is not a compile-time constant: readers fetch it at run time, and it
     * carries whatever R.layout holds when this class is initialized.
     */
    public static final int sqip_activity_buyer_verification;

    /**
     * Literal-valued static finals are constant variables, so javac copies the number into every
     * class that reads them. A changed value here reaches a caller only after that caller is
     * recompiled.
     */
    public static final int abc_action_bar_title_item =
            2131296256;

    public static final int abc_action_bar_up_container =
            2131296257;

    public static final int abc_action_menu_item_layout =
            2131296258;

    public static final int abc_action_menu_layout =
            2131296259;

    public static final int abc_action_mode_bar =
            2131296260;

    public static final int abc_action_mode_close_item_material =
            2131296261;

    public static final int abc_activity_chooser_view =
            2131296262;

    public static final int abc_activity_chooser_view_list_item =
            2131296263;

    public static final int abc_alert_dialog_button_bar_material =
            2131296264;

    public static final int abc_alert_dialog_material =
            2131296265;

    public static final int abc_alert_dialog_title_material =
            2131296266;

    public static final int abc_cascading_menu_item_layout =
            2131296267;

    public static final int abc_dialog_title_material =
            2131296268;

    public static final int abc_expanded_menu_layout =
            2131296269;

    public static final int abc_list_menu_item_checkbox =
            2131296270;

    public static final int abc_list_menu_item_icon =
            2131296271;

    public static final int abc_list_menu_item_layout =
            2131296272;

    public static final int abc_list_menu_item_radio =
            2131296273;

    public static final int abc_popup_menu_header_item_layout =
            2131296274;

    public static final int abc_popup_menu_item_layout =
            2131296275;

    public static final int abc_screen_content_include =
            2131296276;

    public static final int abc_screen_simple =
            2131296277;

    public static final int abc_screen_simple_overlay_action_mode =
            2131296278;

    public static final int abc_screen_toolbar =
            2131296279;

    public static final int abc_search_dropdown_item_icons_2line =
            2131296280;

    public static final int abc_search_view =
            2131296281;

    public static final int abc_select_dialog_material =
            2131296282;

    public static final int abc_tooltip =
            2131296283;

    public static final int activity_three_ds_challenge =
            2131296284;

    /**
     * Values rise by one from the first literal up to activity_three_ds_challenge, then jump here
     * from 2131296284 to 2131296293. No field in this class holds the numbers in between.
     */
    public static final int fragment_three_ds_html =
            2131296293;

    public static final int fragment_three_ds_multi_select =
            2131296294;

    public static final int fragment_three_ds_oob =
            2131296295;

    public static final int fragment_three_ds_single_select =
            2131296296;

    public static final int fragment_three_ds_text =
            2131296297;

    public static final int notification_action =
            2131296298;

    public static final int notification_action_tombstone =
            2131296299;

    public static final int notification_media_action =
            2131296300;

    public static final int notification_media_cancel_action =
            2131296301;

    public static final int notification_template_big_media =
            2131296302;

    public static final int notification_template_big_media_custom =
            2131296303;

    public static final int notification_template_big_media_narrow =
            2131296304;

    public static final int notification_template_big_media_narrow_custom =
            2131296305;

    public static final int notification_template_custom_big =
            2131296306;

    public static final int notification_template_icon_group =
            2131296307;

    public static final int notification_template_lines_media =
            2131296308;

    public static final int notification_template_media =
            2131296309;

    public static final int notification_template_media_custom =
            2131296310;

    public static final int notification_template_part_chronometer =
            2131296311;

    public static final int notification_template_part_time =
            2131296312;

    public static final int select_dialog_item_material =
            2131296313;

    public static final int select_dialog_multichoice_material =
            2131296314;

    public static final int select_dialog_singlechoice_material =
            2131296315;

    /**
     * Another gap: the previous field is 2131296315 and this one is 2131296323.
     */
    public static final int support_simple_spinner_dropdown_item =
            2131296323;

    public static final int three_ds_progress_dialog =
            2131296324;

    static {
        // Java requires a blank static final to be assigned exactly once in a static initializer,
        // so removing or duplicating this assignment fails compilation.
        sqip_activity_buyer_verification = R.layout.sqip_activity_buyer_verification;
    }

}
