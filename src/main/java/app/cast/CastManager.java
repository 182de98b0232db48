package app.cast;

import cast.control.CastController;
import upnp.DlnaServerThread;

/** Starts another round of the cast device search at once. */
public final class CastManager {
    private CastManager() {
    }

    /** type 1 is DLNA: the running DLNA search looks again now instead of at its next round. */
    public static void scan(int type) {
        DlnaServerThread search = CastController.getInstance().dlnaService;
        if (type == 1 && search != null) {
            synchronized (search) {
                search.notifyAll();
            }
        }
    }
}
