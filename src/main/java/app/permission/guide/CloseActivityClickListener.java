/*
 * Click handler that finishes the PermissionRequestAutoCloseActivity passed in at construction, so
 * tapping the view it is set on closes that screen.
 */
package app.permission.guide;

import android.view.View;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import java.util.HashMap;

public final class CloseActivityClickListener implements View.OnClickListener {
   public final PermissionRequestAutoCloseActivity activity;

   public CloseActivityClickListener(PermissionRequestAutoCloseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Reads the activity's static map; the value is not used.
      HashMap requestMap = PermissionRequestAutoCloseActivity.x;
      this.activity.finish();
   }
}
