package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout, which is served only as an AAR. Children whose
 * layout_gravity is left, right, start or end are drawers: they start closed (hidden), openDrawer
 * shows one over the content, closeDrawer, the back key or a tap outside it hides it again, and
 * the DrawerListener hears each change. There is no edge swipe or slide animation.
 */
public class DrawerLayout extends FrameLayout {

    public static final int STATE_IDLE = 0;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Takes the key focus, so the back key reaches it while a drawer is open.
        setFocusableInTouchMode(true);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Drawers start closed, as in the library.
        if (isDrawerView(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    public void openDrawer(View drawerView) {
        if (!isDrawerView(drawerView) || isDrawerOpen(drawerView)) {
            return;
        }
        drawerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onDrawerSlide(drawerView, 1f);
            listener.onDrawerOpened(drawerView);
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public void closeDrawer(View drawerView) {
        if (!isDrawerOpen(drawerView)) {
            return;
        }
        drawerView.setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onDrawerSlide(drawerView, 0f);
            listener.onDrawerClosed(drawerView);
            listener.onDrawerStateChanged(STATE_IDLE);
        }
    }

    public boolean isDrawerOpen(View drawerView) {
        return isDrawerView(drawerView) && drawerView.getVisibility() == VISIBLE;
    }

    /**
     * The back key closes an open drawer and goes no further.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && findOpenDrawer() != null) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        View drawer = findOpenDrawer();
        if (keyCode == KeyEvent.KEYCODE_BACK && drawer != null) {
            closeDrawer(drawer);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawerOpen(getChildAt(i))) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * A touch that starts outside an open drawer closes it and goes no further, like a tap on the
     * library's scrim.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect bounds = new Rect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.getHitRect(bounds);
                if (isDrawerOpen(child) && !bounds.contains((int) ev.getX(), (int) ev.getY())) {
                    closeDrawer(child);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isDrawerView(View child) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                && (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT);
    }
}
