// Stand-in for Play services Tasks' OnCompleteListener.
package app.task;

public interface OnCompleteListener {
    void onComplete(Task task);
}
