/*
 * Runs a full-screen passcode screen that verifies a stored passcode, sets a new one, or changes
 * an existing one, depending on the LockMode chosen in onCreate. onCreate picks the mode, then
 * setupViews sets the starting stage, the title bar and a twelve-key dial pad that feeds
 * passcodeInput. handleNext reads that text and moves the stage field from 1 (check against the
 * stored hash) to 2 (first entry) and 3 (confirmation), ending in onPasscodeVerified. A wrong
 * passcode in stage 1 goes through handleFailedAttempt, which stores a fail count and, from the
 * fifth failure on, a doubling lockout enforced by disabling the pad under a one-second Timer.
 * checkLockout rebuilds that lockout when the screen opens again.
 */
package com.drasavik.main.ui.activity;

import app.listener.DelayedActionRunnable;

import lock.ActivityCallback;
import lock.ClickListener;
import lock.CountdownTask;
import lock.LockMode;

import app.prefs.PreferenceStore;

import androidx.activity.result.contract.ActivityResultContracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.dialpad.DialPadView;
import com.drasavik.main.R;


import dialpad.DialPadButton;
import dialpad.DialPadItem;
import dialpad.DialPadTheme;

import app.config.AppConfig;

import ui.UiUtils;

import app.lock.AppLockManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import androidx.datastore.preferences.protobuf.w_2;

import app.controller.AppSettings;
import app.controller.FingerprintController;
import app.controller.LockPinManager;
import app.listener.ClearTextLongClickListener;

import app.module.ErrorReporter;
import app.module.Logger;

import screen.ScreenInfo;

import securescreen.ScreenSecurityHelper;

import analytics.Analytics;

import com.welvelix.common.ui.activity.ThemedBaseActivity;

public class PasscodeLockActivity extends ThemedBaseActivity {
    public static final Logger logger = Logger.create(PasscodeLockActivity.class);
    /**
     * Second name for the same logger instance, so both fields always log through one object.
     */
    public static final Logger LOG = logger;
    public ActivityResultLauncher activityLauncher;
    public ActivityResultLauncher secondLauncher;
    public ActivityResultLauncher setSecurityLauncher;
    public TextView titleText;
    public TextView messageText;
    public ImageButton backButton;
    public DialPadView dialPad;
    public Button recoveryButton;
    public ImageView fingerprintView;
    public EditText passcodeInput;
    /**
     * Holds the stage 2 entry until stage 3 compares against it; onPasscodeVerified saves this
     * value, not the confirmation text.
     */
    public String firstPasscode;
    /**
     * Chosen once in onCreate, either from the "type" extra or from whether a passcode is already
     * stored, and read by every later branch.
     */
    public LockMode mode;
    // 1 = verify, 2 = set, 3 = confirm set
    public int stage;
    /**
     * Non-null only when onCreate takes the fingerprint path, so onPause cancels fingerprint
     * listening only in that case.
     */
    public FingerprintController lockManager;
    /**
     * End of the current lockout, computed as the last failure time plus the punishment length.
     */
    public Date lockedUntil;
    /**
     * Non-null from the first lockout on; showMessage skips its fade-in while it is set, and
     * onDestroy cancels it.
     */
    public Timer countdownTimer;
    public boolean passcodeFlag = false;

    /**
     * Records one wrong passcode in preferences, shows either an error or a lockout, and clears
     * the input for the next try.
     */
    public final void handleFailedAttempt() {

        PreferenceStore prefs = AppSettings.prefs;
        String safetyEmail = prefs.getString((Context) this, "SafetyEmail", null);
        String securityQuestionInfo = prefs.getString(this, "security_question_info", "");
        // Recovery is offered only when a safety email or a security question has been saved,
        // since otherwise there is nothing to recover with.
        if (!TextUtils.isEmpty(safetyEmail) || !TextUtils.isEmpty(securityQuestionInfo)) {
            recoveryButton.setVisibility(View.VISIBLE);
        }

        // Reads the stored count (default 0), adds one and writes it back; the failure time is
        // stored only if that write reports success.
        boolean successful = prefs.setInt(this, prefs.getInt(this, 0, "KEY_UNLOCK_FAIL_COUNT") + 1, "KEY_UNLOCK_FAIL_COUNT");
        if (successful) {
            prefs.setLong(this, "KEY_LAST_UNLOCK_FAIL_DATE", new Date().getTime());
        }

        // Reads the count back from preferences instead of using the value just written, so the
        // decision follows what is actually stored.
        final int failCount = AppSettings.prefs.getInt(this, 0, "KEY_UNLOCK_FAIL_COUNT");
        if (failCount < 5) {
            showMessage(getResources().getString(R.string.wrong_passcode));
        } else {
            // First 5 wrong attempts are regular attempts. Add lockout punishment after that.
            Date lastAttempt = AppSettings.getLastUnlockFailDate(this);
            if (lastAttempt != null) {
                // The lockout doubles with each failure after the fifth: count 5 gives 30 s, 6
                // gives 60 s, 7 gives 120 s.
                double punishment = 30 * Math.pow(2, failCount - 5);
                // The punishment is cast to long before it is multiplied by 1000 to get
                // milliseconds, e.g. 60.0 becomes 60, giving 60000 ms past the last failure.
                Date until = new Date(lastAttempt.getTime() + (long) punishment * 1000);
                lockedUntil = until;
                logger.debug(punishment);
                startLockoutTimer();
            }
        }

        passcodeInput.setText(null);
    }

    /**
     * Builds the screen for the current mode: starting stage, title bar, input field, dial pad,
     * back button and fingerprint icon. It must run before updateStageText can use titleText and
     * passcodeInput.
     */
    public final void setupViews() {
        String message = "";
        // Ordinal 0 starts at stage 2 with the set title; ordinals 1 and 2 start at stage 1. Any
        // other ordinal leaves stage as it was, and updateStageText then throws unless stage is 1,
        // 2 or 3.
        final int ordinal = mode.ordinal();
        if (ordinal == 0) {
            message = getString(R.string.title_set_passcode);
            stage = 2;
        } else if (ordinal == 1) {
            message = getString(R.string.title_verify_passcode);
            stage = 1;
        } else if (ordinal == 2) {
            message = getString(R.string.title_change_passcode);
            stage = 1;
        }

        TitleBar titleBar = (TitleBar)findViewById(R.id.titlebar);
        RelativeLayout customView = (RelativeLayout) titleBar.findViewById(R.id.rl_lock_setting);
        TextView titleText = customView.findViewById(R.id.tv_title_text);
        titleText.setTypeface(AppConfig.TypefaceHolder.typeface);

        // Resets and recolours the title bar first, so the title and back button added below are
        // laid over a known base.
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.reset();
        int color = ContextCompat.getColor(this, R.color.white);
        TitleBar configuredBar = configure.titleBar;
        configuredBar.titleTextColor = color;
        configuredBar.iconColor = ContextCompat.getColor(this, R.color.white);
        configuredBar.titleBackgroundColor = ContextCompat.getColor(this, R.color.bg_primary_color);
        configuredBar.elevation = 0.0F;
        configure.apply();

        // In Verify mode the title bar gets no title and no back button, so the user can only
        // leave through the lock screen's own controls.
        if (this.mode != LockMode.Verify) {
            configure = titleBar.getConfigure();
            configure.setTitle(message);
            configure.setLeftButton(R.drawable.ic_back_vector_24dp, new ClickListener(this, 0));
            configure.apply();
        }

        this.titleText = (TextView)this.findViewById(R.id.tv_passcode_title);
        this.backButton = (ImageButton)this.findViewById(R.id.ib_back);
        this.passcodeInput = (EditText)this.findViewById(R.id.et_input);
        this.messageText = (TextView)this.findViewById(R.id.tv_message);
        this.fingerprintView = (ImageView)this.findViewById(R.id.backup_fingerprint_view);
        this.fingerprintView.setOnClickListener(new ClickListener(this, 1));
        this.recoveryButton = (Button) this.findViewById(R.id.iv_recovery_button);
        this.recoveryButton.setOnClickListener(new ClickListener(this, 2));


        // Message and recovery controls start hidden; handleFailedAttempt and checkLockout reveal
        // them later.
        this.messageText.setVisibility(View.INVISIBLE);
        this.recoveryButton.setVisibility(View.INVISIBLE);
        this.showMessage((String)null);
        this.backButton.setAlpha(0.5F);

        this.passcodeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        this.passcodeInput.setInputType(18);
        this.passcodeInput.addTextChangedListener(new PasscodeTextWatcher(this));

        this.dialPad = (DialPadView)this.findViewById(R.id.dial_pad);
        DialPadTheme theme = new DialPadTheme();
        theme.textColor = ContextCompat.getColor(this, R.color.white_1);
        theme.titleFont = "sans-serif-light";
        theme.showSubtitle = true;
        // Later lines overwrite the text colour and subtitle colour, so only the last assignments
        // reach the buttons.
        theme.subtitleColor = Color.argb(150, 0xFF, 0xFF, 0xFF);
        theme.subtitleFont = "sans-serif";
        theme.backgroundRes = R.drawable.selector_circle_light;
        theme.textColor = ContextCompat.getColor(this, R.color.white);
        theme.subtitleColor = ContextCompat.getColor(this, R.color.white_1_alpha_40);
        theme.backgroundRes = R.drawable.selector_circle_light;
        DialPadView dialPadView = this.dialPad;
        DialPadItem emptyItem = new DialPadItem();
        emptyItem.code = -1;
        DialPadItem deleteItem = new DialPadItem();
        deleteItem.iconRes = R.drawable.ic_common_delete;
        deleteItem.tinted = false;
        deleteItem.code = 100;
        // Removes any buttons from an earlier build so calling this again does not stack a second
        // set of twelve keys.
        if(dialPadView.buttons != null && !dialPadView.buttons.isEmpty()) {
            for (DialPadButton dialPadButton : dialPadView.buttons) {
                dialPadView.removeView(dialPadButton);
            }

            dialPadView.buttons.clear();
        }
        Context context = dialPadView.getContext();
        ArrayList<DialPadItem> items = new ArrayList<DialPadItem>(12);
        for (int index = 0; index < 10; index++) {
            String title = DialPadView.titles[index];
            String subtitle = DialPadView.subtitles[index];
            int code = DialPadView.codes[index];
            DialPadItem item = new DialPadItem();
            item.title = title;
            item.subtitle = subtitle;
            item.code = code;
            items.add(item);
        }
        // Inserting the blank key at index 9 pushes the tenth digit item to index 10, and the
        // delete key then goes to index 11. The result is nine digits, a blank, the last digit and
        // delete, which fills a 3x4 grid.
        items.add(9, emptyItem);
        items.add(11, deleteItem);
        for (int index = 0; index < 12; index++) {
            DialPadButton button = new DialPadButton(context);
            button.setTheme(theme);
            DialPadItem item = items.get(index);
            button.setCode(item.code);
            int iconRes = item.iconRes;
            // A key with an icon resource, such as delete, shows an image instead of a title. The
            // ImageView is created only once per button and reused on later calls.
            if (iconRes != 0) {
                boolean tinted = item.tinted;
                if (button.iconView == null) {
                    button.iconView = new ImageView(button.getContext());
                    button.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    if (tinted) {
                        button.iconView.setColorFilter(ContextCompat.getColor(button.getContext(), R.color.white_1));
                    }
                    button.addView(button.iconView);
                }

                button.iconView.setImageResource(iconRes);
            }else {
                button.setTitle(item.title);
            }

            if (theme.showSubtitle) {
                button.setSubtitle(item.subtitle);
            }

            // The blank key, code -1, gets no click or touch listener, so tapping it does nothing.
            if (item.code != -1) {
                button.setOnClickListener(dialPadView);
                button.setOnTouchListener(dialPadView);
            }

            dialPadView.buttons.add(button);
            dialPadView.addView(button);
        }

        this.dialPad.setOnDialPadListener(new ActivityCallback(this, 4));
        this.dialPad.setEnabled(true);
        ImageButton backButton = (ImageButton)this.findViewById(R.id.ib_back);
        if (backButton != null) {
            backButton.setOnClickListener(new ClickListener(this, 3));
            backButton.setOnLongClickListener(new ClearTextLongClickListener(this));
        }

        this.updateStageText();
        ScreenInfo screenInfo = UiUtils.getScreenInfo(this);
        StringBuilder sb = new StringBuilder();
        sb.append("Screen Height: ");
        sb.append(screenInfo.height);
        String s = sb.toString();
        logger.info(s);
        // On screens shorter than 680 (in the units ScreenInfo reports) the message padding is
        // removed. An invisible recovery button is switched to GONE so it gives up its layout
        // space.
        if (screenInfo.height < 680.0f) {
            UiUtils.setPadding(this.messageText, 0, 0, 0, 0);
            if (this.recoveryButton.getVisibility() == View.INVISIBLE) {
                this.recoveryButton.setVisibility(View.GONE);
            }

        }

        // The fingerprint icon appears only when verifying and the fingerprint preference is on,
        // matching the condition onCreate uses to start fingerprint handling.
        if (mode == LockMode.Verify && AppSettings.prefs.getBoolean(this, "FingerPrintUnlock", false)) {
            fingerprintView.setVisibility(View.VISIBLE);
        } else {
            fingerprintView.setVisibility(View.GONE);
        }

    }

    /**
     * A null message hides the view but keeps its layout space; an empty string stays visible with
     * no text.
     */
    public final void showMessage(String message) {
        messageText.setTextColor(ContextCompat.getColor(this, R.color.bg_discover_color));
        messageText.setText(message);
        messageText.setVisibility(message != null ? View.VISIBLE : View.INVISIBLE);
        // The fade-in plays only for non-empty text and only while no lockout timer exists, so
        // text set during a lockout appears without animation.
        if(message != null && message.length() > 0 && countdownTimer == null) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
            this.messageText.startAnimation(animation);
        }
    }

    /**
     * Logs the stage and shows the title that fits the current stage and mode, then clears the
     * input so every stage change starts from an empty entry.
     */
    public final void updateStageText() {
        String stageName;
        if (this.stage == 1) {
            stageName = "Verify";
        } else if (this.stage == 2) {
            stageName = "Set";
        } else if (this.stage == 3) {
            stageName = "ConfirmSet";
        } else {
            throw new NullPointerException();
        }
        PasscodeLockActivity.logger.info("stageChanged:" + stageName);
        // The helper turns stage into an index, and only the values 0, 1 and 2 are handled here;
        // any other index throws IllegalStateException.
        int stageIndex = w_2.a(this.stage);
        if(stageIndex == 0) {
            // In Verify mode, an enabled fingerprint preference changes the prompt to a locked
            // title instead of the verify-passcode title.
            if(this.mode == LockMode.Verify) {
                if(AppSettings.prefs.getBoolean(this, "FingerPrintUnlock", false)) {
                    this.titleText.setText(R.string.locked);
                } else {
                    this.titleText.setText(R.string.verify_passcode);
                }
            } else {
                this.titleText.setText(R.string.enter_passcode);
            }
        } else if(stageIndex == 1) {
            // This index sets no title in Verify mode, so the previous title text stays.
            if(this.mode == LockMode.Setup) {
                this.titleText.setText(R.string.new_passcode);
            } else if(this.mode == LockMode.Modify) {
                this.titleText.setText(R.string.change_passcode);
            }
        } else if(stageIndex == 2) {
            this.titleText.setText(R.string.confirm_passcode);
        } else {
            throw new IllegalStateException("Unexpected value: " + stageName);
        }

        this.passcodeInput.setText((CharSequence)null);
    }

    /**
     * With the "back_to_home" extra, back opens the device home screen and leaves this activity
     * alive under it instead of finishing. Otherwise the activity finishes.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = getIntent();
        if(intent != null && intent.getBooleanExtra("back_to_home", false)) {
            try {
                Intent main = new Intent(Intent.ACTION_MAIN);
                main.addCategory(Intent.CATEGORY_HOME);
                this.startActivity(main);
            } catch (Exception e) {
                ErrorReporter.getInstance().report(e);
            }
        } else {
            PasscodeLockActivity.logger.info("onBackToHomeButtonPressed");
            this.finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("onCreate");
        // Marks the window secure before the layout is set, so the passcode screen is protected
        // from the first frame.
        ScreenSecurityHelper.setSecure(this, true);
        setContentView(R.layout.activity_passcode_lock);
        overridePendingTransition(0, 0);
        Analytics.getInstance().logEvent("enter_vault_page", null);
        Intent intent = this.getIntent();
        // The "type" extra is matched against each LockMode's code field. An unknown code, or the
        // default 0 if it matches none, falls back to Setup.
        if (intent.hasExtra("type")) {
            int typeCode = intent.getIntExtra("type", 0);

            LockMode[] modes = LockMode.values();
            LockMode selectedMode = LockMode.Setup;

            for (LockMode val : modes) {
                if (val.code == typeCode) {
                    selectedMode = val;
                    break;
                }
            }
            this.mode = selectedMode;
        } else {
            // Determine the mode automatically based on whether the passcode is set
            LockPinManager passcodeManager = new LockPinManager(this);
            // Without a type extra, an existing stored PIN means the passcode is verified;
            // otherwise a new one is set up.
            this.mode = passcodeManager.hasLockPin() ? LockMode.Verify : LockMode.Setup;
        }

        this.setupViews();
        // All three launchers are registered in onCreate, because result launchers have to be
        // registered before the activity is started. Each routes its result to the shared
        // ActivityCallback with its own index.
        this.activityLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 0));
        this.secondLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 1));
        this.setSecurityLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, 2));
        if (mode == LockMode.Verify) {
            // When fingerprint unlock is both enabled and supported by the hardware, the stored
            // lockout is not rebuilt here; checkLockout runs only on the passcode-only path.
            if (AppSettings.prefs.getBoolean(this, "FingerPrintUnlock", false) && FingerprintController.getInstance(this).isFingerprintHardwareAvailable()) {
                this.lockManager = FingerprintController.getInstance((Context)this);

            } else {
                this.checkLockout();


            }
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops fingerprint listening whenever the screen leaves the foreground; this is skipped
        // when no controller was taken in onCreate.
        if (lockManager != null) {
            lockManager.cancelFingerprint();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        logger.info("onResume");
        // Only Verify mode can skip the lock on resume; Setup and Modify always stay on screen.
        if (mode == LockMode.Verify) {
            // The delayed-lock skip applies only after one successful unlock in this process. The
            // toast about it is shown once ever, tracked by a stored flag.
            if (AppLockManager.getInstance().unlockedOnce) {
                PreferenceStore prefs = AppSettings.prefs;
                if (prefs.getBoolean(this, "delay_lock_switch", false)) {
                    if (!prefs.getBoolean(((Context)this), "has_show_delay_lock_toast", false)) {
                        Toast.makeText(((Context)this), this.getText(R.string.delay_lock_is_on), Toast.LENGTH_LONG).show();
                        prefs.setBoolean(((Context)this), "has_show_delay_lock_toast", true);
                    }

                    PasscodeLockActivity.logger.info("Delayed unlocking is enabled. Don\'t show locking.");
                    AppLockManager.getInstance().markDelayed(this);
                    // -1 is Activity.RESULT_OK, so the caller treats the skip as a successful
                    // unlock.
                    setResult(-1);
                    finish();
                }
            }

            AppLockManager.getInstance();
            // A stored "is_unlocked" flag also closes the screen. Execution still continues and
            // posts the delayed task below.
            if (AppSettings.prefs.getBoolean(this, "is_unlocked", false)) {
                finish();
            }

            Handler handler = new Handler();
            DelayedActionRunnable task = new DelayedActionRunnable(this, 0);
            handler.postDelayed(task, 200);
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        PasscodeLockActivity.logger.info("onStart");
    }

    @Override
    public final void onDestroy() {
        // Cancels the countdown so its Timer thread does not keep running after the activity is
        // gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds a lockout that is still running when the screen opens, using the stored fail count
     * and failure time. It applies only while checking a passcode (stage 1).
     */
    public final void checkLockout() {
        if (stage != 1) {
            return;
        }

        final int failCount = AppSettings.prefs.getInt(this, 0, "KEY_UNLOCK_FAIL_COUNT");
        if (failCount >= 5) {
            // First 5 wrong attempts are regular attempts. Add lockout punishment after that.
            Date lastAttempt = AppSettings.getLastUnlockFailDate((Context)this);
            if (lastAttempt != null) {
                double punishment = 30 * Math.pow(2, failCount - 5);
                Date until = new Date(lastAttempt.getTime() + (long) punishment * 1000);
                // Remaining seconds until the lockout ends. Example: count 6 and a last failure 20
                // s ago give an end at +60 s, so 40 s remain; a negative result means it already
                // expired, and the pad stays enabled.
                int seconds = (int) ((until.getTime() - new Date().getTime()) / 1000);
                if (seconds < 0) {
                    return;
                }

                logger.debug(seconds);
                this.lockedUntil = until;
                // During a rebuilt lockout the recovery button is shown whether or not recovery
                // details exist.
                this.recoveryButton.setVisibility(View.VISIBLE);
                startLockoutTimer();
            }
        }
    }

    /**
     * Disables and dims the pad, then runs CountdownTask right away and every 1000 ms on a new
     * Timer. A timer already held is not cancelled before the field is replaced.
     */
    public final void startLockoutTimer() {
        dialPad.setEnabled(false);
        dialPad.setAlpha(0.5f);

        countdownTimer = new Timer();
        countdownTimer.schedule(new CountdownTask(this, 0), 0, 1000);
    }

    /**
     * Checks the entered text and moves the flow forward according to stage; empty input is
     * ignored without any message.
     */
    public final void handleNext() {
        String passcode = passcodeInput.getText().toString();
        logger.info("handleNext");

        // Don't handle empty string input.
        if(TextUtils.isEmpty(passcode)) {
            return;
        }
        // The four-character minimum applies only when choosing a passcode (stages 2 and 3); a
        // passcode being verified can be of any length.
        if (stage == 2 || stage == 3) {

            if (passcodeInput.getText().length() < 4)  {
                showMessage(getString(R.string.passcode_size_error, 4));
                return;
            }

        }

        String error = null;
        // Accepts only the ASCII digits '0' to '9'; the first other character stops the loop with
        // the invalid-character error.
        for(int i = 0; i < passcode.length(); i++) {
            char c = passcode.charAt(i);

            if (c <= 0x20 || c > 0x7F || c < '0' || c > '9') {
                error = getString(R.string.passcode_invalid_character);
                break;
            }
        }

        if(error != null) {
            showMessage(error);
            return;
        }

        if(this.stage == 1) {
            String savedPasscode = AppSettings.prefs.getString(this, "LockPin", null);
            // The input is hashed with LockPinManager.hashString and compared to the stored hash.
            // When no PIN is stored (null), any input is accepted and treated as a success.
            if(savedPasscode != null && !savedPasscode.equals(LockPinManager.hashString(passcode))) {
                passcodeInput.setText((String) null);
                handleFailedAttempt();
            } else {
                // Success. Restart fail attempt count.
                AppSettings.resetUnlockFailures(this);

                if (mode == LockMode.Verify) {
                    onPasscodeVerified();
                } else if (mode == LockMode.Modify) {
                    // In Modify mode, a correct old passcode leads to choosing the new one in
                    // stage 2.
                    this.stage = 2;
                    updateStageText();
                }
            }
        } else if(this.stage == 2) {
            this.firstPasscode = passcode;
            this.stage = 3;
            this.updateStageText();
        } else if(this.stage == 3) {
            // A mismatch clears the first entry and goes back to stage 2. The error set by
            // showMessage stays visible, because updateStageText clears only the input and title.
            if (firstPasscode.equals(passcode)) {
                onPasscodeVerified();
            }else {
                showMessage(getResources().getString(R.string.error_confirm));
                this.firstPasscode = "";
                this.stage = 2;
                this.updateStageText();
            }
        }
    }

    /**
     * Finishes the flow for the current mode: reports a successful unlock, or saves firstPasscode
     * as the new PIN.
     */
    public final void onPasscodeVerified() {
        if (mode == LockMode.Verify) {
            setResult(Activity.RESULT_OK);
            AppLockManager.getInstance().markDelayed(this);
            AppLockManager lockState = AppLockManager.getInstance();
            // Computed only for the debug log; the same 60000 ms test is repeated in the condition
            // below.
            Boolean recentlyLocked = SystemClock.elapsedRealtime() - lockState.lastLockTime < 60000L;
            AppLockManager.logger.debug(recentlyLocked);
            Context appContext = lockState.context;
            PreferenceStore prefs = AppSettings.prefs;
            // Suggests delayed locking only when it is off, the tip has not been shown yet, there
            // was an earlier unlock, and the last lock was under 60 s ago. Example: a lock at 10 s
            // and an unlock at 55 s gives 45 s, so the prompt shows.
            if (!prefs.getBoolean(appContext, "delay_lock_switch", false)
                    && !prefs.getBoolean(lockState.context, "has_show_set_delay_lock_tip", false)
                    && lockState.unlockedOnce
                    && SystemClock.elapsedRealtime() - lockState.lastLockTime < 60000L) {
                logger.info("Prompt to use delayed lock.");
                startActivity(new Intent(this, SetDelayLockActivity.class));
                overridePendingTransition(0, 0);
            }
            // Set after the prompt check, so the first unlock in a process never triggers the
            // suggestion.
            AppLockManager.getInstance().unlockedOnce = true;

            this.finish();
        } else if (mode == LockMode.Setup) {
            PreferenceStore prefs = AppSettings.prefs;
            String safetyEmail = prefs.getString(this, "SafetyEmail", null);
            String securityQuestionInfo = prefs.getString(this, "security_question_info", "");
            // A new PIN is saved right away only if a safety email or a security question exists.
            // Otherwise SetSecurityActivity is launched first, and its result arrives in the
            // callback registered with index 2.
            if (!TextUtils.isEmpty(safetyEmail)) {
                LockPinManager passcodeManager = new LockPinManager(this);
                passcodeManager.setLockPin(firstPasscode);

                setResult(Activity.RESULT_OK);
                finish();
            } else if (!TextUtils.isEmpty(securityQuestionInfo)) {
                LockPinManager passcodeManager = new LockPinManager(this);
                passcodeManager.setLockPin(firstPasscode);

                setResult(Activity.RESULT_OK);
                finish();
            } else {
                Intent intent = new Intent(this, SetSecurityActivity.class);
                setSecurityLauncher.launch(intent);
            }
        } else if (mode == LockMode.Modify) {
            // Modify saves the new PIN and finishes without calling setResult, so the caller gets
            // the default result.
            LockPinManager passcodeManager = new LockPinManager(this);
            passcodeManager.setLockPin(firstPasscode);

            overridePendingTransition(0, 0);
            finish();
        }
    }


}
