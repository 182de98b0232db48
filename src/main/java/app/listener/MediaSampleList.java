package app.listener;

import android.widget.Toast;

import com.drasavik.main.ui.activity.PasscodeLockActivity;
import com.drasavik.main.ui.presenter.ChooseWhatsAppMediaItemsPresenter;
import app.check.Checks;
import app.collect.Chunk;
import app.collect.ItemList;
import app.controller.AppSettings;
import app.download.view.PreviewView;
import app.fingerprint.FingerprintCallback;
import app.text.TimedItemResolver;
import app.timed.TimedEntry;
import app.util.ListUtils;

import downloader.TrackListener;

import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

// -9223372036854775807L marks an unset time
public final class MediaSampleList implements FingerprintCallback, TrackListener, TimedItemResolver {
    /**
     * This field holds a different type for each interface. The timed methods need an ArrayList of
     * TimedEntry sorted by startTime. Scan callbacks need a ChooseWhatsAppMediaItemsPresenter, and
     * fingerprint callbacks need a PasscodeLockActivity.
     */
    public final Object items;

    public MediaSampleList() {
        items = new ArrayList<>();
    }

    public MediaSampleList(Object items) {
        this.items = items;
    }

    @Override
    public ItemList getItemsAt(long time) {
        // The entry in effect is the last one starting at or before time. Example: with entries
        // starting at 0 (end 5) and 10, time 7 gives index 1; entry 0 ended at 5, so the result is
        // empty.
        int findFirstIndexAfter = findFirstIndexAfter(time);
        if (findFirstIndexAfter == 0) {
            ItemList.Cursor cursor = ItemList.EMPTY_CURSOR;
            return Chunk.EMPTY;
        }
        TimedEntry entry = (TimedEntry) ((ArrayList) this.items).get(findFirstIndexAfter - 1);
        long endTime = entry.endTime;
        if (endTime != -9223372036854775807L && time >= endTime) {
            ItemList.Cursor cursor = ItemList.EMPTY_CURSOR;
            return Chunk.EMPTY;
        }
        return entry.items;
    }

    @Override
    public long getNextChangeTime(long time) {
        ArrayList arrayList = (ArrayList) this.items;
        if (arrayList.isEmpty()) {
            // Long.MIN_VALUE means there is no later change.
            return Long.MIN_VALUE;
        }
        if (time < ((TimedEntry) arrayList.get(0)).startTime) {
            return ((TimedEntry) arrayList.get(0)).startTime;
        }
        for (int index = 1; index < arrayList.size(); index++) {
            TimedEntry entry = (TimedEntry) arrayList.get(index);
            long startTime = entry.startTime;
            if (time < startTime) {
                long previousEnd = ((TimedEntry) arrayList.get(index - 1)).endTime;
                // The previous entry's end is returned only when it falls strictly between time
                // and the next start. Example: previous end 5, next start 10: time 3 gives 5 and
                // time 7 gives 10.
                return (previousEnd == -9223372036854775807L || previousEnd <= time || previousEnd >= startTime) ? startTime : previousEnd;
            }
        }
        long lastEnd = ((TimedEntry) ListUtils.getLast(arrayList)).endTime;
        // Past the last start, the only remaining change is the last entry's end, if it is set and
        // still ahead.
        if (lastEnd == -9223372036854775807L || time >= lastEnd) {
            return Long.MIN_VALUE;
        }
        return lastEnd;
    }

    @Override
    public void discardBefore(long time) {
        ArrayList arrayList = (ArrayList) this.items;
        int findFirstIndexAfter = findFirstIndexAfter(time);
        if (findFirstIndexAfter == 0) {
            return;
        }
        long endTime = ((TimedEntry) arrayList.get(findFirstIndexAfter - 1)).endTime;
        int count = findFirstIndexAfter;
        // Only the last-started entry's end is checked. It is kept while open, and every earlier
        // entry is removed whatever its own end.
        if (endTime == -9223372036854775807L || endTime >= time) {
            count = findFirstIndexAfter - 1;
        }
        arrayList.subList(0, count).clear();
    }

    @Override
    public void clear() {
        ((ArrayList) this.items).clear();
    }

    @Override
    public long getPreviousChangeTime(long time) {
        ArrayList arrayList = (ArrayList) this.items;
        // An empty list, or a time before the first start, yields the unset marker.
        if (!arrayList.isEmpty() && time >= ((TimedEntry) arrayList.get(0)).startTime) {
            for (int index = 1; index < arrayList.size(); index++) {
                long startTime = ((TimedEntry) arrayList.get(index)).startTime;
                if (time == startTime) {
                    return startTime;
                }
                if (time < startTime) {
                    TimedEntry previous = (TimedEntry) arrayList.get(index - 1);
                    long endTime = previous.endTime;
                    // This returns the previous entry's end if it has already passed, otherwise
                    // its start.
                    return (endTime == -9223372036854775807L || endTime > time) ? previous.startTime : endTime;
                }
            }
            TimedEntry last = (TimedEntry) ListUtils.getLast(arrayList);
            long endTime = last.endTime;
            return (endTime == -9223372036854775807L || time < endTime) ? last.startTime : endTime;
        }
        return -9223372036854775807L;
    }

    @Override
    public void onProgress(int i2, int i3, long j_2, long j4) {
        final PreviewView previewView = (PreviewView) ((ChooseWhatsAppMediaItemsPresenter) this.items).view;
        if (previewView == null) {
            return;
        }
        previewView.updatePreviewProgress(i2, i3, j_2, j4);
    }

    @Override
    public boolean add(TimedEntry entry, long time) {
        ArrayList arrayList = (ArrayList) this.items;
        long startTime = entry.startTime;
        // A set start time is required.
        Checks.checkArgument(startTime != -9223372036854775807L);
        boolean activeNow;
        if (startTime <= time) {
            long endTime = entry.endTime;
            activeNow = endTime == -9223372036854775807L || time < endTime;
        } else {
            activeNow = false;
        }
        // The scan runs from the end and inserts after the last entry with an equal or earlier
        // start. This keeps the list sorted, with equal starts in arrival order.
        for (int index = arrayList.size() - 1; index >= 0; index--) {
            if (startTime >= ((TimedEntry) arrayList.get(index)).startTime) {
                arrayList.add(index + 1, entry);
                return activeNow;
            }
            // A later-starting entry that has already begun by time supersedes the new one.
            // Example: adding start 2 at time 5 while start 4 exists returns false.
            if (((TimedEntry) arrayList.get(index)).startTime <= time) {
                activeNow = false;
            }
        }
        arrayList.add(0, entry);
        return activeNow;
    }

    @Override
    public void onAuthenticationFailed() {
        final PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.items;
        passcodeLockActivity.passcodeFlag = false;
        Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_failed), 0).show();
    }

    @Override
    public void onAuthenticationSucceeded() {
        final PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.items;
        // The preference is saved before the activity finishes with result -1 (RESULT_OK).
        AppSettings.prefs.putBoolean(passcodeLockActivity, "FingerPrintUnlock", true);
        passcodeLockActivity.passcodeFlag = false;
        Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_is_turned_on), 0).show();
        passcodeLockActivity.dismissDialogFragment("SetFingerprintVerificationDialogFragment");
        passcodeLockActivity.setResult(-1);
        passcodeLockActivity.finish();
    }

    @Override
    public void onSizeChanged(final int first, final int second) {
        final PreviewView previewView = (PreviewView) ((ChooseWhatsAppMediaItemsPresenter) this.items).view;
        if (previewView == null) {
            return;
        }
        previewView.setPreviewSize(first, second);
    }

    /**
     * This is a linear scan that relies on the sort order. It returns the size of the list when no
     * entry starts after time.
     */
    public int findFirstIndexAfter(long time) {
        for (int index = 0; index < ((ArrayList) this.items).size(); ++index) {
            if (time < ((TimedEntry) ((ArrayList) this.items).get(index)).startTime) {
                return index;
            }
        }
        return ((ArrayList) this.items).size();
    }

    @Override
    public void onError(final int errorCode) {
        final PasscodeLockActivity passcodeLockActivity = (PasscodeLockActivity) this.items;
        passcodeLockActivity.passcodeFlag = false;
        // Error code 1 shows the long too-many-attempts toast. Other codes show the short failure
        // toast.
        if (errorCode == 1) {
            Toast.makeText(passcodeLockActivity, R.string.toast_try_too_many_with_fingerprint, 1).show();
        }
        else {
            Toast.makeText(passcodeLockActivity, passcodeLockActivity.getString(R.string.fingerprint_verification_failed), 0).show();
        }
    }
}
