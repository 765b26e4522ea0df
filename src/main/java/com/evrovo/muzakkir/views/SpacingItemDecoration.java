package com.evrovo.muzakkir.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int orientation;
    private String language;

    public SpacingItemDecoration(int spacing, int orientation, String language) {
        this.spacing = spacing;
        this.orientation = orientation;
        this.language = language;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Orientation values other than 1 and 0 leave outRect unchanged.
        switch (orientation) {
            case 1: // vertical
                // No top spacing is set, so the first vertical item sits flush against the top
                // edge.
                outRect.bottom = spacing;
                outRect.left = spacing;
                outRect.right = spacing;
                break;

            // Each item gets spacing on its trailing side only; the item for which parent.getChildAdapterPosition(view)
            // returns 0 also gets the leading side, so gaps never double.
            case 0: // horizontal, mirrored for right-to-left Arabic layouts
                // The comparison is exact, so only "ar" mirrors the spacing.
                if(language.equals("ar")) {
                    outRect.left = spacing;
                    if (parent.getChildAdapterPosition(view) == 0)
                        outRect.right = spacing;
                } else {
                    outRect.right = spacing;
                    if (parent.getChildAdapterPosition(view) == 0)
                        outRect.left = spacing;
                }
                break;
        }
    }
}
