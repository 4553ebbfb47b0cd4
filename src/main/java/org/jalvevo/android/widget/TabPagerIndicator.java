/*
 * Draws a horizontal strip of text tabs for a ViewPager, with a filled triangle at the bottom edge
 * marking the current page. bindViewPager builds one TextView per adapter page. Each tab gets a
 * TabClickListener that selects its page. bindViewPager also registers a TabPageChangeListener,
 * which calls scrollIndicator while the pager scrolls, and updateTextColors then highlightTab when
 * a page is selected. onSizeChanged sizes the triangle and its centering offset, and dispatchDraw
 * paints it at that offset plus the scroll distance held in positionOffset. Child index equals
 * page index, which highlightTab and the click listeners rely on.
 */
package org.jalvevo.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrinor.shouyouhelper.R;

public class TabPagerIndicator extends LinearLayout {
    /**
     * Used in place of a null page title, so every page still gets a tab.
     */
    private static final CharSequence EMPTY_TITLE = "";
    // maximal width of the indicator triangle
    private final int maxTriangleWidth = (int) (getScreenWidth() / 3 * 0.16666667f);
    /**
     * Assigned by bindViewPager and read directly by TabClickListener to change pages.
     */
    public ViewPager viewPager;
    // count of visible tabs
    private int visibleTabCount = 1;
    // color for text which is not selected
    private int unselectedTextColor = 0x77ffffff;
    // color for text which is selected
    private int selectedTextColor = 0xffffffff;
    // text size
    private float textSize;
    /**
     * Fill paint for the triangle; CornerPathEffect(3) rounds its corners, and the color comes
     * from tabIndicatorColor or setIndicatorColor.
     */
    private Paint paint;
    // width of the indicator triangle
    private int triangleWidth;
    // height of the indicator triangle
    private int triangleHeight;
    // horizontal offset of the triangle inside a tab
    private int indicatorOffset;
    // horizontal offset of the current page
    private float positionOffset;

    /**
     * Triangle outline in local coordinates, rebuilt on each size change and positioned by
     * translating the canvas.
     */
    private Path path;

    public TabPagerIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public TabPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TabPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * LinearLayout's four-argument constructor exists only from API 21.
     */
    @TargetApi(21)
    public TabPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Each field's initial value serves as the default when its attribute is absent.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabPagerIndicator);

        visibleTabCount = typedArray.getInt(R.styleable.TabPagerIndicator_tabCount, visibleTabCount);

        // Widths are divided by this count, so 0 from the attribute would divide by zero in
        // addTab.
        if (visibleTabCount < 1) {
            visibleTabCount = 1;
        }

        unselectedTextColor = typedArray.getColor(R.styleable.TabPagerIndicator_tabTextColor, unselectedTextColor);
        selectedTextColor = typedArray.getColor(R.styleable.TabPagerIndicator_tabTextColorSelected, selectedTextColor);
        // Stored in pixels, and addTab applies it with COMPLEX_UNIT_PX so it is not scaled a
        // second time.
        textSize = typedArray.getDimensionPixelSize(R.styleable.TabPagerIndicator_tabTextSize, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));

        int indicatorColor = typedArray.getColor(R.styleable.TabPagerIndicator_tabIndicatorColor, Color.WHITE);

        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new CornerPathEffect(3));
    }


    /**
     * Builds a triangle with its base on y = 0 and its apex pointing up (negative y); triangleWidth 60
     * gives a height of (60 / 2) / √2 ≈ 21.
     */
    private void buildTriangle() {
        this.path = new Path();

        triangleHeight = (int) ((triangleWidth / 2) / Math.sqrt(2));

        this.path.moveTo(0, 0);
        this.path.lineTo(triangleWidth, 0);
        // The apex has negative y, so after dispatchDraw shifts the origin to the bottom edge, the
        // triangle points up into the strip.
        this.path.lineTo(triangleWidth / 2, -triangleHeight);
        this.path.close();
    }

    private void populateTabs() {
        // Clearing first keeps a repeated bind from stacking duplicate tabs.
        removeAllViews();

        PagerAdapter pagerAdapter = viewPager.getAdapter();
        int count = pagerAdapter.getCount();

        for (int i = 0; i < count; i++) {
            CharSequence title = pagerAdapter.getPageTitle(i);

            if (title == null) {
                title = EMPTY_TITLE;
            }

            addTab(i, title);
        }
    }

    /**
     * Resets every tab, so the previously selected one loses its highlight before highlightTab
     * colors the new one.
     */
    protected void updateTextColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child instanceof TextView) {
                ((TextView) child).setTextColor(unselectedTextColor);
            }
        }
    }

    /**
     * getChildAt gives null for an index with no child, and instanceof is then false, so nothing
     * changes.
     */
    protected void highlightTab(int position) {
        View child = getChildAt(position);

        if (child instanceof TextView) {
            ((TextView) child).setTextColor(selectedTextColor);
        }
    }

    protected void scrollIndicator(int position, float positionOffset) {
        // Width 1080, 3 tabs, position 1, offset 0.5 gives 360 * 1.5 = 540 px; integer division
        // happens before the multiply.
        this.positionOffset = (getWidth() / visibleTabCount) * (position + positionOffset);

        // Same width addTab gives each tab, so the strip scrolls by whole tab widths.
        final int tabWidth = getScreenWidth() / visibleTabCount;

        // scroll the tab strip so that the tabs following the current one stay visible
        if (positionOffset > 0 && position >= visibleTabCount - 2 && getChildCount() > visibleTabCount) {
            if (visibleTabCount != 1) {
                // Skips scrolling while the pager moves between the last two pages.
                if (position + 2 != getChildCount()) {
                    // With 3 visible tabs, 360 px each, moving from position 1 at offset 0.5 gives
                    // (1 - 1) * 360 + 180 = 180.
                    scrollTo(((position - (visibleTabCount - 2)) * tabWidth)
                            + (int) (tabWidth * positionOffset), 0);
                }
            } else {
                // With one visible tab of 1080 px, position 2 at offset 0.25 gives 2160 + 270 =
                // 2430.
                scrollTo((position * tabWidth) + (int) (tabWidth * positionOffset), 0);
            }
        }

        // Forces dispatchDraw to repaint the triangle at the new positionOffset.
        invalidate();
    }

    protected void addTab(final int position, CharSequence title) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams existingLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Overrides MATCH_PARENT, e.g. 1080 / 3 = 360 px, so tabs beyond the visible count lie
        // past the edge until scrollTo reaches them.
        existingLayoutParams.width = getScreenWidth() / visibleTabCount;

        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(unselectedTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setText(title);
        textView.setLayoutParams(existingLayoutParams);
        textView.setOnClickListener(new TabClickListener(this, position));

        addView(textView);
    }

    /**
     * Throws IllegalStateException if the pager has no adapter; tabs must exist before the
     * listener is added and the first tab is highlighted.
     */
    public void bindViewPager(ViewPager pager, int position) {
        this.viewPager = pager;

        PagerAdapter pagerAdapter = pager.getAdapter();
        if (pagerAdapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        int count = pagerAdapter.getCount();

        // With fewer pages than visible tabs, each tab takes a larger share of the width. The count
        // stays at least 1, because widths are divided by it.
        if (visibleTabCount > count) {
            // For example, a tabCount of 4 with 2 pages becomes 2, and 0 pages becomes 1.
            visibleTabCount = Math.max(count, 1);
        }

        populateTabs();

        pager.addOnPageChangeListener(new TabPageChangeListener(this));
        pager.setCurrentItem(position);
        // Colors the starting tab directly at bind time.
        highlightTab(position);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The base sits one pixel below the view's bottom edge.
        canvas.translate(indicatorOffset + positionOffset, getHeight() + 1);
        canvas.drawPath(path, paint);
        canvas.restore();

        // Children are drawn after the triangle, so tab text paints over it.
        super.dispatchDraw(canvas);
    }

    public int getIndicatorColor() {
        return paint.getColor();
    }

    /**
     * Uses the default display's pixel width; the field initializer for maxTriangleWidth calls it
     * during construction.
     */
    protected int getScreenWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();

        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getUnselectedTextColor() {
        return unselectedTextColor;
    }

    public int getVisibleTabCount() {
        return visibleTabCount;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With w 1080 and 3 tabs this gives 360 * 0.1667 = 60, capped by maxTriangleWidth.
        triangleWidth = (int) ((w / visibleTabCount) * 0.16666667f);
        triangleWidth = Math.min(maxTriangleWidth, triangleWidth);

        // Needs triangleWidth set first, because the path and triangleHeight derive from it.
        buildTriangle();

        // Centers the triangle in the first tab, e.g. 1080 / 3 / 2 - 60 / 2 = 150.
        indicatorOffset = (getWidth() / visibleTabCount) / 2 - (triangleWidth / 2);
    }

    public void setIndicatorColor(int indicatorColor) {
        paint.setColor(indicatorColor);
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    /**
     * Only tabs created after this call use the new size.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setUnselectedTextColor(int unselectedTextColor) {
        this.unselectedTextColor = unselectedTextColor;
    }

    public void setViewPager(ViewPager viewPager) {
        // Binds the pager and starts on page 0.
        bindViewPager(viewPager, 0);
    }

    /**
     * Stored unchecked; bindViewPager lowers it only when it exceeds the page count.
     */
    public void setVisibleTabCount(int visibleTabCount) {
        this.visibleTabCount = visibleTabCount;
    }
}
