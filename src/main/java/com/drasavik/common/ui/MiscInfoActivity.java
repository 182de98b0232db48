/*
 * Builds a one-screen list of app and device values (Android ID, launch count, fresh-install
 * version code, advertising ID, push token, installer package) and reacts to taps on those rows.
 * loadInfoItems, run from onCreate, creates every row and keeps the advertising-ID and push-token
 * rows in fields. It also starts two asynchronous tasks that are handed this activity. All
 * tappable rows share itemClickListener. It switches on the row id to copy a value to the
 * clipboard or to open one of the two nested dialog fragments. The version-code dialog gets its
 * starting value through a fragment argument that the listener sets.
 */
package com.drasavik.common.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.controller.AppSettings;
import app.module.Logger;
import app.ui.dialog.ActionClickListener;
import app.ui.listener.DialogShowListener;
import app.ui.listener.LaunchTimesListener;
import app.video.CallbackRunnable;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.activity.ThemedBaseActivity;
import com.welvelix.common.ui.dialog.ActivityAwareDialog;
import com.welvelix.common.ui.thinklist.OperationListItem;
import com.welvelix.common.ui.thinklist.TextListItem;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListAdapter;
import com.welvelix.common.ui.thinklist.ThinkListItem;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.LinkedList;


import app.media2.LogUtil;

import social.media.downloader.video.picture.saver.R;

public class MiscInfoActivity extends ThemedBaseActivity {
    /**
     * Shared logger; loadInfoItems uses it to record the installer package.
     */
    public static final Logger LOG = new Logger(Logger.createTag(""));

    /**
     * Read only at tap time by the id 7 branch. While it is null or empty, that tap does nothing
     * and shows no toast.
     */
    public String advertisingId;
    /**
     * Read at tap time by the id 9 branch, which, unlike the id 7 branch, shows a not-found toast
     * when the value is null or empty.
     */
    public String pushInstanceToken;
    /**
     * Unlike the other rows, these two are kept in fields, and loadInfoItems creates them without
     * a value.
     */
    public OperationListItem pushInstanceTokenItem;
    public OperationListItem advertisingIdItem;

    // Item ids: 1 launch count, 7 advertising id, 9 push token, 10 fresh install version code
    public final ThinkListItem.OnItemClickListener itemClickListener = new ThinkListItem.OnItemClickListener() {
        // Dispatches on the id alone and ignores position. Id 8, used by the installer row,
        // matches no branch, so a tap on that row does nothing.
        @Override
        public final void onItemClick(int position, int id) {
            if (id == 1) {
                // Each tap adds a new fragment under the same fixed tag.
                new LaunchCountDialogFragment().show(getSupportFragmentManager(), "LaunchCountDialogFragment");
            } else if (id == 7) {
                if (!TextUtils.isEmpty(advertisingId)) {
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null, advertisingId));
                    Toast.makeText(MiscInfoActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                }
            } else if (id == 9) {
                // Copied into a local so the value that is tested is the same one that is copied.
                String token = pushInstanceToken;
                if (!TextUtils.isEmpty(token)) {
                    ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                            .setPrimaryClip(ClipData.newPlainText(null, token));
                    Toast.makeText(MiscInfoActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MiscInfoActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                }
            } else if (id == 10) {
                // Reads the stored int with default 0, so a value that was never stored shows as
                // 0. It is widened to long because the dialog reads the argument back with getLong
                // under the same key.
                long versionCode = AppSettings.prefs.getInt(MiscInfoActivity.this, 0, "FreshInstallVersionCode");
                UpdateVersionCodeDialogFragment dialogFragment = new UpdateVersionCodeDialogFragment();
                Bundle args = new Bundle();
                args.putLong("version_code", versionCode);
                dialogFragment.setArguments(args);
                // Unlike the launch-count dialog above, this uses the base class's showSafely,
                // which takes the activity rather than a fragment manager.
                dialogFragment.showSafely(MiscInfoActivity.this, "UpdateVersionCodeDialogFragment");
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_misc_info);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure editor = titleBar.getConfigure();
        editor.setTitle("App Misc Info");
        editor.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 2));
        editor.apply();

        loadInfoItems();
    }

    /**
     * Public, and builds a fresh adapter on each call, replacing any list set earlier.
     */
    public final void loadInfoItems() {
        // Insertion order is the on-screen row order: Android ID, launch count, fresh-install
        // version code, advertising ID, push token, installer.
        LinkedList commonListItems = new LinkedList();
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The Android ID row is a plain TextListItem and gets no click listener.
        TextListItem infoItem = new TextListItem(this, "Android ID", androidId);
        commonListItems.add(infoItem);
        // The ids given to rows here are the ids that itemClickListener switches on.
        OperationListItem thinkListItem = new OperationListItem(this, 1, "Launch Count");
        thinkListItem.setValue(String.valueOf(AppSettings.getLaunchTimes(this)));
        thinkListItem.setThinkItemClickListener(itemClickListener);
        commonListItems.add(thinkListItem);

        thinkListItem = new OperationListItem(this, 10, "Fresh Install Version Code");
        // Uses the same preference key and default as the id 10 branch, so the row and the dialog
        // start from the same value.
        thinkListItem.setValue(String.valueOf(AppSettings.prefs.getInt(this, 0, "FreshInstallVersionCode")));
        thinkListItem.setThinkItemClickListener(itemClickListener);
        commonListItems.add(thinkListItem);


        // Added with no value. The Runnable built from this activity runs on AsyncTask's shared
        // background executor after the row is already in the list.
        advertisingIdItem = new OperationListItem(this, 7, "Google Advertising ID");
        advertisingIdItem.setThinkItemClickListener(itemClickListener);
        commonListItems.add(advertisingIdItem);
        AsyncTask.execute(new CallbackRunnable(this, 2));

        pushInstanceTokenItem = new OperationListItem(this, 9, "Push Instance Token");
        // Requests the Firebase Cloud Messaging token. The completion listener receives this
        // activity and runs when the task finishes, which may be after the adapter below is set.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new com.facebook.login.n_2(this));
        pushInstanceTokenItem.setThinkItemClickListener(itemClickListener);
        commonListItems.add(pushInstanceTokenItem);

        thinkListItem = new OperationListItem(this, 8, "App Installer");
        // Returns null when no installer is recorded. The null is logged as is and shown as
        // unknown.
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        LogUtil.logPair("app installer: ", installer, LOG);
        thinkListItem.setValue(installer == null ? "unknown" : installer);
        thinkListItem.setThinkItemClickListener(itemClickListener);
        commonListItems.add(thinkListItem);

        ThinkList thinkListItemView = findViewById(R.id.tlv_infos);
        ThinkListAdapter adapter = new ThinkListAdapter(commonListItems);
        thinkListItemView.setAdapter(adapter);
   }

    /**
     * Edits the fresh-install version code in a single numeric field, starting from the
     * version_code argument.
     */
    public static class UpdateVersionCodeDialogFragment extends ActivityAwareDialog.BaseDialogFragment<MiscInfoActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getArguments() is non-null only when the caller set arguments, as the id 10 branch
            // does. A bare instance fails here.
            long versionCode = getArguments().getLong("version_code");
            MaterialEditText editText = new MaterialEditText(requireActivity());
            editText.setMetTextColor(getActivity().getColor(R.color.th_dialog_content_text));
            editText.setFloatingLabel(2);
            editText.setHint("Version Code");
            editText.setText(String.valueOf(versionCode));
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the field takes full width and wraps
            // its height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(layoutParams);
            // 2 is InputType.TYPE_CLASS_NUMBER, so the keyboard offers digits.
            editText.setInputType(2);

            ActivityAwareDialog.ThinkDialogBuilder builder = new ActivityAwareDialog.ThinkDialogBuilder(this.getActivity());
            builder.title = "Update Version Code";
            builder.contentView = editText;
            // OK gets no click listener, so handling of the typed value is left to the show
            // listener set below.
            builder.setPositiveButton(R.string.ok, null);
            final androidx.appcompat.app.AlertDialog appCompatDialog = builder.create();
            // The show listener is given the dialog, the field and this fragment, and runs when
            // the dialog is shown, once its buttons exist.
            appCompatDialog.setOnShowListener(new DialogShowListener(appCompatDialog, editText, this));
            return appCompatDialog;
        }
    }

    /**
     * Offers reset and increase choices for the launch count. Taps go to a LaunchTimesListener
     * built from this fragment.
     */
    public static class LaunchCountDialogFragment extends ActivityAwareDialog.BaseDialogFragment<MiscInfoActivity> {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // List order sets the item positions: 0 for reset, 1 for increase.
            ArrayList<ActivityAwareDialog.ChoiceItem> list = new ArrayList<>();
            list.add(new ActivityAwareDialog.ChoiceItem("Reset to 0"));
            list.add(new ActivityAwareDialog.ChoiceItem("Increase"));

            ActivityAwareDialog.ThinkDialogBuilder builder = new ActivityAwareDialog.ThinkDialogBuilder(this.getActivity());
            builder.title = "Launch Count";
            builder.itemClickListener = new LaunchTimesListener(this);
            builder.items = list;
            return builder.create();
        }
    }

}
