// Stand-in for appcompat's MenuBuilder as CascadingMenuPopup's hover listener types it: type only.
package page;

public class PageKey {
}
