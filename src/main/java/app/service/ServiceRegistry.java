/*
 * Creates listener services on demand, one per origin, and records each in a concurrent map keyed
 * by origin. createService turns away blocked origins and origins that already hold a listener. It
 * builds a FiamListener or ClxListener bound to the shared context and the caller's eventLogger,
 * stores it, and returns an o1_2 built from this registry and the origin.
 */
package app.service;

import app.core.ColorPalette;
import app.filter.BlockList;

import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.SdkHelpers;

import java.util.concurrent.ConcurrentHashMap;

import app.storage.FiamListener;
import app.ui.ClxListener;

/** Keeps at most one listener per origin; only the "fiam" and "clx" origins are served. */
public final class ServiceRegistry implements ServiceFactory {
    public static volatile ServiceRegistry instance;
    public final ColorPalette context;
    /**
     * Maps an origin to the listener created for it. Only createService writes it, and an entry
     * here makes every later call for that origin return null.
     */
    public final ConcurrentHashMap services;

    public ServiceRegistry(ColorPalette context) {
        SdkHelpers.checkNotNull(context);
        this.context = context;
        this.services = new ConcurrentHashMap();
    }

    @Override
    public final o1_2 createService(o1_2 eventLogger, String origin) {
        boolean taken = false;
        // A blocked origin returns null before the map is consulted, so it never gets a listener.
        if (BlockList.excludedOrigins.contains(origin)) {
            return null;
        }
        // After a first successful createService(logger, "fiam"), a second call with "fiam" finds
        // the stored listener and returns null instead of building another.
        if (!origin.isEmpty() && this.services.containsKey(origin) && this.services.get(origin) != null) {
            taken = true;
        }
        if (taken) {
            return null;
        }
        // Only "fiam" and "clx" produce a listener. Any other origin, the empty string included,
        // leaves service null and nothing is stored.
        Object service = null;
        if ("fiam".equals(origin)) {
            service = new FiamListener(this.context, eventLogger);
        } else if ("clx".equals(origin)) {
            service = new ClxListener(this.context, eventLogger);
        }
        if (service == null) {
            return null;
        }
        // Storing before returning is what lets the duplicate check above reject the next request
        // for this origin.
        this.services.put(origin, service);
        return new o1_2(this, origin, 25);
    }
}
