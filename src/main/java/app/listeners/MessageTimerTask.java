/*
 * A TimerTask that, on the timer's thread, sends an empty Message to the refreshTask handler of an
 * AMain, a ChoiseEventActivity or an InfoEventActivity, chosen by kind 0, 1 or any other value.
 * Going through the handler moves the refresh onto the handler's own thread, since TimerTask.run
 * does not run on the UI thread.
 */
package app.listeners;

import android.app.Activity;
import android.os.Message;

import countdown.events.AMain;
import countdown.events.ChoiseEventActivity;
import countdown.events.InfoEventActivity;

import java.util.TimerTask;

public final class MessageTimerTask extends TimerTask {
    public final int kind;
    public final Activity activity;

    public MessageTimerTask(Activity activity, int kind) {
        super();
        
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        switch (kind) {
            case 0: {
                try {
                    // obtainMessage takes a Message from the shared pool instead of allocating a
                    // new one.
                    Message msg = ((AMain) activity).refreshTask.obtainMessage
                        ();
                    ((AMain) activity).refreshTask.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception, such as a failed cast, is printed and swallowed, so the Timer
                    // thread is not killed and later runs still happen.
                    e.printStackTrace();
                }
                return;
            }
            case 1: {
                try {
                    Message msg = ((ChoiseEventActivity) activity).refreshTask
                        .obtainMessage();
                    ((ChoiseEventActivity) activity).refreshTask.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                try {
                    Message msg = ((InfoEventActivity) activity).refreshTask
                        .obtainMessage();
                    ((InfoEventActivity) activity).refreshTask.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
