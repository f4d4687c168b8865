/*
 * Tests the group screens reached from the main screen's drawer grid. Each test checks the
 * GroupTable order by position and the drawer rows after main is resumed. Helpers find drawer rows
 * by rowType, click or long-press them to get the intent of the screen they start, and advance the
 * main looper's clock. Another helper fakes a finger dragging a sort row by its handle. The drags
 * are real touch sequences sent to the window, so they pass through the same view code a user's
 * touch would.
 */
package countdown.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import app.resources.ViewIds;
import app.ui2.ActionRow;
import app.ui2.MenuItemView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J6-J8: groups added, edited, reordered and deleted from the drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    @Rule
    public final ExternalResource session = Launch.session();

    @Test
    public void addGroupFromTheDrawerStoresItAtTheDraggedPlace() {
        ActivityController<AMain> controller = Launch.main();
        AMain main = controller.get();
        AddGroupActivity add = Launch.start(AddGroupActivity.class, open(main, row(main, 0), false)).get();
        // Each start is followed by idle(200), which moves the looper clock so that posted set-up
        // has run.
        idle(200);

        // A typed title: Back asks first, and Back in the question closes the screen
        add.titleEdit.setText("Travel");
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(200);
        assertTrue(!add.isFinishing());
        Dialog question = ShadowDialog.getLatestDialog();
        // Back reaches the question as a down event and then an up event, as a real key press
        // would send it.
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        question.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(add.isFinishing());

        add = Launch.start(AddGroupActivity.class, open(main, row(main, 0), false)).get();
        idle(200);
        // The spaces around the title are expected to be trimmed, since the stored list shows
        // plain Travel.
        add.titleEdit.setText(" Travel ");
        // The keyboard's Next key comes with no key event
        add.titleEdit.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // The new row (last) is dragged by its handle to the top
        View newRow = add.sortLayout.getChildAt(add.sortLayout.getChildCount() - 1);
        // The new row sits under the three seeded ones, so moving it up four row heights carries
        // it past the first.
        drag(add, newRow, -4 * newRow.getHeight(), MotionEvent.ACTION_UP);
        add.findViewById(ViewIds.vga_ll_ok).performClick();
        assertTrue(add.isFinishing());
        assertEquals("[Travel, Important, Birthdays, Others]", FirstStartTest.column("select title from GroupTable order by position").toString());

        controller.pause().resume();
        idle(200);
        assertEquals("[Travel, Important, Birthdays, Others]", drawerGroups(main).toString());
    }

    @Test
    public void editGroupFromTheDrawerRenamesReordersAndRemovesIt() {
        ActivityController<AMain> controller = Launch.main();
        AMain main = controller.get();
        GridView grid = main.navigationDrawer.gridView;
        ActionRow birthdays = groupRow(main, "Birthdays");
        // A plain click on a group row selects it as AMain.currentGroup, whose id is kept for the
        // event check at the end.
        grid.performItemClick(birthdays, grid.indexOfChild(birthdays), 0);
        assertEquals("Birthdays", AMain.currentGroup.name);
        int id = AMain.currentGroup.id;

        // A long press on the group row opens its editor instead.
        EditGroupActivity edit = Launch.start(EditGroupActivity.class, open(main, birthdays, true)).get();
        idle(200);
        assertEquals("Birthdays", edit.titleEdit.getText().toString());
        edit.titleEdit.setText("Family");
        // Leaving with a changed title asks first
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Cancel keeps the editor open with the changed title.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ve_btn_cancel).performClick();
        assertTrue(!edit.isFinishing());
        edit.findViewById(ViewIds.vge_ll_ok).performClick();
        assertTrue(edit.isFinishing());
        // id breaks ties between equal positions.
        assertEquals("[Important, Family, Others]", FirstStartTest.column("select title from GroupTable order by position, id").toString());

        controller.pause().resume();
        idle(200);
        edit = Launch.start(EditGroupActivity.class, open(main, groupRow(main, "Family"), true)).get();
        idle(200);
        // The last row is dragged by its handle to the top; the system cancels the gesture at its end
        View others = edit.sortLayout.getChildAt(2);
        // Others is the third row, so moving it up three row heights puts it above the first. The
        // gesture ends in ACTION_CANCEL rather than ACTION_UP.
        drag(edit, others, -3 * others.getHeight(), MotionEvent.ACTION_CANCEL);
        // A cancelled drag must still drop the floating copy of the row and store the new order at
        // once, before any OK.
        assertEquals(null, edit.floatingView);
        assertEquals("[Others, Important, Family]", FirstStartTest.column("select title from GroupTable order by position, id").toString());

        edit.findViewById(ViewIds.vge_btn_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ve_btn_ok).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("[Others, Important]", FirstStartTest.column("select title from GroupTable order by position, id").toString());
        // Removing the group also removed its events; the count comes back as the text 0.
        assertEquals("[0]", FirstStartTest.column("select count(*) from Event where group_id = " + id).toString());
        // The removed group was the selected one, so the selection is cleared.
        assertEquals(null, AMain.currentGroup);
        controller.pause().resume();
        idle(200);
        assertEquals("[Others, Important]", drawerGroups(main).toString());
    }

    @Test
    public void drawerEditModeDeletesAGroupAndOpensItsEditor() {
        AMain main = Launch.main().get();
        // After the edit button is tapped, group rows show a delete button; idle(1000) gives the
        // looper time before any sizes are read.
        main.navigationDrawer.editButton.performClick();
        idle(1000);
        ActionRow others = groupRow(main, "Others");
        assertEquals(View.VISIBLE, others.deleteButton.getVisibility());
        float density = main.getResources().getDisplayMetrics().density;
        // Each side of the delete button must be at least 40 dp, converted to pixels by the
        // display density; at density 2 that is 80 px.
        assertTrue(others.deleteButton.getWidth() >= 40 * density && others.deleteButton.getHeight() >= 40 * density);
        // The action view fills the rest of the row, allowing 1 px for rounding.
        assertTrue(others.actionView.getWidth() >= others.getWidth() - others.deleteButton.getWidth() - 1);

        others.actionView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditGroupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(others.currentItem.id, intent.getIntExtra("id", -1));

        others.deleteButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.ve_btn_ok).performClick();
        // The drawer is checked without resuming main, so the delete must refresh it by itself.
        idle(500);
        assertEquals("[Important, Birthdays]", FirstStartTest.column("select title from GroupTable order by position, id").toString());
        assertEquals("[Important, Birthdays]", drawerGroups(main).toString());
    }

    /**
     * Looks only at the grid's current children, the rows laid out on screen, and fails the test
     * with the name when none matches.
     */
    static ActionRow groupRow(AMain main, String name) {
        GridView grid = main.navigationDrawer.gridView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ActionRow row = (ActionRow) grid.getChildAt(i);
            if (row.rowType == 1 && name.equals(row.titleView.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no drawer row " + name);
    }

    /** The first drawer row of the given kind: 0 add, 1 group, 2 settings, 3 all. */
    static ActionRow row(AMain main, int position) {
        GridView grid = main.navigationDrawer.gridView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ActionRow row = (ActionRow) grid.getChildAt(i);
            // position is compared with rowType, not used as an index.
            if (row.rowType == position) {
                return row;
            }
        }
        throw new AssertionError("no drawer row " + position);
    }

    static List<String> drawerGroups(AMain main) {
        GridView grid = main.navigationDrawer.gridView;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ActionRow row = (ActionRow) grid.getChildAt(i);
            if (row.rowType == 1) {
                names.add(row.titleView.getText().toString());
            }
        }
        return names;
    }

    /** Clicks (or long-presses) a drawer row and returns the intent of the screen it starts. */
    static Intent open(AMain main, ActionRow row, boolean longPress) {
        GridView grid = main.navigationDrawer.gridView;
        int index = grid.indexOfChild(row);
        if (longPress) {
            // A long press calls the grid's long-click listener directly with the row and its
            // index.
            grid.getOnItemLongClickListener().onItemLongClick(grid, row, index, 0);
        } else {
            grid.performItemClick(row, index, 0);
        }
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the main looper's work for the given time of its clock (Launch.idle counts real time). */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Drags a sort row by its handle at the right edge, as a finger would on the screen, and ends with the given action. */
    static void drag(Activity activity, View row, int dy, int end) {
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The touch point is five pixels in from the right edge, at the row's vertical middle, in
        // window coordinates as the decor view expects.
        float x = at[0] + row.getWidth() - 5;
        float y = at[1] + row.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Every event shares the down time, as the events of one gesture do.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            // Ten moves, 10 ms apart, each a tenth further along: for dy = -400 the finger goes to
            // y - 40, y - 80 and so on, up to y - 400.
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        // The gesture ends 200 ms after the down, at the full offset, with ACTION_UP or
        // ACTION_CANCEL as passed in.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, end, x, y + dy, 0));
    }
}
