// Stands in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows reveal a menu on a horizontal swipe.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * Wraps the given adapter so that each row becomes a MenuRow: the creator builds the row's menu,
 * which sits past the row's right edge and is revealed by scrolling the row. Each touch down goes
 * through startGesture. updateSwipeStart then turns the gesture into a swipe once it moves
 * sideways past the touch slop and is not mainly vertical. At that point the ListView gets a
 * cancel and the row follows the finger. On release the row settles open if more than half its
 * menu shows and closed otherwise, and openRow tracks the one open row. A touch down outside the
 * open menu closes it, and the rest of that gesture is swallowed.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open, false to close it. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final long ANIMATION_DURATION = 200;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    private MenuRow openRow;
    private MenuRow touchedRow;
    private float downX;
    private float downY;
    private int downScroll;
    private boolean swiping;
    private boolean scrollingVertically;
    private boolean swallowingGesture;
    private long gestureDownTime = -1;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void onMenuItemClick(MenuRow row, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.animateScroll(0);
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                if (swallowingGesture) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (swallowingGesture || updateSwipeStart(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && ev.getDownTime() != gestureDownTime) {
            startGesture(ev);
        }
        if (swallowingGesture) {
            return true;
        }
        if (!swiping && action == MotionEvent.ACTION_MOVE && updateSwipeStart(ev)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!swiping) {
            return super.onTouchEvent(ev);
        }
        MenuRow row = touchedRow;
        int scroll = Math.max(0, Math.min(row.menuWidth(), downScroll + Math.round(downX - ev.getX())));
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                row.stopAnimation();
                row.scrollTo(scroll, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                swiping = false;
                if (scroll > row.menuWidth() / 2) {
                    row.animateScroll(row.menuWidth());
                    openRow = row;
                } else {
                    row.animateScroll(0);
                    if (openRow == row) {
                        openRow = null;
                    }
                }
                break;
        }
        return true;
    }

    /** A touch outside the open menu closes it and is not passed on. */
    private void startGesture(MotionEvent ev) {
        gestureDownTime = ev.getDownTime();
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        scrollingVertically = false;
        swallowingGesture = false;
        touchedRow = rowAt(ev.getX(), ev.getY());
        downScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
        if (openRow != null) {
            boolean onOpenMenu = touchedRow == openRow
                    && ev.getX() >= openRow.getLeft() + openRow.getWidth() - openRow.getScrollX();
            if (!onOpenMenu) {
                openRow.animateScroll(0);
                openRow = null;
                swallowingGesture = true;
            }
        }
    }

    private boolean updateSwipeStart(MotionEvent ev) {
        if (swiping) {
            return true;
        }
        if (scrollingVertically || touchedRow == null || touchedRow.menuWidth() == 0) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dy > touchSlop && dy >= dx) {
            scrollingVertically = true;
        } else if (dx > touchSlop) {
            swiping = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return swiping;
    }

    private MenuRow rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof MenuRow ? (MenuRow) child : null;
    }

    /** Wraps each row of the given adapter in a MenuRow with the menu the creator builds for it. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = adapter.getItemViewType(position);
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            if (row != null && row.menu.getViewType() != viewType) {
                row = null;
            }
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext(), viewType);
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(getContext(), content, menu);
            }
            row.position = position;
            if (openRow == row) {
                openRow = null;
            }
            row.stopAnimation();
            row.scrollTo(0, 0);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /** A row: the adapter's view, with the menu laid out just past its right edge and revealed by scrolling. */
    private class MenuRow extends ViewGroup {

        final View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        int position;
        private ValueAnimator animator;

        MenuRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(createItemView(items.get(i), i),
                        new LinearLayout.LayoutParams(items.get(i).getWidth(), LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        /**
         * Each button is a centered TextView that shows only the item's title, whereas the
         * library's button view also shows the item's icon.
         */
        private View createItemView(SwipeMenuItem item, final int index) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setText(item.getTitle());
            if (item.getTitleSize() > 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            view.setTextColor(item.getTitleColor());
            view.setBackground(item.getBackground());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(MenuRow.this, index);
                }
            });
            return view;
        }

        int menuWidth() {
            return menuView.getMeasuredWidth();
        }

        void stopAnimation() {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        void animateScroll(int target) {
            stopAnimation();
            animator = ValueAnimator.ofInt(getScrollX(), target);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            LayoutParams lp = content.getLayoutParams();
            int contentWidthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? widthMeasureSpec
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            content.measure(contentWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            int menuWidth = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                menuWidth += item.getWidth();
            }
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // The menu is always laid out on the right and revealed by swiping left; the library
            // can also be set to swipe the other way and show its menu on the left.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), menuView.getMeasuredHeight());
        }
    }
}
