package app.dispatch;

// Marker types with no members.
public interface Markers {

    /**
     * Declares nothing, so implementing it adds no methods or state to a type.
     */
    interface Marker {
    }
}
