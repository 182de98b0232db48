/*
 * Adapts an i_2 filter to java.io.FileFilter so GeneralThinkFile.listFiles can filter children.
 * Each File is wrapped via DocumentFileUtil.toThinkFile before filter.a decides, and with no
 * filter every file is accepted.
 */
package storage;

import com.applovin.impl.sdk.nativeAd.i_2;

import java.io.File;
import java.io.FileFilter;

public final class ThinkFileFilter implements FileFilter {
    public final i_2 filter;
    public final GeneralThinkFile thinkFile;

    public ThinkFileFilter(GeneralThinkFile thinkFile, i_2 filter) {
        this.thinkFile = thinkFile;
        this.filter = filter;
    }

    @Override
    public final boolean accept(File file) {
        GeneralThinkFile thinkFile = this.thinkFile;
        i_2 filter = this.filter;
        if (filter != null) {
            return filter.a(DocumentFileUtil.toThinkFile(thinkFile.context, file));
        } else {
            thinkFile.getClass();
            return true;
        }
    }
}
