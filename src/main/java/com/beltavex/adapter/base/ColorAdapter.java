/*
 * Gives a RecyclerView plain Views of a fixed size, each tinted with the array entry at its
 * position. Size and margins are set once when a view is created, and binding only changes the
 * background colour.
 */
package com.beltavex.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip of colour swatches.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    public final int[] colors;
    public final boolean square;

    /** square: each swatch is a 64 px square; otherwise a narrower bar. */
    public ColorAdapter(int[] colors, boolean square) {
        this.colors = colors;
        this.square = square;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        // Sizes are raw pixels. A square swatch takes 64 plus 4 + 4 of margin, 72 px along the
        // strip, and a bar takes 48.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(square ? 64 : 40, 64);
        params.setMargins(4, 4, 4, 4);
        view.setLayoutParams(params);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemView.setBackgroundColor(colors[position]);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
