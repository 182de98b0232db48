package androidx.mediarouter.app;

import android.accounts.AccountManager;
import android.view.View;

import com.drasavik.main.ui.activity.SetSecurityActivity;

/**
 * Kind 1: the security setup's "auto fill" asks the system to pick a Google account, whose name
 * then fills the email field.
 */
public final class d_2 implements View.OnClickListener {
    public final SetSecurityActivity activity;
    public final int kind;

    public d_2(SetSecurityActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.resultLauncher.launch(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, null, null, null, null));
    }
}
