// Stand-in for Play services dynamite loader internals: only the members this code calls.
package tasks;

public class TaskQueue {
    public TaskQueue(int kind) {
    }
}
