package com.applovin.mediation.adapters;

import java.io.File;

import app.module.Logger;

/**
 * Logs a failed file operation: the message text followed by the file's path.
 */
public final class d_2 {
    private d_2() {
    }

    public static void a(File file, StringBuilder message, Logger logger, Throwable error) {
        logger.error(message.append(file.getAbsolutePath()).toString(), error);
    }
}
