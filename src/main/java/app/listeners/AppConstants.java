/*
 * Holds app-wide mutable state as statics: pixel sizes, display preferences, shared date, time and
 * number formats, and the in-memory lists of events, groups, repeats and settings. Fields without
 * an initializer stay zero or null until assigned, so code that reads them, such as the touchSlop
 * comparisons, assumes they were set first. The get...List methods create an empty list on first
 * use and keep it, so every caller shares the same instance.
 */
package app.listeners;

import android.graphics.Typeface;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class AppConstants {

    public static int eightDp;
    public static int rowHeight;
    public static int topMargin;
    public static int bottomMargin;
    public static int iconSize;
    public static int spacing;
    public static int smallPadding;
    public static int mediumPadding;
    public static int largePadding;
    public static int fiftyDp;
    public static int touchSlop;
    public static int sixtyDp;
    public static int textPadding;
    public static int swatchSize;
    public static int widthPx;
    public static int mediumSpace;
    public static int largeSpace;
    public static int windowInset;

    public static final String SETT_TIMER_TIME_NOTIFICATION = "SETT_TIMER_TIME_NOTIFICATION";
    public static final String SETT_TIMER_TIME_WIDGETS = "SETT_TIMER_TIME_WIDGETS";

    
    public static int dateFormatIndex   = 1;
    public static boolean useAppFont = true;
    public static int textSizeLevel    = 1;
    public static boolean use24HourClock  = true;
    public static boolean keepScreenOn = false;

    public static DateFormat dateFormat;
    public static SimpleDateFormat timeFormat;
    public static SimpleDateFormat shortDateFormat;
    public static SimpleDateFormat longDateFormat;

    /**
     * These arrays are instance fields, unlike the rest of the class, so reading them needs an
     * AppConstants object. The nine patterns are three orders (day-month-year, year-month-day,
     * month-day-year), each with three separators.
     */
    public final String[] dateFormats     = {
        "dd/MM/yy", "dd.MM.yy", "dd-MM-yy",
        "yy/MM/dd", "yy.MM.dd", "yy-MM-dd",
        "MM/dd/yy", "MM.dd.yy", "MM-dd-yy"
    };
    /**
     * In both arrays, index 0 is the 24-hour pattern and index 1 the 12-hour pattern with an AM/PM
     * marker.
     */
    public final String[] timeFormatsFull  = new String[]{"HH:mm:ss", "hh:mm:ss aa"};
    public final String[] timeFormatsShort = new String[]{"HH:mm", "hh:mm aa"};

    public static int languageCode;
    public static int oneDp;
    public static int twoDp;
    public static int textFormat;

    public static Typeface appTypeface;
    /**
     * These are raw List types, so element types are not checked; a wrong object shows up only as
     * a ClassCastException where it is read.
     */
    public static List eventList;
    public static List repeatParamList;
    public static List groupList;
    public static List settingList;
    public static List repeatList;
    public static Integer displayHeight;
    public static Integer displayWidth;

    /**
     * Uses the default locale's separators. twoDecimalFormat always shows two decimals (1234567.5 gives
     * "1,234,567.50"), while amountFormat drops trailing zeros (12 gives "12").
     */
    public static final DecimalFormat twoDecimalFormat  = new DecimalFormat("#,###,###,###,##0.00");
    public static final DecimalFormat amountFormat = new DecimalFormat("#,###,###,###,##0.##");

    /**
     * On the first call it creates the list and stores it back, so later calls and direct readers
     * of eventList see the same object, and it never returns null. The other three getters follow
     * the same pattern.
     */
    public static List getEventList() {
        List list;
        list = eventList != null ? eventList : new ArrayList();
        eventList = list;
        return list;
    }
    public static List getGroupList() {
        List list;
        list = groupList != null ? groupList : new ArrayList();
        groupList = list;
        return list;
    }
    public static List getRepeatParamList() {
        List list;
        list = repeatParamList != null ? repeatParamList : new ArrayList();
        repeatParamList = list;
        return list;
    }
    public static List getRepeatList() {
        List list;
        list = repeatList != null ? repeatList : new ArrayList();
        repeatList = list;
        return list;
    }

}
