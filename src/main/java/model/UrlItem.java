package model;

/** A page offered in the address bar's list: its url and title. */
public class UrlItem {
    public String url;
    public String title;
}
