package app.download.view;

import android.util.SparseArray;

import app.mvp.Presenter;
import app.consent.ConsentHelper;

import java.util.ArrayList;

/**
 * The image and video picker's presenter: it loads the page's images and videos for the picker.
 */
public interface ParseResultView extends Presenter {
    /** 显示解析进度 */
    void showParseProgress(int progress, String title, String currentItem);

    /** Loads the videos found on the page for the picker. */
    void loadVideoData(String tabName);

    /** Loads the images found on the page for the picker; the flag clears the pending selections. */
    void loadImageData(int webPageId, String tabName, boolean clearPendingSelections);

    /** 更新多格式内容 */
    void showParseSummary(ArrayList title, SparseArray key, boolean value, String actual, String count);

    /** 更新格式选项 */
    void showFormatOptions(int optionIndex, SparseArray options, ArrayList value, int checkedCount);

    /** 展示单个项到界面 */
    void showParsedItem(ConsentHelper item);
}
