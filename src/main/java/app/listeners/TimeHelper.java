/*
 * Formats signed time gaps in milliseconds as localized text, chooses the plural form of each unit
 * word by AppConstants.languageCode, builds question dialogs, and loads startup settings into
 * AppConstants. formatYearBasedDifference, formatMonthBasedDifference, formatDaysHoursMinutes,
 * formatHoursMinutesSeconds and formatMinutesSeconds split the gap into parts and build a string
 * for each part. Unit words come from the formatXxxUnit methods, which hand a word table to one of
 * the pickXxxPlural rules. All parts meet in joinTimeParts, directly or through buildTimeText.
 * Much of the state is static in AppConstants: language, text size level, screen size, pixel sizes
 * and the cached formats and typeface, so initializeSettings should run before the formatters and
 * dialogs rely on them. Instance methods also need provider for the settings store and the
 * notifier.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.env.ComponentRegistry;
import app.model2.Setting;
import app.model2.SettingKey;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.storage.SettingsTable;
import app.text.QueryFormat;
import installer.DeviceInfo;
import app.database.DatabaseSession;
import app.util.LocaleUtil;

import androidx.appcompat.content.res.AppCompatResources;
import ui.ButtonHolder;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public final class TimeHelper {
    /**
     * Source of the settings store (time and date format patterns) and of the notifier used by the
     * dialogs; the instance methods return early or skip their work when it is null.
     */
    public final ComponentRegistry provider;

    public TimeHelper(ComponentRegistry provider) {
        this.provider = provider;
    }

    /**
     * Storage kind 0 selects external storage: the app-specific external folder when
     * isScopedStorageAvailable is true, the external storage root otherwise. Any other kind,
     * including null, selects the internal files folder. A null folder gives null.
     */
    public static String getStoragePath(Context context) {
        Integer storageKind = DeviceInfo.getStorageKind();
        File dir = null;
        // equals on the boxed value keeps a null kind out of this branch instead of throwing on
        // unboxing.
        if (storageKind != null && storageKind.equals(0)) {
            dir = isScopedStorageAvailable() ? context.getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
        } else {
            dir = context.getFilesDir();
        }

        if (dir == null) {
            return null;
        }

        String filesDir = dir.toString();

        // On older platforms a fixed subfolder is appended whichever folder was chosen above,
        // internal ones included.
        if (!isScopedStorageAvailable()) {
            return filesDir + "/CountdownCalendar";
        }
        return filesDir;
    }

    /**
     * A null context or id gives null instead of throwing; an id with no resource still makes
     * getString throw Resources.NotFoundException.
     */
    public static String getStringOrNull(Context context, Integer resId) {
        if (context == null || resId == null) {
            return null;
        }
        return context.getResources().getString(resId);
    }

    /**
     * Returns a coarse bucket for the distance between two instants, in either order: 0 for a year
     * or more (or a null input), 1 for at least a month, 2 for at least a day, 3 for at least an
     * hour, 4 for at least a minute, 5 for less. Years and months use calendar arithmetic, so
     * month length counts; the rest use fixed millisecond spans. Example: 0 and 5,400,000 (90
     * minutes) fall below 86,400,000 but reach 3,600,000, giving 3.
     */
    public static int getRelativeBucket(Long v1, Long v2) {
        if (v1 == null || v2 == null) {
            return 0;
        }
        // Swaps so that v1 is the earlier instant; every check below measures forward from v1.
        if (v1 > v2) {
            long tmp = v1;
            v1 = v2;
            v2 = tmp;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(v1);
        calendar.add(Calendar.YEAR, 1);
        if (v2 >= calendar.getTimeInMillis()) {
            return 0;
        }
        // add() moved the calendar on by a year, so it is reset to v1 before the month is added.
        calendar.setTimeInMillis(v1);
        calendar.add(Calendar.MONTH, 1);
        if (v2 >= calendar.getTimeInMillis()) {
            return 1;
        }
        // The calendar is not read after this point; the remaining checks are plain millisecond
        // sums.
        calendar.clear();
        if (v2 >= v1 + 86400000L) {
            return 2;
        }
        if (v2 >= v1 + 3600000L) {
            return 3;
        }
        if (v2 >= v1 + 60000L) {
            return 4;
        }
        return 5;
    }

    /**
     * True from API 30 on, since Q is API 29.
     */
    public static boolean isScopedStorageAvailable() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }

    /**
     * AppCompatResources also inflates vector drawables on older platforms, which
     * Context.getDrawable may not.
     */
    public static void applyBackground(Context context, View view, int resId) {
        view.setBackground(AppCompatResources.getDrawable(context, resId));
    }

    /**
     * Edits a copy of the configuration. When languageCode maps to no language, the locale is left
     * as it is.
     */
    public static void applyLocale(Context context) {
        if (context == null) return;

        Resources resources = context.getResources();
        // The edited copy is passed back through updateConfiguration, so the app's resources
        // switch locale.
        Configuration config = new Configuration(resources.getConfiguration());
        // Depends on languageCode having been set, which initializeSettings does before it calls
        // this.
        Language language = LocaleUtil.findLanguage(AppConstants.languageCode);
        if (language == null) {
            return;
        }

        // Only the ISO language code is used, so the locale has no country.
        config.locale = new Locale(language.isoCode);
        resources.updateConfiguration(config, null);
    }

    /**
     * textSizeLevel 2 enlarges the size by 20% and 0 shrinks it by 20%; the change is truncated. Base
     * 16 gives 19 or 13. Only TextViews change, in sp.
     */
    public static void setScaledTextSize(int base, View view) {
        if (view == null || base <= 0) {
            return;
        }
        int change = 0;
        if (AppConstants.textSizeLevel == 2) {
            change = 20;
        } else if (AppConstants.textSizeLevel == 0) {
            change = -20;
        }

        int target = base;
        if (change != 0) {
            // scale by the given percentage
            target = base + (int)((double)base * change / 100.0D);
        }
        if (target <= 0) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(target);
        }
    }

    /**
     * Caps the window width and height only when a cap is positive and smaller than the stored
     * display size. Since displayWidth and displayHeight stay 0 until initializeSettings fills
     * them, no cap applies before that. It then sets the decor background, clears decor padding
     * and pads the optional pager and scroll views from the AppConstants sizes.
     */
    public static void applyWindowLayout(Window window, int width, int height,
                                         ViewGroup pager, LinearLayout scroll,
                                         int topOffset, int bottomOffset) {
        if (window == null) {
            return;
        }
        if (width > 0 && AppConstants.displayWidth > width) {
            // Starting from a copy of the current attributes keeps every other window attribute;
            // only the width changes.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.width = width;
            window.setAttributes(params);
        }

        // A height of 0 means no height cap, as showQuestionDialog passes.
        if (height > 0 && AppConstants.displayHeight > height) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(window.getAttributes());
            params.height = height;
            window.setAttributes(params);
        }

        // Applied whenever a window is given, even when neither cap was applied.
        window.getDecorView().setBackgroundResource(DrawableIds.s_white_2);
        window.getDecorView().setPadding(0, 0, 0, 0);

        if (pager != null) {
            pager.setPadding(AppConstants.largePadding, topOffset, AppConstants.largePadding, bottomOffset);
        }
        if (scroll != null) {
            // touchSlop (10 dp) pads both sides and mediumPadding (5 dp) pads the bottom; both are
            // 0 until initializeSettings computes them.
            scroll.setPadding(AppConstants.touchSlop, 0, AppConstants.touchSlop, AppConstants.mediumPadding);
        }
    }

    /**
     * densityDpi / 160 is the pixels per dp: at 480 dpi, 10 dp becomes 30 px. Callers cast the
     * result to int, which truncates.
     */
    public static float dpToPx(float dp, Context context){
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
    /**
     * Tries an exact match first and only then compares lowercased copies in the default locale. A
     * null str gives false; searchStr must not be null, because String.contains throws
     * NullPointerException on null.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        boolean contains;
        if (str == null) return false;
        if ( (contains = str.contains(searchStr)) ) {
            return contains;
        } else {
            return containsIgnoreCaseInner(str.toLowerCase(), searchStr.toLowerCase());
        }
    }

    private static boolean containsIgnoreCaseInner(String str, String searchStr) {
        // Both arguments here are already lowercased copies from containsIgnoreCase.
        if(str == null || searchStr == null) return false;
        return str.contains(searchStr);
    }
    /**
     * Calendar numbers DAY_OF_WEEK 1 (Sunday) to 7 (Saturday) in every locale; the locale passed
     * here changes only the first day of the week, which this field does not use. The day is taken
     * in the default time zone and the name comes from resources, so it follows the app locale. A
     * null date gives null.
     */
    public static String getWeekdayName(Context context, Long date) {
        if (date == null) {
            return null;
        }
        Calendar cal = Calendar.getInstance(new Locale("ru", "RU"));
        cal.setTimeInMillis(date);
        int id;
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                id = StringIds.sun;
                break;
            case 2:
                id = StringIds.mon;
                break;
            case 3:
                id = StringIds.tue;
                break;
            case 4:
                id = StringIds.wed;
                break;
            case 5:
                id = StringIds.thu;
                break;
            case 6:
                id = StringIds.fri;
                break;
            case 7:
                id = StringIds.sat;
                break;
            default:
                return null;
        }
        return getStringOrNull(context, id);
    }

    /**
     * Language codes 1, 16, 6 and 7 use built-in word tables with their own plural rules, and code
     * 2 uses the two-form rule on resource strings. Other codes use the resource singular only for
     * exactly 1. The other unit formatters below follow the same pattern.
     */
    public static String formatDayUnit(Context context, long value) {
        int language = AppConstants.languageCode;
        if (language == 1) {
            return pickRussianPlural(value, new String[]{"день", "дня", "дней"});
        }
        if (language == 16) {
            return pickArabicPlural(value, new String[]{"يوم", "يوم", "يومان", "يومان", "يومان", "يومان"});
        }
        if (language == 6) {
            return pickPluralThreeForm(value, new String[]{"den", "dny", "dnů"});
        }
        if (language == 2) {
            return pickPluralTwoForm(value, new String[]{getStringOrNull(context, StringIds.day), getStringOrNull(context, StringIds.days)});
        }
        if (language == 7) {
            return pickPolishPlural(value, new String[]{"dzień", "dni", "dni"});
        }
        // Only exactly 1 takes the singular resource; 0, 21 and negative values take the plural.
        return getStringOrNull(context, value == 1 ? StringIds.day : StringIds.days);
    }

    /**
     * Same structure as formatDayUnit. Example for code 1: 21 has mod100 21 and mod10 1, so
     * pickRussianPlural returns the first word.
     */
    public static String formatHourUnit(Context context, long value) {
        int language = AppConstants.languageCode;
        if (language == 1) {
            return pickRussianPlural(value, new String[]{"час", "часа", "часов"});
        }
        if (language == 16) {
            return pickArabicPlural(value, new String[]{"ساعة", "ساعة", "ساعتان", "ساعات", "ساعة", "ساعة"});
        }
        if (language == 6) {
            return pickPluralThreeForm(value, new String[]{"hodina", "hodiny", "hodin"});
        }
        if (language == 2) {
            return pickPluralTwoForm(value, new String[]{getStringOrNull(context, StringIds.hour), getStringOrNull(context, StringIds.hours)});
        }
        if (language == 7) {
            return pickPolishPlural(value, new String[]{"godzina", "godziny", "godzin"});
        }
        return getStringOrNull(context, value == 1 ? StringIds.hour : StringIds.hours);
    }

    public static String formatMinuteUnit(Context context, long value) {
        int language = AppConstants.languageCode;
        if (language == 1) {
            return pickRussianPlural(value, new String[]{"минута", "минуты", "минут"});
        }
        if (language == 16) {
            return pickArabicPlural(value, new String[]{"دقيقة", "دقيقة", "دقيقتان", "دقائق", "دقيقة", "دقيقة"});
        }
        if (language == 6) {
            return pickPluralThreeForm(value, new String[]{"minuta", "minuty", "minut"});
        }
        if (language == 2) {
            return pickPluralTwoForm(value, new String[]{getStringOrNull(context, StringIds.minute), getStringOrNull(context, StringIds.minutes)});
        }
        if (language == 7) {
            return pickPolishPlural(value, new String[]{"minuta", "minuty", "minut"});
        }
        return getStringOrNull(context, value == 1 ? StringIds.minute : StringIds.minutes);
    }

    /**
     * Takes an int, which widens to long for the pick methods, and compares 1 in the default
     * branch just as the long versions do.
     */
    public static String formatMonthUnit(Context context, int value) {
        int language = AppConstants.languageCode;
        if (language == 1) {
            return pickRussianPlural(value, new String[]{"месяц", "месяца", "месяцев"});
        }
        if (language == 16) {
            return pickArabicPlural(value, new String[]{"شهور", "شهر", "شهران", "شهران", "شهران", "شهران"});
        }
        if (language == 6) {
            return pickPluralThreeForm(value, new String[]{"měsíc", "měsíce", "měsíců"});
        }
        if (language == 2) {
            return pickPluralTwoForm(value, new String[]{getStringOrNull(context, StringIds.month), getStringOrNull(context, StringIds.months)});
        }
        if (language == 7) {
            return pickPolishPlural(value, new String[]{"miesiąc", "miesiące", "miesięcy"});
        }
        return getStringOrNull(context, value == 1 ? StringIds.month : StringIds.months);
    }

    public static String formatSecondUnit(Context context, long value) {
        int language = AppConstants.languageCode;
        if (language == 1) {
            return pickRussianPlural(value, new String[]{"секунда", "секунды", "секунд"});
        }
        if (language == 16) {
            return pickArabicPlural(value, new String[]{"ثانية", "ثانية", "ثانيتان", "ثواني", "ثانية", "ثانية"});
        }
        if (language == 6) {
            return pickPluralThreeForm(value, new String[]{"sekunda", "sekundy", "sekund"});
        }
        if (language == 2) {
            return pickPluralTwoForm(value, new String[]{getStringOrNull(context, StringIds.second), getStringOrNull(context, StringIds.seconds)});
        }
        if (language == 7) {
            return pickPolishPlural(value, new String[]{"sekunda", "sekundy", "sekund"});
        }
        return getStringOrNull(context, value == 1 ? StringIds.second : StringIds.seconds);
    }

    /**
     * Year counts arrive as int from formatYearBasedDifference and widen to long for the pick
     * methods.
     */
    public static String formatYearUnit(Context context, int value) {
        int language = AppConstants.languageCode;
        if (language == 1) {
            return pickRussianPlural(value, new String[]{"год", "года", "лет"});
        }
        if (language == 16) {
            return pickArabicPlural(value, new String[]{"سنة", "سنة", "سنتان", "سنتان", "سنتان", "سنتان"});
        }
        if (language == 6) {
            return pickPluralThreeForm(value, new String[]{"rok", "roky", "roků"});
        }
        if (language == 2) {
            return pickPluralTwoForm(value, new String[]{getStringOrNull(context, StringIds.year), getStringOrNull(context, StringIds.years)});
        }
        if (language == 7) {
            return pickPolishPlural(value, new String[]{"rok", "lata", "lat"});
        }
        return getStringOrNull(context, value == 1 ? StringIds.year : StringIds.years);
    }

    // Six forms: 0, 1, 2, last two digits 3..10, last two digits 11+, other
    public static String pickArabicPlural(long count, String[] forms) {
        // A table of the wrong length gives an empty string instead of an index error.
        if (forms.length != 6) {
            return "";
        }
        // The sign is dropped, so -3 picks the same form as 3.
        if (count < 0L) {
            count *= -1L;
        }
        int index;
        if (count == 0L) {
            index = 0;
        } else if (count == 1L) {
            index = 1;
        } else if (count == 2L) {
            index = 2;
        } else {
            long mod100 = count % 100L;
            // Worked cases: 103 has mod100 3, giving index 3; 111 has mod100 11, giving 4; 100 has
            // mod100 0 and 102 has mod100 2, both giving 5.
            index = mod100 >= 3L && mod100 <= 10L ? 3 : mod100 >= 11L ? 4 : 5;
        }
        return forms[index];
    }

    // Three forms: 1, 2..4, other
    public static String pickPluralThreeForm(long n, String[] forms) {
        // Only the whole number matters, not its last digit: 1 gives form 0, 3 gives form 1, while
        // 0, 5 and 22 give form 2.
        if (forms.length != 3) {
            return "";
        }
        if (n < 0) {
            n *= -1;
        }
        return forms[n == 1 ? 0 : (n >= 2 && n <= 4 ? 1 : 2)];
    }

    // Two forms: singular for counts up to one, plural above
    public static String pickPluralTwoForm(long n, String[] forms) {
        // Absolute values 0 and 1 take form 0 and anything above takes form 1, so -1 is singular
        // and -2 is plural. Resource forms that came back null are returned as null.
        if (forms.length != 2) {
            return "";
        }
        return forms[(n < 0 ? n * -1 : n) > 1 ? 1 : 0];
    }

    /**
     * Exactly 1 takes form 0; a last digit of 2 to 4 takes form 1 unless the last two digits are
     * 12 to 14; everything else takes form 2. Examples: 22 gives form 1, 12 gives form 2, 21 gives
     * form 2, 0 gives form 2.
     */
    public static String pickPolishPlural(long n, String[] forms) {
        if (forms.length != 3) {
            return "";
        }
        if (n < 0) {
            n *= -1;
        }
        if (n == 1) {
            return forms[0];
        }
        long mod10 = n % 10L;
        // Last digits 0, 1 and 5 to 9 all end in form 2 here, 21 and 101 included, since only
        // exactly 1 reached form 0 above.
        if (mod10 < 2 || mod10 > 4) {
            return forms[2];
        }
        long mod100 = n % 100;
        // At this point the last digit is 2 to 4, so mod100 between 10 and 19 means 12, 13 or 14.
        return (mod100 < 10 || mod100 >= 20) ? forms[1] : forms[2];
    }

    public static String pickRussianPlural(long count, String[] forms) {
        if (forms.length != 3) {
            return "";
        }
        if (count < 0L) {
            count *= -1L;
        }
        // Both remainders are below 100 after the sign is dropped, so the int casts cannot lose
        // digits.
        int mod100 = (int)(count % 100L);
        int mod10 = (int)(count % 10L);
        // form index by last digit: 0 -> many, 1 -> one, 2..4 -> few, 5+ -> many
        int[] byLastDigit = {2, 0, 1, 1, 1, 2};
        // The range 5 to 19 of the last two digits forces form 2 and covers 11 to 14, which the
        // last-digit table would otherwise send to forms 0 and 1. Examples: 21 gives form 0, 23
        // gives form 1, 112 gives form 2, 0 gives form 2.
        return forms[(mod100 > 4 && mod100 < 20) ? 2 : byLastDigit[mod10 >= 6 ? 5 : mod10]];
    }
    /**
     * The four strings fill the months, days, hours and minutes slots of joinTimeParts, in that
     * order. The years slot is always null and showColon is always true.
     */
    public static String buildTimeText(Context context, String header,
                                        String months, String days, String hours,
                                        String minutes,
                                        long totalHours, long totalMinutes, long totalSeconds,
                                        boolean multiline) {
        return joinTimeParts(context, header, null, months, days, hours, minutes, totalHours, totalMinutes, totalSeconds, true, multiline, false);
    }

    /**
     * Concatenates the ready-made parts in three modes. shortForm drops the header and shows hours
     * with a unit word, or a "less than an hour" text when there is no date part. showColon
     * appends the hours and minutes parts, which carry their own separators, then the seconds
     * padded to two digits. Otherwise hours and minutes get unit words when totalHours is
     * positive, and with no hours the minutes are shown, or "less than" and 1 when there are none.
     * The result is trimmed.
     */
    public static String joinTimeParts(Context context,
                                        String header,
                                        String years,
                                        String months,
                                        String days,
                                        String hours,
                                        String minutes,
                                        long totalHours,
                                        long totalMinutes,
                                        long totalSeconds,
                                        boolean showColon,
                                        boolean multiline,
                                        boolean shortForm) {
        StringBuilder sb = new StringBuilder();
        // The header holds the "passed" text and its newline, and short output never shows it.
        if (!shortForm && header != null) {
            sb.append(header);
        }
        if (years != null) {
            sb.append(years);
        }

        if (months != null) {
            // A newline goes in only between parts that are present, so multiline output never
            // starts with an empty line.
            if (multiline && years != null) {
                sb.append("\n");
            }
            sb.append(months);
        }

        if (days != null) {
            if (multiline && (years != null || months != null)) {
                sb.append("\n");
            }
            sb.append(days);
        }

        // Separates the date parts from the time part; in shortForm this is a space even when
        // multiline is set.
        if (multiline && (years != null || months != null || days != null)) {
            sb.append(shortForm ? " " : "\n");
        }

        if (shortForm) {
            if (hours != null) {
                sb.append(hours);
                sb.append(" ");
                sb.append(formatHourUnit(context, totalHours));
            } else if (years == null && months == null && days == null) {
                sb.append(context.getString(StringIds.less_than_an_hour));
            }
        } else if (showColon) {
            if (hours != null) {
                sb.append(hours);
            }
            if (minutes != null) {
                sb.append(minutes);
            }
            // Callers pass the seconds left after whole minutes (0 to 59), so a single zero pad
            // always gives two digits: 7 becomes 07.
            if (totalSeconds < 10L) {
                sb.append("0");
            }
            sb.append(totalSeconds);
        } else if (totalHours > 0L) {
            if (hours != null) {
                sb.append(hours);
                sb.append(" ");
                sb.append(formatHourUnit(context, totalHours));
            }
            if (minutes != null) {
                sb.append(" ");
                sb.append(minutes);
                sb.append(" ");
                sb.append(formatMinuteUnit(context, totalMinutes));
            }
        } else {
            // With no whole minutes, the output becomes "less than 1" followed by the unit word
            // for 1, so a 40-second gap never reads as 0 minutes.
            long minutesToUse = totalMinutes;
            if (minutesToUse > 0L) {
                if (minutes != null) {
                    sb.append(minutes);
                }
            } else {
                sb.append(context.getString(StringIds.less_than));
                sb.append(" ");
                sb.append(1);
                minutesToUse = 1L;
            }
            sb.append(" ");
            sb.append(formatMinuteUnit(context, minutesToUse));
        }

        // Trimming removes the trailing spaces that the part builders add and any leading
        // separator.
        return sb.toString().trim();
    }

    /**
     * Splits the absolute number of seconds into hours, minutes and seconds: 3,909,000 ms gives
     * 3909 s, which is 1 hour, then 309 s, which is 5 minutes and 9 seconds. The output then goes
     * through buildTimeText, which always uses the colon mode.
     */
    public static String formatHoursMinutesSeconds(Context context,
                                                    long millis,
                                                    boolean includeHours,
                                                    boolean includeHeader) {
        // Integer division truncates toward zero, so -1500 ms becomes -1 s and then 1 below, not
        // 2.
        long totalSeconds = millis / 1000L;
        String header = null;
        if (totalSeconds < 0L) {
            totalSeconds *= -1L;
            // A negative gap is read as time that has passed: its sign is dropped, and the
            // "passed" line is added only when includeHeader is set.
            if (includeHeader) {
                header = getStringOrNull(context, StringIds.passed) + "\n";
            }
        }

        long hours = totalSeconds / 3600L;
        totalSeconds -= hours * 3600L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds - (minutes * 60L);

        String hoursPart = null;
        // includeHours forces the hours part even at 0 hours; otherwise it appears only for a full
        // hour or more.
        if (includeHours || hours > 0L) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppConstants.amountFormat.format(hours));
            sb.append(" ");
            String hourUnit = formatHourUnit(context, hours);
            sb.append(hourUnit);
            sb.append(" ");
            hoursPart = sb.toString();
        }

        String minutesPart = null;
        // The minutes part appears whenever an hours part might, or when there is at least one
        // whole minute.
        if (includeHours || hours > 0L || minutes > 0L) {
            StringBuilder sb = new StringBuilder();
            if (minutes < 10L) {
                sb.append("0");
            }
            sb.append(minutes);
            sb.append("");
            // The minutes text and a colon are combined by QueryFormat.concat into the part that
            // the colon mode of joinTimeParts places before the seconds.
            minutesPart = QueryFormat.concat(sb.toString(), ":");
        }

        return buildTimeText(context, header, null, null, hoursPart, minutesPart, hours, minutes, seconds, false);
    }

    /**
     * Like formatHoursMinutesSeconds but without hours: 125,000 ms gives 2 minutes and 5 seconds.
     * The minutes part carries its unit word and totalHours is fixed at 0.
     */
    public static String formatMinutesSeconds(Context context,
                                               long millis,
                                               boolean includeMinutes,
                                               boolean includeHeader) {
        long totalSeconds = millis / 1000L;
        String header = null;
        if (totalSeconds < 0L) {
            totalSeconds *= -1L;
            if (includeHeader) {
                header = getStringOrNull(context, StringIds.passed) + "\n";
            }
        }

        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds - (minutes * 60L);
        String minutesPart = null;
        if (includeMinutes || minutes > 0L) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppConstants.amountFormat.format(minutes));
            sb.append(" ");
            String minuteUnit = formatMinuteUnit(context, minutes);
            sb.append(minuteUnit);
            sb.append(" ");
            minutesPart = sb.toString();
        }

        return buildTimeText(context, header, null, null, null, minutesPart, 0L, minutes, seconds, false);
    }

    /**
     * Month-based difference with every part shown, no "passed" header and a single line.
     */
    public static String formatDifferenceMonths(Context context,
                                                 long millis,
                                                 long fromMillis,
                                                 long toMillis) {
        return formatMonthBasedDifference(context, millis, fromMillis, toMillis, true, false, false);
    }

    /**
     * Writes the whole gap as one seconds count with its unit word, with no split into larger
     * units. When newlineSeparator is set and the count is over 999, the unit goes on the next
     * line. Example: -5000 ms gives 5 seconds, preceded by the "passed" line when includeHeader is
     * set.
     */
    public static String formatSecondsAgo(Context context,
                                           long millis,
                                           boolean includeHeader,
                                           boolean newlineSeparator) {
        long totalSeconds = millis / 1000L;
        StringBuilder sb = new StringBuilder();
        if (totalSeconds < 0L) {
            totalSeconds *= -1L;
            if (includeHeader) {
                sb.append(getStringOrNull(context, StringIds.passed));
                sb.append("\n");
            }
        }

        sb.append(AppConstants.amountFormat.format(totalSeconds));
        if (newlineSeparator && totalSeconds > 999L) {
            sb.append("\n");
        } else {
            sb.append(" ");
        }
        String secondUnit = formatSecondUnit(context, totalSeconds);
        sb.append(secondUnit);
        return sb.toString();
    }

    /**
     * Year-based difference with every part shown, no header, colon separators, one line and the
     * long form.
     */
    public static String formatDifferenceYears(Context context,
                                                long millis,
                                                long fromMillis,
                                                long toMillis) {
        return formatYearBasedDifference(context, millis, fromMillis, toMillis, true, false, true, false, false);
    }

    /**
     * Walks the calendar from the earlier instant: first whole years, then whole months, adding up
     * the real length in milliseconds of each span it steps over. What is left of millis is then
     * split into fixed 86,400-second days, hours, minutes and seconds. The sign of millis picks
     * which end is earlier, so millis should be the signed gap between fromMillis and toMillis.
     * showAllParts makes every part appear even when zero, includeHeader adds the "passed" header
     * for past gaps, and multiline puts each part on its own line.
     */
    public static String formatYearBasedDifference(Context context,
                                                    long millis,
                                                    long fromMillis,
                                                    long toMillis,
                                                    boolean showAllParts,
                                                    boolean includeHeader,
                                                    boolean appendSeparator,
                                                    boolean multiline,
                                                    boolean shortForm) {
        Calendar cursor = Calendar.getInstance();
        // Clones start from the same instant, time zone and locale as cursor; all three are reset
        // just below.
        Calendar end = (Calendar) cursor.clone();
        Calendar previous = (Calendar) cursor.clone();

        // A zero gap takes the second branch, which starts the walk at toMillis.
        if (millis > 0L) {
            cursor.setTimeInMillis(fromMillis);
            end.setTimeInMillis(toMillis);
            previous.setTimeInMillis(fromMillis);
        } else {
            cursor.setTimeInMillis(toMillis);
            end.setTimeInMillis(fromMillis);
            previous.setTimeInMillis(toMillis);
        }

        // The cursor starts one year ahead, and a year is counted only while end is strictly after
        // that anniversary, so an end exactly on an anniversary is not counted as a whole year by
        // this loop.
        cursor.add(Calendar.YEAR, 1);
        int yearsCount = 0;
        int monthsCount = 0;
        long accumulatedMillis = 0L;

        while (end.after(cursor)) {
            yearsCount++;
            // previous trails the cursor by one step, so each difference is the real length of
            // that one year, 365 or 366 days.
            long diff = cursor.getTimeInMillis() - previous.getTimeInMillis();
            accumulatedMillis += diff;
            previous.setTime(cursor.getTime());
            cursor.add(Calendar.YEAR, 1);
        }

        // The loop stopped one year past the last counted anniversary, so the cursor steps back to
        // that anniversary before counting months.
        cursor.add(Calendar.YEAR, -1);
        while (true) {
            // previous is reset at the start of every pass, so each difference below is the length
            // of that single month.
            previous.setTime(cursor.getTime());
            cursor.add(Calendar.MONTH, 1);
            if (!end.after(cursor)) {
                break;
            }
            monthsCount++;
            long diff = cursor.getTimeInMillis() - previous.getTimeInMillis();
            accumulatedMillis += diff;
        }

        // Moves millis toward zero by the counted span and keeps its sign, so a past gap stays
        // negative for the header check below. Example: a gap of one year and 3 days keeps roughly
        // 3 days of milliseconds here.
        long diffMillis = millis > 0L ? (millis - accumulatedMillis) : (millis + accumulatedMillis);
        long totalSeconds = diffMillis / 1000L;
        String header = null;
        if (totalSeconds < 0L) {
            totalSeconds *= -1L;
            if (includeHeader) {
                header = getStringOrNull(context, StringIds.passed) + "\n";
            }
        }

        // Days, hours and minutes here are fixed spans of 86,400, 3,600 and 60 seconds.
        long days = totalSeconds / 86400L;
        long rem = totalSeconds - (days * 86400L);
        long hours = rem / 3600L;
        rem -= hours * 3600L;
        long minutes = rem / 60L;
        long seconds = rem - (minutes * 60L);

        String yearsPart = null;
        // Each smaller part also appears whenever any larger part does, so zeros in the middle
        // still show, as in one year 0 months 2 days.
        if (showAllParts || yearsCount > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppConstants.amountFormat.format(yearsCount));
            sb.append(" ");
            String yearUnit = formatYearUnit(context, yearsCount);
            sb.append(yearUnit);
            // With multiline there is no trailing space, since joinTimeParts puts newlines between
            // the parts instead.
            sb.append(multiline ? "" : " ");
            yearsPart = sb.toString();
        }

        String monthsPart = null;
        if (showAllParts || yearsCount > 0 || monthsCount > 0) {
            StringBuilder sb = new StringBuilder();
            // Months and days append the plain count, while years go through
            // AppConstants.amountFormat.
            sb.append(monthsCount);
            sb.append(" ");
            String monthUnit = formatMonthUnit(context, monthsCount);
            sb.append(monthUnit);
            sb.append(multiline ? "" : " ");
            monthsPart = sb.toString();
        }

        String daysPart = null;
        if (showAllParts || yearsCount > 0 || monthsCount > 0 || days > 0L) {
            StringBuilder sb = new StringBuilder();
            sb.append(days);
            sb.append(" ");
            String dayUnit = formatDayUnit(context, days);
            sb.append(dayUnit);
            sb.append(multiline ? "" : " ");
            daysPart = sb.toString();
        }

        String hoursPart = null;
        // shortForm leaves out a zero hour and does not pad the hours to two digits.
        if ((showAllParts || yearsCount > 0 || monthsCount > 0 || days > 0L || hours > 0L) && !(shortForm && hours == 0L)) {
            StringBuilder sb = new StringBuilder();
            if (!shortForm && hours < 10L) {
                sb.append("0");
            }
            sb.append(hours);
            // appendSeparator is also passed to joinTimeParts as showColon, so the colons here
            // match the colon mode there.
            if (appendSeparator) {
                sb.append(":");
            }
            hoursPart = sb.toString();
        }

        String minutesPart = null;
        // Minutes never appear in the short form, which ends at hours.
        if (!shortForm && (showAllParts || yearsCount > 0 || monthsCount > 0 || days > 0L || hours > 0L || minutes > 0L)) {
            StringBuilder sb = new StringBuilder();
            if (minutes < 10L) {
                sb.append("0");
            }
            sb.append(minutes);
            if (appendSeparator) {
                sb.append(":");
            }
            minutesPart = sb.toString();
        }

        return joinTimeParts(context, header, yearsPart, monthsPart, daysPart, hoursPart, minutesPart, hours, minutes, seconds, appendSeparator, multiline, shortForm);
    }

    /**
     * Same calendar walk as formatYearBasedDifference but in whole months only, with no year step,
     * so a longer gap shows a large month count. The remainder is split into fixed days, hours,
     * minutes and seconds, and buildTimeText always joins them in colon mode.
     */
    public static String formatMonthBasedDifference(Context context,
                                                     long millis,
                                                     long fromMillis,
                                                     long toMillis,
                                                     boolean showAllParts,
                                                     boolean includeHeader,
                                                     boolean multiline) {
        // Three separate instances instead of clones; each is then set from the two ends of the
        // gap.
        Calendar cursor = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        Calendar previous = Calendar.getInstance();

        if (millis > 0L) {
            cursor.setTimeInMillis(fromMillis);
            end.setTimeInMillis(toMillis);
            previous.setTimeInMillis(fromMillis);
        } else {
            cursor.setTimeInMillis(toMillis);
            end.setTimeInMillis(fromMillis);
            previous.setTimeInMillis(toMillis);
        }

        // As in the year walk, a month is counted only while end is strictly after the next month
        // step.
        cursor.add(Calendar.MONTH, 1);
        int monthsCount = 0;
        long accumulatedMillis = 0L;

        while (end.after(cursor)) {
            monthsCount++;
            long diff = cursor.getTimeInMillis() - previous.getTimeInMillis();
            accumulatedMillis += diff;
            previous.setTime(cursor.getTime());
            cursor.add(Calendar.MONTH, 1);
        }

        // Takes the counted months out of the gap and keeps the sign of millis.
        long diffMillis = millis > 0L ? (millis - accumulatedMillis) : (millis + accumulatedMillis);
        long totalSeconds = diffMillis / 1000L;
        String header = null;
        if (totalSeconds < 0L) {
            totalSeconds *= -1L;
            if (includeHeader) {
                header = getStringOrNull(context, StringIds.passed) + "\n";
            }
        }

        long days = totalSeconds / 86400L;
        long rem = totalSeconds - (days * 86400L);
        long hours = rem / 3600L;
        rem -= hours * 3600L;
        long minutes = rem / 60L;
        long seconds = rem - (minutes * 60L);

        String monthsPart = null;
        if (showAllParts || monthsCount > 0) {
            StringBuilder sb = new StringBuilder();
            // Here the month count goes through amountFormat, unlike the month part of the
            // year-based method.
            sb.append(AppConstants.amountFormat.format(monthsCount));
            sb.append(" ");
            String monthUnit = formatMonthUnit(context, monthsCount);
            sb.append(monthUnit);
            sb.append(multiline ? "" : " ");
            monthsPart = sb.toString();
        }

        String daysPart = null;
        if (showAllParts || monthsCount > 0 || days > 0L) {
            StringBuilder sb = new StringBuilder();
            sb.append(days);
            sb.append(" ");
            String dayUnit = formatDayUnit(context, days);
            sb.append(dayUnit);
            sb.append(multiline ? "" : " ");
            daysPart = sb.toString();
        }

        String hoursPart = null;
        // Hours and minutes are padded to two digits; QueryFormat.concat adds the colon that the
        // colon mode expects.
        if (showAllParts || monthsCount > 0 || days > 0L || hours > 0L) {
            StringBuilder sb = new StringBuilder();
            if (hours < 10L) {
                sb.append("0");
            }
            sb.append(hours);
            sb.append("");
            hoursPart = QueryFormat.concat(sb.toString(), ":");
        }

        String minutesPart = null;
        if (showAllParts || monthsCount > 0 || days > 0L || hours > 0L || minutes > 0L) {
            StringBuilder sb = new StringBuilder();
            if (minutes < 10L) {
                sb.append("0");
            }
            sb.append(minutes);
            sb.append("");
            minutesPart = QueryFormat.concat(sb.toString(), ":");
        }

        return buildTimeText(context, header, monthsPart, daysPart, hoursPart, minutesPart, hours, minutes, seconds, multiline);
    }

    /**
     * Splits the gap into fixed 86,400-second days, hours, minutes and seconds without a calendar
     * walk, so month lengths and time zone changes play no part. Example: 90,061,000 ms is 90,061
     * s, which gives 1 day, 1 hour, 1 minute and 1 second.
     */
    public static String formatDaysHoursMinutes(Context context,
                                                 long millis,
                                                 boolean showAllParts,
                                                 boolean includeHeader,
                                                 boolean multiline) {
        long totalSeconds = millis / 1000L;
        String header = null;
        if (totalSeconds < 0L) {
            totalSeconds *= -1L;
            if (includeHeader) {
                header = getStringOrNull(context, StringIds.passed) + "\n";
            }
        }

        long days = totalSeconds / 86400L;
        long rem = totalSeconds - (days * 86400L);
        long hours = rem / 3600L;
        rem -= hours * 3600L;
        long minutes = rem / 60L;
        long seconds = rem - (minutes * 60L);

        String daysPart = null;
        if (showAllParts || days > 0L) {
            StringBuilder sb = new StringBuilder();
            sb.append(AppConstants.amountFormat.format(days));
            sb.append(" ");
            String dayUnit = formatDayUnit(context, days);
            sb.append(dayUnit);
            sb.append(multiline ? "" : " ");
            daysPart = sb.toString();
        }

        String hoursPart = null;
        // With showAllParts off, a part appears only if it or a larger part is nonzero.
        if (showAllParts || days > 0L || hours > 0L) {
            StringBuilder sb = new StringBuilder();
            if (hours < 10L) {
                sb.append("0");
            }
            sb.append(hours);
            sb.append("");
            hoursPart = QueryFormat.concat(sb.toString(), ":");
        }

        String minutesPart = null;
        if (showAllParts || days > 0L || hours > 0L || minutes > 0L) {
            StringBuilder sb = new StringBuilder();
            if (minutes < 10L) {
                sb.append("0");
            }
            sb.append(minutes);
            sb.append("");
            minutesPart = QueryFormat.concat(sb.toString(), ":");
        }

        // Passes null for the months slot, so the text starts at days.
        return buildTimeText(context, header, null, daysPart, hoursPart, minutesPart, hours, minutes, seconds, multiline);
    }

    /**
     * Built once and cached in AppConstants.timeFormat. use24HourClock true picks pattern index 0.
     * Later changes to use24HourClock have no effect until the cache is cleared. Locale.US keeps digits
     * and AM/PM markers fixed.
     */
    public final DateFormat getTimeFormat() {
        if (AppConstants.timeFormat == null && provider != null) {
            boolean twelveHour = !AppConstants.use24HourClock;
            // The settings store is read only when the cache is empty.
            String pattern = provider.getSettingsStore().timeFormatsFull[twelveHour ? 1 : 0];
            AppConstants.timeFormat = new SimpleDateFormat(pattern, Locale.US);
        }
        return AppConstants.timeFormat;
    }

    /**
     * Returns null, meaning the default font, unless useAppFont is set and languageCode is one
     * of the listed modes. The asset font is loaded once and cached.
     */
    public final Typeface getTypeface(Context context) {
        if (!AppConstants.useAppFont) {
            return null;
        }

        Typeface cached = AppConstants.appTypeface;
        // With the cache empty and provider null, the method falls through and returns the null
        // cache.
        if (cached == null && provider != null) {
            // Codes outside this list return null without caching anything, so the check runs
            // again on every call.
            switch (AppConstants.languageCode) {
                case 16:
                case 0:
                case 1:
                case 14:
                case 15:
                case 21:
                case 23:
                case 26:
                case 12:
                    // Throws NullPointerException when the settings store is null, before any font
                    // is loaded.
                    Objects.requireNonNull(provider.getSettingsStore());
                    AppConstants.appTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/AGAvantGardeCyr.ttf");
                    return AppConstants.appTypeface;
            }
            return null;
        }

        return cached;
    }

    /**
     * Builds a question dialog with OK and cancel buttons. Width is capped at nine times
     * fiftyDp (so 450 dp), and the cap applies only when that is narrower than the
     * screen. The new Handler uses the calling thread's Looper, so this must run on a thread that
     * has one.
     */
    public final void showQuestionDialog(Context context,
                                    String message,
                                    String subText,
                                    Button okButton,
                                    Button cancelButton,
                                    String okText,
                                    boolean showCancel) {
        // Nothing is shown without a context and a provider; the provider is needed for the
        // notifier used below.
        if (context == null || provider == null) {
            return;
        }

        Dialog dialog = new Dialog(context, StyleIds.DialogThemeTime);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.view_question);
        dialog.setCanceledOnTouchOutside(true);
        // The window is sized and styled only after show(); a missing window ends the method
        // before any text or listener is set.
        dialog.show();
        if (dialog.getWindow() == null) {
            return;
        }
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Goes through the notifier with only a width cap of fiftyDp * 9; that call clears the
        // decor padding, and the next two lines then set the background again and pad the decor by
        // touchSlop on every side.
        provider.getNotifier().applyWindowLayout(dialog.getWindow(), AppConstants.fiftyDp * 9, 0, null, null, 0, 0);
        dialog.getWindow().getDecorView().setBackgroundResource(DrawableIds.s_white_2);
        dialog.getWindow().getDecorView().setPadding(AppConstants.touchSlop, AppConstants.touchSlop, AppConstants.touchSlop, AppConstants.touchSlop);
        // The ButtonHolder is run once, 100 ms later, on this thread's Looper, with this helper,
        // the dialog and cancelButton.
        new Handler().postDelayed(new ButtonHolder(this, dialog, cancelButton, 16), 100L);

        TextView questionView = dialog.findViewById(ViewIds.ve_tv_question);
        questionView.setText(message);
        questionView.setVisibility(TextView.VISIBLE);
        TextView subView = dialog.findViewById(ViewIds.ve_tv_question_bottom);
        subView.setText(subText);
        subView.setVisibility(subText != null ? TextView.VISIBLE : TextView.GONE);

        Button okView = dialog.findViewById(ViewIds.ve_btn_ok);
        // The OK listener gets okButton and mode 0; the cancel listener gets null and mode 1. Both
        // also get the dialog.
        okView.setOnClickListener(new DialogOrRowClickListener(this, okButton, dialog, 0));
        okView.setBackgroundResource(DrawableIds.empty);
        Button cancelView = dialog.findViewById(ViewIds.ve_btn_cancel);
        cancelView.setOnClickListener(new DialogOrRowClickListener(this, null, dialog, 1));
        cancelView.setBackgroundResource(DrawableIds.empty);

        if (message == null) {
            questionView.setVisibility(TextView.GONE);
        }
        if (subText == null) {
            subView.setVisibility(TextView.GONE);
        }
        if (!showCancel) {
            // INVISIBLE keeps the cancel button's space in the layout, so the OK button keeps its
            // place.
            cancelView.setVisibility(TextView.INVISIBLE);
        }
        if (okText != null) {
            okView.setText(okText);
        }

        // Base sizes in sp are scaled by textSizeLevel: with the large setting 16 becomes 19, 14
        // becomes 16 and 18 becomes 21.
        provider.getNotifier().setScaledTextSize(16, questionView);
        provider.getNotifier().setScaledTextSize(14, subView);
        provider.getNotifier().setScaledTextSize(18, okView);
        provider.getNotifier().setScaledTextSize(18, cancelView);
        // getTypeface may return null, which keeps each view on the default font.
        subView.setTypeface(provider.getNotifier().getTypeface(context));
        questionView.setTypeface(provider.getNotifier().getTypeface(context));
        okView.setTypeface(provider.getNotifier().getTypeface(context));
        cancelView.setTypeface(provider.getNotifier().getTypeface(context));
    }

    public final void showOkDialog(Context context, String message, Button okButton) {
        // The context must not be null here, because getString runs before the null check in
        // showQuestionDialog. The same button serves as OK and cancel, and the cancel button stays
        // hidden.
        showQuestionDialog(context, message, null, okButton, okButton, context.getString(StringIds.ok), false);
    }

    public final void showQuestionDialogByResId(Activity activity,
                                           int titleResId,
                                           int subTitleResId,
                                           Button okButton,
                                           Button cancelButton) {
        // An id of 0 or below means no text, and the matching line is hidden.
        String title = titleResId > 0 ? activity.getString(titleResId) : null;
        String subTitle = subTitleResId > 0 ? activity.getString(subTitleResId) : null;
        showQuestionDialog(activity, title, subTitle, okButton, cancelButton, null, true);
    }

    public final void showMessageDialog(Activity activity, int messageResId, Button okButton) {
        String message = messageResId > 0 ? activity.getString(messageResId) : null;
        // A single message with the cancel button shown; no cancel Button object is passed.
        showQuestionDialog(activity, message, null, okButton, null, null, true);
    }

    /**
     * Runs in a fixed order: screen size, one-time pixel sizes, the optional loading of the lists,
     * language, default time format, default date format and finally the locale. Each step writes
     * to AppConstants, and the later formatters and dialogs read from there.
     */
    public final void initializeSettings(Context context, boolean loadLists) {
        if (context == null || provider == null) {
            return;
        }

        // Screen width and height go into displayWidth and displayHeight; applyWindowLayout uses them as
        // the caps for window size.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        AppConstants.displayWidth = windowManager.getDefaultDisplay().getWidth();
        AppConstants.displayHeight = windowManager.getDefaultDisplay().getHeight();

        // touchSlop at 1 or below means the sizes are not yet computed. It is set to 10 dp below,
        // so later calls skip this block once that value is above 1.
        if (AppConstants.touchSlop <= 1) {
            AppConstants.oneDp = (int)dpToPx(1f, context);
            AppConstants.twoDp = (int)dpToPx(2f, context);
            AppConstants.smallPadding = (int)dpToPx(3f, context);
            AppConstants.mediumPadding = (int)dpToPx(5f, context);
            AppConstants.largePadding = (int)dpToPx(6f, context);
            AppConstants.windowInset = (int)dpToPx(7f, context);
            AppConstants.eightDp = (int)dpToPx(8f, context);
            AppConstants.touchSlop = (int)dpToPx(10f, context);
            AppConstants.iconSize = (int)dpToPx(15f, context);
            dpToPx(18f, context);
            AppConstants.topMargin = (int)dpToPx(20f, context);
            AppConstants.bottomMargin = (int)dpToPx(30f, context);
            AppConstants.spacing = (int)dpToPx(40f, context);
            dpToPx(45f, context);
            AppConstants.fiftyDp = (int)dpToPx(50f, context);
            AppConstants.sixtyDp = (int)dpToPx(60f, context);
            AppConstants.rowHeight = (int)dpToPx(100f, context);
            dpToPx(150f, context);
        }

        if (loadLists) {
            // The session is closed in the finally block even when one of the loads throws.
            DatabaseSession session = new DatabaseSession(context, provider);
            try {
                if (AppConstants.settingList == null) {
                    AppConstants.settingList = new ArrayList<>();
                }

                // Each list is loaded only while it is empty, so repeated calls do not load it
                // again.
                if (AppConstants.settingList.size() == 0) {
                    session.getSettingsTable().loadSettings();
                }

                if (AppConstants.getEventList().size() == 0) {
                    session.getEventDao().getAllEvents();
                }

                if (AppConstants.getGroupList().size() == 0) {
                    session.getGroupStore().loadGroups();
                }

                if (AppConstants.getRepeatList().size() == 0) {
                    session.getRepeatTable().findAllRepeats();
                }

                if (AppConstants.getRepeatParamList().size() == 0) {
                    session.getRepeatParamTable().findAllRepeatParams();
                }
            } finally {
                session.close();
            }
        }

        // A second session, opened whether or not lists were loaded, serves the settings reads and
        // writes below. It too is closed in finally.
        DatabaseSession session = new DatabaseSession(context, provider);
        try {
            // A stored language wins. Otherwise the system language is mapped to a Language code,
            // with he and nb handled directly, and unknown languages fall back to 0. An empty
            // language leaves languageCode unchanged.
            Setting langSetting = session.getSettingsTable().findSettingByKind(SettingKey.LANGUAGE.code);
            if (langSetting != null && langSetting.value != null) {
                AppConstants.languageCode = langSetting.value;
            } else {
                String lang = context.getResources().getConfiguration().locale.getLanguage();
                if (lang != null && lang.length() > 0) {
                    Integer found;
                    if (lang.equalsIgnoreCase("he")) {
                        found = 14;
                    } else if (lang.equalsIgnoreCase("nb")) {
                        found = 24;
                    } else {
                        found = null;
                        for (Language language : Language.values()) {
                            if (language.isoCode.equalsIgnoreCase(lang)) {
                                found = language.code;
                                break;
                            }
                        }
                    }
                    // Examples: a stored setting skips all of this; a system language "nb" gives
                    // 24; a language not in Language.values gives 0.
                    AppConstants.languageCode = found != null ? found : 0;
                }
            }

            // use24HourClock is set only when no time setting is stored yet. The stored value is then 0
            // for the system's 24-hour clock and 1 otherwise.
            Setting timeSetting = session.getSettingsTable().findSettingByKind(SettingKey.FORMAT_TIME.code);
            if (timeSetting == null) {
                boolean is24Hour = android.text.format.DateFormat.is24HourFormat(context);
                AppConstants.use24HourClock = is24Hour;
                // Stored as 0 for a 24-hour system clock and 1 otherwise, so the row exists on the
                // next start and this branch does not run again.
                int value = is24Hour ? 0 : 1;
                SettingsTable tableHandler = session.getSettingsTable();
                Integer kind = SettingKey.FORMAT_TIME.code;
                if (kind != null) {
                    // Deleting by kind_id before inserting keeps one Settings row per kind.
                    tableHandler.database.delete("Settings", "kind_id='" + kind + "'", null);
                    ContentValues values = new ContentValues();
                    values.put("kind_id", kind);
                    values.put("value", value);
                    values.put("value_str", (String)null);
                    tableHandler.database.insert("Settings", null, values);
                }
            }

            // On first run, takes the system date pattern and normalises it to two-digit month,
            // two-digit day and two-digit year. It then stores the index of the first known format
            // that matches. For example "M/d/yyyy" becomes "MM/dd/yy". With no match nothing is
            // stored and dateFormatIndex keeps its value.
            Setting dateSetting = session.getSettingsTable().findSettingByKind(SettingKey.FORMAT_DATE.code);
            if (dateSetting == null) {
                try {
                    // Reads the system date_format setting; when it is null or empty, the
                    // context's platform date format is used instead.
                    String value = Settings.System.getString(context.getContentResolver(), "date_format");
                    DateFormat formatter = (value == null || TextUtils.isEmpty(value))
                            ? android.text.format.DateFormat.getDateFormat(context)
                            : new SimpleDateFormat(value, Locale.getDefault());
                    // The cast throws ClassCastException if the formatter is not a
                    // SimpleDateFormat; the catch below absorbs it and nothing is stored.
                    String pattern = formatter != null ? ((SimpleDateFormat)formatter).toPattern() : null;
                    if (pattern != null) {
                        // The contains check stops M from being doubled again when the pattern
                        // already has MM; "d.M.yyyy" becomes "dd.MM.yy" after the three steps.
                        if (!pattern.contains("MM") && pattern.contains("M")) {
                            pattern = pattern.replace("M", "MM");
                        }

                        if (!pattern.contains("dd") && pattern.contains("d")) {
                            pattern = pattern.replace("d", "dd");
                        }

                        if (pattern.contains("yyyy")) {
                            pattern = pattern.replace("yyyy", "yy");
                        }

                        // store the index of the first known date format matching the system one
                        int index = 0;
                        while (true) {
                            int length = provider.getSettingsStore().dateFormats.length;
                            if (index >= length) {
                                break;
                            }
                            String compare = provider.getSettingsStore().dateFormats[index];
                            // Each known format is passed through SimpleDateFormat.toPattern too,
                            // so both sides are compared in the same normalised form.
                            if (pattern.equals(new SimpleDateFormat(compare, Locale.getDefault()).toPattern())) {
                                AppConstants.dateFormatIndex = index;
                                Integer kind = SettingKey.FORMAT_DATE.code;
                                Integer selectedDate = AppConstants.dateFormatIndex;
                                SettingsTable tableHandler = session.getSettingsTable();
                                if (kind != null) {
                                    tableHandler.database.delete("Settings", "kind_id='" + kind + "'", null);
                                    ContentValues values = new ContentValues();
                                    values.put("kind_id", kind);
                                    values.put("value", selectedDate);
                                    values.put("value_str", (String)null);
                                    tableHandler.database.insert("Settings", null, values);
                                }
                                // Only the first matching index is saved and used.
                                break;
                            }
                            index++;
                        }
                    }
                } catch (Exception e) {
                    // On any failure no date setting is stored, so the next call tries again.
                    e.printStackTrace();
                }
            }
        } finally {
            session.close();
        }

        // Runs last because languageCode is set above.
        applyLocale(context);
    }

    /**
     * Cached after the first call. It starts as the SHORT date style for the configuration
     * language and is replaced by the stored pattern when dateFormatIndex is a valid index.
     */
    public final DateFormat getLocalizedDateFormat(Context context) {
        // With provider null and nothing cached, this returns null.
        if (AppConstants.dateFormat == null && provider != null) {
            String lang = context.getResources().getConfiguration().locale.getLanguage();
            // The short style uses a locale built from the language only, with no country.
            AppConstants.dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, new Locale(lang));
            int index = AppConstants.dateFormatIndex;
            // An index outside the stored formats, negative ones included, keeps the short style.
            if (index >= 0 && index < provider.getSettingsStore().dateFormats.length) {
                AppConstants.dateFormat = new SimpleDateFormat(provider.getSettingsStore().dateFormats[AppConstants.dateFormatIndex], Locale.getDefault());
            }

            return AppConstants.dateFormat;
        }

        return AppConstants.dateFormat;
    }
}
