/*
 * Holds the engagement tracker, listener holder and event logger, each built with this component
 * as its owner. It also creates a main-looper DialogHandler lazily.
 */
package analytics;

import android.os.Looper;

import app.ui.DialogHandler;
import app.util.Completer;
import com.google.android.gms.internal.measurement.o1_2;

public final class ServiceComponent extends BaseComponent {
    public DialogHandler handler;
    public boolean initialized;
    public final EngagementTracker engagementTracker;
    public final o1_2 eventLogger;

    public final Completer listenerHolder;

    public ServiceComponent(AppMeasurementImpl appMeasurementImpl) {
        super(appMeasurementImpl);
        this.initialized = true;
        this.listenerHolder = new Completer(this);
        this.engagementTracker = new EngagementTracker(this);
        this.eventLogger = new o1_2(this);
    }

    @Override
    public final boolean performInitialization() {
        return false;
    }

    /**
     * The handler is created on the first call and reused after that; verifyThread runs first on
     * every call.
     */
    public final void ensureHandler() {
        verifyThread();
        if (this.handler == null) {
            this.handler = new DialogHandler(Looper.getMainLooper());
        }
    }
}
