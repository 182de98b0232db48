package callback;

public interface SortAndDisplayListener {
}
