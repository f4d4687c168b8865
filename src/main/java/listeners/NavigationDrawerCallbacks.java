package listeners;

/**
 * Implemented by every activity that hosts the navigation drawer fragment.
 */
public interface NavigationDrawerCallbacks {
}
