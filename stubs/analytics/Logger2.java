// Stand-in for Firebase Analytics' measurement internals: only the members this code calls.
package analytics;

public class Logger2 extends Logger {
}
