/*
 * Stand-in for the android-spinnerwheel library, which no registry serves here: draws a wheel. The
 * items around the current one are laid out in a row (or column) and drawn with the current item in
 * the middle, the items beside it dimmed through a gradient mask, and a divider on each side of the
 * middle item.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelView extends AbstractWheel {

    /** Alpha of the items beside the current one while the wheel is at rest. */
    protected int mItemsDimmedAlpha = 50;
    /** Room left on both sides of the items, across the wheel's axis. */
    protected int mItemsPadding = 0;
    protected Drawable mSelectionDivider;
    protected int mSelectionDividerWidth;
    /** The items from mFirstItemIdx on, each one item dimension long. */
    protected LinearLayout mItemsLayout;
    protected int mFirstItemIdx;
    /** Keeps the items where its alpha is high and fades them where it is low. */
    protected Paint mSelectorWheelPaint;
    /** Keeps the dividers where its alpha is high. */
    protected Paint mSeparatorsPaint;
    protected Bitmap mSpinBitmap;
    protected Bitmap mSeparatorsBitmap;

    public AbstractWheelView(Context context) {
        this(context, null, 0);
    }

    public AbstractWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItemsLayout = new LinearLayout(context);
        mItemsLayout.setOrientation(isHorizontal() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // This stub takes only the theme's list divider and reads no wheel attributes from attrs,
        // such as the visible items or the dimmed alpha. The library takes those from the layout
        // XML.
        TypedArray theme = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        mSelectionDivider = theme.getDrawable(0);
        theme.recycle();
        mSelectionDividerWidth = Math.round(2 * getResources().getDisplayMetrics().density);
        mSelectorWheelPaint = new Paint();
        mSelectorWheelPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mSeparatorsPaint = new Paint();
        // No alpha or shader is ever set on this paint, so the dividers always show at full
        // strength. The library changes this paint's alpha to dim the dividers when the wheel is
        // at rest.
        mSeparatorsPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    public void setViewAdapter(antistatic.spinnerwheel.adapters.WheelViewAdapter viewAdapter) {
        // Item views of the former adapter are not handed to the new one.
        mItemsLayout.removeAllViews();
        super.setViewAdapter(viewAdapter);
    }

    @Override
    protected int getItemDimension() {
        return (isHorizontal() ? getMeasuredWidth() : getMeasuredHeight()) / mVisibleItems;
    }

    /**
     * Unless the layout fixes the size, the wheel is as long as its visible items and as wide as
     * one item plus the padding, the items' size taken from the first item.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        int itemHeight = 0;
        if (getItemsCount() > 0) {
            View item = mViewAdapter.getItem(0, null, mItemsLayout);
            item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemWidth = item.getMeasuredWidth();
            itemHeight = item.getMeasuredHeight();
        }
        int width = isHorizontal() ? itemWidth * mVisibleItems : itemWidth + 2 * mItemsPadding;
        int height = isHorizontal() ? itemHeight + 2 * mItemsPadding : itemHeight * mVisibleItems;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mSpinBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        mSeparatorsBitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The mask depends on the size and on the number of visible items.
        setSelectorPaintCoeff(0);
    }

    @Override
    public void setSelectorPaintCoeff(float coeff) {
        int length = isHorizontal() ? getMeasuredWidth() : getMeasuredHeight();
        float start = (1 - (float) getItemDimension() / length) / 2;
        int side = Math.round(mItemsDimmedAlpha + (255 - mItemsDimmedAlpha) * coeff) << 24;
        mSelectorWheelPaint.setShader(new LinearGradient(0, 0, isHorizontal() ? length : 0, isHorizontal() ? 0 : length,
                new int[] { side, 0xFF000000, 0xFF000000, side }, new float[] { 0, start, 1 - start, 1 },
                Shader.TileMode.CLAMP));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() > 0 && getItemDimension() > 0) {
            buildItems();
            drawItems(canvas);
        }
    }

    /**
     * Fills mItemsLayout with the items that can show, from a little before the current item to a
     * little after it, reusing the item views it held.
     */
    private void buildItems() {
        int dimension = getItemDimension();
        int first = Math.max(0, mCurrentItemIdx - mVisibleItems / 2 - 1);
        int last = Math.min(getItemsCount() - 1, mCurrentItemIdx + mVisibleItems / 2 + 1);
        List<View> cached = new ArrayList<View>();
        for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
            cached.add(mItemsLayout.getChildAt(i));
        }
        mItemsLayout.removeAllViews();
        mFirstItemIdx = first;
        for (int i = first; i <= last; i++) {
            View item = mViewAdapter.getItem(i, cached.isEmpty() ? null : cached.remove(0), mItemsLayout);
            mItemsLayout.addView(item, isHorizontal()
                    ? new LinearLayout.LayoutParams(dimension, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimension));
        }
        int length = Math.max(0, last - first + 1) * dimension;
        int across = (isHorizontal() ? getMeasuredHeight() : getMeasuredWidth()) - 2 * mItemsPadding;
        int width = isHorizontal() ? length : across;
        int height = isHorizontal() ? across : length;
        mItemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mItemsLayout.layout(0, 0, width, height);
    }

    protected void drawItems(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int dimension = getItemDimension();
        int length = isHorizontal() ? width : height;
        mSpinBitmap.eraseColor(Color.TRANSPARENT);
        Canvas itemsCanvas = new Canvas(mSpinBitmap);
        // Puts the current item in the middle, moved by the scrolling offset.
        int shift = -((mCurrentItemIdx - mFirstItemIdx) * dimension + (dimension - length) / 2) + mScrollingOffset;
        itemsCanvas.translate(isHorizontal() ? shift : mItemsPadding, isHorizontal() ? mItemsPadding : shift);
        mItemsLayout.draw(itemsCanvas);
        new Canvas(mSpinBitmap).drawRect(0, 0, width, height, mSelectorWheelPaint);
        mSeparatorsBitmap.eraseColor(Color.TRANSPARENT);
        if (mSelectionDivider != null) {
            Canvas separatorsCanvas = new Canvas(mSeparatorsBitmap);
            int start = (length - dimension - mSelectionDividerWidth) / 2;
            for (int divider = start; divider <= start + dimension; divider += dimension) {
                if (isHorizontal()) {
                    mSelectionDivider.setBounds(divider, 0, divider + mSelectionDividerWidth, height);
                } else {
                    mSelectionDivider.setBounds(0, divider, width, divider + mSelectionDividerWidth);
                }
                mSelectionDivider.draw(separatorsCanvas);
            }
            separatorsCanvas.drawRect(0, 0, width, height, mSeparatorsPaint);
        }
        canvas.drawBitmap(mSpinBitmap, 0, 0, null);
        canvas.drawBitmap(mSeparatorsBitmap, 0, 0, null);
    }
}
