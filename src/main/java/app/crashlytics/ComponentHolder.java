/*
 * Starts with a NoOpBreadcrumbSink and an UnavailableEventLogger in its volatile fields and an
 * empty list, then subscribes a DeferredListener holding this object to the source, which must be
 * a DeferredProvider or the cast throws ClassCastException.
 */
package app.crashlytics;

import breadcrumb.BreadcrumbSink;
import breadcrumb.NoOpBreadcrumbSink;

import app.deferred.DeferredProvider;

import deferred.DeferredSource;

import events.EventLogger;

import util.UnavailableEventLogger;

import java.util.ArrayList;

public final class ComponentHolder {
    public volatile EventLogger store;
    public volatile BreadcrumbSink sink;
    public final ArrayList entries;

    public ComponentHolder(DeferredSource deferredSource) {
        BreadcrumbSink noOpSink = new NoOpBreadcrumbSink();
        EventLogger noOpStore = new UnavailableEventLogger(22);
        this.sink = noOpSink;
        this.entries = new ArrayList();
        this.store = noOpStore;

        DeferredListener listener = new DeferredListener(this);
        ((DeferredProvider) deferredSource).subscribe(listener);
    }
}
