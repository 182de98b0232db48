/*
 * Holds one MainApplication reference in a public final field set once by the constructor.
 */
package app.startup;

import com.drasavik.application.MainApplication;

public final class ApplicationHolder {

    public final MainApplication application;

    public ApplicationHolder(MainApplication application) {
        this.application = application;
    }
}
