// Stand-in for a shrinker-merged lambda holder with a kind field: only the members this code uses.
package text;

public class IndexedLambda {
    public int kind;
}
