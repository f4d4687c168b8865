// Stand-in for Gson's ObjectConstructor.
package factory;

public interface ObjectFactory {
    Object createInstance();
}
