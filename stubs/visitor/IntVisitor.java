// Stand-in for an int-list writer callback interface of a library internal.
package visitor;

public interface IntVisitor {
    void appendValue(IntVisitorContext builderContext, int key);
}
