package app.video;

/** The controls a play manager drives; the full-screen widget controller is the one in use. */
public interface VideoWidgetController {
}
