package accelerate;

/**
 * Whoever handles the taps on an AccelerateView (the downloading list's AccelerateClickHandler).
 * The view only keeps it; RoutedClickListener reaches the handler through the view and acts for it.
 */
public interface AccelerateListener {
}
