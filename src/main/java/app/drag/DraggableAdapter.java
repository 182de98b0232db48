package app.drag;

/** An adapter whose rows the user can reorder by dragging. */
public interface DraggableAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
