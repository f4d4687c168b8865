// Stand-in for appcompat's MenuItemImpl as CascadingMenuPopup's hover listener types it: type only.
package page;

public class PageState {
}
