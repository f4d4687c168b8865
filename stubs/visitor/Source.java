// Stand-in for the source type of a library int-list writer: type only.
package visitor;

public class Source {
}
