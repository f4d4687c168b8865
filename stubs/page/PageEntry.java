// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo: only the members this code uses.
package page;

public class PageEntry {
    public PageKey key;
}
