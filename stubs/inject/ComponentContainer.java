// Stand-in for Firebase components' ComponentContainer.
package inject;

public interface ComponentContainer {
    Object get(Class anInterface);
}
