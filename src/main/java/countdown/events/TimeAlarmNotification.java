/*
 * Schedules and handles the reminder alarm. scheduleNextAlarm matches reminders with their time
 * markers and derives each marker's fire time from the reminder's next run. It then sets one exact
 * wakeup broadcast back to this receiver for the earliest future time, carrying the ids of the
 * markers due then. When that broadcast arrives, onReceive loads reminders, markers, repeats and
 * repeat params and hands them to the registry's provider. showNotification and
 * showLegacyNotification each build a notification for one marker's reminder, play its sound
 * through the application's SoundManager, and fill a custom layout with date, time, title and
 * group; the last scheduled time is kept in shared preferences so an unchanged alarm is not set
 * again.
 */
package countdown.events;


import app.database.DatabaseSession;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import app.core.ColorPalette;
import app.env.ComponentRegistry;
import app.listeners.AppConstants;
import app.listeners.ItemComparator;
import app.model2.Card;
import app.model2.Category;
import app.model2.Reminder;
import app.model2.TimeMarker;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MipmapIds;
import app.resources.ViewIds;
import app.sound.SoundManager;

import countdown.calendar.CountdownApplication;

import app.cache.Cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import androidx.core.content.ContextCompat;

/**
 * This is our main event timer: that will trigger the broadcast to process events.
 */
public class TimeAlarmNotification extends BroadcastReceiver {

    /**
     * showLegacyNotification fills this on its first call and reuses it afterwards; the static
     * showNotification looks up its own manager.
     */
    private NotificationManager notificationManager;

    /**
     * Calculates the closest next event markers and schedules the notification alarm for them.
     */
    public static void scheduleNextAlarm(DatabaseSession database, Context context, ComponentRegistry registry) {
        // Any missing argument means nothing is scheduled and any alarm already set stays as it
        // is.
        if (database == null || context == null || registry == null) {
            return;
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ArrayList<Reminder> reminders = (ArrayList<Reminder>) database.getEventDao().getAllEvents();

        // With no reminders, or no markers below, there is nothing to fire, so the existing alarm
        // is left untouched.
        if (reminders.size() == 0) {
            return;
        }
        List<TimeMarker> allMarkers = database.getNotificationStore().loadNotifications();

        ArrayList<TimeMarker> markers = (ArrayList<TimeMarker>) allMarkers;
        if (markers.size() == 0) {
            return;
        }
        // sort events and event markers
        Collections.sort(reminders, new ItemComparator(0));
        // The matching loop below walks both lists once in step, so reminders must come out in
        // ascending recordId order and markers in ascending eventId order; any other order makes
        // markers be skipped.
        Collections.sort(allMarkers, new ItemComparator(1));

        ArrayList<TimeMarker> selectedTimes = new ArrayList<>();

        // The subtracted offset is zero, so now is the current time and only fire times strictly
        // after it are kept.
        long now = System.currentTimeMillis() - (0 * 1000);

        int markerIndex = 0;

        // single pass over the sorted markers, matching them to their event

        for (Reminder r : reminders) {

            if (r == null) {
                continue;
            }
            // Null reminders and reminders with no next run have no time to count back from and
            // get no markers matched here.
            if (r.nextRun == null) {
                continue;
            }

            ArrayList<TimeMarker> reminderMarkers = new ArrayList<>();
            // markerIndex is never reset, so each marker is visited once across all reminders.
            // Markers whose eventId is below the current recordId are skipped. This also drops
            // markers of reminders skipped above. The first marker with a larger eventId stays for
            // the next reminder.
            while (markerIndex < markers.size()) {
                TimeMarker m = markers.get(markerIndex);
                // Because markers are sorted, a larger eventId means this reminder has no more
                // markers.
                if (m.eventId > r.recordId) {
                    break;
                }
                // Equal ids belong to this reminder; smaller ids match no remaining reminder and
                // are only stepped over.
                if (m.eventId >= r.recordId) {
                    reminderMarkers.add(m);
                }
                markerIndex++;
            }

            if (reminderMarkers.size() != 0) {
                for (TimeMarker m : reminderMarkers) {
                    // The fire time is the reminder's next run minus the marker's offset. For
                    // example, nextRun 1,000,000 and timeBeforeEvent 300,000 give 700,000.
                    long fireTime = r.nextRun - m.timeBeforeEvent;

                    // The time is written into the marker itself, so the sort and the alarm time
                    // below read it from there; markers already in the past are updated too.
                    m.timeMillis = fireTime;

                    if (fireTime > now) {
                        selectedTimes.add(m);
                    }
                }
            }
        }

        if (selectedTimes.size() == 0) {
            return; // no more events
        }

        // This sort must put the earliest timeMillis first: entry 0 becomes the alarm time and the
        // loop below stops at the first later entry.
        Collections.sort(selectedTimes, new ItemComparator(2));

        // Collects the ids of every marker due at the earliest time. Example: sorted times 700,
        // 700, 900 keep the first two ids and the loop stops at 900.
        ArrayList<Integer> slotIndexes = new ArrayList<>();
        for (TimeMarker m : selectedTimes) {
            if (slotIndexes.size() == 0) {
                slotIndexes.add(m.id);
            } else if (m.timeMillis <= selectedTimes.get(0).timeMillis) {
                slotIndexes.add(m.id);
            } else {
                break;
            }
        }

        long nextAlarm = selectedTimes.get(0).timeMillis;
        // This runs before the settings check, so the cache is created even when no alarm ends up
        // being set.
        if (registry.sessionBuffers == null) {
            registry.sessionBuffers = new Cache(14);
        }

        // The ids are copied into an int array so they can travel as an intent extra; a null id
        // leaves its slot at 0.
        int[] positions = new int[slotIndexes.size()];
        for (int x = 0; x < slotIndexes.size(); x++) {
            if (slotIndexes.get(x) != null) {
                positions[x] = slotIndexes.get(x);
            }
        }

        AppConstants settings = registry.getSettingsStore();

        // nextAlarm is checked against a fresh clock reading because time has passed since now was
        // taken; without a settings store nothing is scheduled.
        if (settings != null && nextAlarm >= System.currentTimeMillis()) {

            long lastAlarm = registry.getPreferences(context).getLong("SETT_TIMER_TIME_NOTIFICATION", 0);

            // An equal stored time means this exact alarm was already set, so it is neither
            // cancelled nor set again.
            if (lastAlarm == nextAlarm) {
                return;
            }

            Intent alarmIntent;
            PendingIntent pIntent;

            AlarmManager cancelManager = alarmManager;
            if (cancelManager == null) {
                cancelManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }

            try {
                // This intent carries no extras; Intent.filterEquals ignores extras, so with the
                // same request code the cancel matches the alarm set here on an earlier run.
                alarmIntent = new Intent(context, TimeAlarmNotification.class);
                pIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_MUTABLE);
                if (cancelManager != null) {
                    cancelManager.cancel(pIntent);
                }
            } catch (Exception e) {
                // A failed cancel is only logged and scheduling goes on.
                e.printStackTrace();
            }

            // The stored time is cleared before the alarm is set. It is written back only when
            // setting the alarm did not throw, so a refused alarm is tried again next time.
            SharedPreferences.Editor edit = registry.getPreferences(context).edit();
            edit.remove(registry.getSettingsStore().SETT_TIMER_TIME_NOTIFICATION);
            edit.apply();

            alarmIntent = new Intent(context, TimeAlarmNotification.class);
            // Carries the ids of all markers due at nextAlarm to the receiver.
            alarmIntent.putExtra("event_id", positions);
            pIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_MUTABLE);

            if (alarmManager != null) {
                try {
                    // From API 23 the alarm is exact and fires even when the device is idle; older
                    // versions use plain set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nextAlarm, pIntent);
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, nextAlarm, pIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            edit = registry.getPreferences(context).edit();
            edit.putLong(registry.getSettingsStore().SETT_TIMER_TIME_NOTIFICATION, nextAlarm);
            edit.apply();
        }
    }

    /**
     * Receives the event processing trigger.
     */
    @Override
    public final void onReceive(final Context context, Intent intent) {
        final ComponentRegistry registry = new ComponentRegistry();
        DatabaseSession database = new DatabaseSession(context, registry);
        // The session is closed in the finally block even when loading or sending throws.
        try {
            ArrayList<Reminder> events = (ArrayList<Reminder>) database.getEventDao().getAllEvents();
            List<TimeMarker> markers = database.getNotificationStore().loadNotifications();
            List groups = database.getRepeatTable().findAllRepeats();
            List cards = database.getRepeatParamTable().findAllRepeatParams();

            // Which notifications are due is worked out by the provider from the full lists loaded
            // here.
            registry.getProvider().sendDueNotifications(database, context, events, markers, groups, cards);

        } finally {
            database.close(true, true);
        }
    }

    /**
     * Shows a layout view notification for the specified event and marker.
     */
    public static void showNotification(DatabaseSession database, Context context, TimeMarker marker, ComponentRegistry registry) {

        // A null marker or registry shows nothing; database is used without a check and must not
        // be null.
        if (marker == null) {
            return;
        }
        if (registry == null) {
            return;
        }

        // A marker's eventId holds the id of its reminder, the same key the scheduling pass matches
        // on.
        Reminder reminder = database.getEventDao().findEvent(marker.eventId);
        // A deleted reminder, or one with no next run, gives no notification.
        if (reminder == null) {
            return;
        }

        if (reminder.nextRun == null) {
            return;
        }

        // The shown date and time are those of the reminder's next run, not the marker's earlier
        // fire time.
        Date data = new Date(reminder.nextRun);
        String date = registry.getNotifier().getLocalizedDateFormat(context).format(data);
        String time = registry.getNotifier().getTimeFormat().format(data);
        String name = reminder.title;

        // A null color falls back to index 0.
        int colorIndex = reminder.color != null ? reminder.color : 0;
        String group = null;

        // groupId is looked up as a category id. Without a match the group text stays null.
        if (reminder.groupId != null) {
            Category c = database.getGroupStore().findGroup(reminder.groupId);
            if (c != null) {
                group = c.name;
            }
        }

        // Notification deep link back to the editor activity
        Intent intent = new Intent(context, EditEventActivity.class);
        intent.putExtra("id", reminder.recordId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The data URI carries the id and the current time, so each Intent differs under
        // Intent.filterEquals and getActivity with request code 0 creates a new PendingIntent
        // instead of returning an older one that holds another reminder's id extra.
        intent.setData( new Uri.Builder().scheme("data").appendQueryParameter("id", String.valueOf(reminder.recordId) ).appendQueryParameter("text", String.valueOf(System.currentTimeMillis())).build());

        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        Notification.Builder builder;
        NotificationChannel channel;
        Notification notification;

        // The channel id is per reminder and matches the channel created further down.
        builder = new Notification.Builder(context)
                .setChannelId("CC-NOTIF-" + reminder.recordId)
                .setTicker(name)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.icon_notification))
                .setSmallIcon(DrawableIds.icon_notification)
                .setContentTitle(name)
                .setContentText(date + " " + time)
                .setSound(null)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE));

        // The same settings are then ORed again into the built notification's flags, defaults and
        // priority.
        notification = builder.setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.priority |= Notification.PRIORITY_MAX;

        // play the event sound or fall back to the default notification sound
        SoundManager soundManager = ((CountdownApplication) context.getApplicationContext()).soundManager;
        // A positive soundId on the reminder is a card id whose sound is played; a removed card
        // gives the default sound.
        Card card = reminder.soundId > 0 ? database.getSoundTable().getById(reminder.soundId) : null;
        if (card != null) {
            boolean accessGranted = true;
            // Before Android 13, reading a custom sound file needs READ_EXTERNAL_STORAGE; from 13
            // on the check is skipped and access counts as granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                int access = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                if (access != PackageManager.PERMISSION_GRANTED) {
                    accessGranted = false;
                }
            }
            // A custom card cannot be played without storage access, so the first built-in
            // sound is used.
            if (Boolean.TRUE.equals(card.custom) && !accessGranted) {
                soundManager.playSoundById(soundManager.firstSound.id);
            } else {
                soundManager.playSound(card);
            }
        } else {
            // Without a card the system default sound is requested through the notification
            // defaults instead of SoundManager.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        // Custom RemoteViews with the group background color
        RemoteViews rv = new RemoteViews(context.getPackageName(), LayoutIds.custom_notification);
        registry.getProvider();
        int backColor = ColorPalette.colorWithAlpha(colorIndex, 0);

        rv.setImageViewResource(ViewIds.n_image, MipmapIds.icon);
        rv.setTextViewText(ViewIds.n_dead, date + " " + time);
        rv.setTextViewText(ViewIds.n_title, name);
        // A null group is passed as is, which leaves that text view empty.
        rv.setTextViewText(ViewIds.n_group, group);
        rv.setInt(ViewIds.n_background, "setBackgroundColor", backColor);

        notification.contentView = rv;
        // Replaces the content intent set on the builder; both PendingIntents come from the same
        // Intent.
        notification.contentIntent = pIntent;

        // Uses the same per-reminder id as the builder, so each reminder gets its own channel
        // named after its title.
        channel = new NotificationChannel(
                "CC-NOTIF-" + reminder.recordId, name, NotificationManager.IMPORTANCE_HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's own sound is turned off; a chosen sound is played by SoundManager
            // instead.
            channel.setSound(null, null);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        // The reminder's recordId is the notification id, so a later notification for the same
        // reminder replaces the one shown.
        notificationManager.notify(reminder.recordId, notification);
    }

    /**
     * Shows a legacy-style notification that opens the main screen.
     */
    public final void showLegacyNotification(DatabaseSession database, Context context, TimeMarker marker, ComponentRegistry registry) {

        // The same checks as showNotification apply: a null marker or registry, a missing reminder
        // or no next run show nothing.
        if (marker == null) {
            return;
        }
        if (registry == null) {
            return;
        }

        Reminder reminder = database.getEventDao().findEvent(marker.eventId);
        if (reminder == null) {
            return;
        }

        if (reminder.nextRun == null) {
            return;
        }

        Date data = new Date(reminder.nextRun);
        String date = registry.getNotifier().getLocalizedDateFormat(context).format(data);
        String time = registry.getNotifier().getTimeFormat().format(data);
        String name = reminder.title;

        int colorIndex = reminder.color != null ? reminder.color : 0;
        String group = null;

        if (reminder.groupId != null) {
            Category c = database.getGroupStore().findGroup(reminder.groupId);
            if (c != null) {
                group = c.name;
            }
        }

        Intent intent;
        PendingIntent pIntent;

        // Tapping opens AMain; unlike showNotification, the intent carries no reminder id.
        intent = new Intent(context, AMain.class);
        pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);

        Notification notification;

        // Built with the older Notification constructor, so no channel id is set.
        notification = new Notification(DrawableIds.icon_notification, name, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.priority |= Notification.PRIORITY_MAX;

        SoundManager soundManager = ((CountdownApplication) context.getApplicationContext()).soundManager;
        // Here the reminder's soundId is the sound's card id; a removed card gives the default sound.
        Card card = reminder.soundId > 0 ? database.getSoundTable().getById(reminder.soundId) : null;
        // Unlike showNotification, no storage permission check is made before playing a custom
        // card.
        if (card != null) {
            soundManager.playSound(card);
        } else {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        RemoteViews rv = new RemoteViews(context.getPackageName(), LayoutIds.custom_notification);
        registry.getProvider();
        int backColor = ColorPalette.colorWithAlpha(colorIndex, 0);

        rv.setImageViewResource(ViewIds.n_image, MipmapIds.icon);
        rv.setTextViewText(ViewIds.n_dead, date + " " + time);
        rv.setTextViewText(ViewIds.n_title, name);
        rv.setTextViewText(ViewIds.n_group, group);
        rv.setInt(ViewIds.n_background, "setBackgroundColor", backColor);

        notification.contentView = rv;
        notification.contentIntent = pIntent;

        // A random id below 10000 lets legacy notifications stack instead of replacing each other,
        // though two may draw the same id and then replace.
        Random generator = new Random();
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The manager is kept on this receiver instance so later calls skip the lookup.
        this.notificationManager = notificationManager;
        notificationManager.notify(generator.nextInt(10000), notification);
    }
}
