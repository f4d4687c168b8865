// Stand-in for a dagger-style Provider of datatransport's scheduling config.
package factory;

public interface ConfigFactory {
    Object get();
}
