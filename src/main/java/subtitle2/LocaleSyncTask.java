/*
 * Runnable that does one of three jobs chosen by kind: kind 0 clears the subtitle on a
 * SubtitleRenderer's view, kind 1 syncs app locales with the system on Android 13 and later, and
 * any other kind casts owner to l1_2 and passes it to l1_2.b. What owner must be depends on kind,
 * so the creator has to pair them correctly or the casts throw ClassCastException.
 */
package subtitle2;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import appcompat.AppDelegate;
import collection.IndexedIterator;
import com.inmobi.media.l1_2;
import localization.LocaleSelection;
import localization.PlatformLocales;
import storage.LocaleStore;

import java.lang.ref.WeakReference;

public final class LocaleSyncTask implements Runnable {

    public final int kind;
    public final Object owner;

    public LocaleSyncTask(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((SubtitleRenderer) owner).view.setSubtitle(null);
                return;
            case 1: {
                // API 33+: if the system holds no app locales yet, applies the locales stored by the app
                LocaleSelection locales;
                Context context = (Context) owner;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // 1 is PackageManager.COMPONENT_ENABLED_STATE_ENABLED. The component is
                    // enabled at the end of this block, so it acts as a done marker and later runs
                    // skip the sync.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        lookup:
                        {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // The first live delegate with a non-null context decides. Cleared
                                // weak references and null contexts are skipped. If that context
                                // has no locale service, or no delegate qualifies, the result is
                                // EMPTY.
                                IndexedIterator it = AppDelegate.activeDelegates.new ElementIterator();
                                while (true) {
                                    Object systemService;
                                    if (it.hasNext()) {
                                        AppDelegate delegate = (AppDelegate) ((WeakReference) it.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = delegate.getContext();
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        systemService = delegateContext.getSystemService(Context.LOCALE_SERVICE);
                                    } else {
                                        systemService = null;
                                    }
                                    if (systemService != null) {
                                        LocaleList localeList = AppDelegate.LocaleManagerAccess.getApplicationLocales(systemService);
                                        locales = new LocaleSelection(new PlatformLocales(localeList));
                                        break lookup;
                                    }
                                    break;
                                }
                                locales = LocaleSelection.EMPTY;
                            } else {
                                locales = AppDelegate.requestedLocales;
                                if (locales == null) {
                                    locales = LocaleSelection.EMPTY;
                                }
                            }
                        }
                        // Stored locales are written only when the system list is empty, so a list
                        // the system already holds is left untouched.
                        if (locales.impl.localeList.isEmpty()) {
                            String storedTags = LocaleStore.readLocales(context);
                            Object systemService2 = context.getSystemService(Context.LOCALE_SERVICE);
                            if (systemService2 != null) {
                                AppDelegate.LocaleManagerAccess.setApplicationLocales(systemService2, AppDelegate.LocaleListFactory.forLanguageTags(storedTags));
                            }
                        }
                        // The last argument 1 is PackageManager.DONT_KILL_APP, so enabling the
                        // marker does not stop the running app.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // Set for kind 1 on every API level, including when the sync was skipped or had
                // already been done.
                AppDelegate.localesSynced = true;
                return;
            }
            default: {
                l1_2.b((l1_2) owner);
            }
        }
    }

}
