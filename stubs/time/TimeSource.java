// Stand-in for datatransport's Clock: type only.
package time;

public interface TimeSource {
}
