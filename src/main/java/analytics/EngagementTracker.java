/*
 * Measures how long a screen stays exposed and reports it as an engagement event. The constructor
 * seeds both timestamps from SystemClock.elapsedRealtime, so the `now` passed to recordEngagement
 * must come from that same clock for the differences to mean anything. Each call may first store
 * the wall-clock engagement time in preferences. Exposures under one second are rejected unless
 * forced. Otherwise the elapsed milliseconds are logged and, unless reset, sent as "_et" on an
 * "_e" event, and the one-hour timer is restarted.
 */
package analytics;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.L3;
import com.google.android.gms.internal.measurement.M3;

public final class EngagementTracker {

    public final ServiceComponent owner;
    public long lastShownTime;

    public long lastExposureTime;

    public final MeasurementTimer timer;

    public EngagementTracker(ServiceComponent component) {
        this.owner = component;
        this.timer = new MeasurementTimer(this, (AppMeasurementImpl) component.measurement, 0);
        ((AppMeasurementImpl) component.measurement).clock.getClass();
        long now = SystemClock.elapsedRealtime();
        lastShownTime = now;
        lastExposureTime = now;
    }

    public final boolean recordEngagement(boolean force, boolean reset, long now) {
        this.owner.verifyThread();
        this.owner.verifyState();
        ((M3) L3.INSTANCE.supplier.get()).getClass();
        Object measurement = this.owner.measurement;
        // The wall-clock stamp is written when the engagement flag is off, or when it is on and
        // isActive() holds; it is skipped only when the flag is on and measurement is inactive.
        if (!((AppMeasurementImpl) measurement).settings.isFlagEnabled(null, FlagRegistry.engagementEnabled)
                || ((AppMeasurementImpl) measurement).isActive()) {
            PreferenceStore preferenceStore = ((AppMeasurementImpl) measurement).preferences;
            AppMeasurementImpl.checkStoreInitialized(preferenceStore);
            ((AppMeasurementImpl) measurement).clock.getClass();
            long time = System.currentTimeMillis();
            preferenceStore.lastEngagementTime.setValue(time);
        }
        // Worked example: lastShownTime 10,000, lastExposureTime 12,000, now 15,000. The gate sees
        // 5,000 ms and passes. Without reset the reported value becomes 3,000 ms and
        // lastExposureTime moves to 15,000. With reset, 5,000 ms is logged but no event is sent.
        long elapsed = now - lastShownTime;
        // Returning here leaves both timestamps and the timer untouched, so the next call still
        // measures from the same lastShownTime.
        if (!force && elapsed < 1000) {
            MeasurementLogger logger = ((AppMeasurementImpl) measurement).logger;
            AppMeasurementImpl.checkInitialized(logger);
            logger.info.log(Long.valueOf(elapsed), "Screen exposed for less than 1000 ms. Event not sent. time");
            return false;
        }
        if (!reset) {
            elapsed = now - lastExposureTime;
            lastExposureTime = now;
        }
        MeasurementLogger logger = ((AppMeasurementImpl) measurement).logger;
        AppMeasurementImpl.checkInitialized(logger);
        logger.info.log(Long.valueOf(elapsed), "Recording user engagement, ms");

        Bundle params = new Bundle();
        params.putLong("_et", elapsed);
        boolean enableIfNeeded = !((AppMeasurementImpl) measurement).settings.isEnabled();
        ExposureHelper dataExposureHelper = ((AppMeasurementImpl) measurement).exposure;
        AppMeasurementImpl.checkComponentInitialized(dataExposureHelper);
        EventStore.merge(dataExposureHelper.setActionDefaultEventParams(enableIfNeeded), params, true);
        if (!reset) {
            EventTrackingHelper eventTrackingHelper = ((AppMeasurementImpl) measurement).eventTracker;
            AppMeasurementImpl.checkComponentInitialized(eventTrackingHelper);
            eventTrackingHelper.logEvent("auto", "_e", params);
        }
        // Reached only on success: the pending timer run is cancelled and replaced by one
        // 3,600,000 ms (one hour) from now.
        lastShownTime = now;
        MeasurementTimer timer = this.timer;
        timer.cancel();
        timer.schedule(3600000L);
        return true;
    }
}
