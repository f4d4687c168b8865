// Stand-in for Firebase analytics-connector's listener factory: type only here.
package app.service;

public interface ServiceFactory {
}
