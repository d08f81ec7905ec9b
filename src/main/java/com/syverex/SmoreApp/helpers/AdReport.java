/*
 * Keeps a short history of ad lifecycle events keyed by ad uuid and turns it, together with a
 * screenshot, into an emailed HTML report. The add* methods and showStockAd record timestamps on
 * Report entries that addReport finds or creates; addReport keeps the list newest first and prunes
 * it once it passes ten. getReportString stores its text in mInfoText instead of returning it, and
 * captureScreenshot fills mBitmap asynchronously. sendReport does nothing until a bitmap exists,
 * and cancel discards both.
 */
package com.syverex.SmoreApp.helpers;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.NonNull;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.RestCallback;
import com.syverex.SmoreApp.api.RestError;
import com.syverex.SmoreApp.data.model.Attachment;
import com.syverex.SmoreApp.data.model.BodyEmailEndPoint;
import com.syverex.SmoreApp.firstscreen.ads.IAdWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Response;

import timber.log.Timber;

public class AdReport {

    private final String TAG = AdReport.class.getSimpleName();

    /**
     * Set when this object is created and printed as the (re-)start time in every report.
     */
    private Date mStartTime = new Date();
    /**
     * Uuid of the most recently displayed ad, or "stock". Null is stored as "", so equals() on it
     * can't throw. That entry is protected from pruning and listed first.
     */
    @NonNull
    private String mLastDisplayed = "";
    /**
     * Null means nothing is ready to send; a new capture, a successful send or cancel clears it.
     */
    private Bitmap mBitmap;
    private String mBitmapName;
    private String mInfoText;

    /**
     * One timestamp per lifecycle stage, where null means that stage hasn't happened. info holds a
     * placeholder until addInfo replaces it.
     */
    class Report {
        String uuid;
        String network;
        String info = "no info\n";
        Date fetch;
        Date request;
        Date cache;
        Date render;
        Date display;

        Report(String uuid) {
            this.uuid = uuid;
        }
    }

    /**
     * Newest first, since addReport inserts at index 0; each uuid appears once.
     */
    private ArrayList<Report> reports = new ArrayList<>();

    /**
     * Drops entries past the newest ten. The last displayed ad is kept, and so is a cached entry
     * past index 9 when no newer entry is cached, so the list can stay above ten.
     */
    private void removeOld() {
        ArrayList<Integer> removeMe = new ArrayList<>();
        boolean foundCache = false;
        for (int i = 0; i < reports.size(); i++) {
            Report report = reports.get(i);
            if (i >= 10 && !report.uuid.equals(mLastDisplayed)) {
                if (report.cache == null) {
                    // Indices are pushed to the front so removal runs from highest to lowest and
                    // the remaining indices stay valid, e.g. [12, 10] removes 12 first.
                    removeMe.add(0, i);
                } else if (foundCache) {
                    // make sure we keep at least one cached report
                    removeMe.add(0, i);
                }
            }
            // Set after the check above, so an entry is only compared against newer cached
            // entries, including those in the first ten.
            if (report.cache != null) {
                foundCache = true;
            }
        }
        for (Integer i: removeMe) {
            // intValue() selects remove(int index); passing the Integer would call remove(Object)
            // instead.
            reports.remove(i.intValue());
        }
    }

    /**
     * Null is treated as "", so null and empty ids share one entry. Pruning runs only when an
     * entry is created, and the new entry at index 0 can't be pruned.
     */
    private Report addReport(String uuid) {
        if (uuid == null) {
            uuid = "";
        }
        for (Report report: reports) {
            if (report.uuid.equals(uuid)) {
                return report;
            }
        }
        Report report = new Report(uuid);
        reports.add(0, report);
        if (reports.size() > 10) {
            removeOld();
        }
        return report;
    }

    public void addRequest(String uuid, String enabledNetwork) {
        Report report = addReport(uuid);
        report.request = new Date();
        report.network = enabledNetwork;
    }

    public void addRender(String uuid) {
        addReport(uuid).render = new Date();
    }

    public void addDisplay(String uuid) {
        addReport(uuid).display = new Date();
        mLastDisplayed = uuid == null ? "" : uuid;
    }

    /**
     * Stock ads share one fixed "stock" entry, so each call refreshes it instead of adding
     * another.
     */
    public void showStockAd(String network) {
        Report report = addReport("stock");
        report.display = new Date();
        report.network = network;
        mLastDisplayed = "stock";
    }

    public void addCache(String uuid) {
        addReport(uuid).cache = new Date();
    }

    public void addInfo(String uuid, IAdWrapper adWrapper) {
        Report report = addReport(uuid);
        // The fetch time is what getReportString counts toward its limit of three.
        report.fetch = new Date();
        report.info = adWrapper.getAdReport();
    }

    /**
     * The last displayed ad is moved to the front; the rest keep newest-first order. Once three
     * entries with a fetch time have been written, the others are skipped, so entries without a
     * fetch time appear only before that point. Example: [D shown, A fetched, B unfetched, C
     * fetched, E fetched, F fetched] prints D, A, B, C, E.
     */
    public void getReportString() {
        StringBuilder out = new StringBuilder();

        out.append("Report time: ").append(DateHelper.getCurrentTimeFormatted()).append(" (now)\n");
        out.append("Smore (re-)start time: ").append(DateHelper.getAgoTime(mStartTime)).append("\n");

        ArrayList<Report> list = new ArrayList<>();
        for (Report report: reports) {
            if (mLastDisplayed.equals(report.uuid)) {
                list.add(0, report);
            } else {
                list.add(report);
            }
        }

        int fetchReportsAdded = 0;
        int displayReportsAdded = 0;
        for (Report report: list) {
            boolean isDisplay = mLastDisplayed.equals(report.uuid);
            if (fetchReportsAdded >= 3 && !isDisplay) {
                continue;
            }
            if (fetchReportsAdded >= 3 && displayReportsAdded >= 1) {
                break;
            }
            // The displayed ad doesn't use up one of the three fetched slots, even if it was
            // fetched.
            if (isDisplay) {
                displayReportsAdded++;
            } else if (report.fetch != null) {
                fetchReportsAdded++;
            }
            out.append("\n____\nAd [").append(report.uuid).append("]\n");
            out.append("Network: ").append(report.network).append("\n");

            if (report.request != null) {
                out.append("Request time: ").append(DateHelper.getAgoTime(report.request)).append("\n");
            }

            if (report.fetch != null) {
                out.append("Fetch time: ").append(DateHelper.getAgoTime(report.fetch)).append("\n");
            }
            if (report.cache != null) {
                // These tags become HTML once sendReport turns line breaks into <br>.
                out.append("<i>This is a cached ad!</i>\n");
            }
            if (report.render != null) {
                out.append("Render time: ").append(DateHelper.getAgoTime(report.render)).append("\n");
            }
            if (report.display == null) {
                out.append("<i>This ad has not been displayed yet.</i>\n");
            } else {
                out.append("Display time: ").append(DateHelper.getAgoTime(report.display)).append("\n");
                if (isDisplay) {
                    out.append("<b>This is the ad that should be captured in the screenshot.</b>\n");
                }
            }
            if (report.info != null) {
                out.append(report.info);
            }
        }

        mInfoText = out.toString();
    }

    /**
     * Clears the old bitmap first, so sendReport can't send a stale screenshot while this capture
     * is pending. runnable runs only after mBitmap is set.
     */
    public void captureScreenshot(View view, final Runnable runnable) {
        mBitmap = null;
        mBitmapName = System.currentTimeMillis() + "_reported_ad_screenshot.jpeg";
        ImageUtil.captureScreenshot(view, mBitmapName, bitmap -> {
            mBitmap = bitmap;
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    /**
     * Builds an HTML body from the user's text, the report text and InfoLine's output, attaches
     * the screenshot as base64, and sends it asynchronously to the configured addresses.
     */
    public void sendReport(String usermessage, String useremail) {
        if (mBitmap == null) {
            return;
        }
        String emailBody = "USER MESSAGE: " + usermessage + "<br><br>";
        emailBody += "USER EMAIL : " + useremail + "<br><br>";
        emailBody += "REPORTED AD: <br><br>";
        if (mInfoText != null) {
            emailBody += mInfoText.replaceAll("\n", "<br>");
        }
        emailBody += "<br>--<br>" + InfoLine.compile();
        DILog.d(TAG, "reportAd: " + emailBody);

        List<String> emailDestinations = Smore.getInstance().getSettings().getReportAdEmails();

        // Create the attachment object
        Attachment attachment = new Attachment();
        attachment.setFileName(mBitmapName);
        attachment.setFile(ImageUtil.base64EncodeImage(mBitmap));

        ArrayList<Attachment> list = new ArrayList<>(Collections.singletonList(attachment));
        BodyEmailEndPoint bodyEmailEndPoint = new BodyEmailEndPoint(emailDestinations, emailBody, list, useremail);

        Smore.getInstance().getRestClient().getApiService().sendAdReport(bodyEmailEndPoint).enqueue(new RestCallback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                // Clearing the bitmap prevents a second send of this report; on failure it is
                // kept, so sendReport can be called again.
                AdReport.this.mBitmap = null;
            }

            @Override
            public void failure(RestError restError) {

            }
        });
    }

    public void cancel() {
        Timber.d("cancel");
        mBitmap = null;
        mInfoText = null;
    }
}
