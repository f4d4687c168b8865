// Stand-in for androidx.core's FontsContractCompat.FontInfo as this code reads it: only the members it uses.
package items;

public class WeightedItem {
    public boolean enabled;
    public int priority;
}
