package animation;

import countdown.events.ChoiseRepeatActivity;

/**
 * Runnable bound to one activity; kind picks what run does.
 */
public final class ActivityHolder implements Runnable {
    public final int kind;
    public final Object activity;

    public ActivityHolder(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 21:
                ((ChoiseRepeatActivity) activity).refreshViews();
                break;
        }
    }
}
