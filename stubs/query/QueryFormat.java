// Stand-in for Play services dynamite loader internals: only the members this code calls.
package query;

public class QueryFormat {
}
