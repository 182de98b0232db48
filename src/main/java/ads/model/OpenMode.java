/*
 * Two ways to open content: inside the app or in the system browser.
 */
package ads.model;

public enum OpenMode {
    IN_APP,
    SYSTEM_BROWSER;
    OpenMode() {
    }
}
