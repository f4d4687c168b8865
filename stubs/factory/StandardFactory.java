// Stand-in for Gson's default collection constructors: only the members this code uses.
package factory;

public class StandardFactory implements ObjectFactory {
    public StandardFactory(int kind) {
    }

    @Override
    public Object createInstance() {
        // Returns null, not a new collection.
        return null;
    }
}
