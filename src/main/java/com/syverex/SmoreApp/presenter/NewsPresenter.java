/*
 * Loads news articles for NewsFragment, opens tapped articles and reports impressions. getNews and
 * getMoreNews observe the helper's LiveData for the requested count on the fragment's view
 * lifecycle. Each non-loading result sends a report-level impression and replaces the fragment's
 * news. One list remembers both report impression URLs and article ids, so each impression is sent
 * at most once per presenter instance.
 */
package com.syverex.SmoreApp.presenter;

import com.valnevio.livedata.api.Status;
import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.data.AppUser;
import com.syverex.SmoreApp.data.model.Identity;
import com.syverex.SmoreApp.fragments.NewsFragment;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.news.NewsHelper;
import com.syverex.SmoreApp.news.NewsReport;
import com.syverex.SmoreApp.news.SmoreNews;
import com.syverex.SmoreApp.recommendations.ImpressionsWork;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NewsPresenter extends FlowPresenter<AppUser, NewsFragment> {

    /**
     * Holds report impression URLs and article ids together. It grows for the presenter's lifetime
     * and is not cleared here.
     */
    private final List<String> sentImpressionNewsArticles = new ArrayList<>();


    public NewsPresenter(AppUser model, NewsFragment ui) {
        super(model, ui);
    }

    /**
     * Needs an attached UI and an identity with a uuid; otherwise nothing is requested. Results in
     * the LOADING state are skipped, so every other status reaches setNews.
     */
    public void getNews(int articlesSize) {
        NewsFragment ui = getUi();
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null || identity.getUuid() == null || ui == null) {
            return;
        }

        NewsHelper.Companion.getInstance().getNews(articlesSize).observe(ui.getViewLifecycleOwner(), newsReportResource -> {
            if (newsReportResource.getFirst() != Status.LOADING) {
                sendImpressions(newsReportResource.getSecond());

                ui.setNews(newsReportResource.getSecond());
            }
        });
    }

    /**
     * Behaves exactly as getNews; only the articlesSize the caller passes in differs.
     */
    public void getMoreNews(int articlesSize) {
        NewsFragment ui = getUi();
        Identity identity = Smore.getInstance().getUserIdentity();
        if (identity == null || identity.getUuid() == null || ui == null) {
            return;
        }

        NewsHelper.Companion.getInstance().getNews(articlesSize).observe(ui.getViewLifecycleOwner(), newsReportResource -> {
            if (newsReportResource.getFirst() != Status.LOADING) {
                sendImpressions(newsReportResource.getSecond());

                ui.setNews(newsReportResource.getSecond());
            }
        });
    }

    /**
     * Logs the click with its list position before opening the article's link from the fragment's
     * activity.
     */
    public void processNewsItem(SmoreNews.Article newsArticle, int position) {
        NewsFragment ui = getUi();
        if (ui == null) {
            return;
        }

        FirebaseEvents.sendNewsItemClicked(newsArticle, position);
        NewsHelper.Companion.getInstance().openLink(ui.getActivity(), newsArticle);
    }

    private void sendImpressions(NewsReport newsReport) {
        if (!sentImpressionNewsArticles.contains(newsReport.getImpressionUrl())) {
            Timber.d("Sending impression for newsReport");
            ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.NEWS_REPORT, newsReport.getImpressionUrl(), "");
            sentImpressionNewsArticles.add(newsReport.getImpressionUrl());
        }
    }

    /**
     * Deduplicated by article id, while the impression itself carries the article's impression
     * URL. The Firebase event is sent only with the first impression.
     */
    public void onNewsItemViewed(SmoreNews.Article article, int position) {
        if (!sentImpressionNewsArticles.contains(article.getId())) {
            ImpressionsWork.Factory.sendImpression(ImpressionsWork.ImpressionType.NEWS_ARTICLE, article.getImpressionUrl(), article.getId());
            sentImpressionNewsArticles.add(article.getId());
            FirebaseEvents.sendNewsItemImpression(article, position);
        }
    }
}
