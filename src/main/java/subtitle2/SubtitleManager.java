/*
 * Holds a SubtitleFileBrowser used for root listing and a SubtitleSettingsStore built from the
 * application context holder and its FileCacheManager.
 */
package subtitle2;

import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;
import loading.FileCacheManager;
import subtitles.SubtitleSettingsStore;

public final class SubtitleManager {
    public static final Logger log = new Logger("SubtitleManagerImpl");
    public static volatile SubtitleManager instance;
    public final SubtitleFileBrowser rootBrowser = new SubtitleFileBrowser();
    public final SubtitleSettingsStore loader;

    public SubtitleManager() {
        // reading these statics makes sure both classes are initialized first
        Object downloaderLog = SubtitleFileDownloader.LOG;
        Object loaderLog = SubtitleSettingsStore.LOG;
        AppContextHolder appContext = AppContext.holder;
        // The same holder is passed to FileCacheManager.getInstance and to the store, so both work
        // from one application context.
        FileCacheManager fileCacheManager = FileCacheManager.getInstance(appContext);
        this.loader = new SubtitleSettingsStore(appContext, fileCacheManager);
    }

}
