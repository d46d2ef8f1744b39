/*
 * Gives a RecyclerView ImageViews, each showing the drawable resource at its position. Views are
 * sized once when created, and binding only swaps the image.
 */
package com.beltavex.adapter.base;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip of sticker thumbnails, one drawable each.
 */
public class StickersAdapter extends RecyclerView.Adapter<StickersAdapter.Holder> {
    public final int[] icons;
    public final boolean square;

    /** square: each thumbnail is a 64 px square tile. */
    public StickersAdapter(int[] icons, boolean square) {
        this.icons = icons;
        this.square = square;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // Heights are 64 raw pixels, and a non-square tile takes its width from the drawable. With
        // 6 px padding a square tile leaves 52 by 52 for the image. FIT_CENTER scales the image
        // into that space without changing its aspect ratio.
        view.setLayoutParams(new ViewGroup.LayoutParams(square ? 64 : ViewGroup.LayoutParams.WRAP_CONTENT, 64));
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setPadding(6, 6, 6, 6);
        return new Holder(view);
    }

    /**
     * The cast below holds because onCreateViewHolder only ever makes ImageViews.
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(icons[position]);
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView view) {
            super(view);
        }
    }
}
