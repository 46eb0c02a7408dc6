/*
 * Drives the tool and material checklist screens through Robolectric by adding, checking and
 * deleting rows with the add menu, its dialog and the row views. Each step is checked twice,
 * against the RecyclerView's children and against the SQLite table read directly through
 * DatabaseHandler. Both lists store rows in one table, and rowsOf separates them by the ism value,
 * Global.TOOL_ID or Global.MATERIAL_ID. Background saves and reloads are awaited with
 * TestSupport.waitFor. In the last step the AsyncTask executor is swapped for a list, so the test
 * decides when each queued task runs.
 */
package com.valvadex.ai_easterbrook_jon.ConduitBendingPro;

import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.installBrowser;
import static com.valvadex.ai_easterbrook_jon.ConduitBendingPro.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.MaterialListActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.activity.ToolListActivity;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.DatabaseHandler;
import com.valvadex.ai_easterbrook_jon.ConduitBendingPro.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChecklistTest {
    @Test
    public void toolListAddsChecksDeletesAndReloads() throws Exception {
        // Registers an activity for http and https view intents, so the link started by the
        // conduit1 tap has an app that resolves it.
        installBrowser();
        ToolListActivity activity = Robolectric.setupActivity(ToolListActivity.class);
        // Leaves the tool list stored as [Bender:1].
        addCheckDelete(activity, Global.TOOL_ID);

        // A new activity instance can only load its rows from the database, so seeing Bender still
        // checked shows the selection was stored.
        ToolListActivity reopened = Robolectric.setupActivity(ToolListActivity.class);
        waitForRows(reopened, "Bender");
        assertTrue(row(reopened, 0).isChecked());

        reopened.findViewById(R.id.conduit1).performClick();
        // The tap must start a view intent whose data string carries the identifier the test
        // expects.
        assertTrue(shadowOf(reopened).getNextStartedActivity().getDataString().contains("B0026TDBKO"));
        // At this point the reopened screen shows exactly one row, Bender, which is checked.
        tapAndDeleteWhileWorkIsPending(reopened, Global.TOOL_ID);
    }

    @Test
    public void materialListKeepsItsOwnRows() throws Exception {
        // Adds a tool row without the dialog. The wait confirms it is stored before the material
        // screen opens, so the material list's exact-title waits would fail if tool rows leaked
        // into it.
        Robolectric.setupActivity(ToolListActivity.class).TitleDialogInterfaceResponse("Hammer");
        waitFor(() -> rowsOf(Global.TOOL_ID).size() == 1);

        MaterialListActivity activity = Robolectric.setupActivity(MaterialListActivity.class);
        addCheckDelete(activity, Global.MATERIAL_ID);

        MaterialListActivity reopened = Robolectric.setupActivity(MaterialListActivity.class);
        waitForRows(reopened, "Bender");
        assertTrue(row(reopened, 0).isChecked());
        tapAndDeleteWhileWorkIsPending(reopened, Global.MATERIAL_ID);
    }

    /** Adds "Bender" and "Coupling" through the add menu, checks the first and deletes the second. */
    private static void addCheckDelete(AppCompatActivity activity, int ism) throws Exception {
        // Each title goes the way a user adds it: menu item, latest dialog, typed text, then the
        // positive button.
        for (String title : new String[]{"Bender", "Coupling"}) {
            shadowOf(activity).clickMenuItem(R.id.add_menu);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(title);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits until the adapter count equals this list's stored row count. That can already
            // hold before the insert lands, so the exact titles are awaited again after the loop.
            waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycleview)).getAdapter().getItemCount() == rowsOf(ism).size());
        }
        waitForRows(activity, "Bender", "Coupling");

        // Ticks Bender's checkbox, and the table must then hold is_selected 1 for that row.
        row(activity, 0).performClick();
        waitFor(() -> rowsOf(ism).get(0).equals("Bender:1"));

        ((RecyclerView) activity.findViewById(R.id.recycleview)).getChildAt(1).findViewById(R.id.iv_delete).performClick();
        // Coupling was the child at index 1 because the children follow list order after the last
        // layout.
        waitForRows(activity, "Bender");
        assertEquals("[Bender:1]", rowsOf(ism).toString());
    }

    /**
     * Holds background work back: unchecks "Bender" while the list reloads after adding "Elbow", then
     * deletes both rows before either delete has finished.
     */
    private static void tapAndDeleteWhileWorkIsPending(AppCompatActivity activity, int ism) throws Exception {
        List<Runnable> pending = new ArrayList<>();
        // Each AsyncTask's background runnable is now appended to pending instead of run, and
        // runNext releases the runnables one at a time in submission order.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        shadowOf(activity).clickMenuItem(R.id.add_menu);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Elbow");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs only the first queued task, so the tap on row 0 lands while later work is still
        // queued.
        runNext(pending);
        // Bender was checked, so this tap unchecks it; the expected Bender:0 shows the uncheck
        // survives the pending reload.
        row(activity, 0).performClick();
        // Loops rather than counting, because running a task and idling the looper can enqueue
        // further tasks.
        while (!pending.isEmpty()) {
            runNext(pending);
        }
        waitForRows(activity, "Bender", "Elbow");
        assertEquals("[Bender:0, Elbow:0]", rowsOf(ism).toString());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview);
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // Both deletes are clicked before any task runs. With no layout in between, index 1 still
        // holds Elbow.
        list.getChildAt(1).findViewById(R.id.iv_delete).performClick();
        while (!pending.isEmpty()) {
            runNext(pending);
        }
        // With no titles given, this waits for an empty list.
        waitForRows(activity);
        assertEquals("[]", rowsOf(ism).toString());
    }

    private static void runNext(List<Runnable> pending) {
        // Idling first lets main-thread work queue its tasks; idling afterwards delivers the
        // task's results back on the main thread. remove(0) throws if nothing is queued, which
        // fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        pending.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CheckBox row(AppCompatActivity activity, int position) {
        // Children exist only after a layout, so callers first wait with waitForRows.
        return (CheckBox) ((RecyclerView) activity.findViewById(R.id.recycleview)).getChildAt(position).findViewById(R.id.chk_ISSeleted);
    }

    /** Waits until the list shows exactly these titles. */
    private static void waitForRows(AppCompatActivity activity, String... titles) throws Exception {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycleview);
        waitFor(() -> {
            // Measuring and laying out at 480 by 800 on each try makes the children reflect the
            // adapter's latest data.
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            if (list.getChildCount() != titles.length) {
                return false;
            }
            for (int i = 0; i < titles.length; i++) {
                if (!((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(titles[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The stored rows of one list as "title:is_selected". */
    private static List<String> rowsOf(int ism) {
        // Opens a new handler on the application context to read the same database that the
        // activities write.
        SQLiteDatabase db = new DatabaseHandler(org.robolectric.RuntimeEnvironment.getApplication()).getReadableDatabase();
        List<String> rows = new ArrayList<>();
        // The ism value is bound as a parameter, and ordering by id gives insertion order, so
        // results compare to strings such as "[Bender:1]".
        try (Cursor cursor = db.rawQuery("SELECT " + Global.COLUMN_TITLE + ", " + Global.COLUMN_ISSELECTED + " FROM "
                + Global.MT_TABLE + " WHERE " + Global.COLUMN_ISM + " = ? ORDER BY " + Global.COLUMN_ID, new String[]{String.valueOf(ism)})) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + ":" + cursor.getInt(1));
            }
        }
        return rows;
    }
}
