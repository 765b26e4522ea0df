/*
 * RecyclerView adapter for a single-choice image picker. Each key of the SparseIntArray is a
 * drawable shown in one cell. Tapping a cell selects only that cell, redraws the list and reports
 * the value mapped to that drawable to the listener. Selection is kept in a parallel list of
 * booleans, one per image, and the first image starts selected.
 */
package com.evrovo.muzakkir.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrovo.muzakkir.R;

import java.util.ArrayList;
import java.util.List;

public class ImageChooserAdapter extends RecyclerView.Adapter<ImageChooserAdapter.ImageViewHolder> {

    private SparseIntArray imageIds;
    /**
     * Index-aligned with imageIds and sized once in the constructor, so it has one entry per image
     * given at that time.
     */
    private List<Boolean> selection;
    private OnImageSelectedListener listener;

    public ImageChooserAdapter(Context c, SparseIntArray images, OnImageSelectedListener listener) {
        this.imageIds = images;
        this.listener = listener;
        selection = new ArrayList<>();
        for (int i = 0; i < images.size(); i++)
            selection.add(i == 0);
    }

    @Override
    public int getItemCount() {
        return imageIds.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_image, viewGroup, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int i) {
        imageViewHolder.bind(i);
    }

    private void clearSelection() {
        for (int i = 0; i < selection.size(); i++)
            selection.set(i, false);
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int res);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View selectedBorder;

        ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.view_imgBg);
            selectedBorder = itemView.findViewById(R.id.view_imgSelectedBorder);
        }

        public void bind(int position) {
            // SparseIntArray keeps its keys in ascending order, so position i shows the i-th
            // smallest drawable id.
            final int res = imageIds.keyAt(position);
            imageView.setImageResource(res);

            selectedBorder.setVisibility(selection.get(position) ? View.VISIBLE : View.GONE);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears every flag before setting the tapped one, which keeps a single
                    // selection; notifyDataSetChanged then rebinds all cells so the old border
                    // hides. For example, tapping position 2 while 0 was selected leaves only
                    // index 2 true.
                    clearSelection();
                    selection.set(position, true);
                    notifyDataSetChanged();
                    if (listener != null)
                        listener.onImageSelected(imageIds.get(res));
                }
            });
        }
    }
}
