/*
 * Shows a run of count consecutive years in a RecyclerView, one plain TextView per cell. The year
 * at a position is firstYear plus the position, and getPositionForYear reverses that for scrolling
 * to a year.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists a run of years, one cell each, starting at firstYear.
 */
public class YearListAdapter extends RecyclerView.Adapter<YearListAdapter.YearHolder> {
    public final int firstYear;
    public final int count;

    public YearListAdapter(int firstYear, int count) {
        this.firstYear = firstYear;
        this.count = count;
    }

    public int getPositionForYear(int year) {
        // With firstYear 1990, year 2000 maps to position 10. There is no range check: earlier
        // years give negative positions, and years from firstYear + count on give positions past
        // the end.
        return year - firstYear;
    }

    @Override
    public YearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code with no layout inflation and no layout params.
        return new YearHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(YearHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(firstYear + position));
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public static class YearHolder extends RecyclerView.ViewHolder {
        public YearHolder(TextView view) {
            super(view);
        }
    }
}
