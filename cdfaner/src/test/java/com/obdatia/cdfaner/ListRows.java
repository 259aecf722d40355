package com.obdatia.cdfaner;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row at position once its view with that id shows text (an earlier answer, such as a cached page, may show first). */
    public static View showing(RecyclerView list, int position, int id, String text) {
        ContentScreens.until(() -> text.equals(text(row(list, position), id)));
        return row(list, position);
    }
}
