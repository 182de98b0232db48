/*
 * Turns two-pointer MotionEvents, fed one at a time into onTouchEvent, into pinch callbacks on a
 * SimpleScaleListener. onScaleStart fires once both pointers are clear of the screen edges,
 * onScale fires on each move that passes a pressure test, and onScaleEnd fires when a pointer
 * lifts or the gesture is cancelled. A second pointer going down stores a copy of that event as
 * startEvent. updateEvents then records the pointer vectors of the start and latest events, which
 * getScaleFactor turns into a ratio on demand. The copied events belong to this class and are
 * recycled in reset and updateEvents, so startEvent must be set before updateEvents runs.
 */
package app.ui.zoom;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.drasavik.main.ui.activity.VDBaseActivity;

import app.module.Logger;

/**
 * Handler for scale gesture.
 * <p/>
 * This class handles scale gesture events.
 */
public final class ScaleGestureHandler {

    public static final Logger LOG = new Logger(ScaleGestureHandler.class.getSimpleName());

    public final SimpleScaleListener listener;
    /**
     * Width of the edge band in pixels, taken from ViewConfiguration; a pointer closer than this
     * to any screen side counts as being in the edge.
     */
    public final float edgeSlop;
    public final VDBaseActivity activity;

    /**
     * Right and bottom limits of the area outside the edge band, computed as screen size minus
     * edgeSlop and refreshed on each second-pointer down.
     */
    public float maxX;
    public float maxY;
    public MotionEvent startEvent;
    public MotionEvent previousEvent;
    /**
     * True while a gesture that has started has a pointer in the edge band; moves are then watched
     * until both pointers leave it.
     */
    public boolean edgeRejected;
    /**
     * startSpan, previousSpan and scaleFactor hold -1 after updateEvents to mean not yet computed,
     * and getScaleFactor fills them in lazily.
     */
    public float startSpan;
    public float previousSpan;
    public float scaleFactor;
    public float startPressure;
    public float currentPressure;
    public float startDx;
    public float startDy;
    public float currentDx;
    public float currentDy;
    public float focusX;

    /**
     * Chooses which half of onTouchEvent handles events: detection before onScaleStart, tracking
     * after it.
     */
    public boolean scaling;

    public ScaleGestureHandler(VDBaseActivity activity, SimpleScaleListener scaleListener) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(activity);

        this.activity = activity;
        this.listener = scaleListener;
        this.edgeSlop = viewConfiguration.getScaledEdgeSlop();
    }

    /**
     * Returns the length of the current pointer vector divided by the length of the start event's
     * vector, cached until the next updateEvents. Example: pointers 100 px apart at the start and
     * 150 px apart now give 150 / 100 = 1.5. Before any updateEvents all three fields are 0, so 0
     * is returned.
     */
    public final float getScaleFactor() {
        if (scaleFactor == -1) {
            if (startSpan == -1) {
                startSpan = (float) Math.sqrt(currentDx * currentDx + currentDy * currentDy);
            }
            final float dt1 = startSpan;

            if (previousSpan == -1) {
                previousSpan = (float) Math.sqrt(startDx * startDx + startDy * startDy);
            }
            final float dt2 = previousSpan;

            scaleFactor = dt1 / dt2;
        }
        return scaleFactor;
    }

    public final void onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        if (!scaling) {
            final int _action = (action & MotionEvent.ACTION_MASK);
            final float edgeSlop = this.edgeSlop;
            switch (_action) {
                case MotionEvent.ACTION_MOVE:
                    // A gesture rejected at the edge starts as soon as a move shows both pointers
                    // inside the limits.
                    if (edgeRejected && event.getPointerCount() > 1) {
                        final float maxX = this.maxX;
                        final float maxY = this.maxY;

                        final float rootX1 = event.getRawX();
                        final float rootY1 = event.getRawY();
                        // Raw screen coordinates are read only for pointer 0, so pointer 1's
                        // screen position is its view-local position plus the view origin derived
                        // from pointer 0.
                        final float rootX2 = event.getRawX() - event.getX() + event.getX(1);
                        final float rootY2 = event.getRawY() - event.getY() + event.getY(1);
                        final boolean inEdge1 = (rootX1 < edgeSlop) || (rootY1 < edgeSlop) || (rootX1 > maxX) || (rootY1 > maxY);
                        final boolean inEdge2 = (rootX2 < edgeSlop) || (rootY2 < edgeSlop) || (rootX2 > maxX) || (rootY2 > maxY);
                        if (!inEdge1 && !inEdge2) {
                            edgeRejected = false;

                            listener.onScaleStart();
                            scaling = true;
                            return;
                        }
                    }
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
                    final float maxX = metrics.widthPixels - edgeSlop;
                    final float maxY = metrics.heightPixels - edgeSlop;
                    this.maxX = maxX;
                    this.maxY = maxY;

                    // Drops the event copies from any earlier gesture before taking a new start
                    // event.
                    reset();

                    startEvent = MotionEvent.obtain(event);

                    // updateEvents reads pointer 1 from both events; if it throws, the exception
                    // is logged and the gesture is not started.
                    try {
                        updateEvents(event);
                    } catch (Exception e) {
                        LOG.d(e.getMessage(), e);
                        return;
                    }

                    final float rootX1 = event.getRawX();
                    final float rootY1 = event.getRawY();
                    final float rootX2 = event.getRawX() - event.getX() + event.getX(1);
                    final float rootY2 = event.getRawY() - event.getY() + event.getY(1);
                    final boolean inEdge1 = (rootX1 < edgeSlop) || (rootY1 < edgeSlop) || (rootX1 > maxX) || (rootY1 > maxY);
                    final boolean inEdge2 = (rootX2 < edgeSlop) || (rootY2 < edgeSlop) || (rootX2 > maxX) || (rootY2 > maxY);
                    // True when either pointer lies in the edge band.
                    edgeRejected = (inEdge1 && inEdge2) || (inEdge1) || (inEdge2);
                    if (!edgeRejected) {
                        listener.onScaleStart();
                        scaling = true;
                    }
                    break;
            }
        } else {
            final int _action = (action & MotionEvent.ACTION_MASK);
            switch (_action) {
                case MotionEvent.ACTION_MOVE:
                    updateEvents(event);

                    final float x = (event.getX(0) + event.getX(1)) / 2;
                    final float y = (event.getY(0) + event.getY(1)) / 2;
                    this.focusX = x;

                    // Scaling continues only while the summed pressure of the latest event is more
                    // than 0.67 of the start event's; for example, 0.6 against 1.2 gives 0.5 and
                    // the move is skipped.
                    boolean canScale = (startPressure / currentPressure) > 0.67f;
                    if (canScale) {
                        // When the listener returns true, the start event is replaced, so the next
                        // factor measures change since this move; SimpleScaleListener returns
                        // false, which keeps the factor relative to the gesture start.
                        if (listener.onScale(this, x, y)) {
                            startEvent.recycle();
                            startEvent = MotionEvent.obtain(event);
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    if (!edgeRejected) {
                        listener.onScaleEnd();
                    }
                    // Recycles both event copies and returns to detection for the next
                    // pointer-down.
                    reset();
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    updateEvents(event);

                    if (!edgeRejected) {
                        listener.onScaleEnd();
                    }

                    reset();
                    break;
            }
        }
    }

    public final void reset() {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }
        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }
        edgeRejected = false;
        scaling = false;
    }

    /**
     * Stores a copy of curr as previousEvent, clears the cached spans, and records the vector from
     * pointer 0 to pointer 1 for startEvent and for curr; both events need at least two pointers.
     */
    public final void updateEvents(MotionEvent curr) {
        if (previousEvent != null) {
            previousEvent.recycle();
        }
        previousEvent = MotionEvent.obtain(curr);
        startSpan = -1;
        previousSpan = -1;
        scaleFactor = -1;

        final MotionEvent prev = startEvent;
        final float prevX0 = prev.getX(0);
        final float prevY0 = prev.getY(0);
        final float prevX1 = prev.getX(1);
        final float prevY1 = prev.getY(1);
        final float currX0 = curr.getX(0);
        final float currY0 = curr.getY(0);
        final float currX1 = curr.getX(1);
        final float currY1 = curr.getY(1);

        // Vectors between the two pointers of the start and the current event
        startDx = prevX1 - prevX0;
        startDy = prevY1 - prevY0;
        currentDx = currX1 - currX0;
        currentDy = currY1 - currY0;

        final long cTime = curr.getEventTime();
        final long pTime = prev.getEventTime();
        // startPressure is taken from curr and currentPressure from startEvent, and the ratio test
        // in onTouchEvent divides them in that order.
        startPressure = curr.getPressure(0) + curr.getPressure(1);
        currentPressure = prev.getPressure(0) + prev.getPressure(1);
    }

    public interface ScaleListener {

        void onScaleStart();

        boolean onScale(ScaleGestureHandler handler, float focusX, float focusY);

        void onScaleEnd();
    }

    /**
     * Base listener that does nothing, so subclasses override only the callbacks they need.
     */
    public static class SimpleScaleListener implements ScaleListener {

        @Override
        public void onScaleStart() {
        }

        @Override
        public boolean onScale(ScaleGestureHandler handler, float focusX, float focusY) {
            return false;
        }

        @Override
        public void onScaleEnd() {
        }
    }
}
