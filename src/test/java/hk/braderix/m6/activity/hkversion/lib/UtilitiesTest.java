/*
 * Exercises four app utilities under Robolectric: DatabaseHelper's versioning of the Notification
 * table, DeleteDirectory's two removal routines on a small file tree, CalendarCalculate's month
 * count across a year boundary, and MyTextView's handling of plain, styled and null text. Each
 * test builds its own input and shares nothing with the others beyond the application context.
 */
package hk.braderix.m6.activity.hkversion.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import hk.braderix.m6.activity.hkversion.util.CalendarCalculate;
import hk.braderix.m6.activity.hkversion.util.DatabaseHelper;
import hk.braderix.m6.activity.hkversion.util.DeleteDirectory;
import hk.braderix.m6.activity.hkversion.widget.MyTextView;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * Column names must match the table DatabaseHelper creates; SQLiteDatabase.insert reports a
     * failed insert by returning -1 rather than throwing, which the count checks below would
     * catch.
     */
    private static ContentValues notification(int id, String title) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("ContentTitle", title);
        values.put("ContentText", "Draw 24/101 results are out");
        values.put("IsRead", false);
        return values;
    }

    /**
     * count(*) always yields one row, so moveToFirst succeeds; try-with-resources closes the
     * cursor before the count is used.
     */
    private static int count(SQLiteDatabase db) {
        try (Cursor cursor = db.rawQuery("select count(*) from Notification", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void notificationsAreKeptAndAnUpgradeStartsTheTableAfresh() {
        // Opening at version 1 explicitly lets the later helper see an older file and run its
        // upgrade path.
        DatabaseHelper first = new DatabaseHelper(RuntimeEnvironment.getApplication(), "notifications.db", 1);
        SQLiteDatabase db = first.getWritableDatabase();
        db.insert("Notification", null, notification(1, "New draw"));
        try (Cursor cursor = db.query("Notification", new String[] {"ContentTitle"}, "id = ?", new String[] {"1"},
                null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("New draw", cursor.getString(0));
        }
        // Closed so the second helper opens the file afresh and compares its stored version.
        first.close();

        // the two-argument form opens version 2, and onUpgrade drops the rows
        DatabaseHelper second = new DatabaseHelper(RuntimeEnvironment.getApplication(), "notifications.db");
        SQLiteDatabase upgraded = second.getWritableDatabase();
        assertEquals(2, upgraded.getVersion());
        // Zero rows after the upgrade, while the insert just below still works, shows the table
        // was recreated and not merely dropped.
        assertEquals(0, count(upgraded));
        upgraded.insert("Notification", null, notification(2, "Next draw"));
        assertEquals(1, count(upgraded));
        second.close();
    }

    @Test
    public void aTreeIsDeletedWhileANonEmptyDirectoryIsNotDeletedAsEmpty() throws Exception {
        File root = Files.createTempDirectory("tree").toFile();
        File nested = new File(root, "a/b");
        assertTrue(nested.mkdirs());
        Files.writeString(new File(nested, "c.txt").toPath(), "c");
        Files.writeString(new File(root, "d.txt").toPath(), "d");

        // root holds d.txt and the nested a/b with c.txt, so a routine meant for empty directories
        // must leave it in place.
        DeleteDirectory.doDeleteEmptyDir(root.getPath());
        assertTrue(root.exists());

        // Removes the whole tree, files at both depths included, and reports success by returning
        // true.
        assertTrue(DeleteDirectory.deleteDirWithOutDir(root));
        assertFalse(root.exists());
    }

    @Test
    public void theMonthsBetweenDatesOfAdjacentYearsCrossTheNewYear() throws Exception {
        // A month-number difference alone gives 2 - 11 = -9; taking the year into account gives 12
        // * (2025 - 2024) + (2 - 11) = 3.
        assertEquals(3, CalendarCalculate.getMonthSpace("15/11/2024", "15/02/2025"));
    }

    @Test
    public void anHtmlTextViewReadsPlainTextAsHtmlKeepsStyledTextAndIsClearedByNull() {
        MyTextView view = new MyTextView(RuntimeEnvironment.getApplication());
        // Plain text is parsed as HTML, so the bold tags vanish and only their content remains.
        view.setText("<b>7</b> numbers");
        assertEquals("7 numbers", view.getText().toString());
        SpannableString styled = new SpannableString("8 numbers");
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styled);
        // The one bold span over the first character survives, so text that is already styled is
        // not reparsed as HTML.
        assertEquals(1, ((Spanned) view.getText()).getSpans(0, 9, StyleSpan.class).length);
        // null leaves an empty text instead of throwing.
        view.setText(null);
        assertEquals("", view.getText().toString());
    }
}
