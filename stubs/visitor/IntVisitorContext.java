// Stand-in for the context type of a library int-list writer: type only.
package visitor;

public class IntVisitorContext {
}
