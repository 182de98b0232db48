package deeplink;

import app.module.Logger;

/**
 * Holds the logger that LandingActivity uses while it reads an open_feature deep link.
 */
public final class DeepLinkHandler {
    public static final Logger LOG = Logger.create(DeepLinkHandler.class);
}
