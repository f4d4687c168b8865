// Stand-in for Play services Tasks' OnCanceledListener.
package app.task;

public interface OnCanceledListener {
    void onCanceled();
}
