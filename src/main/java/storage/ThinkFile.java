/*
 * Common file interface implemented over java.io Files by GeneralThinkFile and over
 * document-provider entries by DocumentThinkFile, so callers can list, read and delete either
 * alike.
 */
package storage;

import android.net.Uri;

import com.applovin.impl.sdk.nativeAd.i_2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ThinkFile {
    void delete() throws IOException;

    String getAbsolutePath2();

    File getFile();

    boolean isFile();

    long lastModified();

    ThinkFile[] listFiles(i_2 filter);

    InputStream openInputStream2() throws IOException;

    String getName();

    String getPath();

    Uri getUri();

    long length();

}
