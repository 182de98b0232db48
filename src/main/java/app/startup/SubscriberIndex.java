/*
 * Indexes event-bus subscriber classes. A static initializer fills one map, keyed by each
 * subscriber's Class, with an entry that lists handler method names, their event classes and, for
 * most of them, a greenrobot ThreadMode. getSubscriberInfo reads the map. Before it returns an
 * entry, it calls getSubscriberMethods, so an entry that cannot be resolved is logged and replaced
 * by null. The map is complete once the class is initialized, and the JVM finishes that before
 * getSubscriberInfo can run.
 */
package app.startup;

import android.util.Log;

import app.eventbus.EventBusException;

import app.accelerate.AccelerateEndEvent;

import app.accelerate.AccelerateStatusEvent;

import app.accelerate.AccelerateTrialManager;

import app.browser.BrowserHomeFragment;

import app.browser.DownloadFromAppFragment;

import app.browser.DownloadedListFragment;

import app.browser.DownloadedParentListFragment;

import app.browser.WebBrowserFragment2;

import app.download.DatabaseProvider;

import app.download.DownloadTaskRetryController;

import app.download.ImagePreDownloadController;

import app.download.VideoPreDownloadController;

import license.refresh.LicenseManager;

import app.sdcard.DownloadEvent;

import app.storage2.SdCardScanTask;

import app.ui.dialog.ImageVideoSelectDialogFragment;

import app.ads3.AdsAppDelegate;

import com.drasavik.main.business.download.service.DownloadService;
import com.drasavik.main.ui.activity.SettingActivity;
import com.drasavik.main.ui.presenter.DownloadedAlbumListPresenter;
import com.drasavik.main.ui.presenter.DownloadedListPresenter;
import com.drasavik.main.ui.presenter.DownloadingListPresenter;
import com.drasavik.main.ui.presenter.ImageAndVideoDownloadSelectPresenter;
import com.drasavik.main.ui.presenter.MainPresenter;
import com.drasavik.main.ui.presenter.WebBrowserPresenter;
import com.drasavik.main.ui.view.DownloadBottomSheetView;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.eventbus.meta.SubscriberInfo;

import app.eventbus.meta.SubscriberInfoIndex;

import tz.n_2;

import v80.a_2;

/** @noinspection rawtypes */
public final class SubscriberIndex implements SubscriberInfoIndex {

    /**
     * Raw map from subscriber Class to its SubscriberInfo. It holds 18 keys, all distinct, so no
     * put replaces an earlier one.
     */
    public static final HashMap subscriberInfoMap;

    static {
        // Each block below builds an array of handler entries for one subscriber class, wraps it
        // together with that class, and stores it under the class. Handler names are plain
        // strings, so renaming a handler method must be mirrored in its entry here (until then
        // getSubscriberInfo leaves the class to the bus's own lookup).
        HashMap hashMap = new HashMap();
        subscriberInfoMap = hashMap;

        // Each array is sized to exactly the number of slots written after it. Adding a handler
        // means raising the size as well, or an unwritten slot stays null in the array passed to
        // a_2.
        n_2[] subscriberMethodInfoList0 = new n_2[1];
        // The onLicenseStatusChangedEvent entry, with LicenseStatusChangedEvent and
        // ThreadMode.MAIN, recurs for ten subscriber classes. Each copy names a method in its own
        // class, so changing one class's handler touches only that class's entry.
        subscriberMethodInfoList0[0] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(AccelerateTrialManager.class, new a_2(AccelerateTrialManager.class, subscriberMethodInfoList0));

        n_2[] subscriberMethodInfoList1 = new n_2[1];
        // DownloadTaskEvent is listed with ThreadMode.BACKGROUND here and for
        // DownloadingListPresenter and MainPresenter, but with MAIN for DownloadedListPresenter,
        // DownloadedAlbumListPresenter and DownloadedParentListFragment. Under greenrobot's thread
        // modes, one post can therefore reach these subscribers on different threads.
        subscriberMethodInfoList1[0] = new n_2("onDownloadTaskUpdate", DatabaseProvider.DownloadTaskEvent.class, ThreadMode.BACKGROUND, 0);
        hashMap.put(DownloadTaskRetryController.class, new a_2(DownloadTaskRetryController.class, subscriberMethodInfoList1));

        n_2[] subscriberMethodInfoList2 = new n_2[4];
        subscriberMethodInfoList2[0] = new n_2("onDownloadTaskUpdate", DatabaseProvider.DownloadTaskEvent.class, ThreadMode.BACKGROUND, 0);
        // This class lists four handlers, each for a distinct event type: two declared BACKGROUND
        // and two declared MAIN.
        subscriberMethodInfoList2[1] = new n_2("onRetryTaskUpdate", DownloadTaskRetryController.RetryEvent.class, ThreadMode.BACKGROUND, 0);
        subscriberMethodInfoList2[2] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        subscriberMethodInfoList2[3] = new n_2("onAccelerateStatusChangeEvent", AccelerateStatusEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(DownloadingListPresenter.class, new a_2(DownloadingListPresenter.class, subscriberMethodInfoList2));

        n_2[] subscriberMethodInfoList3 = new n_2[2];
        subscriberMethodInfoList3[0] = new n_2("onImageDetectFinish", ImagePreDownloadController.RefreshEvent.class, ThreadMode.MAIN, 0);
        subscriberMethodInfoList3[1] = new n_2("onNotDownloadedCountUpdate", ImagePreDownloadController.GroupCount.class, ThreadMode.MAIN, 0);
        hashMap.put(ImageAndVideoDownloadSelectPresenter.class, new a_2(ImageAndVideoDownloadSelectPresenter.class, subscriberMethodInfoList3));

        n_2[] subscriberMethodInfoList4 = new n_2[1];
        subscriberMethodInfoList4[0] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(WebBrowserFragment2.class, new a_2(WebBrowserFragment2.class, subscriberMethodInfoList4));

        n_2[] subscriberMethodInfoList5 = new n_2[3];
        subscriberMethodInfoList5[0] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        subscriberMethodInfoList5[1] = new n_2("onShowVideoListener", ImageVideoSelectDialogFragment.TimestampHolder.class, ThreadMode.MAIN, 0);
        // The event class here is the SdCardScanTask from app.storage2. It differs from the
        // app.cast2 SdCardScanTask that VideoScanTask runs, and the import decides which one this
        // entry names.
        subscriberMethodInfoList5[2] = new n_2("onSDCardCheckedListener", SdCardScanTask.class, ThreadMode.MAIN, 0);
        hashMap.put(DownloadedListFragment.class, new a_2(DownloadedListFragment.class, subscriberMethodInfoList5));

        n_2[] onDownloadTaskUpdate6 = new n_2[1];
        // Unlike most entries, this one uses the two-argument form and gives no ThreadMode. The
        // same form appears for ImageVideoSelectDialogFragment, DownloadBottomSheetView and four
        // of WebBrowserPresenter's handlers.
        onDownloadTaskUpdate6[0] = new n_2("onDownloadTaskUpdate", DatabaseProvider.DownloadTaskEvent.class);
        hashMap.put(DownloadService.class, new a_2(DownloadService.class, onDownloadTaskUpdate6));

        n_2[] subscriberMethodInfoList7 = new n_2[2];
        subscriberMethodInfoList7[0] = new n_2("onDownloadTaskUpdate", DatabaseProvider.DownloadTaskEvent.class, ThreadMode.MAIN, 0);
        subscriberMethodInfoList7[1] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(DownloadedListPresenter.class, new a_2(DownloadedListPresenter.class, subscriberMethodInfoList7));

        n_2[] subscriberMethodInfoList8 = new n_2[3];
        // PreloadState is also handled by DownloadBottomSheetView and WebBrowserPresenter, where
        // the handler is named onVideoUrlUpdatedEvent rather than onVideoUrlUpdated. Each string
        // must match the method name in its own class.
        subscriberMethodInfoList8[0] = new n_2("onVideoUrlUpdated", VideoPreDownloadController.PreloadState.class);
        subscriberMethodInfoList8[1] = new n_2("onImageUrlUpdated", ImagePreDownloadController.ImageUrlUpdate.class);
        subscriberMethodInfoList8[2] = new n_2("onDownloadStateUpdate", VideoPreDownloadController.PreloadStats.class);
        hashMap.put(ImageVideoSelectDialogFragment.class, new a_2(ImageVideoSelectDialogFragment.class, subscriberMethodInfoList8));

        n_2[] subscriberMethodInfoList9 = new n_2[1];
        subscriberMethodInfoList9[0] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(BrowserHomeFragment.class, new a_2(BrowserHomeFragment.class, subscriberMethodInfoList9));

        n_2[] subscriberMethodInfoList10 = new n_2[1];
        subscriberMethodInfoList10[0] = new n_2("onSdCardStateChangedEvent", DownloadEvent.class, ThreadMode.MAIN, 0);
        // SettingActivity is the only listed subscriber of DownloadEvent.
        hashMap.put(SettingActivity.class, new a_2(SettingActivity.class, subscriberMethodInfoList10));

        n_2[] subscriberMethodInfoList11 = new n_2[2];
        subscriberMethodInfoList11[0] = new n_2("onDownloadTaskUpdate", DatabaseProvider.DownloadTaskEvent.class, ThreadMode.BACKGROUND, 0);
        // MainPresenter receives AccelerateEndEvent, while DownloadingListPresenter receives the
        // separate AccelerateStatusEvent. The two event classes are distinct types in these
        // entries.
        subscriberMethodInfoList11[1] = new n_2("onAccelerateEndEventUpdate", AccelerateEndEvent.class, ThreadMode.BACKGROUND, 0);
        hashMap.put(MainPresenter.class, new a_2(MainPresenter.class, subscriberMethodInfoList11));

        n_2[] subscriberMethodInfoList12 = new n_2[1];
        subscriberMethodInfoList12[0] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(AdsAppDelegate.class, new a_2(AdsAppDelegate.class, subscriberMethodInfoList12));

        n_2[] onDownloadTaskUpdate13 = new n_2[2];
        onDownloadTaskUpdate13[0] = new n_2("onDownloadTaskUpdate", DatabaseProvider.DownloadTaskEvent.class, ThreadMode.MAIN, 0);
        onDownloadTaskUpdate13[1] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(DownloadedAlbumListPresenter.class, new a_2(DownloadedAlbumListPresenter.class, onDownloadTaskUpdate13));

        n_2[] subscriberMethodInfoList14 = new n_2[2];
        // DownloadedTaskEvent and DownloadTaskEvent differ by one word. The first entry takes
        // DownloadedTaskEvent and the second takes DownloadTaskEvent, whose handler here is named
        // onDownloadTaskChanged rather than the onDownloadTaskUpdate used elsewhere.
        subscriberMethodInfoList14[0] = new n_2("onNewDownloadedTaskIntoAlbum", DatabaseProvider.DownloadedTaskEvent.class, ThreadMode.MAIN, 0);
        subscriberMethodInfoList14[1] = new n_2("onDownloadTaskChanged", DatabaseProvider.DownloadTaskEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(DownloadedParentListFragment.class, new a_2(DownloadedParentListFragment.class, subscriberMethodInfoList14));

        n_2[] subscriberMethodInfoList15 = new n_2[2];
        // These two handler names and event classes also appear in WebBrowserPresenter's list, and
        // each entry still names the method of its own class.
        subscriberMethodInfoList15[0] = new n_2("onValidFileDownloadedEvent", ImagePreDownloadController.DownloadKey.class);
        subscriberMethodInfoList15[1] = new n_2("onVideoUrlUpdatedEvent", VideoPreDownloadController.PreloadState.class);
        hashMap.put(DownloadBottomSheetView.class, new a_2(DownloadBottomSheetView.class, subscriberMethodInfoList15));

        n_2[] subscriberMethodInfoList16 = new n_2[5];
        subscriberMethodInfoList16[0] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        // WebBrowserPresenter has the longest list, with five handlers, and only the first of them
        // gives a ThreadMode.
        subscriberMethodInfoList16[1] = new n_2("onVideoResultRemovedEvent", VideoPreDownloadController.UrlEvent.class);
        subscriberMethodInfoList16[2] = new n_2("onVideoDetectedEvent", VideoPreDownloadController.PreloadOptions.class);
        subscriberMethodInfoList16[3] = new n_2("onValidFileDownloadedEvent", ImagePreDownloadController.DownloadKey.class);
        subscriberMethodInfoList16[4] = new n_2("onVideoUrlUpdatedEvent", VideoPreDownloadController.PreloadState.class);
        hashMap.put(WebBrowserPresenter.class, new a_2(WebBrowserPresenter.class, subscriberMethodInfoList16));

        n_2[] subscriberMethodInfoList17 = new n_2[1];
        subscriberMethodInfoList17[0] = new n_2("onLicenseStatusChangedEvent", LicenseManager.LicenseStatusChangedEvent.class, ThreadMode.MAIN, 0);
        hashMap.put(DownloadFromAppFragment.class, new a_2(DownloadFromAppFragment.class, subscriberMethodInfoList17));

    }

    /**
     * The entry of the class, or null so the bus reads the class's @Subscribe methods itself. An
     * entry that no longer matches its class (a handler renamed or given another event type) is
     * treated as missing rather than failing the register call.
     */
    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // Lookup is by exact Class, so a subclass of a listed class finds no entry of its own.
        SubscriberInfo subscriberInfo = (SubscriberInfo) subscriberInfoMap.get(cls);
        if (subscriberInfo == null) {
            return null;
        }
        try {
            // The returned methods are discarded, and the call runs here only for its
            // EventBusException. It repeats on every lookup of the class, because nothing records
            // a successful check.
            subscriberInfo.getSubscriberMethods();
            return subscriberInfo;
        } catch (EventBusException e) {
            // The warning carries only the exception message under the tag SubscriberIndex, after
            // which the null return takes over.
            Log.w("SubscriberIndex", e.getMessage());
            return null;
        }
    }
}
