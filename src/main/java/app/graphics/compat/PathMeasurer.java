package app.graphics.compat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Measures one path at a time. The length and segments refer to the path last passed to setPath.
 */
public interface PathMeasurer {

    /**
     * Assign a new path, or null to have none.
     */
    void setPath(@Nullable AndroidPath path);

    /**
     * Returns the length of the measured path.
     */
    float getLength();

    /**
     * Writes the segment between the two distances into {@code dst}.
     */
    boolean getSegment(float startD, float stopD, @NotNull AndroidPath dst);

}
