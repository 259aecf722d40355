/*
 * Lays out up to nine images in a grid it measures itself: the cell size comes from the width, the
 * row count from the number of images and the columns, and onLayout puts child i at column i %
 * columns and row i / columns. setImagesData chooses the columns, hides the view for an empty
 * list, cuts a longer list to nine and attaches one ImageView per image. setAdapter and
 * setShowStyle must come before setImagesData, because it reads both. The adapter makes each
 * ImageView once, and the views are kept in imageViews and reused by slot in later calls.
 */
package com.obdatia.cdfaner.widget.ninegridimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine square images in a grid. Style 0 (grid) always uses three columns; style 1 (fill)
 * uses two columns for two or four images and three otherwise. A single image is shown alone at
 * the size given by setSingleImgSize (limited to the width).
 */
public class NineGridImageView<T> extends ViewGroup {
    public static final int STYLE_GRID = 0;
    public static final int STYLE_FILL = 1;
    private static final int MAX_COUNT = 9;

    /**
     * 4 dp between cells in both directions, converted to pixels.
     */
    private final int gap;
    private int showStyle = STYLE_GRID;
    private int singleImgSize;
    /**
     * Both are set by setImagesData and read by onMeasure and onLayout.
     */
    private int columns = 3, rows;
    private int cellSize;
    private List<T> imagesData = new ArrayList<>();
    private NineGridImageViewAdapter<T> adapter;
    private final List<ImageView> imageViews = new ArrayList<>();

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setShowStyle(int style) {
        showStyle = style;
    }

    public void setSingleImgSize(int size) {
        singleImgSize = size;
    }

    public void setImagesData(List<T> list) {
        // Null or empty hides the whole view; the children from the earlier data stay attached but
        // are hidden with it.
        if (list == null || list.isEmpty()) {
            imagesData = new ArrayList<>();
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // A longer list is copied down to its first nine items; a list of nine or fewer is kept as
        // the caller's own object.
        imagesData = list.size() > MAX_COUNT ? new ArrayList<>(list.subList(0, MAX_COUNT)) : list;
        int count = imagesData.size();
        // Four images give 2 columns in fill style and 3 in grid style; a single image always gets
        // 1 column.
        columns = count == 1 ? 1 : showStyle == STYLE_FILL && (count == 2 || count == 4) ? 2 : 3;
        // Rounded-up division: 4 or 5 images in 3 columns give 2 rows, and 7 give 3.
        rows = (count + columns - 1) / columns;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            // Slots made earlier are reused; only a slot beyond every one made so far asks the
            // adapter for a new view.
            ImageView iv = i < imageViews.size() ? imageViews.get(i) : makeImageView(i);
            addView(iv, generateDefaultLayoutParams());
            if (adapter != null) adapter.onDisplayImage(getContext(), iv, imagesData.get(i));
        }
        requestLayout();
    }

    private ImageView makeImageView(final int index) {
        final ImageView iv = adapter.generateImageView(getContext());
        iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is the slot fixed when the view was made, and imagesData is read at click
                // time, so the listener always reports the current list.
                adapter.onItemImageClick(getContext(), iv, index, imagesData);
            }
        });
        imageViews.add(iv);
        return iv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (imagesData.size() == 1 && singleImgSize > 0) {
            // For example, singleImgSize 600 with 400 px of width gives 400.
            cellSize = Math.min(singleImgSize, width);
        } else {
            // Always a third of the width minus two gaps, so two-column cells are the same size as
            // three-column ones; 312 px wide with a 12 px gap gives (312 - 24) / 3 = 96 px.
            cellSize = (width - gap * 2) / 3;
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY));
        }
        // Two rows of 96 px with a 12 px gap give 204 px, before the vertical padding is added.
        int height = rows == 0 ? 0 : cellSize * rows + gap * (rows - 1);
        // The width reported is the full size offered, however much of it the columns use.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Child 4 with 3 columns sits in column 1 of row 1, one cell plus one gap from the
            // left and from the top padding.
            int left = getPaddingLeft() + (i % columns) * (cellSize + gap);
            int top = getPaddingTop() + (i / columns) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
