package app.download.view;

import android.util.SparseArray;

import app.mvp.Presenter;
import app.consent.ConsentHelper;

import java.util.ArrayList;

/**
 * Parse callbacks. showParseDone reports one item by index with its own success flag, apart from
 * showParseError.
 */
public interface ParseResultView extends Presenter {
    /** 显示解析进度 */
    void showParseProgress(int progress, String title, String currentItem);

    /** 显示解析错误信息 */
    void showParseError(String errorMsg);

    /** 显示解析完单个项 */
    void showParseDone(int index, String field, boolean success);

    /** 更新多格式内容 */
    void showParseSummary(ArrayList title, SparseArray key, boolean value, String actual, String count);

    /** 更新格式选项 */
    void showFormatOptions(int optionIndex, SparseArray options, ArrayList value, int checkedCount);

    /** 展示单个项到界面 */
    void showParsedItem(ConsentHelper item);
}
