/*
 * View contract that shows a login form, reports success with a long user id, and binds an account
 * with an id and a type name.
 */
package app.download.view;

import android.content.Context;

import app.mvp.view.BaseView;

public interface LoginView extends BaseView {
    /** 展示登录页面 */
    void showLoginForm();

    /** 登录成功 */
    void onLoginSuccess(long userId);

    /** 账号绑定 */
    void onAccountBound(long userId, String typeName);

    /** 获取Context */
    Context getContext();

}
