// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo: only the members this code uses.
package page;

import androidx.appcompat.view.menu.MenuBuilder;

public class CascadingMenuInfo {
    public MenuBuilder menu;
}
