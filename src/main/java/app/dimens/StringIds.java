/*
 * Holds int ids for string resources as public static final fields that other code reads by name.
 * The class has no methods and no mutable state. Most fields are compile-time constants with
 * inline values, which callers copy in when they compile. Eighteen are blank finals set by the
 * static initializer at the end, and callers read those at run time, after class initialization.
 * Fields are in alphabetical order, and values rise along that order across both kinds.
 */
package app.dimens;

/** String resource ids. */
public final class StringIds {

  /**
   * Code that compiled against an inline constant keeps the old number if the value here changes,
   * so such callers must be recompiled along with this class.
   */
  public static final int abc_action_bar_home_description = 2131689486;
  public static final int abc_action_bar_up_description = 2131689487;
  public static final int abc_action_menu_overflow_description = 2131689488;
  public static final int abc_action_mode_done = 2131689489;
  public static final int abc_activity_chooser_view_see_all = 2131689490;
  public static final int abc_activitychooserview_choose_application = 2131689491;
  public static final int abc_capital_off = 2131689492;
  public static final int abc_capital_on = 2131689493;
  public static final int abc_menu_alt_shortcut_label = 2131689494;
  public static final int abc_menu_ctrl_shortcut_label = 2131689495;
  public static final int abc_menu_delete_shortcut_label = 2131689496;
  public static final int abc_menu_enter_shortcut_label = 2131689497;
  public static final int abc_menu_function_shortcut_label = 2131689498;
  public static final int abc_menu_meta_shortcut_label = 2131689499;
  public static final int abc_menu_shift_shortcut_label = 2131689500;
  public static final int abc_menu_space_shortcut_label = 2131689501;
  public static final int abc_menu_sym_shortcut_label = 2131689502;
  public static final int abc_prepend_shortcut_label = 2131689503;
  public static final int abc_search_hint = 2131689504;
  public static final int abc_searchview_description_clear = 2131689505;
  public static final int abc_searchview_description_query = 2131689506;
  public static final int abc_searchview_description_search = 2131689507;
  public static final int abc_searchview_description_submit = 2131689508;
  public static final int abc_searchview_description_voice = 2131689509;
  public static final int abc_shareactionprovider_share_with = 2131689510;
  public static final int abc_shareactionprovider_share_with_application = 2131689511;
  public static final int abc_toolbar_collapse_description = 2131689512;
  /**
   * The values are not contiguous: nothing here holds 2131689513, between
   * abc_toolbar_collapse_description (2131689512) and this field (2131689514). Never derive an id
   * by adding an offset to another one.
   */
  public static final int appbar_scrolling_view_behavior = 2131689514;
  public static final int bottom_sheet_behavior = 2131689515;
  /**
   * This field and the next two are blank finals. The static block sets them to 2131689516,
   * 2131689517 and 2131689518, which fills the range up to chip_text (2131689519). None of them
   * can be a switch case label.
   */
  public static final int character_counter_content_description;
  public static final int character_counter_overflowed_content_description;
  public static final int character_counter_pattern;
  public static final int chip_text = 2131689519;
  /**
   * This field and the next two are blank finals. The static block gives them 2131689520,
   * 2131689525 and 2131689567, so that last value sits just below
   * fab_transformation_scrim_behavior (2131689568).
   */
  public static final int clear_text_end_icon_content_description;
  public static final int error_icon_content_description;
  public static final int exposed_dropdown_menu_content_description;
  public static final int fab_transformation_scrim_behavior = 2131689568;
  public static final int fab_transformation_sheet_behavior = 2131689569;
  public static final int hide_bottom_view_on_scroll_behavior = 2131689580;
  public static final int icon_content_description = 2131689581;
  public static final int item_view_role_description = 2131689582;
  public static final int material_slider_range_end = 2131689583;
  public static final int material_slider_range_start = 2131689584;
  /**
   * These four are blank finals set in the static block to 2131689608 through 2131689611. The
   * picker entry that follows them starts at 2131689612.
   */
  public static final int mtrl_badge_numberless_content_description;
  public static final int mtrl_chip_close_icon_content_description;
  public static final int mtrl_exceed_max_badge_number_content_description;
  public static final int mtrl_exceed_max_badge_number_suffix;
  public static final int mtrl_picker_a11y_next_month = 2131689612;
  public static final int mtrl_picker_a11y_prev_month = 2131689613;
  public static final int mtrl_picker_announce_current_selection;
  public static final int mtrl_picker_cancel = 2131689615;
  public static final int mtrl_picker_confirm = 2131689616;
  public static final int mtrl_picker_date_header_selected = 2131689617;
  public static final int mtrl_picker_date_header_title = 2131689618;
  public static final int mtrl_picker_date_header_unselected = 2131689619;
  public static final int mtrl_picker_day_of_week_column_header;
  public static final int mtrl_picker_invalid_format = 2131689621;
  public static final int mtrl_picker_invalid_format_example = 2131689622;
  public static final int mtrl_picker_invalid_format_use = 2131689623;
  public static final int mtrl_picker_invalid_range = 2131689624;
  public static final int mtrl_picker_navigate_to_year_description;
  public static final int mtrl_picker_out_of_range = 2131689626;
  public static final int mtrl_picker_range_header_only_end_selected = 2131689627;
  public static final int mtrl_picker_range_header_only_start_selected = 2131689628;
  public static final int mtrl_picker_range_header_selected = 2131689629;
  public static final int mtrl_picker_range_header_title = 2131689630;
  public static final int mtrl_picker_range_header_unselected = 2131689631;
  public static final int mtrl_picker_save = 2131689632;
  public static final int mtrl_picker_text_input_date_hint = 2131689633;
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131689634;
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131689635;
  public static final int mtrl_picker_text_input_day_abbr = 2131689636;
  public static final int mtrl_picker_text_input_month_abbr = 2131689637;
  public static final int mtrl_picker_text_input_year_abbr = 2131689638;
  /**
   * These four are blank finals set in the static block to 2131689639 through 2131689642, directly
   * after mtrl_picker_text_input_year_abbr (2131689638).
   */
  public static final int mtrl_picker_toggle_to_calendar_input_mode;
  public static final int mtrl_picker_toggle_to_day_selection;
  public static final int mtrl_picker_toggle_to_text_input_mode;
  public static final int mtrl_picker_toggle_to_year_selection;
  /**
   * This field is a blank final set to 2131689651 in the static block, one below path_password_eye
   * (2131689652).
   */
  public static final int password_toggle_content_description;
  public static final int path_password_eye = 2131689652;
  public static final int path_password_eye_mask_strike_through = 2131689653;
  public static final int path_password_eye_mask_visible = 2131689654;
  public static final int path_password_strike_through = 2131689655;
  public static final int search_menu_title = 2131689668;
  public static final int status_bar_notification_info_overflow = 2131689672;

  static {
    // Each blank final above must be assigned exactly once in this block, or the class does not
    // compile. A new field declared without a value needs a line here, and moving a value inline
    // needs its line here deleted. The assignments follow the same order as the declarations, so
    // their values ascend as well.
    character_counter_content_description = 2131689516;
    character_counter_overflowed_content_description = 2131689517;
    character_counter_pattern = 2131689518;
    clear_text_end_icon_content_description = 2131689520;
    error_icon_content_description = 2131689525;
    exposed_dropdown_menu_content_description = 2131689567;
    mtrl_badge_numberless_content_description = 2131689608;
    mtrl_chip_close_icon_content_description = 2131689609;
    mtrl_exceed_max_badge_number_content_description = 2131689610;
    mtrl_exceed_max_badge_number_suffix = 2131689611;
    mtrl_picker_announce_current_selection = 2131689614;
    mtrl_picker_day_of_week_column_header = 2131689620;
    mtrl_picker_navigate_to_year_description = 2131689625;
    mtrl_picker_toggle_to_calendar_input_mode = 2131689639;
    mtrl_picker_toggle_to_day_selection = 2131689640;
    mtrl_picker_toggle_to_text_input_mode = 2131689641;
    mtrl_picker_toggle_to_year_selection = 2131689642;
    // This is the last assignment. When it completes, every field in the class holds a value, and
    // reads from other classes see these numbers rather than the default zero.
    password_toggle_content_description = 2131689651;
  }
}
