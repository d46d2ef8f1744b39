/*
 * Paints highlight bands behind a RecyclerView year grid for each selected date range of a date
 * picker. Each draw turns a range's start and end millis into years and then into adapter
 * positions. It then draws one rectangle per grid row, bounded by the centres of the boundary
 * years. The two calendars are shared scratch state that every draw overwrites.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

public class RangeHighlightDecoration extends RecyclerView.ItemDecoration {

    /**
     * Reused for every range so that onDraw does not allocate a Calendar on each frame.
     */
    public final Calendar startCalendar = CalendarDates.newCalendar();
    public final Calendar endCalendar = CalendarDates.newCalendar();

    public final DatePickerCalendar calendar;

    public RangeHighlightDecoration(DatePickerCalendar calendar) {
        this.calendar = calendar;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Positions and span counts can only be resolved with a YearListAdapter and a
        // GridLayoutManager, so with any other pair nothing is drawn.
        if (!(parent.getAdapter() instanceof YearListAdapter) || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        YearListAdapter adapter = (YearListAdapter) parent.getAdapter();
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();

        for (Pair<Long, Long> selectedStates : calendar.selector.getSelectedRanges()) {
            // Ranges with a null start or end are skipped.
            if (selectedStates.first == null || selectedStates.second == null) {
                continue;
            }

            startCalendar.setTimeInMillis(selectedStates.first);
            endCalendar.setTimeInMillis(selectedStates.second);

            int firstYear = adapter.getPositionForYear(startCalendar.get(Calendar.YEAR));
            int lastYear = adapter.getPositionForYear(endCalendar.get(Calendar.YEAR));

            View firstYearView = manager.findViewByPosition(firstYear);
            View lastYearView = manager.findViewByPosition(lastYear);

            // The row is the position divided by the span count. For example, position 7 with a
            // span count of 3 gives row 2.
            int firstYearRow = firstYear / manager.getSpanCount();
            int lastYearRow = lastYear / manager.getSpanCount();

            // Draw one band per grid row, starting and ending at the centre of the boundary years
            for (int i = firstYearRow; i <= lastYearRow; i++) {
                // The first position in row i sets the band's top and bottom; rows that are off
                // screen return null and get no band.
                View view = manager.findViewByPosition(manager.getSpanCount() * i);

                if (view != null) {

                    int top = view.getTop() + calendar.calendarStyle.yearStyle.insets.top;
                    int bottom = view.getBottom() - calendar.calendarStyle.yearStyle.insets.bottom;

                    int left;
                    int right;

                    // Only the boundary rows stop at a year's centre, so a range spanning three
                    // rows gets a full-width middle band.
                    if (i == firstYearRow) {
                        left = firstYearView.getLeft() + firstYearView.getWidth() / 2;
                    } else {
                        left = 0;
                    }

                    if (i == lastYearRow) {
                        right = lastYearView.getLeft() + lastYearView.getWidth() / 2;
                    } else {
                        right = parent.getWidth();
                    }

                    c.drawRect(left, top, right, bottom, calendar.calendarStyle.rangeFill);
                }
            }
        }
    }
}
