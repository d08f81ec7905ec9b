/*
 * Carries one article as the news service describes it: its id, title and author, the publish time
 * as text, two thumbnail URLs, a category name, click and impression URLs, a sponsored flag and a
 * summary. It has getters only and no logic.
 */
package com.valnevio.livedata.dao;

/**
 * One article of a news report.
 */
public class NewsArticle {
    private String id;
    private String title;
    private String author;
    private String publishTime;
    private String thumbnailURL;
    private String largeThumbnailURL;
    private String categoriesName;
    private String clickURL;
    private String impressionURL;
    /**
     * Primitive, so it defaults to false and is never null, unlike every other field here.
     */
    private boolean sponsored;
    private String summary;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getAuthor() { return author; }

    public String getPublishTime() { return publishTime; }

    public String getThumbnailURL() { return thumbnailURL; }

    public String getLargeThumbnailURL() { return largeThumbnailURL; }

    public String getCategoriesName() { return categoriesName; }

    public String getClickURL() { return clickURL; }

    public String getImpressionURL() { return impressionURL; }

    public boolean isSponsored() { return sponsored; }

    public String getSummary() { return summary; }
}
