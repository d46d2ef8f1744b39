/*
 * Gives UTC calendars, so day fields read from picker milliseconds are not shifted by the device's
 * zone.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarDates {
    /** A calendar in UTC, the zone the date picker keeps its millisecond values in. */
    public static Calendar newCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
}
