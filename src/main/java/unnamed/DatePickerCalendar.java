/*
 * Plain data holders with public fields. The decoration reads the ranges from selector, and the
 * fill paint and year-item insets from calendarStyle.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;

import androidx.core.util.Pair;

/**
 * The parts of a date picker that RangeHighlightDecoration reads: the selected ranges and how
 * ranges are drawn.
 */
public class DatePickerCalendar {
    public Selector selector;
    public Style calendarStyle;

    public interface Selector {
        /** Each range holds its start and end in milliseconds. */
        Iterable<Pair<Long, Long>> getSelectedRanges();
    }

    public static class Style {
        public ItemStyle yearStyle;
        /**
         * The paint used to fill selected ranges.
         */
        public Paint rangeFill;
    }

    public static class ItemStyle {
        public Rect insets;
    }
}
