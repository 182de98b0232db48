package app.model;

/** Where the search for cast devices stands, as the video screen's cast button shows it. */
public enum CastEvent {
    Detecting, DetectDone
}
