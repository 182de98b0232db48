package trackconfig;

/** Which events an analytics destination takes: by default every event. */
public class DefaultTrackConfig {
    public boolean shouldTrack(String eventName) {
        return eventName != null && !eventName.isEmpty();
    }
}
