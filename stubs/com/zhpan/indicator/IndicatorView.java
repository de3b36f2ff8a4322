// Small replacement for ViewPagerIndicator's IndicatorView: draws one dot per page of the
// ViewPager it is set up with, all in the normal colour and the current page's in the checked
// colour. The checked dot moves when a page is selected; with a slide mode other than 0 it also
// slides along while the pages scroll. Indicator style 0 draws ovals of sliderWidth x
// sliderHeight; any other style draws rounded bars of that size. Dots are one sliderWidth apart,
// centred in the view.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int normalColor = 0xFF8C8C8C;
    private int checkedColor = 0xFF6C6D72;
    private float sliderWidth;
    private float sliderHeight;
    private int slideMode;
    private int indicatorStyle;
    private ViewPager viewPager;
    private int currentPosition;
    private float slideOffset;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sliderWidth = 8 * getResources().getDisplayMetrics().density;
        sliderHeight = sliderWidth;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(float sliderWidth) {
        this.sliderWidth = sliderWidth;
        requestLayout();
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        invalidate();
    }

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        currentPosition = viewPager.getCurrentItem();
        slideOffset = 0;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (slideMode != 0) {
                    currentPosition = position;
                    slideOffset = positionOffset;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                slideOffset = 0;
                invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> requestLayout());
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    private float rowWidth(int count) {
        return count <= 0 ? 0 : count * sliderWidth + (count - 1) * sliderWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(rowWidth(pageCount())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(sliderHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) return;
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft() + (innerWidth - rowWidth(count)) / 2f;
        float top = getPaddingTop() + (innerHeight - sliderHeight) / 2f;
        paint.setColor(normalColor);
        for (int i = 0; i < count; i++) {
            drawDot(canvas, left + i * 2 * sliderWidth, top);
        }
        float checked = Math.min(currentPosition + slideOffset, count - 1);
        paint.setColor(checkedColor);
        drawDot(canvas, left + checked * 2 * sliderWidth, top);
    }

    private void drawDot(Canvas canvas, float x, float y) {
        rect.set(x, y, x + sliderWidth, y + sliderHeight);
        if (indicatorStyle == 0) {
            canvas.drawOval(rect, paint);
        } else {
            float radius = Math.min(sliderWidth, sliderHeight) / 2f;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
