/*
 * Builds a header strip showing the month and year of monthCal in the app's language, on a
 * color_10 background. The SimpleDateFormat is shared through the static
 * AppConstants.longDateFormat. It is built from AppConstants.languageCode the first time a header
 * needs it, and every header after that reuses it.
 */
package app.ui2;

import app.util.LocaleUtil;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.listeners.AppConstants;
import app.listeners.Language;
import app.env.ComponentRegistry;
import app.resources.ColorIds;

public final class MonthHeader extends LinearLayout {



    public MonthHeader(Context context, Calendar monthCal,  ComponentRegistry appState) {
        super(context);

        // Without appState the header is left empty and unstyled.
        if ( appState == null ) return;

        setMinimumHeight(AppConstants.bottomMargin);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(context.getResources().getColor(
                ColorIds.color_10));


        TextView monthText = new TextView(context);
        monthText.setTextColor(context.getResources().getColor(
                ColorIds.text_dark_1));


        // month/year format in the app language, created once and cached
        SimpleDateFormat longDateFormat = AppConstants.longDateFormat;
        // The format is cached in a static on first use; a language change clears it.
        if (longDateFormat == null) {
            // A language code with no Language match falls back to EN.
            Language language = LocaleUtil.findLanguage(AppConstants.languageCode);
            if (language == null) {
                language = Language.EN;
            }
            // The locale is built from the language's ISO code alone, with no country.
            Locale locale = new Locale(language.isoCode);
            // "LLLL" is the stand-alone full month name and "yyyy" the four-digit year. For
            // example, a calendar in March shows the month name "March" followed by its year, and
            // languages with inflected month names get the nominative form.
            longDateFormat = new SimpleDateFormat("LLLL yyyy", locale);
            AppConstants.longDateFormat = longDateFormat;
        }
        // Only the month and year of monthCal reach the text; its day and time have no effect.
        String res = longDateFormat.format(monthCal.getTime());

        monthText.setText(res);

        monthText.setSingleLine();
        monthText.setGravity(Gravity.CENTER_VERTICAL);


        int padW = AppConstants.touchSlop;

        monthText.setPadding(padW, 0, padW, 0);


        addView(monthText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


        appState.getNotifier().setScaledTextSize(18,monthText);

        Typeface ty = appState.getNotifier().getTypeface(context);

        monthText.setTypeface(ty);

    }
}
