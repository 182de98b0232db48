/*
 * Resets the stored daily download count to 0 once per calendar day, using the last_downloaded_day
 * preference as the marker of the day last seen.
 */
package app.download.task;

import app.controller.AppSettings;
import app.module.AppContext;
import app.module.AppContextHolder;
import app.module.Logger;

import com.drasavik.main.ui.presenter.MainPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.prefs.PreferenceStore;

public final class ResetDailyCountRunnable implements Runnable {

    @Override
    public final void run() {
        Logger logger = MainPresenter.logger;
        try {
            // yyyyMMdd gives an eight-digit number that grows with the calendar, so a plain
            // numeric comparison detects a new day; the date is taken in the device's default time
            // zone.
            long day = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date()));
            AppContextHolder holder = AppContext.holder;
            PreferenceStore prefs = AppSettings.prefs;
            // With no stored day, the default 0 makes the first run reset; a stored day later than
            // today leaves everything as is.
            long prev = prefs.getLong(holder, "last_downloaded_day", 0L);
            if (day > prev) {
                logger.info("reset downloaded count, count = 0");
                prefs.putLong(AppContext.holder, "daily_download_count", 0L);
                prefs.putLong(AppContext.holder, "last_downloaded_day", day);
            }
        } catch (Exception e) {
            // Any exception is logged and the count is left unchanged.
            logger.error(null, e);
        }
    }
}
