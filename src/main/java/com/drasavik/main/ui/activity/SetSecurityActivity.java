/*
 * An Android screen that sets up account recovery, either as a security question with an answer or
 * as an email address. It shows one input layout at a time and enables the finish tick only when
 * the current input is valid. onCreate reads an optional "security_way" extra, binds the views,
 * applies the chosen way and wires the listeners. Every change of way or text runs through the
 * chain switchSecurityWay, updateFinishState and refreshTitleBar, so the title bar is rebuilt each
 * time. Permission results come back to this activity and then run any zero-argument methods
 * annotated with RunAfterPermission for the matching request code.
 */
package com.drasavik.main.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;

import ads.AdManager;
import app.download.view.ScanView;
import app.download.view.SettingsView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import license.refresh.LicenseManager;
import app.listener.ActivityResultHandler;
import app.listener.CancelClickListener;
import app.listener.SecurityPasswordTextWatcher;
import app.listener.SecurityQuestionListener;
import app.listener.TabResultCallback;
import app.module.Logger;
import app.data.SecurityHelper;
import permissions.PermissionListener;
import permissions.RunAfterPermission;
import app.presenter.PresenterBinding;
import app.util2.ScreenUtils;
import watcher.TextChangeWatcher;

import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.SetSecurityPresenter;
import com.drasavik.main.ui.view.SecurityQuestionView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import social.media.downloader.video.picture.saver.R;

@PresenterBinding(SetSecurityPresenter.class)
public class SetSecurityActivity extends VDBaseActivity<SettingsView> implements PermissionListener, ScanView {

    public static final Logger logger = Logger.create(SetSecurityActivity.class);

    /**
     * These values match the "security_way" extra codes 1 and 2, and the chosen one is passed to
     * setSettingIndex when the extra supplies it.
     */
    private static final int WAY_QUESTION = 1;
    private static final int WAY_EMAIL = 2;

    public TextView tipsText;
    public TextView autoFillEmailText;
    public AppCompatButton changeWayButton;
    public EditText answerEdit;
    public EditText emailEdit;
    public LinearLayout adsLayout;
    public SecurityQuestionView securityQuestionView;
    public Group questionsGroup;
    public Group emailGroup;
    public TitleBar titleBar;
    /**
     * Stays WAY_QUESTION when the extra is missing or is neither 1 nor 2.
     */
    public int securityWay = WAY_QUESTION;
    /**
     * Set by updateFinishState and read by refreshTitleBar to pick the selected or unselected tick
     * icon.
     */
    public boolean canFinish = false;
    /**
     * onCreate starts an ad load only while this is null.
     */
    public AdManager.AdLoader2 loadDisposable;
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * True only when the extra gave 1 or 2; onCreate then forwards the way to the presenter.
     */
    public boolean wayFromExtra = false;

    @Override
    public final void showScanPath(String path) {
        // Re-applies the current way's layout and focus without changing securityWay, then puts
        // the given string into the email field.
        switchSecurityWay();

        fillEmail(path);
    }

    @Override
    public final int getContentViewId() {
        return 0;
    }

    @Override
    public final void onScanDone() {
        // Closing with RESULT_OK lets the launching screen tell a finished setup apart from a back
        // press.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onScanResult(SecurityHelper securityHelper) {
        // Restores a saved question code and answer, with the cursor at the end of the answer.
        // updateFinishState then enables the tick if the way is question and the answer is
        // non-empty.
        switchSecurityWay();

        if (securityQuestionView != null) {
            securityQuestionView.setDefaultQuestionCode(securityHelper.questionCode);
        }

        if (answerEdit != null) {
            answerEdit.setText(securityHelper.answer);
            answerEdit.setSelection(answerEdit.getText().length());
        }

        updateFinishState();
    }

    @Override
    public final void onPermissionsGranted(int requestCode) {
        logger.info("==> onPermissionsGranted");

        // Only request code 1 reads Google accounts; the first account's name fills the email
        // field, and no accounts leaves the field unchanged.
        if (requestCode == 1) {
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            if (accounts.length > 0) {
                fillEmail(accounts[0].name);
            }
        }
    }

    @Override
    public final void onPermissionsDenied() {
        logger.warn("==> onPermissionsDenied", null);
    }

    public final void fillEmail(String email) {
        // The null check covers calls that arrive before onCreate binds the views;
        // updateFinishState then checks whether the new text is a valid email.
        if (emailEdit != null) {
            emailEdit.setText(email);
            emailEdit.setSelection(emailEdit.getText().length());

            updateFinishState();
        }
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_security);

        Intent intent = getIntent();
        if (intent != null) {
            // The default 0 means no extra; any value other than 1 or 2 keeps WAY_QUESTION and
            // leaves wayFromExtra false.
            int defaultWay = intent.getIntExtra("security_way", 0);
            if (defaultWay == 1) {
                securityWay = WAY_QUESTION;
                wayFromExtra = true;
            } else if (defaultWay == 2) {
                securityWay = WAY_EMAIL;
                wayFromExtra = true;
            }
        }

        titleBar = findViewById(R.id.toolbar);
        tipsText = findViewById(R.id.tips_tv);
        answerEdit = findViewById(R.id.answer_edt);
        securityQuestionView = findViewById(R.id.security_question_view);
        emailEdit = findViewById(R.id.email_edt);
        autoFillEmailText = findViewById(R.id.auto_fill_email_tv);
        changeWayButton = (AppCompatButton) findViewById(R.id.change_way_button);
        adsLayout = findViewById(R.id.ll_ads);
        questionsGroup = findViewById(R.id.questions_layout_group);
        emailGroup = findViewById(R.id.email_group);

        // Question code 1 is preselected, and onScanResult can replace it later.
        securityQuestionView.setDefaultQuestionCode(1);
        // This must come after every findViewById above, because switchSecurityWay and
        // updateFinishState use the groups, edits and titleBar without null checks.
        switchSecurityWay();

        refreshTitleBar();

        // The auto-fill email link is hidden below Android 8.0 (API 26).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            autoFillEmailText.setVisibility(View.GONE);
        }

        autoFillEmailText.setOnClickListener(new androidx.mediarouter.app.d_2(this, 1));

        changeWayButton.setOnClickListener(view -> {
            // Toggles between the ways, so 1 becomes 2 and 2 becomes 1; switchSecurityWay then
            // swaps the layout, and through updateFinishState the title and tick follow.
            securityWay = securityWay == WAY_QUESTION ? WAY_EMAIL : WAY_QUESTION;
            switchSecurityWay();
        });

        emailEdit.addTextChangedListener(new SecurityPasswordTextWatcher(this));
        answerEdit.addTextChangedListener(new TextChangeWatcher(this, 1));

        // registerForActivityResult has to be called while the activity is being created, before
        // it is started, as AndroidX requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));

        if (wayFromExtra) {
            presenterHolder.getPresenter().setSettingIndex(securityWay);
        }
        // With an ad-free license no ad is loaded and the ad container is hidden instead.
        if (adsLayout != null && loadDisposable == null) {
            if (!LicenseManager.getInstance().isAdFree()) {
                loadDisposable = AdManager.getInstance().loadAd(new TabResultCallback(this));
            } else if (adsLayout != null) {
                adsLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Insets are applied in onPostCreate, after the content view from onCreate exists.
        View root = findViewById(R.id.root_view);
        ScreenUtils.applyInsets(15, root);
    }

    public final void refreshTitleBar() {
        String title;
        // Any value other than WAY_QUESTION shows the email title.
        if (securityWay == WAY_QUESTION) {
            title = getString(R.string.security_question);
        } else {
            title = getString(R.string.security_email);
        }

        ArrayList<TitleBar.ButtonItem> titleStyles = new ArrayList<>();

        // This is the single right-side button: "finish", with its tick icon chosen by canFinish
        // and taps handled by SecurityQuestionListener; tinted is false so the drawable keeps its
        // own colors.
        TitleBar.ButtonItem titleStyle = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(canFinish ? R.drawable.ic_vector_tick_selected : R.drawable.ic_vector_tick_unselected),
                new TitleBar.ButtonText(getString(R.string.finish)), new SecurityQuestionListener(this));
        titleStyle.tinted = false;
        titleStyles.add(titleStyle);

        TitleBar.Configure titleBarEditor = titleBar.getConfigure();
        // The whole configuration is rebuilt on every call, between reset() and apply().
        titleBarEditor.reset();
        titleBarEditor.setTitle(title);
        titleBarEditor.setLeftButton(R.drawable.th_ic_vector_arrow_back, new CancelClickListener(this, 0));

        titleBar.viewButtons = titleStyles;
        titleBar.titleTextColor = getColor(R.color.text_common_color_first);
        titleBar.iconColor = getColor(R.color.text_common_color_first);
        titleBar.titleBackgroundColor = getColor(R.color.transparent);
        titleBar.elevation = 0;
        titleBarEditor.apply();
    }

    public final void updateFinishState() {
        if (securityWay == WAY_QUESTION) {
            if (TextUtils.isEmpty(answerEdit.getText())) {
                canFinish = false;
            } else {
                canFinish = true;
            }
        } else if (securityWay == WAY_EMAIL) {
            String email = emailEdit.getText().toString();
            if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                canFinish = false;
            } else {
                canFinish = true;
            }
        }

        refreshTitleBar();
    }

    public final void switchSecurityWay() {
        // Focus moves to the input that becomes visible. Values other than 1 or 2 change no views
        // but still reach updateFinishState.
        switch (securityWay) {
            case WAY_QUESTION:
                emailGroup.setVisibility(View.GONE);
                questionsGroup.setVisibility(View.VISIBLE);
                changeWayButton.setText(getString(R.string.set_up_security_email));
                tipsText.setText(getString(R.string.security_mark_question));
                answerEdit.requestFocus();
                break;

            case WAY_EMAIL:
                emailGroup.setVisibility(View.VISIBLE);
                questionsGroup.setVisibility(View.GONE);
                changeWayButton.setText(getString(R.string.set_up_security_question));
                tipsText.setText(getString(R.string.security_mark_email));
                emailEdit.requestFocus();
                break;
        }

        updateFinishState();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The receiver list holds just this activity, so every callback below goes back to it.
        Object[] receivers = {this};
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as denied.
            if (grantResults[index] == 0) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        Object receiver = receivers[0];
        // With a mixed result both the granted and the denied callbacks fire.
        if (!granted.isEmpty() && receiver instanceof PermissionListener) {
            ((PermissionListener) receiver).onPermissionsGranted(requestCode);
        }
        if (!denied.isEmpty() && receiver instanceof PermissionListener) {
            ((PermissionListener) receiver).onPermissionsDenied();
        }
        // Once every permission is granted, run the methods annotated with this request code
        if (!granted.isEmpty() && denied.isEmpty()) {
            Class<?> clazz = receiver.getClass();
            boolean generatedSubclass;
            // A class whose simple name ends in "_" and that implements AndroidAnnotations'
            // HasViews is treated as a generated subclass, so the method search starts at its
            // superclass. ClassNotFoundException means that library is absent.
            if (receiver.getClass().getSimpleName().endsWith("_")) {
                try {
                    generatedSubclass = Class.forName("org.androidannotations.api.view.HasViews").isInstance(receiver);
                } catch (ClassNotFoundException e) {
                    generatedSubclass = false;
                }
            } else {
                generatedSubclass = false;
            }
            if (generatedSubclass) {
                clazz = clazz.getSuperclass();
            }
            // The search walks up to Object, so annotated methods in superclasses run too.
            // getDeclaredMethods also returns private methods, hence setAccessible below.
            for (; clazz != null; clazz = clazz.getSuperclass()) {
                for (Method method : clazz.getDeclaredMethods()) {
                    RunAfterPermission annotation = method.getAnnotation(RunAfterPermission.class);
                    if (annotation != null && annotation.value() == requestCode) {
                        // An annotated method that takes parameters stops the search with a
                        // RuntimeException instead of being invoked.
                        if (method.getParameterTypes().length > 0) {
                            throw new RuntimeException("Cannot execute method " + method.getName()
                                    + " because it is non-void method and/or has input parameters.");
                        }
                        try {
                            if (!method.isAccessible()) {
                                method.setAccessible(true);
                            }
                            // A null argument array invokes the method with no arguments;
                            // exceptions it throws are logged, not rethrown, so later annotated
                            // methods still run.
                            method.invoke(receiver, (Object[]) null);
                        } catch (IllegalAccessException e) {
                            Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                        } catch (InvocationTargetException e) {
                            Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                        }
                    }
                }
            }
        }
    }
}
