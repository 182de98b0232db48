package app.presenter;

/** A dialog's presenter: it reloads the dialog's content or closes it. */
public final class DialogPresenter {
    /** What the dialog's presenter does. */
    public interface Actions {
        void reload();

        void dismiss();
    }

    /** Hears the dialog, for its presenter. */
    public static final class Listener {
        public final DialogPresenter owner;

        public Listener(DialogPresenter owner) {
            this.owner = owner;
        }
    }

    public final Actions presenter;

    public DialogPresenter(Actions presenter) {
        this.presenter = presenter;
    }
}
