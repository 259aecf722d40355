package com.obdatia.cdfaner;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rows of a screen's list as the backend's answer fills it. */
public final class ListRows {
    private ListRows() {
    }

    /** The row at position of the list with that id, once the list has it laid out (scrolled to it). */
    public static View row(Activity activity, int listId, int position) {
        return row((RecyclerView) activity.findViewById(listId), position);
    }

    public static View row(RecyclerView list, int position) {
        ContentScreens.until(() -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
                return false;
            }
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.scrollToPosition(position);
                return false;
            }
            return true;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list or scroll view holding view as a finger's swipe does, a little at a time, until view shows whole within it. */
    public static void scrollIntoView(View view) {
        View list = view;
        do {
            list = (View) list.getParent();
        } while (!(list instanceof RecyclerView || list instanceof ScrollView));
        int[] at = new int[2], listAt = new int[2];
        for (int i = 0; ; i++) {
            view.getLocationInWindow(at);
            list.getLocationInWindow(listAt);
            int below = at[1] + view.getHeight() - listAt[1] - list.getHeight(), above = listAt[1] - at[1];
            if (below <= 0 && above <= 0) {
                return;
            }
            assertTrue(view + " scrolled into view of " + list, i < 200 && (below <= 0 || above <= 0));
            list.scrollBy(0, below > 0 ? 10 : -10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row at position once its view with that id shows text (an earlier answer, such as a cached page, may show first). */
    public static View showing(RecyclerView list, int position, int id, String text) {
        ContentScreens.until(() -> text.equals(text(row(list, position), id)));
        return row(list, position);
    }
}
