package app.selection;

public class ItemTouchListener {
}
