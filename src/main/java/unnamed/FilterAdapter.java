/*
 * Fills a RecyclerView with one column per effect: a thumbnail on top, the effect's enum name
 * below. Each row's thumbnail is decoded from a PNG in the app's files folder, named after the
 * effect. A tap passes that row's FilterType to filterSelectListener, which must be set before the
 * first tap.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

/**
 * The effect list: each effect's thumbnail, unpacked into the files folder, and its name; a tap
 * hands the effect to filterSelectListener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public final Context context;
    /**
     * Shown in list order; the position of each row is its index here.
     */
    public final ArrayList<FilterType> types;
    /**
     * Called with the tapped effect.
     */
    public FilterSelectListener filterSelectListener;

    public FilterAdapter(Context context, ArrayList<FilterType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // Padding and the 64 x 64 thumbnail are in raw pixels, not dp.
        item.setPadding(8, 8, 8, 8);
        // The image goes in as child 0 and the name as child 1; onBindViewHolder finds them by
        // those indexes.
        item.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(64, 64));
        item.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new Holder(item);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final FilterType type = types.get(position);
        LinearLayout item = (LinearLayout) holder.itemView;
        // The enum name in lower case gives the file; EARLY_BIRD reads thumbs/early_bird.png under
        // getFilesDir().
        File thumb = new File(context.getFilesDir(), "thumbs/" + type.name().toLowerCase() + ".png");
        ((ImageView) item.getChildAt(0)).setImageBitmap(BitmapFactory.decodeFile(thumb.getPath()));
        ((TextView) item.getChildAt(1)).setText(type.name());
        // A new listener is set on each bind, so a recycled row always reports the effect it now
        // shows.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterSelectListener.onFilterSelected(type);
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
