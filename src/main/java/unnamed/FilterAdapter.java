package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The effect list.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public final Context context;
    public final ArrayList<FilterType> types;
    public FilterSelectListener filterSelectListener;

    public FilterAdapter(Context context, ArrayList<FilterType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(types.get(position).name());
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
