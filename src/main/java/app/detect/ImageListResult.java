package app.detect;

import java.util.ArrayList;

/**
 * The images the detection script found on one page.
 */
public class ImageListResult {
    public String webUrl;
    public String title;
    public ArrayList imageUrls = new ArrayList();
}
