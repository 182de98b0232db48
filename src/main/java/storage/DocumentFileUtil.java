package storage;

import android.content.Context;

import app.module.Logger;

import java.io.File;

/** Turns the plain files of a listing into ThinkFiles. */
public final class DocumentFileUtil {
    public static final Logger LOG = new Logger("DocumentFileUtil");

    private DocumentFileUtil() {
    }

    public static ThinkFile toThinkFile(Context context, File file) {
        return new GeneralThinkFile(context, file);
    }
}
