// Stand-in for Firebase components' dependency-container internals: only the members this code calls.
package app.components;

import app.events.EventPublisher;

import java.util.Set;

/** The component's own publisher, with the set of events the component declared. */
public class RestrictedEventPublisher implements EventPublisher {
    public final Set allowedEvents;
    public final EventPublisher delegate;

    public RestrictedEventPublisher(Set allowedEvents, EventPublisher delegate) {
        this.allowedEvents = allowedEvents;
        this.delegate = delegate;
    }
}
