/*
 * Holds 140 int identifiers, one per public static field, each named after a piece of text such as
 * a month name, a weekday abbreviation, a prompt or a button label. The class has no methods or
 * logic; callers read a field to get the number for a given text. Fields appear in alphabetical
 * order, and their values rise with that order, but a few values are skipped, so no identifier can
 * be computed from another by offset.
 */
package app.resources;

/**
 * The class is abstract and has only static members, so it cannot be instantiated directly and is
 * used only through its fields.
 */
public abstract class StringIds {

    /**
     * The fields are not final, so they are not compile-time constants and cannot serve as switch
     * case labels. A write to one anywhere changes what every later read sees.
     */
    public static int add = 2131623975;
    public static int add_notification = 2131623976;
    public static int after_event = 2131623977;
    public static int all = 2131623978;
    public static int already_did = 2131623979;
    public static int an_error_occurred_while_saving_the_file_check_the_flash_card = 2131623980;
    public static int app_name = 2131623981;
    public static int app_version = 2131623982;
    /**
     * The month fields follow alphabetical rather than calendar order. For example, april
     * (2131623983) comes before august (2131623985), and january (2131624040) comes much later, so
     * calendar order cannot be taken from field order or value order.
     */
    public static int april = 2131623983;
    public static int at_the_time_of_the_event = 2131623984;
    public static int august = 2131623985;
    public static int backup_files_not_found_in_the_directory = 2131623986;
    public static int base_was_successful_recovery = 2131623987;
    public static int before_event = 2131623988;
    public static int big = 2131623989;
    /**
     * The next field, cancel, jumps from 2131623990 to 2131623998, skipping seven values.
     */
    public static int birthdays = 2131623990;
    public static int cancel = 2131623998;
    public static int click_back_twice_to_close_the_window = 2131623999;
    public static int click_back_twice_to_exit = 2131624000;
    public static int close_the_window_without_saving_the_data = 2131624001;
    /**
     * The value 2131624003 is skipped between this field and the next.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131624002;
    public static int create_a_backup_copy = 2131624004;
    public static int create_backup_database_in_file = 2131624005;
    public static int date_format = 2131624006;
    /**
     * Singular and plural forms such as day and days, hour and hours, minute and minutes, month
     * and months, second and seconds, and year and years are separate identifiers; nothing in this
     * class chooses between them.
     */
    public static int day = 2131624007;
    public static int days = 2131624008;
    public static int days_of_week = 2131624009;
    public static int december = 2131624010;
    public static int description = 2131624011;
    public static int disconnect_the_usb_cable_from_device_for_download_all_files = 2131624012;
    public static int do_you_really_want_to_exit = 2131624013;
    public static int do_you_really_want_to_remove_this_event = 2131624014;
    public static int do_you_really_want_to_remove_this_group = 2131624015;
    public static int download_full_version = 2131624016;
    public static int during_import_the_application_base_will_be = 2131624017;
    public static int empty = 2131624018;
    public static int end_of_the_month = 2131624019;
    public static int event_date = 2131624020;
    public static int events = 2131624021;
    public static int february = 2131624022;
    public static int file_successfully_saved_in_the_folder = 2131624023;
    /**
     * Weekday abbreviations are also alphabetical: fri (2131624024) precedes mon (2131624059), and
     * sun and wed come near the end.
     */
    public static int fri = 2131624024;
    public static int from_the_application = 2131624025;
    public static int from_the_device = 2131624026;
    public static int future = 2131624027;
    /**
     * Fields from ga_trackingId through google_storage_bucket, like project_id, hold only an
     * identifier number, not the text itself.
     */
    public static int ga_trackingId = 2131624028;
    public static int gcm_defaultSenderId = 2131624029;
    public static int google_api_key = 2131624030;
    public static int google_app_id = 2131624031;
    public static int google_crash_reporting_api_key = 2131624032;
    public static int google_storage_bucket = 2131624033;
    public static int grandmother = 2131624034;
    public static int group = 2131624035;
    public static int help = 2131624036;
    public static int hour = 2131624037;
    public static int hours = 2131624038;
    public static int important = 2131624039;
    public static int january = 2131624040;
    public static int july = 2131624041;
    public static int june = 2131624042;
    public static int language = 2131624043;
    public static int less_than = 2131624044;
    public static int less_than_an_hour = 2131624045;
    public static int loading = 2131624046;
    public static int march = 2131624047;
    public static int may = 2131624048;
    public static int middle = 2131624049;
    public static int minute = 2131624050;
    public static int minutes = 2131624051;
    public static int mode = 2131624052;
    /**
     * The six mode_format fields are consecutive, 2131624053 through 2131624058 in suffix order,
     * directly after mode.
     */
    public static int mode_format_1 = 2131624053;
    public static int mode_format_2 = 2131624054;
    public static int mode_format_3 = 2131624055;
    public static int mode_format_4 = 2131624056;
    public static int mode_format_5 = 2131624057;
    public static int mode_format_6 = 2131624058;
    public static int mon = 2131624059;
    public static int month = 2131624060;
    public static int months = 2131624061;
    public static int months_of_year = 2131624062;
    public static int never = 2131624063;
    public static int new_event = 2131624064;
    public static int new_group = 2131624065;
    public static int new_notification = 2131624066;
    public static int new_year = 2131624067;
    public static int no = 2131624068;
    public static int none = 2131624069;
    public static int notification = 2131624070;
    public static int november = 2131624071;
    public static int now = 2131624072;
    public static int october = 2131624073;
    public static int ok = 2131624074;
    public static int others = 2131624075;
    public static int passed = 2131624076;
    /**
     * passed and passed_s are separate adjacent identifiers, 2131624076 and 2131624077.
     */
    public static int passed_s = 2131624077;
    public static int please_evaluate_app_in_the_market = 2131624078;
    public static int privacy_policy = 2131624079;
    public static int project_id = 2131624080;
    public static int rate = 2131624081;
    public static int remove = 2131624082;
    public static int repeat = 2131624083;
    public static int repeat_every = 2131624084;
    public static int restore_the_database = 2131624085;
    public static int sat = 2131624086;
    public static int save_a_copy_of_the_past_event = 2131624087;
    public static int screen_always_on = 2131624088;
    public static int search = 2131624089;
    /**
     * The value 2131624090 is skipped between search and second.
     */
    public static int second = 2131624091;
    public static int seconds = 2131624092;
    public static int select_file = 2131624093;
    public static int select_the_file_recovery = 2131624094;
    public static int september = 2131624095;
    public static int settings = 2131624096;
    public static int showing_one_selected_event = 2131624097;
    public static int small = 2131624098;
    public static int sorting = 2131624099;
    public static int start_from = 2131624100;
    /**
     * The value 2131624101 is skipped between start_from and stop_in.
     */
    public static int stop_in = 2131624102;
    public static int sun = 2131624103;
    public static int text_font = 2131624104;
    public static int text_size = 2131624105;
    public static int the_close_events_by_days = 2131624106;
    public static int the_file_was_deleted = 2131624107;
    public static int the_first_launch_of_the_application = 2131624108;
    public static int this_base_is_only_compatible_with_a_later_version = 2131624109;
    public static int this_event_will_be_repeated_every_year = 2131624110;
    public static int this_function_is_only_for_the_paid_version = 2131624111;
    public static int thu = 2131624112;
    public static int time_format = 2131624113;
    public static int title = 2131624114;
    public static int today = 2131624115;
    public static int transparent = 2131624116;
    public static int tue = 2131624117;
    public static int we_will_be_glad_if_you_will_appreciate_the_application = 2131624118;
    public static int wed = 2131624119;
    public static int without_repeat = 2131624120;
    public static int write_the_event_name = 2131624121;
    public static int year = 2131624122;
    public static int years = 2131624123;
    /**
     * yes holds the largest value in the class, 2131624124.
     */
    public static int yes = 2131624124;
}
