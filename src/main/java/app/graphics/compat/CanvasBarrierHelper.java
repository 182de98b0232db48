/*
 * Switches a Canvas between Z-reordered and in-order drawing. From API 29 on, it delegates to
 * ZOrderHelper, which calls the public enableZ and disableZ. Below API 29, it looks up the hidden
 * insertReorderBarrier and insertInorderBarrier methods by reflection. It caches them in static
 * fields and invokes whichever one matches the flag. Exceptions from the lookup and from the calls
 * are swallowed. If a method could not be found, the call does nothing.
 */
package app.graphics.compat;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CanvasBarrierHelper {
    /**
     * Reflective handle for insertReorderBarrier; stays null when the lookup failed.
     */
    @Nullable
    public static Method reorderBarrierMethod;
    @Nullable
    public static Method inorderBarrierMethod;
    /**
     * Set after the first lookup attempt, whether it succeeded or not, so later calls skip
     * reflection and reuse the cached handles.
     */
    public static boolean barrierMethodsResolved;

    @SuppressLint("SoonBlockedPrivateApi")
    public static final void setZBarrier(@NotNull Canvas canvas, boolean ordered) {
        // API 29 and later never read or fill the reflective fields.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ZOrderHelper.INSTANCE.setZOrder(canvas, ordered);
            return;
        }
        if (!barrierMethodsResolved) {
            try {
                if (Build.VERSION_CODES.P == Build.VERSION.SDK_INT) {
                    // On API 28 the hidden methods are looked up through getDeclaredMethod itself.
                    Method declaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", new Class[]{String.class, new Class[0].getClass()});
                    reorderBarrierMethod = (Method) declaredMethod.invoke(Canvas.class, new Object[]{"insertReorderBarrier", new Class[0]});
                    inorderBarrierMethod = (Method) declaredMethod.invoke(Canvas.class, new Object[]{"insertInorderBarrier", new Class[0]});
                } else {
                    // Levels below 28 call getDeclaredMethod directly; a null parameter-type array
                    // means a method taking no arguments.
                    reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier", (Class[]) null);
                    inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier", (Class[]) null);
                }
                // Hidden methods need setAccessible before invoke; a handle left null by a failed
                // lookup is skipped.
                Method reorderMethod = reorderBarrierMethod;
                if (reorderMethod != null) {
                    reorderMethod.setAccessible(true);
                }
                Method inorderMethod = inorderBarrierMethod;
                if (inorderMethod != null) {
                    inorderMethod.setAccessible(true);
                }
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException noSuchMethodException) {
            }
            // Marked resolved even after an exception, so a handle that was not found stays null
            // and its branch below becomes a no-op.
            barrierMethodsResolved = true;
        }
        try {
            // With ordered true, only the reorder barrier is inserted; with ordered false, only
            // the in-order barrier.
            if (ordered && reorderBarrierMethod != null) {
                reorderBarrierMethod.invoke(canvas, (Object[]) null);
            }
            if (!ordered && inorderBarrierMethod != null) {
                inorderBarrierMethod.invoke(canvas, (Object[]) null);
            }
        } catch (IllegalAccessException | InvocationTargetException illegalAccessException) {
        }
    }
}
