/*
 * Loads a MediaExtractor subclass by class name and returns its no-argument constructor; as an
 * event it only casts and null-checks an AnalyticsListener.
 */
package app.media2;

import java.lang.reflect.Constructor;

public final class BottomTipsDialogFragment implements v4.ListenerRegistry.Event, extractor.ExtractorRegistry.ExtensionSlot.ConstructorSource {
    @Override
    public Constructor loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        // Throws ClassNotFoundException when the class is absent and ClassCastException when it
        // does not extend MediaExtractor.
        return Class.forName("io.bidmachine.media3.decoder.midi.MidiExtractor").asSubclass(extractor.MediaExtractor.class).getConstructor(null);
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).getClass();
    }
}
