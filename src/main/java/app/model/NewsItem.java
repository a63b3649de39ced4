/*
 * Plain data holder for one news entry, with four public mutable strings that the constructor sets
 * without validation.
 */
package app.model;

/**
 * One news entry as scraped from the news page; any field may be null.
 */
public class NewsItem {
    public String title;
    public String date;
    public String image;
    public String link;

    public NewsItem(String title, String date, String image, String link) {
        this.title = title;
        this.date = date;
        this.image = image;
        this.link = link;
    }
}
