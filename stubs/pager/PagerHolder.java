// Stand-in for an unknown library holder whose pager is refreshed: only the members this code uses.
package pager;

public class PagerHolder {
    public Pager pager;

    public static class Pager {
        public void refresh() {
        }
    }
}
