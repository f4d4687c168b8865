// Stand-in for Firebase components' Component: only the members this code uses.
package registry;

public class Component {
    public ComponentFactory factory;
}
