// Stand-in for Play services dynamite loader internals: only the members this code calls.
package dynamite.loader;

public class LoaderThread extends Thread {
    public LoaderThread(ThreadGroup group) {
        super(group, "GmsDynamite");
    }
}
