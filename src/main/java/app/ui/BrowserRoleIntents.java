/*
 * Builds the RoleManager intent asking the user to make this app the default browser.
 */
package app.ui;

import android.app.role.RoleManager;
import android.content.Intent;

public final class BrowserRoleIntents {
    public static Intent createBrowserRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER);
    }
}
