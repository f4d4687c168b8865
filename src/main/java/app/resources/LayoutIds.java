/*
 * Publishes 28 named int values as public static fields of an abstract class, so code reads them
 * through the class name and never needs an instance. Because the fields are not final, readers
 * see the current value at run time, any code may reassign one, and a switch cannot use them as
 * case labels. Values rise with the alphabetical order of the names but leave gaps, for example
 * 2131361825 and 2131361836 to 2131361841.
 */
package app.resources;

public abstract class LayoutIds {
    public static int add_event = 2131361820;
    public static int add_group = 2131361821;
    public static int add_notification = 2131361822;
    public static int choise_event = 2131361823;
    public static int choise_repeat = 2131361824;
    public static int custom_notification = 2131361826;
    public static int edit_event = 2131361827;
    public static int edit_group = 2131361828;
    public static int edit_notification = 2131361829;
    public static int fragment_main = 2131361830;
    public static int fragment_navigation_drawer = 2131361831;
    public static int info_event = 2131361832;
    /**
     * Shares its simple name with MenuIds.main (2131427328), so code that static-imports both
     * classes must qualify main.
     */
    public static int main = 2131361833;
    public static int main_desktop_2 = 2131361834;
    public static int main_desktop_4 = 2131361835;
    public static int property_main = 2131361842;
    public static int select_sound = 2131361846;
    public static int select_sound_panel = 2131361847;
    public static int sounds_item = 2131361848;
    public static int spinner_item = 2131361849;
    public static int spinner_item_selected = 2131361850;
    public static int start = 2131361851;
    public static int time_picker_dialog = 2131361853;
    public static int time_picker_widget = 2131361854;
    public static int view_question = 2131361855;
    public static int view_rating_question = 2131361856;
    public static int view_set_restore_file = 2131361857;
    public static int widget_settings = 2131361858;
}
