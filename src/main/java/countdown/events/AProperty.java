/*
 * Builds and refreshes a settings screen. onCreate sets the theme and layout, looks up every row
 * view and gives each spinner an empty adapter. It wires the rows and the two toggle buttons to
 * ToggleClickListener indexes 0 to 6, and the backup, restore, close, rating, privacy and
 * full-version views to ActionClickListener4 indexes 0 to 5. refreshViews, run from onResume,
 * reloads settings through the shared ComponentRegistry's notifier, rebuilds each spinner from
 * AppConstants and applies typeface and text sizes. The back key and a "CountdownCalendar" result
 * both go through the close row's listener, and permission results 1000 and 1001 start the backup
 * flow through Cache.
 */
package countdown.events;

import app.util.LocaleUtil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.cache.Cache;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;

import androidx.core.content.ContextCompat;

import app.listeners.ItemComparator;

import app.resources.DrawableIds;
import app.resources.GaConfigIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.StyleIds;
import app.resources.ViewIds;

import app.listeners.ActionClickListener4;
import app.listeners.AppConstants;
import app.listeners.FormatSelectListener;
import app.listeners.Language;
import app.listeners.LanguageSelectListener;
import app.listeners.TimeHelper;
import app.listeners.SettingSelectListener;
import app.listeners.ToggleClickListener;

import app.env.ComponentRegistry;

import app.ui2.ItemArrayAdapter;

/**
 * The view fields are public and non-final; onCreate fills them, so onKeyDown, onActivityResult
 * and refreshViews all rely on onCreate having run first.
 */
public class AProperty extends Activity {

    public static final int DEFAULT_VALUE = 0;

    // Layers
    public LinearLayout closeLayout;

    // Date format
    public TextView dateFormatHead;
    public TextView dateFormatText;
    public Spinner dateFormatSpinner;

    // Format text
    public TextView formatTextHead;
    public TextView formatText;
    public Spinner formatTextSpinner;

    //Time format
    public TextView timeFormatHead;
    public Button timeFormatButton;

    //Always on
    public TextView alwaysOnHead;
    public Button alwaysOnButton;

    // Language
    public TextView languageHead;
    public TextView languageValue;
    public Spinner languageSpinner;

    // Text
    public TextView textSizeHead;
    public TextView textSizeValue;
    public Spinner textSizeSpinner;
    /**
     * Rebuilt on each refreshViews call as small, middle and big; the position in this array is
     * the textSizeLevel that the spinner selects.
     */
    public String[] textSizeOptions;


    // Text font
    public TextView textFontHead;
    public TextView textFontValue;
    public Spinner textFontSpinner;
    /**
     * Rebuilt on each refreshViews call; index 0 is the application font and index 1 the device
     * font, matching how useAppFont picks the selection.
     */
    public String[] textFontOptions;

    public TextView appName;
    public TextView versionText;
    public TextView authorText;
    public TextView restoreHead;
    public TextView backupHead;
    public TextView settingsHead;
    public Button ratingButton;
    public Button fullVersionButton;
    public Button privacyPolicyButton;
    /**
     * Created lazily by getSharedState, so code in this class reads it through the getter rather
     * than the field, which is null until the first call.
     */
    public ComponentRegistry sharedState;

    /**
     * Creates the registry on first use and returns that same instance afterwards, as long as
     * nothing reassigns the public field. There is no locking, and the shown callers all run on
     * the activity's lifecycle callbacks.
     */
    public final ComponentRegistry getSharedState() {
        if (sharedState == null)
            sharedState = new ComponentRegistry();
        return sharedState;
    }


    /**
     * These lifecycle overrides only delegate to Activity; being final, subclasses cannot hook
     * into them.
     */
    @Override
    public final void onStart() {
        super.onStart();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onRestart() {
        super.onRestart();
    }


    @Override
    public final void onStop() {
        super.onStop();
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and turned into a click on closeLayout, which carries
        // ActionClickListener4 index 2, so back and the close icon take the same path. Returning
        // true stops Activity from running its own back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeLayout.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent is ignored whatever its result code, so a cancelled child
        // that returns no data leaves this screen open.
        if (data == null)
            return;
        // Closing happens only when the result is RESULT_OK and the extra is present and true.
        // requestCode is not checked, so any child activity that returns this extra closes the
        // screen.
        if (resultCode == RESULT_OK
                && data.hasExtra("CountdownCalendar")
                && data.getBooleanExtra("CountdownCalendar", false)) {
            closeLayout.performClick();
        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean isTablet;

        // Window features must be requested before setContentView, which comes a few lines later;
        // Android throws if a feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources res = getResources();
        // The tablet flag comes from a boolean resource. Phones get AppTheme before the layout is
        // inflated, so the inflated views use it; tablets keep the theme the activity started
        // with.
        isTablet = res.getBoolean(GaConfigIds.isTablet);
        if (!isTablet)
            super.setTheme(StyleIds.AppTheme);

        setContentView(LayoutIds.property_main);

        // Settings are loaded before any view is set up; refreshViews makes the same call again so
        // that later reads of AppConstants are current.
        getSharedState().getNotifier().initializeSettings(this, true);

        LinearLayout LL_fone = (LinearLayout) this.findViewById(ViewIds.pm_ll_fone);

        RelativeLayout RL_format_text = (RelativeLayout) this.findViewById(ViewIds.pm_rl_format_text);
        formatTextHead = (TextView) this.findViewById(ViewIds.pm_tv_format_text_head);
        formatText = (TextView) this.findViewById(ViewIds.pm_tv_format_text);
        formatTextSpinner = (Spinner) this.findViewById(ViewIds.pm_sp_format_text);

        settingsHead = (TextView) this.findViewById(ViewIds.pm_tv_head);
        timeFormatHead = (TextView) this.findViewById(ViewIds.pm_tv_timeformat_head);
        timeFormatButton = (Button) this.findViewById(ViewIds.pm_btn_timeformat);
        alwaysOnHead = (TextView) this.findViewById(ViewIds.pm_tv_always_on_head);
        alwaysOnButton = (Button) this.findViewById(ViewIds.pm_btn_always_on);

        RelativeLayout RL_dateFormat = (RelativeLayout) this.findViewById(ViewIds.pm_rl_dateformat);
        dateFormatHead = (TextView) this.findViewById(ViewIds.pm_tv_dateformat_head);
        dateFormatText = (TextView) this.findViewById(ViewIds.pm_tv_dateformat);
        dateFormatSpinner = (Spinner) this.findViewById(ViewIds.pm_sp_dateformat);

        RelativeLayout RL_text_font = (RelativeLayout) this.findViewById(ViewIds.pm_rl_text_font);
        textFontHead = (TextView) this.findViewById(ViewIds.pm_tv_text_font_head);
        textFontValue = (TextView) this.findViewById(ViewIds.pm_tv_text_font);
        textFontSpinner = (Spinner) this.findViewById(ViewIds.pm_sp_text_font);

        RelativeLayout RL_text_size = (RelativeLayout) this.findViewById(ViewIds.pm_rl_text_size);
        textSizeHead = (TextView) this.findViewById(ViewIds.pm_tv_text_size_head);
        textSizeValue = (TextView) this.findViewById(ViewIds.pm_tv_text_size);
        textSizeSpinner = (Spinner) this.findViewById(ViewIds.pm_sp_text_size);

        RelativeLayout RL_language = (RelativeLayout) this.findViewById(ViewIds.pm_rl_language);
        languageHead = (TextView) this.findViewById(ViewIds.pm_tv_language_head);
        languageValue = (TextView) this.findViewById(ViewIds.pm_tv_language);
        languageSpinner = (Spinner) this.findViewById(ViewIds.pm_sp_language);

        ratingButton = (Button) this.findViewById(ViewIds.pm_btn_rating);
        fullVersionButton = (Button) this.findViewById(ViewIds.pm_btn_fullver);
        appName = (TextView) this.findViewById(ViewIds.pm_tv_appname);
        versionText = (TextView) this.findViewById(ViewIds.pm_tv_version);
        authorText = (TextView) this.findViewById(ViewIds.pm_tv_author);
        privacyPolicyButton = (Button) this.findViewById(ViewIds.pm_btn_private_policy);

        LinearLayout backupRestoreLayout = (LinearLayout) this.findViewById(ViewIds.pm_ll_backup_restore);
        LinearLayout backupLayout = (LinearLayout) this.findViewById(ViewIds.pm_ll_backup);
        LinearLayout restoreLayout = (LinearLayout) this.findViewById(ViewIds.pm_ll_restore);
        backupHead = (TextView) this.findViewById(ViewIds.pm_tv_backup_head);
        restoreHead = (TextView) this.findViewById(ViewIds.pm_tv_restore_head);
        closeLayout = (LinearLayout) this.findViewById(ViewIds.pm_ll_close);
        LinearLayout closeInner = (LinearLayout) this.findViewById(ViewIds.pm_ll_close_inner);

        ImageView languageImg = (ImageView) this.findViewById(ViewIds.pm_iv_language);
        ImageView formatTextImg = (ImageView) this.findViewById(ViewIds.pm_iv_format_text_head);
        ImageView dateFormatImg = (ImageView) this.findViewById(ViewIds.pm_iv_dateformat_head);
        ImageView timeFormatImg = (ImageView) this.findViewById(ViewIds.pm_iv_timeformat_head);
        ImageView alwaysOnImg = (ImageView) this.findViewById(ViewIds.pm_iv_always_on_head);
        ImageView textFontImg = (ImageView) this.findViewById(ViewIds.pm_iv_text_font_head);
        ImageView textSizeImg = (ImageView) this.findViewById(ViewIds.pm_iv_text_size_head);
        ImageView backupImg = (ImageView) this.findViewById(ViewIds.pm_ll_backup_img);
        ImageView restoreImg = (ImageView) this.findViewById(ViewIds.pm_ll_restore_img);

        RelativeLayout RL_timeFormat = (RelativeLayout) this.findViewById(ViewIds.pm_iv_timeformat);
        RelativeLayout RL_always = (RelativeLayout) this.findViewById(ViewIds.pm_iv_always);

        // On tablets the window wraps its content and is then sized by the notifier. The height
        // passed is 3 plus 2 rows, so with a rowHeight of 60 it would be 300. The width is 770 dp
        // converted to pixels for this display.
        if (isTablet) {
            getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            getSharedState().getNotifier().applyWindowLayout(getWindow(),
                    3 * AppConstants.rowHeight + 2 * AppConstants.rowHeight,
                    (int)getSharedState().getNotifier().dpToPx(770, this),
                    LL_fone, null, AppConstants.largePadding, AppConstants.largePadding);
            // The tablet background is transparent so the window sizing above shows through;
            // phones get a white full-screen background instead.
            LL_fone.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        } else {
            LL_fone.setBackgroundColor(android.graphics.Color.WHITE);
        }

        // Format text.
        {
            // Each spinner starts with an empty Integer[0] adapter and gets its real entries in
            // refreshViews during onResume. The spinner is made non-focusable and the whole row
            // takes the click instead, through ToggleClickListener index 0 for this row. The later
            // rows use 1 for date format, 2 for font, 3 for size and 4 for language.
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, new Integer[0], getSharedState());
            formatTextSpinner.setAdapter(arrayAdapter);
            formatTextSpinner.setFocusable(false);
            formatTextSpinner.setFocusableInTouchMode(false);
            // The spinner itself gets the empty drawable so its default arrow background is
            // hidden, while the row behind it gets bckgr_2.
            TimeHelper.applyBackground(this, formatTextSpinner, DrawableIds.empty);
            RL_format_text.setOnClickListener(new ToggleClickListener(this, 0));
            TimeHelper.applyBackground(this, RL_format_text, DrawableIds.bckgr_2);
        }
        // Date format.
        {
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, new Integer[0], getSharedState());
            dateFormatSpinner.setAdapter(arrayAdapter);
            dateFormatSpinner.setFocusable(false);
            dateFormatSpinner.setFocusableInTouchMode(false);
            TimeHelper.applyBackground(this, dateFormatSpinner, DrawableIds.empty);
            RL_dateFormat.setOnClickListener(new ToggleClickListener(this, 1));
            TimeHelper.applyBackground(this, RL_dateFormat, DrawableIds.bckgr_2);
        }

        // Text Font.
        {
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, new Integer[0], getSharedState());
            textFontSpinner.setAdapter(arrayAdapter);
            textFontSpinner.setFocusable(false);
            textFontSpinner.setFocusableInTouchMode(false);
            TimeHelper.applyBackground(this, textFontSpinner, DrawableIds.empty);
            RL_text_font.setOnClickListener(new ToggleClickListener(this, 2));
            TimeHelper.applyBackground(this, RL_text_font, DrawableIds.bckgr_2);
        }

        // Text Size.
        {
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, new Integer[0], getSharedState());
            textSizeSpinner.setAdapter(arrayAdapter);
            textSizeSpinner.setFocusable(false);
            textSizeSpinner.setFocusableInTouchMode(false);
            TimeHelper.applyBackground(this, textSizeSpinner, DrawableIds.empty);
            RL_text_size.setOnClickListener(new ToggleClickListener(this, 3));
            TimeHelper.applyBackground(this, RL_text_size, DrawableIds.bckgr_2);
        }

        // Languages
        {
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, new Integer[0], getSharedState());
            languageSpinner.setAdapter(arrayAdapter);
            languageSpinner.setFocusable(false);
            languageSpinner.setFocusableInTouchMode(false);
            TimeHelper.applyBackground(this, languageSpinner, DrawableIds.empty);
            RL_language.setOnClickListener(new ToggleClickListener(this, 4));
            TimeHelper.applyBackground(this, RL_language, DrawableIds.bckgr_2);
        }

        // The toggle's state is shown by its background. The 24-hour icon set here is only a
        // starting point, because refreshViews sets it again from use24HourClock. The top compound
        // drawable is the empty drawable.
        timeFormatButton.setOnClickListener(new ToggleClickListener(this, 5));
        TimeHelper.applyBackground(this, timeFormatButton, DrawableIds.ic_menu_toggle_time_24);
        Drawable timeFormatDrawable = ContextCompat.getDrawable(this, DrawableIds.empty);
        timeFormatButton.setCompoundDrawablesWithIntrinsicBounds(null, timeFormatDrawable, null, null);


        // Index 6 toggles keep-screen-on; the off icon is likewise replaced in refreshViews from
        // keepScreenOn.
        alwaysOnButton.setOnClickListener(new ToggleClickListener(this, 6));
        TimeHelper.applyBackground(this, alwaysOnButton, DrawableIds.ic_menu_toggle_off);
        Drawable alwaysDrawable = ContextCompat.getDrawable(this, DrawableIds.empty);
        alwaysOnButton.setCompoundDrawablesWithIntrinsicBounds(null, alwaysDrawable, null, null);

        // Backup is action 0 and restore is action 1. The permission callback below reuses this
        // listener class with actions 6 and 7.
        backupLayout.setOnClickListener(new ActionClickListener4(this, 0));
        TimeHelper.applyBackground(this, backupLayout, DrawableIds.bckgr_2);

        restoreLayout.setOnClickListener(new ActionClickListener4(this, 1));
        TimeHelper.applyBackground(this, restoreLayout, DrawableIds.bckgr_2);

        // The click listener sits on the outer close layout, the same view that onKeyDown and
        // onActivityResult click, while the cancel icon is drawn on the inner layout.
        closeLayout.setOnClickListener(new ActionClickListener4(this, 2));
        TimeHelper.applyBackground(this, closeInner, DrawableIds.ic_menu_cancel_black);

        ratingButton.setOnClickListener(new ActionClickListener4(this, 3));
        // Clearing the transformation method drops the button's default text transformation, such
        // as all caps, so the label shows exactly as the string resource is written.
        ratingButton.setTransformationMethod(null);
        TimeHelper.applyBackground(this, ratingButton, DrawableIds.bckgr_2);
        Drawable ratingDrawable = ContextCompat.getDrawable(this, DrawableIds.ic_menu_star);
        ratingButton.setCompoundDrawablesWithIntrinsicBounds(ratingDrawable, null, null, null);

        privacyPolicyButton.setOnClickListener(new ActionClickListener4(this, 4));
        privacyPolicyButton.setTransformationMethod(null);
        TimeHelper.applyBackground(this, privacyPolicyButton, DrawableIds.bckgr_2);
        Drawable privatePolicyDrawable = ContextCompat.getDrawable(this, DrawableIds.ic_text_document);
        privacyPolicyButton.setCompoundDrawablesWithIntrinsicBounds(privatePolicyDrawable, null, null, null);

        fullVersionButton.setOnClickListener(new ActionClickListener4(this, 5));
        fullVersionButton.setTransformationMethod(null);
        TimeHelper.applyBackground(this, fullVersionButton, DrawableIds.bckgr_2);
        Drawable purchaseDrawable = ContextCompat.getDrawable(this, DrawableIds.ic_menu_shoppingbasket_full);
        fullVersionButton.setCompoundDrawablesWithIntrinsicBounds(purchaseDrawable, null, null, null);

        appName.setText("" + getString(StringIds.app_name));
        authorText.setText("Copyright (c) 2013 Sample Author");
        // The full-version button is hidden here, yet refreshViews still sets its text, typeface
        // and size, so showing it again needs only a visibility change.
        fullVersionButton.setVisibility(View.GONE);

        languageImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_flag));
        formatTextImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_monitor));
        dateFormatImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_calendar));
        timeFormatImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_clock));
        alwaysOnImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_always_on));
        textFontImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_text_font));
        textSizeImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_text_size));
        backupImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_backup));
        restoreImg.setImageDrawable(ContextCompat.getDrawable(this, DrawableIds.ic_menu_restore));
        // Both toggle rows get the same bckgr_2 row background as the spinner rows.
        TimeHelper.applyBackground(this, RL_timeFormat, DrawableIds.bckgr_2);
        TimeHelper.applyBackground(this, RL_always, DrawableIds.bckgr_2);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Every return to the foreground, including the first start after onCreate, rebuilds the
        // spinners and labels from the current settings.
        refreshViews();
    }


    /**
     * Safe to call repeatedly because each call builds new adapters and listeners. Listeners are
     * attached after setSelection, but a Spinner may still report its selection to the new
     * listener when it next lays out.
     */
    public final void refreshViews() {

        int selectedItem;
        int index;
        // AppConstants values and the settings store are read throughout the rest of this method,
        // so they are reloaded first.
        getSharedState().getNotifier().initializeSettings(this, true);

        settingsHead.setText(getString(StringIds.settings));

        timeFormatHead.setText(getString(StringIds.time_format));
        alwaysOnHead.setText(getString(StringIds.screen_always_on));

        dateFormatHead.setText(getString(StringIds.date_format));
        // The sample text is today's date in the localized format, then a space, then the weekday
        // name taken from the same timestamp.
        Date currentDate = new Date();
        DateFormat currentDateFormat = getSharedState().getNotifier().getLocalizedDateFormat(this);
        String dateText = currentDateFormat.format(currentDate) + " " + getSharedState().getNotifier().getWeekdayName(this, currentDate.getTime());
        dateFormatText.setText(dateText);

        {
            // dateFormatIndex is clamped into dateFormats. With 4 entries, 7 becomes 3 and -2
            // becomes 0.
            selectedItem = AppConstants.dateFormatIndex;
            if (selectedItem < 0) {
                selectedItem = 0;
            } else if (selectedItem >= getSharedState().getSettingsStore().dateFormats.length) {
                selectedItem = getSharedState().getSettingsStore().dateFormats.length - 1;
            }

            // Entries come straight from the settings store's dateFormats, the same array whose
            // length bounded the clamp above.
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, getSharedState().getSettingsStore().dateFormats, getSharedState());
            arrayAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            arrayAdapter.setPadding(AppConstants.iconSize, AppConstants.iconSize);
            dateFormatSpinner.setAdapter(arrayAdapter);
            dateFormatSpinner.setSelection(selectedItem);
            // SettingSelectListener is shared by three spinners and tells them apart by index: 2
            // for date format, 0 for font and 1 for size.
            dateFormatSpinner.setOnItemSelectedListener(new SettingSelectListener(this, 2));
        }


        //--------------------------------------------------
        formatTextHead.setText(getString(StringIds.mode));
        // The order of these six string ids fixes the spinner positions. FormatSelectListener gets
        // the same array, so a chosen position can be mapped back to its string.
        final int[] modeModes = {
                StringIds.mode_format_1,
                StringIds.mode_format_2,
                StringIds.mode_format_3,
                StringIds.mode_format_4,
                StringIds.mode_format_5,
                StringIds.mode_format_6
        };

        // textFormat is clamped to 0 to 5 to index the six mode strings, so 9 shows the sixth entry.
        int PIcurr = AppConstants.textFormat;
        if (PIcurr < 0) {
            PIcurr = 0;
        } else if (PIcurr >= 6) {
            PIcurr = 5;
        }
        // The label uses the clamped index, so it always shows one of the six modes even when the
        // spinner below falls back to position 0.
        formatText.setText(getString(modeModes[PIcurr]));
        {
            selectedItem = 0;
            // The array size of 6 must match modeModes.length, or the loop would index outside
            // modeModes.
            String[] strings = new String[6];
            for (index = 0; index < strings.length; index++) {
                strings[index] = getString(modeModes[index]);
                // The selection compares against the raw textFormat, so a value outside 0 to 5
                // leaves the spinner at 0.
                if (index == AppConstants.textFormat) {
                    selectedItem = index;
                }
            }
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, strings, getSharedState());
            arrayAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            arrayAdapter.setPadding(AppConstants.iconSize, AppConstants.iconSize);
            formatTextSpinner.setAdapter(arrayAdapter);
            formatTextSpinner.setSelection(selectedItem);
            // The listener receives modeModes and not the label strings, so it can work from
            // resource ids.
            formatTextSpinner.setOnItemSelectedListener(new FormatSelectListener(this, modeModes));
        }


        //--------------------------------------------------
        String settingsLanguageVal = getString(StringIds.language)
                + ((AppConstants.languageCode == 0 || AppConstants.languageCode == 2) ? "" : " (Language)");
        // The heading gets a " (Language)" suffix except when languageCode is 0 or 2.
        languageHead.setText(settingsLanguageVal);

        // languageCode is the lookup key, and a null result shows an empty value.
        final Language currentLanguage = LocaleUtil.findLanguage(AppConstants.languageCode);
        languageValue.setText(currentLanguage != null ? currentLanguage.displayName : null);
        // values() returns a fresh array on each call, so sorting it with ItemComparator(5)
        // changes only this local order and not the enum itself.
        final Language[] languages = Language.values();
        Arrays.sort(languages, new ItemComparator(5));
        // The labels line up position by position with the sorted languages array, and
        // LanguageSelectListener gets both arrays so a chosen position maps back to a Language.
        String[] languageLabels = new String[languages.length];
        {
            selectedItem = 0;
            for (index = 0; index < languages.length; index++) {
                languageLabels[index] = languages[index].displayName;
                // The match is by numeric code, not by identity, so the selection lands on the
                // sorted position of the current language.
                if (currentLanguage != null && currentLanguage.code == languages[index].code) {
                    selectedItem = index;
                }
            }
            // When currentLanguage is null, the selection stays at 0.
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, languageLabels, getSharedState());
            arrayAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            arrayAdapter.setPadding(AppConstants.iconSize, AppConstants.iconSize);
            // Only the language adapter sets a minimum width, equal to rowHeight plus topMargin.
            arrayAdapter.minWidth = AppConstants.rowHeight + AppConstants.topMargin;
            languageSpinner.setAdapter(arrayAdapter);
            languageSpinner.setSelection(selectedItem);
            languageSpinner.setOnItemSelectedListener(new LanguageSelectListener(this, languageLabels, languages));
        }

        //----------------Text Font ----------------------------------------
        textFontHead.setText(getString(StringIds.text_font));
        // useAppFont true selects index 0 and false selects index 1, following the order of
        // textFontOptions below.
        selectedItem = AppConstants.useAppFont ? 0 : 1;
        // The order of these two options must stay application first, device second, to match the
        // useAppFont mapping above.
        textFontOptions = new String[]{getString(StringIds.from_the_application), getString(StringIds.from_the_device)};
        {
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, textFontOptions, getSharedState());
            arrayAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            arrayAdapter.setPadding(AppConstants.iconSize, AppConstants.iconSize);
            textFontSpinner.setAdapter(arrayAdapter);
            textFontSpinner.setSelection(selectedItem);
            // The value text comes from the same index as the spinner selection, so label and
            // spinner always agree.
            textFontValue.setText(textFontOptions[selectedItem]);
            textFontSpinner.setOnItemSelectedListener(new SettingSelectListener(this, 0));
        }

        //----------------Text Size ----------------------------------------
        textSizeHead.setText(getString(StringIds.text_size));
        // Three options, so valid textSizeLevel values are 0, 1 and 2.
        textSizeOptions = new String[]{getString(StringIds.small), getString(StringIds.middle), getString(StringIds.big)};
        selectedItem = AppConstants.textSizeLevel;
        // An out-of-range textSizeLevel falls back to index 1, the middle size; 5 and -1 both show
        // middle.
        if (selectedItem < 0 || selectedItem >= textSizeOptions.length) {
            selectedItem = 1;
        }
        {
            ItemArrayAdapter arrayAdapter = new ItemArrayAdapter(this, LayoutIds.spinner_item, textSizeOptions, getSharedState());
            arrayAdapter.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            arrayAdapter.setPadding(AppConstants.iconSize, AppConstants.iconSize);
            textSizeSpinner.setAdapter(arrayAdapter);
            textSizeSpinner.setSelection(selectedItem);
            // The label is read with the already checked index, so it cannot go out of bounds.
            textSizeValue.setText(textSizeOptions[selectedItem]);
            textSizeSpinner.setOnItemSelectedListener(new SettingSelectListener(this, 1));
        }

        //---------------------------------------------------
        backupHead.setText(StringIds.create_backup_database_in_file);
        restoreHead.setText(StringIds.restore_the_database);

        fullVersionButton.setText(StringIds.download_full_version);
        ratingButton.setText(StringIds.please_evaluate_app_in_the_market);
        privacyPolicyButton.setText(StringIds.privacy_policy);
        // The version label is the localized prefix followed by a fixed version number.
        versionText.setText(getString(StringIds.app_version) + " 3.8");

        // The toggle icons follow the stored flags: use24HourClock picks the 24-hour or 12-hour icon,
        // and keepScreenOn picks on or off.
        TimeHelper.applyBackground(this, timeFormatButton, AppConstants.use24HourClock ? DrawableIds.ic_menu_toggle_time_24 : DrawableIds.ic_menu_toggle_time_12);
        TimeHelper.applyBackground(this, alwaysOnButton, AppConstants.keepScreenOn ? DrawableIds.ic_menu_toggle_on : DrawableIds.ic_menu_toggle_off);
        // The notifier picks the typeface, which presumably follows the font setting. Every static
        // label and button is updated here, but spinner rows are drawn by ItemArrayAdapter.
        Typeface currentFont = getSharedState().getNotifier().getTypeface(this);
        dateFormatText.setTypeface(currentFont);
        dateFormatHead.setTypeface(currentFont);
        settingsHead.setTypeface(currentFont);
        languageHead.setTypeface(currentFont);
        languageValue.setTypeface(currentFont);
        formatText.setTypeface(currentFont);
        formatTextHead.setTypeface(currentFont);

        timeFormatHead.setTypeface(currentFont);
        alwaysOnHead.setTypeface(currentFont);
        backupHead.setTypeface(currentFont);
        restoreHead.setTypeface(currentFont);

        textFontValue.setTypeface(currentFont);
        textFontHead.setTypeface(currentFont);
        textSizeValue.setTypeface(currentFont);
        textSizeHead.setTypeface(currentFont);
        appName.setTypeface(currentFont);
        authorText.setTypeface(currentFont);
        versionText.setTypeface(currentFont);
        fullVersionButton.setTypeface(currentFont);
        ratingButton.setTypeface(currentFont);
        privacyPolicyButton.setTypeface(currentFont);

        // Base sizes go through the notifier for scaling: 14 for most labels, 18 for the settings
        // heading and 16 for the app name.
        getSharedState().getNotifier().setScaledTextSize(14, timeFormatHead);
        getSharedState().getNotifier().setScaledTextSize(14, alwaysOnHead);

        getSharedState().getNotifier().setScaledTextSize(14, dateFormatHead);
        getSharedState().getNotifier().setScaledTextSize(14, dateFormatText);

        getSharedState().getNotifier().setScaledTextSize(14, languageHead);
        getSharedState().getNotifier().setScaledTextSize(14, languageValue);

        getSharedState().getNotifier().setScaledTextSize(14, formatTextHead);
        getSharedState().getNotifier().setScaledTextSize(14, formatText);

        getSharedState().getNotifier().setScaledTextSize(18, settingsHead);

        getSharedState().getNotifier().setScaledTextSize(14, backupHead);
        getSharedState().getNotifier().setScaledTextSize(14, restoreHead);

        getSharedState().getNotifier().setScaledTextSize(14, textFontHead);
        getSharedState().getNotifier().setScaledTextSize(14, textFontValue);
        getSharedState().getNotifier().setScaledTextSize(14, textSizeHead);
        getSharedState().getNotifier().setScaledTextSize(14, textSizeValue);

        getSharedState().getNotifier().setScaledTextSize(14, authorText);
        getSharedState().getNotifier().setScaledTextSize(14, versionText);
        getSharedState().getNotifier().setScaledTextSize(16, appName);
        getSharedState().getNotifier().setScaledTextSize(14, fullVersionButton);
        getSharedState().getNotifier().setScaledTextSize(14, ratingButton);
        getSharedState().getNotifier().setScaledTextSize(14, privacyPolicyButton);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only a result for exactly one permission that was granted goes on. With length 1, the
        // last index is 0. An empty result, as when a request is cancelled, or a denial skips the
        // backup flow.
        if (grantResults.length == 1 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            // The requested permission is granted.
            {
                // Code 1000 leads to action 6 and 1001 to action 7. Both keep any existing
                // backupBuffers and create a Cache of 15 only when none exists. The new Button is
                // never added to a layout; it only carries the listener that
                // Cache.onPermissionGranted is given.
                if (requestCode == 1000) {
                    Button backupButton = new Button(this);
                    backupButton.setOnClickListener(new ActionClickListener4(this, 6));
                    ComponentRegistry registry = getSharedState();
                    Cache cache = registry.backupBuffers;
                    registry.backupBuffers = cache == null ? new Cache(15) : cache;
                    Cache.onPermissionGranted(this, 1000, backupButton);
                } else if (requestCode == 1001) {
                    Button backupButton = new Button(this);
                    backupButton.setOnClickListener(new ActionClickListener4(this, 7));
                    ComponentRegistry registry = getSharedState();
                    Cache cache = registry.backupBuffers;
                    registry.backupBuffers = cache == null ? new Cache(15) : cache;
                    Cache.onPermissionGranted(this, 1001, backupButton);
                }
            }
        }
        // The superclass is called for every result, whether granted, denied or with an unknown
        // request code.
        super.onRequestPermissionsResult(requestCode,
                permissions, grantResults);
    }
}
