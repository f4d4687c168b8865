/*
 * Maps 446 names to int values through public static fields of an abstract class, grouped into
 * runs by name prefix. Values rise strictly with the alphabetical order of the names, so no two
 * fields share a value, each prefix forms one run of consecutive values, and numeric order matches
 * the listing. Because the fields are not final, readers get the current value at run time and any
 * code may reassign one. A switch cannot use them as case labels, so callers compare them with
 * if/else chains instead.
 */
package app.resources;

/**
 * Being abstract only blocks new ViewIds(); the class is not final, so a subclass can still be
 * declared.
 */
public abstract class ViewIds {
    /**
     * The aea_ run covers 35 consecutive values from 2131230779 to 2131230813; 2131230814 to
     * 2131230816 are unused before amPm.
     */
    public static int aea_btn_5 = 2131230779;
    public static int aea_btn_description_clear = 2131230780;
    public static int aea_btn_repeate = 2131230781;
    public static int aea_btn_save_past = 2131230782;
    public static int aea_btn_title_clear = 2131230783;
    public static int aea_et_description = 2131230784;
    public static int aea_et_title = 2131230785;
    public static int aea_fl_date_img = 2131230786;
    public static int aea_fl_notification = 2131230787;
    public static int aea_fl_save_past = 2131230788;
    public static int aea_fl_save_past_img = 2131230789;
    public static int aea_hsv_color = 2131230790;
    public static int aea_iv_repeat_icon = 2131230791;
    public static int aea_iv_time_icon = 2131230792;
    /**
     * Every field ending in _ll_close in this class is followed directly by its _ll_close_inner
     * partner one value higher, here 2131230793 and 2131230794.
     */
    public static int aea_ll_close = 2131230793;
    public static int aea_ll_close_inner = 2131230794;
    public static int aea_ll_color = 2131230795;
    public static int aea_ll_date = 2131230796;
    public static int aea_ll_fone = 2131230797;
    public static int aea_ll_group_main = 2131230798;
    public static int aea_ll_main = 2131230799;
    public static int aea_ll_notification = 2131230800;
    public static int aea_ll_ok = 2131230801;
    public static int aea_ll_repeat = 2131230802;
    public static int aea_ll_time = 2131230803;
    public static int aea_rl_head = 2131230804;
    public static int aea_sv_main = 2131230805;
    public static int aea_tv_date = 2131230806;
    public static int aea_tv_event_head = 2131230807;
    public static int aea_tv_head = 2131230808;
    public static int aea_tv_notification_add = 2131230809;
    public static int aea_tv_notification_head = 2131230810;
    public static int aea_tv_ok = 2131230811;
    public static int aea_tv_repeat_head = 2131230812;
    public static int aea_tv_save_past = 2131230813;
    /**
     * amPm, hour, minute, seconds and timePicker have no group prefix and each sits alone between
     * runs; amPm takes 2131230817, just before the an_ run.
     */
    public static int amPm = 2131230817;
    /**
     * The an_ run (2131230818 to 2131230827, 10 fields) has the same suffixes as en_ except
     * btn_remove and ll_fone, so code handling both sets cannot expect those two for an_.
     */
    public static int an_btn_4 = 2131230818;
    public static int an_btn_5 = 2131230819;
    public static int an_ll_close = 2131230820;
    public static int an_ll_close_inner = 2131230821;
    public static int an_ll_ok = 2131230822;
    public static int an_rl_head = 2131230823;
    public static int an_sv_main = 2131230824;
    public static int an_tv_head = 2131230825;
    public static int an_tv_ok = 2131230826;
    public static int an_tv_title = 2131230827;
    /**
     * cca_ covers 2131230833 to 2131230851 (19 fields) and is followed at once by ce_ at
     * 2131230852. The two share eight suffixes, such as et_search and ll_main_mask_inner, but only
     * cca_ has the tab fields and only ce_ the condition, group and fl_search fields.
     */
    public static int cca_ad = 2131230833;
    public static int cca_btn_search_clear = 2131230834;
    public static int cca_et_search = 2131230835;
    public static int cca_iv_ll_main_mask_rotate = 2131230836;
    public static int cca_ll_add = 2131230837;
    public static int cca_ll_add_icon = 2131230838;
    public static int cca_ll_fone = 2131230839;
    public static int cca_ll_main = 2131230840;
    public static int cca_ll_main_mask = 2131230841;
    public static int cca_ll_main_mask_inner = 2131230842;
    public static int cca_ll_search = 2131230843;
    public static int cca_ll_search_inner = 2131230844;
    /**
     * The three tab entries come in ll_ and tv_ forms, and because ll sorts before tv, all three
     * ll values (2131230845 to 2131230847) come before all three tv values (2131230849 to
     * 2131230851) instead of alternating; cca_sv_main sits between them at 2131230848.
     */
    public static int cca_ll_tab_all = 2131230845;
    public static int cca_ll_tab_future = 2131230846;
    public static int cca_ll_tab_passed = 2131230847;
    public static int cca_sv_main = 2131230848;
    public static int cca_tv_tab_all = 2131230849;
    public static int cca_tv_tab_future = 2131230850;
    public static int cca_tv_tab_passed = 2131230851;
    public static int ce_btn_search_clear = 2131230852;
    public static int ce_et_search = 2131230853;
    public static int ce_fl_search = 2131230854;
    public static int ce_iv_condition_arrow = 2131230855;
    public static int ce_iv_group_arrow = 2131230856;
    public static int ce_iv_ll_main_mask_rotate = 2131230857;
    public static int ce_ll_fone = 2131230858;
    public static int ce_ll_main = 2131230859;
    public static int ce_ll_main_mask = 2131230860;
    public static int ce_ll_main_mask_inner = 2131230861;
    public static int ce_rl_condition = 2131230862;
    public static int ce_rl_group = 2131230863;
    public static int ce_sp_condition = 2131230864;
    public static int ce_sp_group = 2131230865;
    public static int ce_sv_main = 2131230866;
    public static int ce_tv_condition = 2131230867;
    public static int ce_tv_condition_head = 2131230868;
    public static int ce_tv_group = 2131230869;
    public static int ce_tv_group_head = 2131230870;
    /**
     * cr_ is the largest run, 65 consecutive values from 2131230881 to 2131230945.
     */
    public static int cr_btn_days_clear = 2131230881;
    public static int cr_btn_hours_clear = 2131230882;
    public static int cr_btn_minutes_clear = 2131230883;
    public static int cr_btn_months_clear = 2131230884;
    public static int cr_btn_seconds_clear = 2131230885;
    public static int cr_btn_years_clear = 2131230886;
    /**
     * Each of the six time units has btn_*_clear, et_*, ll_* and tv_* fields, sorted by unit name
     * (days, hours, minutes, months, seconds, years), not unit size: cr_et_days is 2131230887 and
     * cr_et_years 2131230892.
     */
    public static int cr_et_days = 2131230887;
    public static int cr_et_hours = 2131230888;
    public static int cr_et_minutes = 2131230889;
    public static int cr_et_months = 2131230890;
    public static int cr_et_seconds = 2131230891;
    public static int cr_et_years = 2131230892;
    public static int cr_fl_kind = 2131230893;
    public static int cr_fl_kind_img = 2131230894;
    public static int cr_fl_kind_inner = 2131230895;
    public static int cr_ll_close = 2131230896;
    public static int cr_ll_close_inner = 2131230897;
    /**
     * The ll_ unit fields are not consecutive, because other ll_ names fall between them:
     * cr_ll_fone (2131230899) sits between cr_ll_days (2131230898) and cr_ll_hours (2131230900).
     */
    public static int cr_ll_days = 2131230898;
    public static int cr_ll_fone = 2131230899;
    public static int cr_ll_hours = 2131230900;
    public static int cr_ll_minutes = 2131230901;
    public static int cr_ll_months = 2131230902;
    public static int cr_ll_ok = 2131230903;
    public static int cr_ll_seconds = 2131230904;
    public static int cr_ll_start_from = 2131230905;
    public static int cr_ll_start_from_stop_in = 2131230906;
    public static int cr_ll_stop_in = 2131230907;
    public static int cr_ll_years = 2131230908;
    public static int cr_rl_head = 2131230909;
    public static int cr_s_kind = 2131230910;
    public static int cr_sv_main = 2131230911;
    /**
     * Month fields follow name order, not the calendar: cr_tv_january is 2131230922 while
     * cr_tv_february is 2131230918 and cr_tv_april 2131230912. Adding 1 to cr_tv_january gives
     * 2131230923, which is cr_tv_july, so stepping through months by arithmetic on these values
     * gives the wrong field.
     */
    public static int cr_tv_april = 2131230912;
    public static int cr_tv_august = 2131230913;
    public static int cr_tv_days = 2131230914;
    public static int cr_tv_days_of_week_head = 2131230915;
    public static int cr_tv_december = 2131230916;
    public static int cr_tv_every_1 = 2131230917;
    public static int cr_tv_february = 2131230918;
    public static int cr_tv_friday = 2131230919;
    public static int cr_tv_head = 2131230920;
    public static int cr_tv_hours = 2131230921;
    public static int cr_tv_january = 2131230922;
    public static int cr_tv_july = 2131230923;
    public static int cr_tv_june = 2131230924;
    public static int cr_tv_march = 2131230925;
    public static int cr_tv_may = 2131230926;
    public static int cr_tv_minutes = 2131230927;
    /**
     * Weekday fields likewise follow name order and are spread from cr_tv_friday (2131230919) to
     * cr_tv_wednesday (2131230944); cr_tv_monday (2131230928) plus one is cr_tv_months, not
     * cr_tv_tuesday (2131230943).
     */
    public static int cr_tv_monday = 2131230928;
    public static int cr_tv_months = 2131230929;
    public static int cr_tv_months_of_year_head = 2131230930;
    public static int cr_tv_november = 2131230931;
    public static int cr_tv_october = 2131230932;
    public static int cr_tv_ok = 2131230933;
    public static int cr_tv_saturday = 2131230934;
    public static int cr_tv_seconds = 2131230935;
    public static int cr_tv_september = 2131230936;
    public static int cr_tv_start_from = 2131230937;
    public static int cr_tv_start_from_head = 2131230938;
    public static int cr_tv_stop_in = 2131230939;
    public static int cr_tv_stop_in_head = 2131230940;
    public static int cr_tv_sunday = 2131230941;
    public static int cr_tv_thursday = 2131230942;
    public static int cr_tv_tuesday = 2131230943;
    public static int cr_tv_wednesday = 2131230944;
    public static int cr_tv_years = 2131230945;
    public static int drawer_layout = 2131230952;
    /**
     * en_ covers 2131230954 to 2131230965 (12 fields). en_btn_remove sorts between btn_5 and
     * ll_close, so offsets within the run differ from an_: ll_close is the third an_ entry but the
     * fourth en_ entry.
     */
    public static int en_btn_4 = 2131230954;
    public static int en_btn_5 = 2131230955;
    public static int en_btn_remove = 2131230956;
    public static int en_ll_close = 2131230957;
    public static int en_ll_close_inner = 2131230958;
    public static int en_ll_fone = 2131230959;
    public static int en_ll_ok = 2131230960;
    public static int en_rl_head = 2131230961;
    public static int en_sv_main = 2131230962;
    public static int en_tv_head = 2131230963;
    public static int en_tv_ok = 2131230964;
    public static int en_tv_title = 2131230965;
    public static int hour = 2131230976;
    /**
     * The ii_ numbered sets stop at 6, so single digits sort in numeric order. ii_iv_res_1 to
     * ii_iv_res_6 are 2131230980 to 2131230985, and ii_iv_res_1 + (n - 1) yields entry n for n
     * from 1 to 6, as long as no field has been reassigned.
     */
    public static int ii_iv_res_1 = 2131230980;
    public static int ii_iv_res_2 = 2131230981;
    public static int ii_iv_res_3 = 2131230982;
    public static int ii_iv_res_4 = 2131230983;
    public static int ii_iv_res_5 = 2131230984;
    public static int ii_iv_res_6 = 2131230985;
    public static int ii_ll_close = 2131230986;
    public static int ii_ll_close_inner = 2131230987;
    public static int ii_ll_display = 2131230988;
    public static int ii_ll_display_indicator = 2131230989;
    public static int ii_ll_display_indicator_image = 2131230990;
    public static int ii_ll_fone = 2131230991;
    /**
     * This set writes its numbers without an underscore (ii_ll_res1), unlike the iv_ and tv_ sets,
     * and its values 2131230992 to 2131230997 are also consecutive.
     */
    public static int ii_ll_res1 = 2131230992;
    public static int ii_ll_res2 = 2131230993;
    public static int ii_ll_res3 = 2131230994;
    public static int ii_ll_res4 = 2131230995;
    public static int ii_ll_res5 = 2131230996;
    public static int ii_ll_res6 = 2131230997;
    public static int ii_rl_fone = 2131230998;
    public static int ii_rl_head = 2131230999;
    public static int ii_sv_main = 2131231000;
    public static int ii_tv_head = 2131231001;
    /**
     * ii_tv_res_1 to ii_tv_res_6 are 2131231002 to 2131231007; the ii_ run ends here, and
     * 2131231008 to 2131231017 are unused before ll_outer_main.
     */
    public static int ii_tv_res_1 = 2131231002;
    public static int ii_tv_res_2 = 2131231003;
    public static int ii_tv_res_3 = 2131231004;
    public static int ii_tv_res_4 = 2131231005;
    public static int ii_tv_res_5 = 2131231006;
    public static int ii_tv_res_6 = 2131231007;
    public static int ll_outer_main = 2131231018;
    /**
     * The three m_ fields (2131231019 to 2131231021) sort ahead of md2_, whose eight fields follow
     * without a gap.
     */
    public static int m_btn_edit = 2131231019;
    public static int m_gv_main = 2131231020;
    public static int m_ll_main = 2131231021;
    public static int md2_ll_main = 2131231022;
    public static int md2_ll_remaining = 2131231023;
    public static int md2_ll_text = 2131231024;
    public static int md2_rl_main = 2131231025;
    public static int md2_tv_group = 2131231026;
    public static int md2_tv_nextrun = 2131231027;
    public static int md2_tv_remaining = 2131231028;
    public static int md2_tv_title = 2131231029;
    /**
     * md4_ holds 49 values from 2131231030 to 2131231078: one ll_main and three sets of 16
     * numbered rl_, tv_left_ and tv_name_ fields.
     */
    public static int md4_ll_main = 2131231030;
    /**
     * Numbered suffixes sort as text, so 10 to 16 fall between 1 and 2: md4_rl_1 is 2131231031,
     * md4_rl_10 2131231032 and md4_rl_2 2131231039. md4_rl_1 + (n - 1) gives md4_rl_10 for n = 2,
     * so code choosing slot n has to map n to a field by name rather than by offset.
     */
    public static int md4_rl_1 = 2131231031;
    public static int md4_rl_10 = 2131231032;
    public static int md4_rl_11 = 2131231033;
    public static int md4_rl_12 = 2131231034;
    public static int md4_rl_13 = 2131231035;
    public static int md4_rl_14 = 2131231036;
    public static int md4_rl_15 = 2131231037;
    public static int md4_rl_16 = 2131231038;
    public static int md4_rl_2 = 2131231039;
    public static int md4_rl_3 = 2131231040;
    public static int md4_rl_4 = 2131231041;
    public static int md4_rl_5 = 2131231042;
    public static int md4_rl_6 = 2131231043;
    public static int md4_rl_7 = 2131231044;
    public static int md4_rl_8 = 2131231045;
    public static int md4_rl_9 = 2131231046;
    /**
     * The same text order holds here: md4_tv_left_1 is 2131231047 and md4_tv_left_2 is 2131231055,
     * eight higher, with slots 10 to 16 between them.
     */
    public static int md4_tv_left_1 = 2131231047;
    public static int md4_tv_left_10 = 2131231048;
    public static int md4_tv_left_11 = 2131231049;
    public static int md4_tv_left_12 = 2131231050;
    public static int md4_tv_left_13 = 2131231051;
    public static int md4_tv_left_14 = 2131231052;
    public static int md4_tv_left_15 = 2131231053;
    public static int md4_tv_left_16 = 2131231054;
    public static int md4_tv_left_2 = 2131231055;
    public static int md4_tv_left_3 = 2131231056;
    public static int md4_tv_left_4 = 2131231057;
    public static int md4_tv_left_5 = 2131231058;
    public static int md4_tv_left_6 = 2131231059;
    public static int md4_tv_left_7 = 2131231060;
    public static int md4_tv_left_8 = 2131231061;
    public static int md4_tv_left_9 = 2131231062;
    /**
     * md4_tv_name_1 is 2131231063, slot 16 is 2131231070, and md4_tv_name_9 at 2131231078 is the
     * highest md4_ value.
     */
    public static int md4_tv_name_1 = 2131231063;
    public static int md4_tv_name_10 = 2131231064;
    public static int md4_tv_name_11 = 2131231065;
    public static int md4_tv_name_12 = 2131231066;
    public static int md4_tv_name_13 = 2131231067;
    public static int md4_tv_name_14 = 2131231068;
    public static int md4_tv_name_15 = 2131231069;
    public static int md4_tv_name_16 = 2131231070;
    public static int md4_tv_name_2 = 2131231071;
    public static int md4_tv_name_3 = 2131231072;
    public static int md4_tv_name_4 = 2131231073;
    public static int md4_tv_name_5 = 2131231074;
    public static int md4_tv_name_6 = 2131231075;
    public static int md4_tv_name_7 = 2131231076;
    public static int md4_tv_name_8 = 2131231077;
    public static int md4_tv_name_9 = 2131231078;
    /**
     * mi_search (2131231080) and minute (2131231082) are single fields with one unused value
     * between them.
     */
    public static int mi_search = 2131231080;
    public static int minute = 2131231082;
    /**
     * The five n_ fields cover 2131231084 to 2131231088, and navigation_drawer follows at
     * 2131231089, far from drawer_layout (2131230952).
     */
    public static int n_background = 2131231084;
    public static int n_dead = 2131231085;
    public static int n_group = 2131231086;
    public static int n_image = 2131231087;
    public static int n_title = 2131231088;
    public static int navigation_drawer = 2131231089;
    /**
     * pm_ covers 55 consecutive values from 2131231097 to 2131231151, split by kind into btn_,
     * iv_, ll_, rl_, sp_, sv_ and tv_ blocks, each sorted within itself.
     */
    public static int pm_btn_always_on = 2131231097;
    public static int pm_btn_fullver = 2131231098;
    public static int pm_btn_private_policy = 2131231099;
    public static int pm_btn_rating = 2131231100;
    public static int pm_btn_timeformat = 2131231101;
    public static int pm_iv_always = 2131231102;
    public static int pm_iv_always_on_head = 2131231103;
    public static int pm_iv_dateformat_head = 2131231104;
    public static int pm_iv_format_text_head = 2131231105;
    public static int pm_iv_language = 2131231106;
    public static int pm_iv_text_font_head = 2131231107;
    public static int pm_iv_text_size_head = 2131231108;
    public static int pm_iv_timeformat = 2131231109;
    public static int pm_iv_timeformat_head = 2131231110;
    public static int pm_ll_always_on_button = 2131231111;
    public static int pm_ll_backup = 2131231112;
    public static int pm_ll_backup_img = 2131231113;
    public static int pm_ll_backup_restore = 2131231114;
    public static int pm_ll_close = 2131231115;
    public static int pm_ll_close_inner = 2131231116;
    public static int pm_ll_fone = 2131231117;
    public static int pm_ll_main = 2131231118;
    public static int pm_ll_restore = 2131231119;
    public static int pm_ll_restore_img = 2131231120;
    public static int pm_ll_timeformat_button = 2131231121;
    public static int pm_rl_dateformat = 2131231122;
    public static int pm_rl_format_text = 2131231123;
    public static int pm_rl_head = 2131231124;
    public static int pm_rl_language = 2131231125;
    public static int pm_rl_text_font = 2131231126;
    public static int pm_rl_text_size = 2131231127;
    /**
     * Each of the five pm_sp_ fields has pm_rl_ and pm_tv_ partners with the same suffix, spread
     * across blocks: pm_rl_language is 2131231125, pm_sp_language 2131231130 and pm_tv_language
     * 2131231143.
     */
    public static int pm_sp_dateformat = 2131231128;
    public static int pm_sp_format_text = 2131231129;
    public static int pm_sp_language = 2131231130;
    public static int pm_sp_text_font = 2131231131;
    public static int pm_sp_text_size = 2131231132;
    public static int pm_sv_main = 2131231133;
    public static int pm_tv_always_on_head = 2131231134;
    public static int pm_tv_appname = 2131231135;
    public static int pm_tv_author = 2131231136;
    public static int pm_tv_backup_head = 2131231137;
    public static int pm_tv_dateformat = 2131231138;
    public static int pm_tv_dateformat_head = 2131231139;
    public static int pm_tv_format_text = 2131231140;
    public static int pm_tv_format_text_head = 2131231141;
    public static int pm_tv_head = 2131231142;
    public static int pm_tv_language = 2131231143;
    public static int pm_tv_language_head = 2131231144;
    public static int pm_tv_restore_head = 2131231145;
    public static int pm_tv_text_font = 2131231146;
    public static int pm_tv_text_font_head = 2131231147;
    public static int pm_tv_text_size = 2131231148;
    public static int pm_tv_text_size_head = 2131231149;
    public static int pm_tv_timeformat_head = 2131231150;
    public static int pm_tv_version = 2131231151;
    /**
     * se_ covers 2131231163 to 2131231201 (39 fields) and repeats most aea_ suffixes, but adds
     * btn_remove, btn_time, hsv_group, ll_info, ll_info_inner and ll_notification_fone and lacks
     * btn_5 and sv_main, so code serving both sets cannot expect a matching field for every
     * suffix.
     */
    public static int se_btn_description_clear = 2131231163;
    public static int se_btn_remove = 2131231164;
    public static int se_btn_repeate = 2131231165;
    public static int se_btn_save_past = 2131231166;
    public static int se_btn_time = 2131231167;
    public static int se_btn_title_clear = 2131231168;
    public static int se_et_description = 2131231169;
    public static int se_et_title = 2131231170;
    public static int se_fl_date_img = 2131231171;
    public static int se_fl_notification = 2131231172;
    public static int se_fl_save_past = 2131231173;
    public static int se_fl_save_past_img = 2131231174;
    public static int se_hsv_color = 2131231175;
    public static int se_hsv_group = 2131231176;
    public static int se_iv_repeat_icon = 2131231177;
    public static int se_iv_time_icon = 2131231178;
    public static int se_ll_close = 2131231179;
    public static int se_ll_close_inner = 2131231180;
    public static int se_ll_color = 2131231181;
    public static int se_ll_date = 2131231182;
    public static int se_ll_fone = 2131231183;
    public static int se_ll_group_main = 2131231184;
    public static int se_ll_info = 2131231185;
    public static int se_ll_info_inner = 2131231186;
    public static int se_ll_main = 2131231187;
    public static int se_ll_notification = 2131231188;
    public static int se_ll_notification_fone = 2131231189;
    public static int se_ll_ok = 2131231190;
    public static int se_ll_repeat = 2131231191;
    public static int se_ll_time = 2131231192;
    public static int se_rl_head = 2131231193;
    public static int se_tv_date = 2131231194;
    public static int se_tv_event_head = 2131231195;
    public static int se_tv_head = 2131231196;
    public static int se_tv_notification_add = 2131231197;
    public static int se_tv_notification_head = 2131231198;
    public static int se_tv_ok = 2131231199;
    public static int se_tv_repeat_head = 2131231200;
    public static int se_tv_save_past = 2131231201;
    /**
     * seconds and section_label take 2131231212 and 2131231213, after a gap of ten unused values
     * following the se_ run.
     */
    public static int seconds = 2131231212;
    public static int section_label = 2131231213;
    /**
     * The seven si_ fields cover 2131231219 to 2131231225, and sounds_view follows directly at
     * 2131231226.
     */
    public static int si_ll_listen = 2131231219;
    public static int si_ll_stop = 2131231220;
    public static int si_rl_sounds_item = 2131231221;
    public static int si_tv = 2131231222;
    public static int si_tv_sound_id = 2131231223;
    public static int si_tv_title = 2131231224;
    public static int si_tv_title_center = 2131231225;
    public static int sounds_view = 2131231226;
    /**
     * ss_ (2131231232 to 2131231236) and ssp_ (2131231237 to 2131231240) are separate runs that
     * sit back to back.
     */
    public static int ss_ll_fone = 2131231232;
    public static int ss_rl_head = 2131231233;
    public static int ss_tv_close = 2131231234;
    public static int ss_tv_head = 2131231235;
    public static int ss_tv_sound_select = 2131231236;
    public static int ssp_iv_music = 2131231237;
    public static int ssp_ll_sound = 2131231238;
    public static int ssp_ll_sound_2 = 2131231239;
    public static int ssp_tv_current_sound = 2131231240;
    /**
     * timePicker stands alone at 2131231263; 2131231241 to 2131231262 are unused.
     */
    public static int timePicker = 2131231263;
    /**
     * The four ve_ fields cover 2131231272 to 2131231275, just before vga_.
     */
    public static int ve_btn_cancel = 2131231272;
    public static int ve_btn_ok = 2131231273;
    public static int ve_tv_question = 2131231274;
    public static int ve_tv_question_bottom = 2131231275;
    /**
     * vga_ (14 fields, 2131231276 to 2131231289) and vge_ (15 fields, 2131231290 to 2131231304)
     * differ only by vge_btn_remove, which sorts first in vge_. As a result, each shared suffix
     * sits exactly 15 higher in vge_: vga_et_title is 2131231277 and vge_et_title 2131231292.
     */
    public static int vga_btn_title_clear = 2131231276;
    public static int vga_et_title = 2131231277;
    public static int vga_ll_close = 2131231278;
    public static int vga_ll_close_inner = 2131231279;
    public static int vga_ll_fone = 2131231280;
    public static int vga_ll_main = 2131231281;
    public static int vga_ll_ok = 2131231282;
    public static int vga_ll_sort = 2131231283;
    public static int vga_rl_fone = 2131231284;
    public static int vga_rl_head = 2131231285;
    public static int vga_sv_main = 2131231286;
    public static int vga_tv_head = 2131231287;
    public static int vga_tv_ok = 2131231288;
    public static int vga_tv_sort_head = 2131231289;
    public static int vge_btn_remove = 2131231290;
    public static int vge_btn_title_clear = 2131231291;
    public static int vge_et_title = 2131231292;
    public static int vge_ll_close = 2131231293;
    public static int vge_ll_close_inner = 2131231294;
    public static int vge_ll_fone = 2131231295;
    public static int vge_ll_main = 2131231296;
    public static int vge_ll_ok = 2131231297;
    public static int vge_ll_sort = 2131231298;
    public static int vge_rl_fone = 2131231299;
    public static int vge_rl_head = 2131231300;
    public static int vge_sv_main = 2131231301;
    public static int vge_tv_head = 2131231302;
    public static int vge_tv_ok = 2131231303;
    public static int vge_tv_sort_head = 2131231304;
    /**
     * vrq_ covers 2131231306 to 2131231313, and vsrf_ follows directly with 2131231314 to
     * 2131231321.
     */
    public static int vrq_btn_already_did = 2131231306;
    public static int vrq_btn_close = 2131231307;
    public static int vrq_btn_rate = 2131231308;
    public static int vrq_ll_head = 2131231309;
    public static int vrq_ll_main = 2131231310;
    public static int vrq_ll_menu = 2131231311;
    public static int vrq_tv_head = 2131231312;
    public static int vrq_tv_question = 2131231313;
    public static int vsrf_ll_close = 2131231314;
    public static int vsrf_ll_close_inner = 2131231315;
    public static int vsrf_ll_main = 2131231316;
    public static int vsrf_ll_remove = 2131231317;
    public static int vsrf_rl_fone = 2131231318;
    public static int vsrf_rl_head = 2131231319;
    public static int vsrf_tv_head = 2131231320;
    public static int vsrf_tv_remove = 2131231321;
    /**
     * ws_ is the last run, 23 fields from 2131231324 to 2131231346, the highest value in the
     * class.
     */
    public static int ws_hsv_group = 2131231324;
    public static int ws_iv_past_or_future_arrow = 2131231325;
    public static int ws_iv_text_size_arrow = 2131231326;
    public static int ws_iv_transparent_arrow = 2131231327;
    public static int ws_ll_close = 2131231328;
    public static int ws_ll_close_inner = 2131231329;
    public static int ws_ll_group_main = 2131231330;
    public static int ws_rl_fone = 2131231331;
    public static int ws_rl_head = 2131231332;
    public static int ws_rl_past_or_future = 2131231333;
    public static int ws_rl_text_size = 2131231334;
    public static int ws_rl_transparent = 2131231335;
    /**
     * Each of the three ws_sp_ fields has ws_rl_, ws_tv_, ws_tv_*_head and ws_iv_*_arrow partners
     * with the same suffix, for example ws_iv_transparent_arrow 2131231327 and ws_sp_transparent
     * 2131231338.
     */
    public static int ws_sp_past_or_future = 2131231336;
    public static int ws_sp_text_size = 2131231337;
    public static int ws_sp_transparent = 2131231338;
    public static int ws_sv_main = 2131231339;
    public static int ws_tv_head = 2131231340;
    public static int ws_tv_past_or_future = 2131231341;
    public static int ws_tv_past_or_future_head = 2131231342;
    public static int ws_tv_text_size = 2131231343;
    public static int ws_tv_text_size_head = 2131231344;
    public static int ws_tv_transparent = 2131231345;
    public static int ws_tv_transparent_head = 2131231346;
}
