/*
 * Runs a scrolling wheel of adapter items along one axis. The gesture detector and the touch
 * handler feed pixel deltas into doScroll, which keeps scrollingOffset within about half an item
 * of the current item and switches the item as the offset passes that point. computeScroll runs
 * two kinds of Scroller animation, a fling and then a snap back, and the settling flag tells them
 * apart. Change listeners may fire many times during one gesture. Scroll listeners fire once when
 * movement starts and once when the wheel has come to rest.
 */
package com.torsatec.gasoline.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of the wheel pickers: holds the adapter, the current item and the scroll offset, follows
 * drags and flings along one axis and snaps back onto an item. Subclasses give the axis and draw.
 */
public abstract class AbstractWheel extends View {
    /**
     * Length of the snap-back animation in milliseconds, passed to Scroller.startScroll in settle.
     */
    private static final int SETTLE_DURATION = 400;

    protected WheelViewAdapter viewAdapter;
    protected int currentItem = 0;
    protected int visibleItems = 5;
    protected boolean cyclic = false;
    /** Pixels the items are moved from their rest place; positive shows earlier items. */
    protected int scrollingOffset = 0;

    /**
     * Each notify loop iterates over a copy of its list, so a listener may add or remove listeners
     * from inside its callback.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final LinearLayout itemsParent;
    /**
     * Views kept per draw slot and passed back to the adapter as convertView. The array grows on
     * demand in getSlotView.
     */
    private View[] slotViews = new View[0];
    private Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * True from startScrolling until finishScrolling, so each started scroll is reported as
     * finished exactly once.
     */
    private boolean scrolling;
    /**
     * True while computeScroll should advance the Scroller. Settling tells whether the running
     * animation is a snap (true) or a fling (false).
     */
    private boolean animating;
    private boolean settling;
    /**
     * Last Scroller Y already applied. Each animation starts its Scroller at 0, so this is reset
     * to 0 before each one.
     */
    private int lastScrollPos;
    /**
     * Touch position already applied. Only the whole-pixel part of each move is added, so
     * fractions carry over to the next event.
     */
    private float lastTouchPos;

    /**
     * An adapter change only triggers a new measure and redraw. The current item and the offset
     * are left as they are.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsParent = new LinearLayout(context);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollPos = 0;
                // Both ends are unbounded, so the fling never stops on its own limits. Instead,
                // doScroll reports hitting an end of the items and computeScroll cuts the fling
                // short there.
                scroller.fling(0, 0, 0, (int) getFlingVelocity(velocityX, velocityY), 0, 0,
                        -Integer.MAX_VALUE, Integer.MAX_VALUE);
                startScrolling();
                animating = true;
                settling = false;
                postInvalidateOnAnimation();
                return true;
            }
        });
        // With long press off, holding a finger still does not end the gesture, so a slow drag
        // keeps working.
        gestureDetector.setIsLongpressEnabled(false);
    }

    /** Size of one item along the scrolling axis, in pixels. */
    protected abstract int getItemDimension();

    /** Position of the event along the scrolling axis. */
    protected abstract float getMotionPosition(MotionEvent event);

    /** Velocity along the scrolling axis. */
    protected abstract float getFlingVelocity(float velocityX, float velocityY);

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Views kept from the old adapter must not be handed to the new one as convertView.
        slotViews = new View[0];
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Jumps to the item; an index outside the items is ignored unless the wheel is cyclic. */
    public void setCurrentItem(int index) {
        // With no items the call does nothing and no listener is told.
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps the index into 0..count-1, for example -1 with 12 items gives ((-1 % 12) + 12)
            // % 12 = 11.
            index = ((index % count) + count) % count;
        }
        // Offset is cleared so the item lands exactly in its rest place. changeItem only notifies
        // if the index really changed.
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        invalidate();
    }

    /** Interpolator of the snap onto an item. */
    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    /** The adapter's view for item index (wrapped when cyclic), reusing the view kept for slot. */
    protected View getSlotView(int slot, int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (cyclic) {
            index = ((index % count) + count) % count;
        }
        // For example, slot 6 with a length-3 array grows the array to length 7, keeping the
        // existing views.
        if (slot >= slotViews.length) {
            slotViews = Arrays.copyOf(slotViews, slot + 1);
        }
        // An index outside the items (possible only when the wheel is not cyclic) asks the adapter
        // for an empty item.
        View view = index >= 0 && index < count
                ? viewAdapter.getItem(index, slotViews[slot], itemsParent)
                : viewAdapter.getEmptyItem(slotViews[slot], itemsParent);
        // A null view is not stored, so the slot keeps its previous view for later reuse.
        if (view != null) {
            slotViews[slot] = view;
        }
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is still consumed, so a disabled or empty wheel swallows touches instead of
        // passing them to its parents.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchPos = getMotionPosition(event);
                // A new touch stops any running fling or snap, and the item stays wherever it is
                // now.
                scroller.forceFinished(true);
                animating = false;
                settling = false;
                // Stops enclosing scroll containers from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (getMotionPosition(event) - lastTouchPos);
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    lastTouchPos += delta;
                }
                break;
        }
        // The detector returns true when it starts a fling, and that fling settles when it ends.
        // Otherwise lifting or cancelling the touch snaps straight away.
        if (!gestureDetector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            settle();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!animating) {
            return;
        }
        boolean more = scroller.computeScrollOffset();
        int pos = scroller.getCurrY();
        int delta = pos - lastScrollPos;
        lastScrollPos = pos;
        // doScroll returns true when an end of a non-cyclic wheel stopped the move. During a fling
        // this ends the animation; during a snap it is ignored.
        if (delta != 0 && doScroll(delta) && !settling) {
            // a fling ran into the first or last item
            scroller.forceFinished(true);
            more = false;
        }
        // When the animation is over, a finished snap forces the offset to exactly 0 and reports
        // the end. A finished or stopped fling starts the snap instead.
        if (more && !scroller.isFinished()) {
            postInvalidateOnAnimation();
            return;
        }
        animating = false;
        if (settling) {
            settling = false;
            scrollingOffset = 0;
            finishScrolling();
        } else {
            settle();
        }
    }

    /**
     * Moves the items by delta pixels, passing on to the next or previous item once more than half
     * of an item has gone by. Returns true when an end of a non-cyclic wheel stopped the move.
     */
    private boolean doScroll(int delta) {
        // The size is 0 before layout, and then nothing moves.
        int size = getItemDimension();
        int count = getItemsCount();
        if (size <= 0 || count == 0) {
            return false;
        }
        scrollingOffset += delta;
        // Counts whole items passed, rounded. For example, size 100, item 5, offset 0, delta +60:
        // steps = round(0.6) = 1, target 4, offset 60 - 100 = -40.
        int steps = Math.round((float) scrollingOffset / size);
        int target = currentItem - steps;
        boolean stopped = false;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else {
            // Clamping the target without a wrap, then recomputing steps from it, keeps the
            // subtraction below in step with the item actually chosen.
            target = Math.max(0, Math.min(count - 1, target));
            steps = currentItem - target;
        }
        scrollingOffset -= steps * size;
        if (!cyclic) {
            // At an end the offset may run past half an item but no more than one item. For
            // example, at item 0 with offset 140 and size 100, the offset is capped at 100 and the
            // move reports stopped.
            if (target == 0 && scrollingOffset > size) {
                scrollingOffset = size;
                stopped = true;
            }
            if (target == count - 1 && scrollingOffset < -size) {
                scrollingOffset = -size;
                stopped = true;
            }
        }
        changeItem(target);
        invalidate();
        return stopped;
    }

    /** Snaps the items back onto the current item. */
    private void settle() {
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        lastScrollPos = 0;
        // Moves the offset to 0: the scroller runs from 0 to -scrollingOffset and computeScroll
        // applies the deltas through doScroll.
        scroller.startScroll(0, 0, 0, -scrollingOffset, SETTLE_DURATION);
        animating = true;
        settling = true;
        postInvalidateOnAnimation();
    }

    private void changeItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        invalidate();
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
