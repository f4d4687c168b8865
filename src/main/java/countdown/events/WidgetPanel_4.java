/*
 * Lists up to 16 reminders, each row showing a title and a day distance from today, tinted with
 * the reminder's color. updateWidget reads per-widget settings from "MY_WALLET_SETTINGS": future
 * or past mode, transparency, group filter and text size. It sizes the row count to the widget
 * height and queries three event kinds. The results are merged into WidgetEventEntry items,
 * sorted, reduced to one entry per id or scope per day, trimmed and written into fixed row views.
 * The next refresh is scheduled for the nearest upcoming entry or the next day boundary, whichever
 * comes first. A tap broadcasts "GO_CHANGE_EVENT_4", which opens AWidgetSettings, and every
 * broadcast redraws all widgets.
 */
package countdown.events;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import app.core.ColorPalette;

import app.database.DatabaseSession;

import app.env.ComponentRegistry;

import app.listeners.AppConstants;
import app.listeners.EntryDateComparator;
import app.listeners.WidgetEventEntry;
import app.listeners.TimeHelper;

import app.model2.Reminder;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class WidgetPanel_4 extends AppWidgetProvider {

    /**
     * Created on first access by getComponent, which code in this class uses instead of reading
     * the field directly.
     */
    public ComponentRegistry component;
    public final ComponentRegistry getComponent() {
        if (component == null)
            component = new ComponentRegistry();
        return component;
    }
    /**
     * Created on first need in updateWidget and kept for scheduling later refreshes.
     */
    public TimeAlarmWidget alarmWidget;


    /**
     * Moves both the current time and date to the last millisecond of their day, so time of day
     * drops out. Equal days give the "today" string; otherwise the result is the day count,
     * prefixed "- " when in the past. For example, an entry the day after tomorrow gives "2 " plus
     * the unit from formatDayUnit. today is not read; the current day comes from the clock.
     */
    public final String formatDaysFromToday(Context context, long date, Calendar today) {
        String daystr = "";

        // A null context yields an empty string.
        if (context == null) return daystr;

            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            day.add(Calendar.DATE, 1);
            day.add(Calendar.MILLISECOND, -1);

            Calendar entryDay = Calendar.getInstance();
            entryDay.setTimeInMillis(date);
            entryDay.set(Calendar.HOUR_OF_DAY, 0);
            entryDay.set(Calendar.MINUTE, 0);
            entryDay.set(Calendar.SECOND, 0);
            entryDay.set(Calendar.MILLISECOND, 0);
            entryDay.add(Calendar.DATE, 1);
            entryDay.add(Calendar.MILLISECOND, -1);

            if(day.getTimeInMillis()==entryDay.getTimeInMillis())
                daystr = context.getResources().getString(StringIds.today);
            else
            {
                // Rounded, as a day across a clock change has 23 or 25 hours.
                long daysLeft = Math.round((entryDay.getTimeInMillis() - day.getTimeInMillis())
                        / (24 * 60 * 60 * 1000d));
                boolean negative = daysLeft < 0;
                daysLeft = Math.abs(daysLeft);

                daystr = (negative ? "- " : "") + AppConstants.amountFormat.format(daysLeft) + " " + TimeHelper.formatDayUnit(context, daysLeft);
            }

        return daystr;
    }


    public final void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                int widgetId) {
        RemoteViews remoteViews;
        long now = new Date().getTime();
        // Without a manager only a retry about 55 seconds later is scheduled.
        if (appWidgetManager == null) {
            if (alarmWidget == null) alarmWidget = new TimeAlarmWidget();
            alarmWidget.scheduleWidgetUpdate(now+55000, context, getComponent());
            return;
        }
        getComponent().getNotifier().initializeSettings(context, false);

        ComponentName thisWidget = new ComponentName(context, getClass());
        // Draws only widget ids owned by this provider; a null array skips the check.
        int[] widgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if (widgetIds != null) {
            boolean found = false;
            for (int wid:widgetIds)
                if (wid == widgetId)
                    found = true;
            if (!found) {
                return;
            }
        }
        Bundle options = appWidgetManager.getAppWidgetOptions(widgetId);
        // Rows that fit are (minHeight + 19) / 27. A height of 110 gives 4 rows and 200 gives 8.
        // The largest text size (19 sp) costs one row.
        int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        // number of rows that fit into the widget height
        minHeight = minHeight + 19;
        int rowCount = minHeight / 27;

        SharedPreferences settings = context.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        // Defaults: future mode on (1), transparency 25, text level 1. Text level 0 gives 15 sp, 2
        // gives 19 sp, and any other value 17 sp.
        boolean futureEvents=settings.getInt("SETT_WIDGET_4_FUTURE_OR_PAST_"+widgetId, 1)!=0;
        int currentTransparency=settings.getInt("SETT_WIDGET_4_TRANSPARENCY_"+widgetId, 25);
        // A missing or empty set means no group filter: groupIds stays null.
        Set<String> groupNumbers=settings.getStringSet("SETT_WIDGET_4_SELECTED_GROUPS_" + widgetId, null);
        int textSizeLevel=settings.getInt("SETT_WIDGET_4_TEXT_SIZE_LEVEL_" + widgetId, 1);
        int textSizeMax;
        if(textSizeLevel==0)
            textSizeMax = 15;
        else if(textSizeLevel==2)
            textSizeMax = 19;
        else
            textSizeMax = 17;
        if (textSizeMax>18)
            rowCount--;
        ArrayList<Integer> groupIds=null;
        if(groupNumbers!=null && groupNumbers.size()>0){
            groupIds=new ArrayList<>();
            for(String groupNumber:groupNumbers){
                // Stored group ids must be decimal strings; anything else makes parseInt throw out
                // of updateWidget.
                groupIds.add(Integer.parseInt(groupNumber));
            }
        }

        // Local midnight today. Future queries start from it, and past mode moves it to
        // 23:59:59.999 today.
        Calendar dayStart=Calendar.getInstance();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);

        DatabaseSession session = new DatabaseSession(context, getComponent());
        List<Reminder> timeEvents=null;
        List<Reminder> events=null;
        List<Reminder> periodEvents=null;

        if(futureEvents) {
            // Each of the three queries asks for at most rowCount reminders of one kind (0, 1 or
            // 2) under the same group filter.
            events= session.getEventDao().getNextEvents(dayStart.getTimeInMillis(),
                    rowCount, groupIds, 0);

            timeEvents = session.getEventDao().getNextEvents(dayStart.getTimeInMillis(),
                    rowCount, groupIds, 1);

            periodEvents = session.getEventDao().getNextEvents(dayStart.getTimeInMillis(),
                    rowCount, groupIds, 2);
        }else{
            dayStart.add(Calendar.DATE, 1);
            dayStart.add(Calendar.MILLISECOND, -1);

            events= session.getEventDao().getPreviousEvents(dayStart.getTimeInMillis(),
                    rowCount, groupIds, 0);

            timeEvents = session.getEventDao().getPreviousEvents(dayStart.getTimeInMillis(),
                    rowCount, groupIds, 1);

            periodEvents = session.getEventDao().getPreviousEvents(dayStart.getTimeInMillis(),
                    rowCount, groupIds, 2);
        }

        // CloseDb
        session.close();

        List<WidgetEventEntry> entries = new ArrayList<>();

        // Each kind contributes a different timestamp: kind 2 uses lastTime, kind 0 nextRun, and
        // kind 1 time.
        for (Reminder event : periodEvents) {
            entries.add(new WidgetEventEntry(event.recordId, event.title,
                    event.lastTime, event.color, event.scope));
        }
        for (Reminder event : events) {
            entries.add(new WidgetEventEntry(event.recordId, event.title,
                    event.nextRun, event.color, event.scope));
        }
        for (Reminder event : timeEvents) {
            entries.add(new WidgetEventEntry(event.recordId, event.title,
                    event.time, event.color, event.scope));
        }

        // The comparator is given the mode flag, so the order follows the mode.
        Collections.sort(entries, new EntryDateComparator(futureEvents));

        // shownIds holds the ids and scopes already shown for the current day. It is cleared
        // whenever an entry falls outside the day spanned by itemDay and dayEnd.
        ArrayList<Integer> shownIds=new ArrayList<>();
        // first upcoming event time, used for the next refresh
        long nearestTime = 0;
        Calendar itemDay=null;
        List<WidgetEventEntry> finalEvents=new ArrayList<>();
        Calendar dayEnd=null;

        for(WidgetEventEntry entry:entries){
            long entryTime=entry.timestamp;
            // In future mode only, this keeps the first entry in sorted order that lies after now.
            // It stays 0 when there is none.
            if(nearestTime==0  && futureEvents && now<entryTime ){
                nearestTime=entryTime;
            }

            // An entry inside the current itemDay..dayEnd window belongs to the same day.
            // Otherwise both bounds move to the entry's own day and the shown ids are reset.
            boolean newDay=true;
            if(itemDay!=null && dayEnd!=null &&
                    itemDay.getTimeInMillis()<=entryTime && dayEnd.getTimeInMillis()>=entryTime){
                newDay=false;
            }
            if(newDay){
                shownIds.clear();
                if(itemDay==null)
                    itemDay=Calendar.getInstance();

                itemDay.setTimeInMillis(entry.timestamp);
                itemDay.set(Calendar.HOUR_OF_DAY, 0);
                itemDay.set(Calendar.MINUTE, 0);
                itemDay.set(Calendar.SECOND, 0);
                itemDay.set(Calendar.MILLISECOND, 0);
                if(dayEnd==null){
                    dayEnd=Calendar.getInstance();
                }
                dayEnd.setTimeInMillis(entry.timestamp);
                dayEnd.set(Calendar.HOUR_OF_DAY, 0);
                dayEnd.set(Calendar.MINUTE, 0);
                dayEnd.set(Calendar.SECOND, 0);
                dayEnd.set(Calendar.MILLISECOND, 0);
                dayEnd.add(Calendar.DATE, 1);
                dayEnd.add(Calendar.MILLISECOND, -1);
            }

            // Ids and scopes share one list, so an entry is skipped when its id, or its scope
            // above 0, was already seen that day. The id is recorded before the scope check, so
            // even a skipped entry marks its id. For example, with A (id 5, scope 0) and B (id 7,
            // scope 5) on one day, B is skipped.
            if(!shownIds.contains(entry.id)){
                shownIds.add(entry.id);
                if(entry.scope>0){
                    if(!shownIds.contains(entry.scope))
                        shownIds.add(entry.scope);
                    else
                        continue;
                }

            }else{
                continue;
            }
            finalEvents.add(entry);
        }

        // Keeps only the first rowCount entries after de-duplication.
        if(finalEvents.size()>rowCount){
            finalEvents=finalEvents.subList(0,rowCount);
        }

        try {
            remoteViews=  new RemoteViews(context.getPackageName(),
                    LayoutIds.main_desktop_4);
            // The three arrays are indexed together: row container, title view and day-text view
            // for the same row.
            final int[] ids={
                    ViewIds.md4_rl_1,
                    ViewIds.md4_rl_2,
                    ViewIds.md4_rl_3,
                    ViewIds.md4_rl_4,
                    ViewIds.md4_rl_5,
                    ViewIds.md4_rl_6,
                    ViewIds.md4_rl_7,
                    ViewIds.md4_rl_8,
                    ViewIds.md4_rl_9,
                    ViewIds.md4_rl_10,
                    ViewIds.md4_rl_11,
                    ViewIds.md4_rl_12,
                    ViewIds.md4_rl_13,
                    ViewIds.md4_rl_14,
                    ViewIds.md4_rl_15,
                    ViewIds.md4_rl_16};

            final int[] names={
                    ViewIds.md4_tv_name_1,
                    ViewIds.md4_tv_name_2,
                    ViewIds.md4_tv_name_3,
                    ViewIds.md4_tv_name_4,
                    ViewIds.md4_tv_name_5,
                    ViewIds.md4_tv_name_6,
                    ViewIds.md4_tv_name_7,
                    ViewIds.md4_tv_name_8,
                    ViewIds.md4_tv_name_9,
                    ViewIds.md4_tv_name_10,
                    ViewIds.md4_tv_name_11,
                    ViewIds.md4_tv_name_12,
                    ViewIds.md4_tv_name_13,
                    ViewIds.md4_tv_name_14,
                    ViewIds.md4_tv_name_15,
                    ViewIds.md4_tv_name_16};

            final int[] lefts={
                    ViewIds.md4_tv_left_1,
                    ViewIds.md4_tv_left_2,
                    ViewIds.md4_tv_left_3,
                    ViewIds.md4_tv_left_4,
                    ViewIds.md4_tv_left_5,
                    ViewIds.md4_tv_left_6,
                    ViewIds.md4_tv_left_7,
                    ViewIds.md4_tv_left_8,
                    ViewIds.md4_tv_left_9,
                    ViewIds.md4_tv_left_10,
                    ViewIds.md4_tv_left_11,
                    ViewIds.md4_tv_left_12,
                    ViewIds.md4_tv_left_13,
                    ViewIds.md4_tv_left_14,
                    ViewIds.md4_tv_left_15,
                    ViewIds.md4_tv_left_16};


            // A row with an entry is shown with its title, day text, text size and transparent
            // color. A row without an entry inside rowCount stays visible but blank on fone_3.
            // Rows beyond rowCount are hidden. At most 16 rows exist, whatever rowCount is.
            for(int i=0;i<ids.length;i++){
                WidgetEventEntry entry=null;
                if(finalEvents.size()>i){
                    entry=finalEvents.get(i);
                }

                if (entry == null) {
                    if (i < rowCount) {
                        remoteViews.setTextViewText(names[i], "");
                        remoteViews.setTextViewText(lefts[i], "");
                        Integer color = context.getResources().getColor(ColorIds.fone_3);
                        remoteViews.setInt(ids[i], "setBackgroundColor", color);
                        remoteViews.setViewVisibility(ids[i], View.VISIBLE);
                    } else
                        remoteViews.setViewVisibility(ids[i], View.GONE);
                }else{
                    remoteViews.setViewVisibility(ids[i], View.VISIBLE);

                    String daysText=this.formatDaysFromToday(context,entry.timestamp, dayStart);

                    ColorPalette colorPalette = getComponent().getProvider();
                    // The per-widget transparency setting is applied to the reminder's color.
                    int color = colorPalette.colorWithAlpha(entry.color, currentTransparency);

                    remoteViews.setTextViewText(names[i], entry.title);
                    remoteViews.setTextViewText(lefts[i], daysText);
                    remoteViews.setTextViewTextSize(names[i],TypedValue.COMPLEX_UNIT_SP,textSizeMax);
                    remoteViews.setTextViewTextSize(lefts[i],TypedValue.COMPLEX_UNIT_SP,textSizeMax);
                    remoteViews.setInt(ids[i], "setBackgroundColor",color);

                }
            }

            // This is the same Calendar as dayStart, so dayStart itself moves. In future mode
            // it becomes 00:00:01 tomorrow; in past mode, already at the end of today, 00:00:00.999.
            Calendar nextEventTime = dayStart;
            if (futureEvents) nextEventTime.add(Calendar.DATE, 1);
            nextEventTime.add(Calendar.SECOND, 1);

            // Refreshes at the day boundary unless an upcoming entry comes first. At 14:00 with
            // the nearest entry at 16:30 today, the refresh is at 16:30. A nearestTime of 0, as in
            // past mode, always picks the boundary.
            long nextUpdateTime = (nearestTime <= now || nextEventTime.getTimeInMillis() <= nearestTime)?
                    nextEventTime.getTimeInMillis():nearestTime;

            if (alarmWidget == null) alarmWidget = new TimeAlarmWidget();
            alarmWidget.scheduleWidgetUpdate(nextUpdateTime, context, getComponent());

            Intent intent = new Intent(context, WidgetPanel_4.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.setAction("GO_CHANGE_EVENT_4");
            // Request code widgetId keeps a separate PendingIntent, with its own id extra, per
            // widget.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_MUTABLE);
            remoteViews.setOnClickPendingIntent(ViewIds.md4_ll_main, pendingIntent);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        for (int widgetId : appWidgetIds)
            updateWidget(context, appWidgetManager, widgetId);
    }

    @Override
    public final void onReceive(Context context, Intent intents) {
        // A missing intent or action becomes "", which never matches the tap action.
        String action=(intents!=null && intents.getAction() != null)?intents.getAction():"";
        ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // A tap opens the settings screen for a valid id and then still falls through to redraw
        // every widget.
        if(intents!=null && action.equals("GO_CHANGE_EVENT_4")){
            int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
            Bundle extras = intents.getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
            }

            // Ids below 1, including INVALID_APPWIDGET_ID, open nothing.
            if (appWidgetId>=1) {
                Intent intent = new Intent(context, AWidgetSettings.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", appWidgetId);
                context.startActivity(intent);
            }
        }

        int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds)
            updateWidget(context, appWidgetManager, widgetId);

        // The base class then handles standard widget broadcasts, so an update broadcast also
        // reaches onUpdate and redraws the widgets a second time.
        super.onReceive(context, intents);

    }
}
