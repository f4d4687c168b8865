/*
 * Holds lookup and copy helpers over lists of Category, TimeMarker, Repeat and RepeatParam, plus
 * the storage-permission gate used before backup and restore. No method reads the kind field, so
 * every instance behaves alike, and several methods simply delegate to one shared implementation.
 * Lookups return the first match in list order. They give null, false or an empty list when an
 * argument is null.
 */
package app.cache;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Button;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.model2.Category;
import app.model2.RepeatParam;
import app.model2.Repeat;
import app.model2.TimeMarker;

import java.util.ArrayList;
import java.util.List;

import picker.OnTimeChangedListener;

/**
 * Stateless list helpers, one kind per role: 9 the time picker's no-op listener, 12 groups,
 * 13 notification rows, 14 alarm, 15 backup permission, 16/17 repeats and repeat params.
 * Repeat params are RepeatParams (kind, num, repeatId).
 */
public final class Cache implements OnTimeChangedListener {
    public final int kind;

    public Cache(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onTimeChanged(int hour, int minute, int second) {
    }

    // Groups
    public final Category findById(Integer id, List groups) {
        if (id == null || groups == null) {
            return null;
        }
        // Returns the first group in list order whose id matches; later duplicates are never
        // reached.
        for (Object item : groups) {
            Category group = (Category) item;
            // The event chooser puts a null "all" entry at the head of the shared group list.
            if (group != null && group.id == id) {
                return group;
            }
        }
        return null;
    }

    public final Category findCategoryById(Integer id, List groups) {
        return findById(id, groups);
    }

    /** Copies the list with a clone of each element, so edits do not touch the cached rows. */
    public final List refresh(List items) {
        // A null list gives an empty list rather than null, so callers can iterate the result at
        // once.
        ArrayList copy = new ArrayList();
        if (items == null) {
            return copy;
        }
        for (Object item : items) {
            if (item instanceof Category) {
                copy.add(((Category) item).clone());
            } else if (item instanceof RepeatParam) {
                copy.add(((RepeatParam) item).clone());
            } else if (item instanceof TimeMarker) {
                copy.add(((TimeMarker) item).clone());
            } else {
                // Other elements, null included, are added as they are and stay shared with the
                // source list.
                copy.add(item);
            }
        }
        return copy;
    }

    public final List loadCategories(List groups) {
        return refresh(groups);
    }

    public final List collectGroups(List groups) {
        return refresh(groups);
    }

    public final List getGroups(List groups) {
        return refresh(groups);
    }

    // Notification rows: does the event with this id have one
    public final boolean containsId(Integer recordId, List markers) {
        if (recordId == null || markers == null) {
            return false;
        }
        for (Object item : markers) {
            // Stops at the first marker whose eventId matches; an element that is not a TimeMarker
            // makes the cast throw.
            if (((TimeMarker) item).eventId == recordId) {
                return true;
            }
        }
        return false;
    }

    public final boolean isListed(Integer recordId, List markers) {
        return containsId(recordId, markers);
    }

    // Repeats and repeat params
    public final Repeat findRepeat(Integer eventId, List repeats) {
        if (eventId == null || repeats == null) {
            return null;
        }
        for (Object item : repeats) {
            Repeat repeat = (Repeat) item;
            // Returns the first repeat in list order for that event, or null if there is none.
            if (repeat.eventId == eventId) {
                return repeat;
            }
        }
        return null;
    }

    public final ArrayList findRepeats(Integer repeatId, List params) {
        ArrayList found = new ArrayList();
        if (repeatId == null || params == null) {
            return found;
        }
        for (Object item : params) {
            RepeatParam param = (RepeatParam) item;
            if (param.repeatId == repeatId) {
                // Matches are cloned here, while findByValue and findRepeat return the stored
                // object itself.
                found.add(param.clone());
            }
        }
        return found;
    }

    public final RepeatParam findByValue(Integer num, List params) {
        if (num == null || params == null) {
            return null;
        }
        for (Object item : params) {
            RepeatParam param = (RepeatParam) item;
            // Only num is compared, so among params of different kinds that share a num, the first
            // in list order wins.
            if (param.num == num) {
                return param;
            }
        }
        return null;
    }

    public final RepeatParam findRepeatOption(int num, List params) {
        return findByValue(num, params);
    }

    public final RepeatParam findMatch(int num, List params) {
        return findByValue(num, params);
    }

    public final boolean contains(Integer kind, Integer num, List params) {
        if (kind == null || num == null || params == null) {
            return false;
        }
        for (Object item : params) {
            RepeatParam param = (RepeatParam) item;
            // Both kind and num must match. For example, a param with kind 2 and num 5 does not
            // satisfy contains(1, 5, params).
            if (param.kind == kind && param.num == num) {
                return true;
            }
        }
        return false;
    }

    // Backup and restore: below API 30 the storage permission is asked first (the activity's
    // onRequestPermissionsResult comes back here); otherwise the button runs the action.
    public static void show(Activity activity, int requestCode, Button button) {
        // From API 30 (R) on, the check is skipped and the action runs at once. Below that, a
        // missing WRITE_EXTERNAL_STORAGE grant triggers a request and returns without running the
        // action.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
            return;
        }
        button.performClick();
    }

    /**
     * Runs the same check again rather than clicking directly, so the button fires only if the
     * permission is now held; otherwise the permission is requested again.
     */
    public static void onPermissionGranted(Activity activity, int requestCode, Button button) {
        show(activity, requestCode, button);
    }
}
