/*
 * Supplies a new PermissionRequestAutoCloseActivity.g_2 instance on each get call, with nothing
 * cached between calls.
 */
package app.permission.guide;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import provider.InstanceProvider;

public final class GuideStateProvider implements InstanceProvider {
   @Override
   public final Object get() {
      return new PermissionRequestAutoCloseActivity.g_2();
   }
}
