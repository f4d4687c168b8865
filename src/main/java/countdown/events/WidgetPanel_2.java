/*
 * Shows one reminder per widget: its title, the date and time of its next run, the time remaining
 * and the group name, on the reminder's color. updateWidget looks up the reminder id saved for the
 * widget in the "MY_WALLET_SETTINGS" preferences, fills RemoteViews with line-broken texts and
 * then schedules its own next refresh through TimeAlarmWidget. On the first pass with no saved
 * reminder, it binds a default one and refreshes both panels. onUpdate and any broadcast other
 * than "GO_CHANGE_EVENT" redraw the widgets. A tap sends "GO_CHANGE_EVENT" back here, and
 * onReceive then opens ChoiseEventActivity with the widget id and the bound reminder id. The
 * registry and the alarm helper are created on first use and kept for later calls.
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
import android.widget.RemoteViews;

import app.database.DatabaseSession;

import app.env.ComponentRegistry;

import app.listeners.AppConstants;
import app.listeners.TimeHelper;

import installer.DynamicHolder;

import app.model2.Category;
import app.model2.Reminder;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.StringIds;
import app.resources.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WidgetPanel_2 extends AppWidgetProvider {

    /**
     * Created by getComponent on first access. Code in this class reads it through getComponent,
     * so it is not null there.
     */
    public ComponentRegistry component;
    public final ComponentRegistry getComponent() {
        if (component == null)
            component = new ComponentRegistry();
        return component;
    }
    /**
     * Created on first need in updateWidget and reused to schedule each later refresh.
     */
    public TimeAlarmWidget alarmWidget;

    /**
     * Gives the reminder id bound to widget id, or 0 when none was saved. The caller passes that 0
     * to findEvent.
     */
    public final int getSavedEventId(Context c, int id) {
        SharedPreferences settings = c.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
        return settings.getInt("SETT_WIDGET_EVENT_ID_" + id, 0);
    }
    /**
     * Counts non-overlapping matches and resumes the search just past each one. For example,
     * "a\nb\nc" with "\n" gives 2, and callers add 1 to get a line count. An empty str gives 0.
     */
    public static int countOccurrences(String str, String findSubStr) {
        int lastIndex = 0;
        int count = 0;

        while (lastIndex != -1 && lastIndex < str.length()) {
            lastIndex = str.indexOf(findSubStr, lastIndex);
            if(lastIndex != -1) {
                count++;
                lastIndex += findSubStr.length();
            }
        }
        return count;
    }

    /**
     * Replaces the space with zero-based position spaceIndex among all spaces by a newline. If
     * there are fewer spaces, the string comes back unchanged. Example: breakLineAt("2 days 3
     * hours", 1) gives "2 days\n3 hours".
     */
    public static String breakLineAt(String text,int spaceIndex) {
        int numsp = 0,lastIndex = 0;
        boolean repeat = true;

        // Each pass finds the next space at or after lastIndex. Once the wanted space is replaced,
        // the loop stops, so only one newline is ever inserted.
        while (text.length() > lastIndex && repeat) {
            lastIndex = text.indexOf(" ", lastIndex);
            if (lastIndex < 0) {
                repeat = false;
            } else {
                if (numsp == spaceIndex) {
                    // The space itself is dropped. The tail is appended only if text remains after
                    // it, so a trailing space becomes a trailing newline.
                    String head = text.substring(0, lastIndex) + "\n";
                    lastIndex+=1;
                    if (lastIndex < text.length()) {
                        head+=text.substring(lastIndex, text.length());
                    }
                    text = head;
                    repeat = false;
                } else
                    lastIndex+=1;
                numsp++;

            }
        }
        return text;
    }
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                int widgetId) {
        RemoteViews remoteViews;
        long now = new Date().getTime();

        // With no manager nothing can be drawn, so the only action is a retry scheduled about 55
        // seconds later.
        if (appWidgetManager == null) {
            if (alarmWidget == null) alarmWidget = new TimeAlarmWidget();
            alarmWidget.scheduleWidgetUpdate(now+55000, context, getComponent());
            return;
        }
        ComponentName thisWidget = new ComponentName(context, getClass());
        // Draws only ids that this provider currently owns. A null id array skips the check.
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
        // The notifier's settings are loaded before the formatting calls below use the notifier.
        getComponent().getNotifier().initializeSettings(context, true);

        // Closed in finally, so the session is released even when building the views throws.
        DatabaseSession session = new DatabaseSession(context, getComponent());
        try {
            Reminder event = null;

            if (context != null) {
                int savedId = getSavedEventId(context, widgetId);
                event = session.getEventDao().findEvent(savedId);
            }

            // A default reminder is picked only once per widget. The SHOW_CHOICE flag is saved
            // first, so later passes that still find no reminder leave the widget blank instead of
            // choosing again. The last entry of AppConstants' event list is preferred, with the
            // last reminder in the database as the fallback. event stays null in this pass, so
            // this draw is empty and the triggered refreshes show the new choice.
            if (event == null) {
                SharedPreferences settings = context.getSharedPreferences("MY_WALLET_SETTINGS", Context.MODE_PRIVATE);
                if (!settings.getBoolean("SETT_WIDGET_EVENT_SHOW_CHOICE_" + widgetId, false)) {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putBoolean("SETT_WIDGET_EVENT_SHOW_CHOICE_" + widgetId, true);
                    editor.apply();
                    Reminder ev = null;
                    if (AppConstants.getEventList().size() > 0) {
                        ev = (Reminder) AppConstants.getEventList().get(AppConstants.getEventList().size() - 1);
                    }

                    if (ev == null) {
                        List<Reminder> allEvents = session.getEventDao().getAllEvents();
                        if (allEvents != null && allEvents.size() > 0) {
                            ev = allEvents.get(allEvents.size() - 1);
                        }
                    }

                    if (ev != null) {
                        editor.putInt("SETT_WIDGET_EVENT_ID_" + widgetId, ev.recordId);
                        // commit writes the id synchronously before the two panel refreshes are
                        // requested.
                        editor.commit();
                        DynamicHolder.refreshWidgetPanel2(context);
                        getComponent().getScheduler().refreshWidgetPanel4(context);
                    }
                }
            }
            String date=null;
            String name=null;
            String remain=null;
            String nextTitle=null;
            // Fields left null here show as empty text, and the background stays fone_3 when no
            // reminder is bound.
            remoteViews = new RemoteViews(context.getPackageName(), LayoutIds.main_desktop_2);

            Integer color=context.getResources().getColor(ColorIds.fone_3);

            if (event != null) {
                // A next run in the past is advanced to its following occurrence. When the
                // provider reports success, the reminder is reloaded so nextRun holds the stored
                // new value.
                if (event.nextRun != null && event.nextRun < System.currentTimeMillis()) {
                    if (getComponent().getProvider().updateNextOccurrenceDefault(session, System.currentTimeMillis(), event, context, false, false)) {
                         int savedId = getSavedEventId(context, widgetId);
                         event = session.getEventDao().findEvent(savedId);
                    }
                }

                nextTitle=event.title;
                if (event.nextRun != null) {
                        // The date line is built as weekday, a space, the localized date, a space,
                        // then the time.
                        String dayAndDate=getComponent().getNotifier().getWeekdayName(context, event.nextRun) + " "
                                + getComponent().getNotifier().getLocalizedDateFormat(context).format(event.nextRun) +" ";
                        TimeHelper notifier = getComponent().getNotifier();
                        // shared time format, created once from the configured patterns
                        SimpleDateFormat timeFormat = AppConstants.timeFormat;
                        // When the cached format is missing, it is built with Locale.US from
                        // timeFormatsFull: index 1 for a 12-hour clock and 0 for 24-hour. It is
                        // then stored in AppConstants for later calls.
                        if (timeFormat == null) {
                            ComponentRegistry registry = notifier.provider;
                            if (registry != null) {
                                timeFormat = new SimpleDateFormat(registry.getSettingsStore().timeFormatsFull[!AppConstants.use24HourClock ? 1 : 0], Locale.US);
                                AppConstants.timeFormat = timeFormat;
                            }
                        }
                        date = dayAndDate + timeFormat.format(event.nextRun);
                } else {
                    date = "";
                }

                long timeremain=0;
                if (event.nextRun != null){
                    timeremain = event.nextRun - System.currentTimeMillis();
                    remain=getComponent().getNotifier().formatYearBasedDifference(context,event.nextRun-
                                    System.currentTimeMillis(),System.currentTimeMillis(),
                            event.nextRun,false,true,false,true,true);

                    // For a past run the "passed" text is prefixed. It gets its own line only
                    // while the text has fewer than 3 lines. For example, "2 days\n3 hours"
                    // becomes "passed\n2 days\n3 hours".
                    if(timeremain<0){
                        if(countOccurrences(remain, "\n")+1<3)
                            remain=context.getString(StringIds.passed)+"\n"+remain;
                        else
                            remain=context.getString(StringIds.passed)+" "+remain;
                    }else{
                        // An upcoming remainder on one line with 3 spaces is split after its
                        // second word, so "2 days 3 hours" becomes "2 days\n3 hours". A two-line
                        // text with 4 spaces is split at its third space.
                        int lineCount=countOccurrences(remain, "\n")+1;
                        if(lineCount<=2) {
                            int spaceCount=countOccurrences(remain, " ");
                            if (lineCount == 1 && spaceCount == 3){
                                remain=breakLineAt(remain, 1);
                            }
                            if (lineCount==2 && spaceCount==4)
                                remain=breakLineAt(remain,2);

                        }
                    }
                    String lessThanHour= context.getString(StringIds.less_than_an_hour);
                    // When the less-than-an-hour phrase appears, the break depends on how many
                    // spaces that phrase has: with one space every space becomes a newline, with
                    // three spaces the text breaks at its second space, and otherwise at its
                    // first.
                    if(remain.contains(lessThanHour) ) {
                                int lineCount = countOccurrences(remain, "\n") + 1;
                            int numsp = countOccurrences(lessThanHour, " ");
                            if(numsp==1 && lineCount<3 )
                                remain = remain.replaceAll(" ", "\n");
                            else if(numsp==3 && lineCount<3 ){
                                remain = breakLineAt(remain,1);
                            }else
                                remain = breakLineAt(remain,0);
                    }

                    // Delays the next refresh until the remaining or elapsed time crosses the next
                    // whole hour. With 2 h 10 min left, hrs is 2 and the delay is 10 min. When 1 h
                    // 20 min have passed, the delay is 60 − 20 = 40 min, when it reaches 2 h.
                    long absTimeMillis=Math.abs(timeremain);
                    long hrs = absTimeMillis/(1000 * 60 * 60);

                    if (hrs > 0)
                        absTimeMillis -= (hrs * 1000 * 60 * 60);


                    if (timeremain <= 0)
                        absTimeMillis = 1000 * 60 * 60 - absTimeMillis;

                    // The extra second makes the refresh land just after the boundary rather than
                    // on it.
                    absTimeMillis+=1000;

                    if (alarmWidget == null) alarmWidget = new TimeAlarmWidget();
                    alarmWidget.scheduleWidgetUpdate(now+absTimeMillis, context, getComponent());
                }

                // группа
                if (event.groupId != null) {
                    // The group name comes from the id in groupId, while the color below comes
                    // from color.
                    Category group =session.getGroupStore().findGroup(event.groupId);
                    if (group != null)
                        name=group.name;
                }
                //цвет
                color= getComponent().getProvider().colorWithAlpha(event.color,0);

            }

            // Trimming removes edge spaces and newlines left by the concatenation and
            // line-breaking steps above.
            if (date != null) date=date.trim();
            if (nextTitle != null) nextTitle=nextTitle.trim();
            if (name != null) name=name.trim();

            remoteViews.setTextViewText(ViewIds.md2_tv_title, nextTitle);
            remoteViews.setTextViewText(ViewIds.md2_tv_nextrun, date);
            remoteViews.setTextViewText(ViewIds.md2_tv_remaining,remain);
            remoteViews.setTextViewText(ViewIds.md2_tv_group,name);
            remoteViews.setInt(ViewIds.md2_ll_main, "setBackgroundColor", color);

            // The request code is widgetId, so each widget gets its own PendingIntent carrying its
            // own id extra.
            Intent intent = new Intent(context, WidgetPanel_2.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            intent.setAction("GO_CHANGE_EVENT");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,widgetId,
                    intent,PendingIntent.FLAG_MUTABLE);

            remoteViews.setOnClickPendingIntent(ViewIds.md2_rl_main, pendingIntent);

            appWidgetManager.updateAppWidget(widgetId, remoteViews);
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        } finally {
            session.close();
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
        // super.onReceive is not called, so the base class does not dispatch to onUpdate from
        // here. Every broadcast other than a tap redraws all of this provider's widgets directly.
        boolean changeEvent=(intents!=null && intents.getAction() != null && intents.getAction().equals("GO_CHANGE_EVENT"));
        if(!changeEvent) {
            ComponentName thisWidget = new ComponentName(context.getPackageName(), getClass().getName());
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            for (int widgetId : allWidgetIds)
                updateWidget(context, appWidgetManager, widgetId);
        }else{
            int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
            Bundle extras = intents.getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,AppWidgetManager.INVALID_APPWIDGET_ID);
            }
            // Ids below 1 are ignored, which covers INVALID_APPWIDGET_ID and a missing extra.
            if (appWidgetId < 1)   return;
            int savedId = getSavedEventId(context, appWidgetId);

            Intent intent = new Intent(context, ChoiseEventActivity.class);
            // A start from a broadcast receiver's context needs FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", appWidgetId);
            intent.putExtra("event_id", savedId);
            context.startActivity(intent);

        }

    }
}
