/*
 * Builds HTML-style support messages and queues them to the support addresses taken from settings,
 * then confirms with a snackbar and closes the screen. Sections are joined by "<br>--<br>" and end
 * with the InfoLine.compile() text. Overlay requests start with an "OVERLAY SUPPORT" header.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.R;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.jobs.SendSupportJob;
import com.syverex.SmoreApp.fragments.SupportFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.InfoLine;

import java.io.Serializable;
import java.util.List;

public class SupportPresenter extends FlowPresenter<Serializable, SupportFragment> {

    public SupportPresenter(Serializable model, SupportFragment ui) {
        super(model, ui);
    }

    public void sendSupport(String from, String issue) {
        // Same as the three-argument form with overlay set to false.
        sendSupport(from, issue, false);
    }

    public void sendSupport(String from, String issue, Boolean overlay) {
        // For example, overlay true and issue "crash" give "OVERLAY
        // SUPPORT<br>--<br>crash<br>--<br>" followed by the info line. A null overlay throws a
        // NullPointerException when it is unboxed.
        String body = (overlay) ? "OVERLAY SUPPORT<br>--<br>" + issue : issue;
        body += "<br>--<br>" + InfoLine.compile();

        List<String> emails = Smore.getInstance().getSettings().getSupportEmails();
        SupportFragment ui = getUi();
        // The job is started only while the fragment is attached; otherwise nothing is sent and no
        // snackbar appears.
        if (ui != null) {
            SendSupportJob.startJob(from, emails, body);
            CommonTools.getInstance().showSuccessSnackBar(Smore.getInstance().getString(R.string.support_ticket_will_be_sent));
            ui.close();
        }
    }

    /**
     * The body holds the activity, issue and issue2 in that order, each followed by the separator,
     * and ends with the info line. String concatenation turns any null argument into the text
     * "null".
     */
    public void sendSupportActivity(String from, String activity, String issue, String issue2, Boolean overlay) {
        String body = (overlay) ? "OVERLAY SUPPORT<br>--<br>" : "";
        body += activity + "<br>--<br>";
        body += issue + "<br>--<br>";
        body += issue2 + "<br>--<br>";
        body += InfoLine.compile();

        List<String> emails = Smore.getInstance().getSettings().getSupportEmails();
        SupportFragment ui = getUi();
        if (ui != null) {
            SendSupportJob.startJob(from, emails, body);
            CommonTools.getInstance().showSuccessSnackBar(Smore.getInstance().getString(R.string.support_ticket_will_be_sent));
            ui.close();
        }
    }
}
