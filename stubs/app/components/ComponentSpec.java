// Stand-in for Firebase components' dependency-container internals: only the members this code calls.
package app.components;

import java.util.Set;

public class ComponentSpec {
    public Set dependencies;
    public Set publishedEvents;
}
