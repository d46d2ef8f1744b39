/*
 * Robolectric tests of RangeHighlightDecoration over a grid of years. laidOut measures and lays
 * out a RecyclerView at 300x600 by hand, so the item views have positions before onDraw.
 * calendar() builds a DatePickerCalendar whose selector returns the given ranges and whose year
 * insets are 2 at the top and 3 at the bottom. Bands records each drawRect call in place of
 * painting, and the assertions compare the recorded bands with the positions of the first and last
 * year views.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeHighlightDecorationTest {

    /** Records the bands instead of painting them. */
    static class Bands extends Canvas {
        /**
         * Each entry holds left, top, right and bottom, in drawing order.
         */
        final List<float[]> rects = new ArrayList<>();

        @Override
        public void drawRect(float left, float top, float right, float bottom, Paint paint) {
            rects.add(new float[]{left, top, right, bottom});
        }
    }

    static long millis(int year) {
        Calendar calendar = CalendarDates.newCalendar();
        // clear() zeroes every field first, so the result depends only on the year, and equal
        // years give equal millis.
        calendar.clear();
        calendar.set(year, Calendar.JUNE, 1);
        return calendar.getTimeInMillis();
    }

    static RecyclerView laidOut(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager manager) {
        android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(300, 600));
        // Measuring with exact 300x600 specs and laying out right away gives every visible item
        // its bounds without waiting for a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        return list;
    }

    @SafeVarargs
    static DatePickerCalendar calendar(Pair<Long, Long>... ranges) {
        DatePickerCalendar calendar = new DatePickerCalendar();
        // The selector returns the same given ranges on every call.
        calendar.selector = () -> Arrays.asList(ranges);
        calendar.calendarStyle = new DatePickerCalendar.Style();
        calendar.calendarStyle.yearStyle = new DatePickerCalendar.ItemStyle();
        // Insets of 2 at the top and 3 at the bottom pull each band in from the year cell's top
        // and bottom edges.
        calendar.calendarStyle.yearStyle.insets = new Rect(0, 2, 0, 3);
        calendar.calendarStyle.rangeFill = new Paint();
        return calendar;
    }

    @Test
    public void drawsOneBandPerRowFromTheFirstYearsCentreToTheLasts() {
        // Twelve years from 2000 in three columns: position 1 sits in row 0, column 1, and
        // position 7 in row 2, column 1.
        RecyclerView list = laidOut(new YearListAdapter(2000, 12), new GridLayoutManager(null, 3));
        Bands canvas = new Bands();
        // 2001 to 2007 are positions 1 to 7, rows 0 to 2; the range with an unset end is skipped.
        new RangeHighlightDecoration(calendar(new Pair<>(millis(2001), millis(2007)), new Pair<>(millis(2003), null)))
                .onDraw(canvas, list, new RecyclerView.State());
        // There is one band each for rows 0, 1 and 2; the open-ended range adds none.
        assertEquals(3, canvas.rects.size());
        View first = list.getLayoutManager().findViewByPosition(1);
        View last = list.getLayoutManager().findViewByPosition(7);
        // The first row's band starts at the centre of 2001 and runs to the list's right edge at
        // 300.
        assertEquals(first.getLeft() + first.getWidth() / 2, canvas.rects.get(0)[0], 0);
        assertEquals(300, canvas.rects.get(0)[2], 0);
        assertEquals(first.getTop() + 2, canvas.rects.get(0)[1], 0);
        assertEquals(first.getBottom() - 3, canvas.rects.get(0)[3], 0);
        // The middle row is covered edge to edge, from 0 to 300.
        assertEquals(0, canvas.rects.get(1)[0], 0);
        assertEquals(300, canvas.rects.get(1)[2], 0);
        assertEquals(0, canvas.rects.get(2)[0], 0);
        // The last row's band starts at 0 and ends at the centre of 2007.
        assertEquals(last.getLeft() + last.getWidth() / 2, canvas.rects.get(2)[2], 0);
    }

    @Test
    public void drawsNothingForOtherAdaptersOrLayouts() {
        Bands canvas = new Bands();
        RangeHighlightDecoration decoration = new RangeHighlightDecoration(calendar(new Pair<>(millis(2001), millis(2002))));
        // A LinearLayoutManager gives no bands, even though the adapter is a YearListAdapter.
        decoration.onDraw(canvas, laidOut(new YearListAdapter(2000, 6), new LinearLayoutManager(null)), new RecyclerView.State());
        assertEquals(0, canvas.rects.size());
    }
}
