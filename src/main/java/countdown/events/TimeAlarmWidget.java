/*
 * Keeps a single pending widget-refresh alarm. scheduleWidgetUpdate pushes the requested time to
 * at least a minute ahead, keeps an earlier stored alarm that is still pending, then replaces the
 * alarm and stores its time in shared preferences; onReceive runs the widget refresh when it
 * fires.
 */
package countdown.events;


import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.env.ComponentRegistry;

import installer.DynamicHolder;

/**
 * Alarm scheduler for widget updates.
 */

public class TimeAlarmWidget extends BroadcastReceiver {

    // schedules the next widget update alarm

    public static void scheduleWidgetUpdate(long nextAlarm, Context context, ComponentRegistry registry) {

        if (registry == null) {
            return;
        }
        if (context == null) {
            return;
        }

        // The update is scheduled at least one minute ahead.

        long minDelay = 60 * 1000L;
        long now = System.currentTimeMillis();
        // A past request schedules nothing and leaves any existing alarm in place.
        if(nextAlarm < now) return;

        // Example: now 1,000,000 and nextAlarm 1,030,000 give 1,060,000.
        long future = Math.max(nextAlarm, (now + minDelay));

        long lastSaved = registry.getPreferences(context).getLong(
                registry.getSettingsStore().SETT_TIMER_TIME_WIDGETS, 0);

        // an earlier saved alarm that is still pending is reused
        if( future >= lastSaved && lastSaved > now) {
            // A kept time can be under a minute ahead, so the three-second floor below can still
            // raise it, e.g. lastSaved 1,001,000 becomes 1,003,000.
            future = lastSaved;
        }

        // never schedule less than three seconds ahead
        future = Math.max(future,now + 3000L);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent;
        PendingIntent pIntent;

        AlarmManager cancelManager = alarmManager;
        if (cancelManager == null) {
            cancelManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        // Cancels the previous widget alarm, which used the same plain intent and request code.
        try {
            intent = new Intent(context, TimeAlarmWidget.class);
            pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);
            if (cancelManager != null) {
                cancelManager.cancel(pIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor edit = registry.getPreferences(context).edit();
        edit.remove(registry.getSettingsStore().SETT_TIMER_TIME_WIDGETS);
        edit.apply();

        intent = new Intent(context, TimeAlarmWidget.class);

        pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE);

        if (alarmManager != null) {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, future, pIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, future, pIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The chosen time is stored whether or not setting the alarm succeeded.
        edit = registry.getPreferences(context).edit();
        edit.putLong(registry.getSettingsStore().SETT_TIMER_TIME_WIDGETS, future);
        edit.apply();


    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        // Each firing runs both refresh calls with the receiver's context; no new alarm is
        // scheduled here.
        final ComponentRegistry registry = new ComponentRegistry();
        DynamicHolder.refreshWidgetPanel2(context);
        registry.getScheduler().refreshWidgetPanel4(context);
    }
}
