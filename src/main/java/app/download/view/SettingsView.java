/*
 * Presenter contract that shows a setting's string value, sets an int index, and receives a
 * selected SecurityHelper item.
 */
package app.download.view;

import app.mvp.Presenter;
import app.data.SecurityHelper;

public interface SettingsView extends Presenter {

    /** 设置值 */
    void showSettingValue(String defaultSaveDir);

    /** 设置选中索引 */
    void setSettingIndex(int bound);

    void onSettingSelected(SecurityHelper item);
}
