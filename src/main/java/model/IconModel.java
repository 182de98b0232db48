package model;

/** What Glide loads a history row's icon from: the icon's url, or the page host it was saved for. */
public class IconModel {
    public String url;
    public String host;
}
