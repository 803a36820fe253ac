/*
 * Holds one TabView per ActionBar.Tab in a horizontally scrolling LinearLayoutCompat strip. When
 * collapsing is allowed and the strip is wider than the available width, it replaces the strip
 * with a dropdown Spinner whose TabAdapter reads the same tab views. onMeasure makes that choice
 * on every measure pass, and restoreTabLayout swaps the strip back. setTabSelected keeps
 * mSelectedTabPosition, the strip children's selected state and the spinner's selection in step.
 * Scrolling to the selected tab is posted as mPendingScroll, which is cancelled, reposted on
 * attach or dropped as needed.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.TooltipCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class ScrollingTabContainer extends HorizontalScrollView implements AdapterView.OnItemSelectedListener {
    public boolean mAllowCollapse;
    public int mContentHeight;
    /**
     * A positive value caps each TabView's width in TabView.onMeasure, and -1 means no cap.
     * onMeasure recomputes it on each pass.
     */
    public int mMaxTabWidth;
    /**
     * Kept after detaching so that onAttachedToWindow can post it again. It is cleared only when
     * the spinner takes over.
     */
    public Runnable mPendingScroll;
    public int mSelectedTabPosition;
    public Spinner mSpinner;
    /**
     * An upper bound from resources for mMaxTabWidth, refreshed in onConfigurationChanged.
     */
    public int mStackedTabMaxWidth;
    public TabClickListener mTabClickListener;
    public LinearLayoutCompat mTabLayout;

    public ScrollingTabContainer(Context context) {
        super(context);
        mTabLayout = new LinearLayoutCompat(context, null, R.attr.actionBarTabBarStyle);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs the configuration logic once so that mContentHeight and mStackedTabMaxWidth are set
        // before the first measure.
        onConfigurationChanged(context.getResources().getConfiguration());
    }

    /**
     * Backs the dropdown spinner straight from the strip's children. Item i is the tab of
     * mTabLayout child i, so no separate tab list is kept.
     */
    private class TabAdapter extends BaseAdapter {
        public TabAdapter() {
        }

        @Override
        public int getCount() {
            return ScrollingTabContainer.this.mTabLayout.getChildCount();
        }

        @Override
        public Object getItem(int position) {
            return ((TabView) ScrollingTabContainer.this.mTabLayout.getChildAt(position)).mTab;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is built as an adapter-style TabView. A recycled row is reused by swapping
            // in the tab at this position and rebuilding its content.
            if (convertView == null) {
                return ScrollingTabContainer.this.createTabView(((TabView) ScrollingTabContainer.this.mTabLayout.getChildAt(position)).mTab, true);
            }
            TabView tabView = (TabView) convertView;
            tabView.mTab = ((TabView) ScrollingTabContainer.this.mTabLayout.getChildAt(position)).mTab;
            tabView.update();
            return convertView;
        }
    }

    /**
     * One shared instance serves all strip tabs. It selects the clicked tab, then marks only the
     * clicked child as selected and clears the rest.
     */
    private class TabClickListener implements OnClickListener {
        public TabClickListener() {
        }

        @Override
        public void onClick(View view) {
            ((TabView) view).mTab.select();
            int tabCount = ScrollingTabContainer.this.mTabLayout.getChildCount();
            for (int i = 0; i < tabCount; i++) {
                View child = ScrollingTabContainer.this.mTabLayout.getChildAt(i);
                boolean selected = child == view;
                child.setSelected(selected);
            }
        }
    }

    private class TabView extends LinearLayout {
        public final int[] BG_ATTRS;
        public View mCustomView;
        public ImageView mIconView;
        public ActionBar.Tab mTab;
        public TextView mTextView;

        public TabView(Context context, ActionBar.Tab tab, boolean forList) {
            super(context, null, R.attr.actionBarTabStyle);
            this.BG_ATTRS = new int[]{android.R.attr.background};
            this.mTab = tab;
            // Reads just the background from the actionBarTabStyle attribute. The array is
            // recycled once it has been read.
            TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, this.BG_ATTRS, R.attr.actionBarTabStyle, 0);
            if (a.hasValue(0)) {
                setBackgroundDrawable(a.getDrawable(0));
            }
            a.recycle();
            // Dropdown rows align their content to the start edge and center it vertically.
            if (forList) {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
            update();
        }

        @Override
        public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(event);
            event.setClassName(ActionBar.Tab.class.getName());
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(info);
            info.setClassName(ActionBar.Tab.class.getName());
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // A tab wider than the cap is measured again at exactly the cap. For example, a 400px
            // tab with mMaxTabWidth of 300 ends up 300px wide.
            if (ScrollingTabContainer.this.mMaxTabWidth > 0 && getMeasuredWidth() > ScrollingTabContainer.this.mMaxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(ScrollingTabContainer.this.mMaxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }

        @Override
        public void setSelected(boolean selected) {
            // The accessibility event fires only on a change from unselected to selected, not on
            // repeated or clearing calls.
            boolean changed = isSelected() != selected;
            super.setSelected(selected);
            if (changed && selected) {
                sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
            }
        }

        /**
         * Rebuilds the content from the tab. A custom view takes priority and hides the icon and
         * text. Otherwise the icon and text views are created lazily, shown when set, and hidden
         * and cleared when not.
         */
        public void update() {
            ActionBar.Tab tab = this.mTab;
            View custom = tab.getCustomView();
            if (custom != null) {
                ViewParent customParent = custom.getParent();
                if (customParent != this) {
                    // A View can have only one parent, so the custom view is detached from any
                    // other parent before it is added here.
                    if (customParent != null) {
                        ((ViewGroup) customParent).removeView(custom);
                    }
                    addView(custom);
                }
                this.mCustomView = custom;
                if (this.mTextView != null) {
                    this.mTextView.setVisibility(View.GONE);
                }
                if (this.mIconView != null) {
                    this.mIconView.setVisibility(View.GONE);
                    this.mIconView.setImageDrawable(null);
                    return;
                }
                return;
            }
            // Switching from a custom view back to icon and text removes the old custom view.
            if (this.mCustomView != null) {
                removeView(this.mCustomView);
                this.mCustomView = null;
            }
            Drawable icon = tab.getIcon();
            CharSequence text = tab.getText();
            boolean hasText = !TextUtils.isEmpty(text);
            if (icon != null) {
                if (this.mIconView == null) {
                    AppCompatImageView iconView = new AppCompatImageView(getContext(), null, 0);
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    iconView.setLayoutParams(lp);
                    // The icon goes in at index 0 so that it stays in front of the text view.
                    addView(iconView, 0);
                    this.mIconView = iconView;
                }
                this.mIconView.setImageDrawable(icon);
                this.mIconView.setVisibility(View.VISIBLE);
            } else if (this.mIconView != null) {
                this.mIconView.setVisibility(View.GONE);
                this.mIconView.setImageDrawable(null);
            }
            if (hasText) {
                if (this.mTextView == null) {
                    AppCompatTextView textView = new AppCompatTextView(getContext(), null, R.attr.actionBarTabTextStyle);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    textView.setLayoutParams(lp);
                    addView(textView);
                    this.mTextView = textView;
                }
                this.mTextView.setText(text);
                this.mTextView.setVisibility(View.VISIBLE);
            } else if (this.mTextView != null) {
                this.mTextView.setVisibility(View.GONE);
                this.mTextView.setText(null);
            }
            if (this.mIconView != null) {
                this.mIconView.setContentDescription(tab.getContentDescription());
            }
            // The tooltip shows the content description only when the tab has no text. With text
            // present the tooltip is cleared.
            CharSequence contentDesc = !hasText ? tab.getContentDescription() : null;
            TooltipCompat.setTooltipText(this, contentDesc);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Only the latest scroll request is kept, because an earlier one still queued is removed
     * first. The scroll is posted to the view's queue instead of running at once.
     */
    public void scrollToTab(int position) {
        final View tabView = this.mTabLayout.getChildAt(position);
        if (this.mPendingScroll != null) {
            removeCallbacks(this.mPendingScroll);
        }
        this.mPendingScroll = new ScrollToTabRunnable(this, tabView);
        post(this.mPendingScroll);
    }

    /**
     * Adapter rows get no background and list-style layout params, full width with mContentHeight
     * as the height. They get no click listener, since the spinner selects through onItemSelected.
     * Strip tabs are focusable and share one click listener that is created lazily.
     */
    public TabView createTabView(ActionBar.Tab tab, boolean forAdapter) {
        TabView tabView = new TabView(getContext(), tab, forAdapter);
        if (forAdapter) {
            tabView.setBackgroundDrawable(null);
            tabView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.mContentHeight));
        } else {
            tabView.setFocusable(true);
            if (this.mTabClickListener == null) {
                this.mTabClickListener = new TabClickListener();
            }
            tabView.setOnClickListener(this.mTabClickListener);
        }
        return tabView;
    }

    /**
     * True only when the spinner exists and is currently this view's child.
     */
    public final boolean isSpinnerAttached() {
        return this.mSpinner != null && this.mSpinner.getParent() == this;
    }

    /**
     * Puts the strip back in place of the spinner and applies the spinner's selected position to
     * the strip. Both paths return false.
     */
    public final boolean restoreTabLayout() {
        if (isSpinnerAttached()) {
            removeView(this.mSpinner);
            addView(this.mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setTabSelected(this.mSpinner.getSelectedItemPosition());
            return false;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.mPendingScroll != null) {
            // Posts again a scroll that was queued or that was removed by onDetachedFromWindow.
            post(this.mPendingScroll);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Context context = getContext();
        // The content height comes from the action bar's height attribute. When tabs are not
        // embedded, it is capped at the stacked maximum height.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.ActionBar, R.attr.actionBarStyle, 0);
        int contentHeight = a.getLayoutDimension(R.styleable.ActionBar_height, 0);
        Resources res = context.getResources();
        if (!context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs)) {
            contentHeight = Math.min(contentHeight, res.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height));
        }
        a.recycle();
        setContentHeight(contentHeight);
        this.mStackedTabMaxWidth = context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mPendingScroll != null) {
            // Only removes the callback. The field is kept so the scroll can resume on the next
            // attach.
            removeCallbacks(this.mPendingScroll);
        }
    }

    /**
     * The view here is a row that TabAdapter made, so it is always a TabView.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ((TabView) view).mTab.select();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        boolean lockedExpanded = specMode == MeasureSpec.EXACTLY;
        // An EXACTLY width makes the strip fill the viewport, and collapsing to the spinner is
        // then never allowed.
        setFillViewport(lockedExpanded);
        int childCount = this.mTabLayout.getChildCount();
        // With more than two tabs, each tab is capped at 40% of the width. With exactly two tabs,
        // each is capped at half. Either way the result is then limited to mStackedTabMaxWidth.
        // For example, a width of 1000 with 3 tabs gives 400, or less if the stacked maximum is
        // smaller. One tab, or an UNSPECIFIED width, removes the cap.
        if (childCount > 1 && (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                this.mMaxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                this.mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
            this.mMaxTabWidth = Math.min(this.mMaxTabWidth, this.mStackedTabMaxWidth);
        } else {
            this.mMaxTabWidth = -1;
        }
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(this.mContentHeight, MeasureSpec.EXACTLY);
        boolean canCollapse = !lockedExpanded && this.mAllowCollapse;
        if (canCollapse) {
            // A width spec of 0 is UNSPECIFIED, so the strip reports its natural width, which is
            // then compared with the available width.
            this.mTabLayout.measure(0, childHeightMeasureSpec);
            if (this.mTabLayout.getMeasuredWidth() > MeasureSpec.getSize(widthMeasureSpec)) {
                if (!isSpinnerAttached()) {
                    if (this.mSpinner == null) {
                        Spinner spinner = new AppCompatSpinner(getContext(), null, R.attr.actionDropDownStyle);
                        spinner.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
                        spinner.setOnItemSelectedListener(this);
                        this.mSpinner = spinner;
                    }
                    removeView(this.mTabLayout);
                    addView(this.mSpinner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    if (this.mSpinner.getAdapter() == null) {
                        this.mSpinner.setAdapter(new TabAdapter());
                    }
                    // The strip is no longer shown, so a queued scroll of it is dropped.
                    if (this.mPendingScroll != null) {
                        removeCallbacks(this.mPendingScroll);
                        this.mPendingScroll = null;
                    }
                    // The spinner opens on the tab that was last selected in the strip.
                    this.mSpinner.setSelection(this.mSelectedTabPosition);
                }
            } else {
                restoreTabLayout();
            }
        } else {
            restoreTabLayout();
        }
        int oldMeasuredWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, childHeightMeasureSpec);
        int newMeasuredWidth = getMeasuredWidth();
        // If the available width changed under EXACTLY mode, selecting the same tab again
        // reapplies its selected state and queues a scroll to it.
        if (lockedExpanded && oldMeasuredWidth != newMeasuredWidth) {
            setTabSelected(this.mSelectedTabPosition);
        }
    }

    public void setAllowCollapse(boolean allowCollapse) {
        this.mAllowCollapse = allowCollapse;
    }

    public void setContentHeight(int contentHeight) {
        this.mContentHeight = contentHeight;
        // A new height only takes effect on the next measure pass, so a layout is requested.
        requestLayout();
    }

    /**
     * A position outside 0 to count-1, such as -1, leaves every strip child unselected and queues
     * no scroll. The spinner is updated only for positions of 0 or more.
     */
    public void setTabSelected(int position) {
        this.mSelectedTabPosition = position;
        int tabCount = this.mTabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = this.mTabLayout.getChildAt(i);
            boolean isSelected = i == position;
            child.setSelected(isSelected);
            if (isSelected) {
                scrollToTab(position);
            }
        }
        if (this.mSpinner != null && position >= 0) {
            this.mSpinner.setSelection(position);
        }
    }
}
