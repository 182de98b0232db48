/*
 * Presenter contract that receives its sort options as a raw ArrayList.
 */
package app.download.view;

import app.mvp.Presenter;

import java.util.ArrayList;

public interface SortView extends Presenter {
    /** 展示SORT集合 */
    void showSortOptions(ArrayList listAll);
}
