/*
 * Holds integer identifiers for drawable resources as mutable static fields. The fields are listed
 * in string order of their names, and the identifiers rise in that same order. No field holds any
 * value in the two gaps noted below.
 */
package app.resources;

public abstract class DrawableIds {
   /**
    * Values rise by one per field from here through fone_group_top_1s, from 2131165268 to
    * 2131165279.
    */
   public static int arrow_to_right = 2131165268;
   public static int bckgr_0 = 2131165269;
   public static int bckgr_1 = 2131165270;
   /**
    * Names sort as strings, so bckgr_10 (2131165271) comes before bckgr_2 (2131165272).
    */
   public static int bckgr_10 = 2131165271;
   public static int bckgr_2 = 2131165272;
   public static int bckgr_3 = 2131165273;
   public static int btn_shape_background = 2131165274;
   public static int drawer_shadow = 2131165275;
   public static int empty = 2131165276;
   public static int expand_vertical = 2131165277;
   public static int fone_group_top_1 = 2131165278;
   public static int fone_group_top_1s = 2131165279;
   /**
    * The run jumps from 2131165279 to 2131165286, so no field holds the six values in between.
    * From here the values rise by one again through icon_notification at 2131165331.
    */
   public static int ic_drawer = 2131165286;
   public static int ic_file_music = 2131165287;
   public static int ic_file_upload = 2131165288;
   public static int ic_list_music = 2131165289;
   public static int ic_menu_add2 = 2131165290;
   public static int ic_menu_always_on = 2131165291;
   public static int ic_menu_backup = 2131165292;
   public static int ic_menu_calendar = 2131165293;
   public static int ic_menu_cancel_black = 2131165294;
   public static int ic_menu_checkbox = 2131165295;
   public static int ic_menu_checkbox_1 = 2131165296;
   public static int ic_menu_clock = 2131165297;
   public static int ic_menu_copy = 2131165298;
   public static int ic_menu_delete_2 = 2131165299;
   public static int ic_menu_drop = 2131165300;
   public static int ic_menu_flag = 2131165301;
   public static int ic_menu_info_black_2 = 2131165302;
   public static int ic_menu_memory_card = 2131165303;
   public static int ic_menu_monitor = 2131165304;
   public static int ic_menu_notification_small = 2131165305;
   public static int ic_menu_point_1 = 2131165306;
   public static int ic_menu_refresh = 2131165307;
   public static int ic_menu_refresh_2 = 2131165308;
   public static int ic_menu_refresh_small = 2131165309;
   public static int ic_menu_restore = 2131165310;
   public static int ic_menu_search = 2131165311;
   public static int ic_menu_settings = 2131165312;
   public static int ic_menu_shoppingbasket_full = 2131165313;
   public static int ic_menu_sort2 = 2131165314;
   public static int ic_menu_star = 2131165315;
   public static int ic_menu_tab_1 = 2131165316;
   public static int ic_menu_tab_2 = 2131165317;
   public static int ic_menu_text_font = 2131165318;
   public static int ic_menu_text_size = 2131165319;
   public static int ic_menu_toggle_off = 2131165320;
   public static int ic_menu_toggle_on = 2131165321;
   public static int ic_menu_toggle_time_12 = 2131165322;
   public static int ic_menu_toggle_time_24 = 2131165323;
   public static int ic_menu_tools = 2131165324;
   public static int ic_music_solid = 2131165325;
   public static int ic_play_circle_regular = 2131165326;
   public static int ic_stop_circle_regular = 2131165327;
   public static int ic_text_document = 2131165328;
   public static int ic_user_music = 2131165329;
   public static int icon_background = 2131165330;
   public static int icon_notification = 2131165331;
   /**
    * A second gap follows, from 2131165331 to 2131165344, leaving twelve values with no field.
    * From here the values rise by one through scrollbar.
    */
   public static int s_black = 2131165344;
   public static int s_gray_2 = 2131165345;
   public static int s_gray_3 = 2131165346;
   public static int s_green = 2131165347;
   public static int s_red = 2131165348;
   public static int s_red_2 = 2131165349;
   public static int s_stoke_gray = 2131165350;
   public static int s_stoke_red = 2131165351;
   public static int s_stoke_red_2 = 2131165352;
   public static int s_white_2 = 2131165353;
   public static int s_white_3 = 2131165354;
   /**
    * This is the highest value in the class, 2131165355. Adding a field here does not change the
    * values of the others.
    */
   public static int scrollbar = 2131165355;
}
