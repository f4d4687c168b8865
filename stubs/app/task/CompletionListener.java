// Stand-in for Play services Tasks' OnCanceledListener as this code names it.
package app.task;

public interface CompletionListener {
    void onCompleted();
}
