/*
 * Lets the user enter a safety email address and saves it. The confirm button is enabled only
 * while the text matches an email pattern. onCreate sets up the toolbar and the input field,
 * attaches a ChangeEmailTextWatcher bound to this activity, and starts with the button disabled.
 * It then fills in any email already stored in AppSettings. On confirm, the trimmed text is
 * written under "SafetyEmail" and the screen closes.
 */
package com.drasavik.main.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.controller.AppSettings;
import app.listener.ChangeEmailTextWatcher;

import app.module.Logger;

import java.util.regex.Pattern;

import social.media.downloader.video.picture.saver.R;

public class ChangeEmailActivity extends VDBaseActivity {

    // 日志记录
    public static final Logger LOG = Logger.create(ChangeEmailActivity.class);

    // 组件定义
    public Button confirmButton;              // 确认按钮
    public EditText emailEditText;            // 邮箱输入框

    // 点击确认按钮后处理邮箱修改
    public void changeEmailClicked(View view) {
        // The text is trimmed before it is stored, so leading or trailing whitespace that the
        // pattern allows is not saved with it.
        String emailText = emailEditText.getText().toString().trim();
        // 保存新的安全邮箱
        AppSettings.prefs.putString(ChangeEmailActivity.this, "SafetyEmail", emailText);

        // 关闭当前Activity
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // 调用父类的onCreate方法进行初始化
        super.onCreate(savedInstanceState);
        // 加载布局
        setContentView(R.layout.activity_change_email);

        // 设置工具栏
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is read right after setSupportActionBar, so the toolbar installed
        // just above is the one whose up arrow is shown and whose title is cleared.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("");

        // 初始化确认按钮
        confirmButton = findViewById(R.id.confirmButton);

        // 初始化邮箱输入框
        emailEditText = (EditText) findViewById(R.id.editText);
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // 添加输入框的文本变化监听器
        emailEditText.addTextChangedListener(new ChangeEmailTextWatcher(this));

        // 初始化确认按钮状态
        updateConfirmButton();
        // This call overrides whatever updateConfirmButton decided a moment earlier, so the button
        // always starts disabled and semi-transparent.
        setConfirmButtonEnabled(false);

        // 获取并设置之前的安全邮箱
        String emailText = AppSettings.getSafetyEmail(this);
        // The stored email is put into the field only when one exists; otherwise the field stays
        // empty.
        if (emailText != null) {
            emailEditText.setText(emailText);
        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        // finish is called first so the screen closes, and then the normal up-navigation result is
        // returned.
        return super.onSupportNavigateUp();
    }

    // 更新确认按钮状态
    public final void updateConfirmButton() {
        // 正则表达式验证邮箱格式
        String str ="^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
        String emailText = emailEditText.getText().toString();
        LOG.debug(emailText);
        boolean confirmEnable=(emailText != null) &&Pattern.matches(str, emailText);
        // 设置确认按钮的启用状态
        setConfirmButtonEnabled(confirmEnable);
    }

    // 设置确认按钮的启用状态
    public final void setConfirmButtonEnabled(boolean isEnabled) {

        // Besides being disabled, the button is faded to 35% opacity so that its state is visible.
        if (isEnabled) {
            confirmButton.setEnabled(true);
            confirmButton.setAlpha(1.0F);
        } else {
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.35f);
        }
    }
}
