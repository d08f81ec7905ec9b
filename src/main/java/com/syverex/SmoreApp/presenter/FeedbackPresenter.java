/*
 * Sends user feedback as a background job and reacts to the job's result events. The presenter
 * registers with the app's job manager when it is created, so it receives the job's events. A
 * sticky main-thread subscriber then closes the form on the first event, shows a result message,
 * and logs an analytics event on each success.
 */
package com.syverex.SmoreApp.presenter;

import com.eltedex.flowstack.FlowPresenter;
import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.api.jobs.SendFeedbackJob;
import com.syverex.SmoreApp.fragments.FeedbackFragment;
import com.syverex.SmoreApp.helpers.CommonTools;
import com.syverex.SmoreApp.helpers.FirebaseEvents;
import com.syverex.SmoreApp.helpers.InfoLine;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackPresenter extends FlowPresenter<Serializable, FeedbackFragment> {
    public FeedbackPresenter(Serializable retainer, FeedbackFragment ui) {
        super(retainer, ui);
        Smore.getInstance().getJobManager().register(this);
    }


    /**
     * The body gets a separator and the compiled info line appended. The job is scheduled only
     * while a fragment is attached, after its button text is updated.
     */
    public void sendFeedback(String email, String bodyStr) {
        bodyStr = bodyStr + "<br>--<br>" + InfoLine.compile();

        List<String> emails = Smore.getInstance().getSettings().getFeedbackEmails();
        FeedbackFragment ui = getUi();
        if (ui!=null) {
            ui.updateButtonText();
            new SendFeedbackJob(email, emails,bodyStr).schedule();
        }
    }

    private void postFeedbackEvent() {
        FirebaseEvents.sendEventSendFeedback();
    }

    /**
     * Because the subscription is sticky, an event posted before this presenter registered is
     * still delivered. The isFirst check limits closing the form and showing the snackbar to one
     * time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SendFeedbackJob.JobEvent event) {
        if (event.isFirst()) {
            FeedbackFragment ui = getUi();
            if (ui!=null) {
                CommonTools.hideSoftKeyboard(ui.getEditText());
                ui.onFinish();
            }
            showErrorSnackBar(event);
        }

        if(event.isSuccess()){
            postFeedbackEvent();
        }
    }

    private void showErrorSnackBar(SendFeedbackJob.JobEvent event) {
        // Only a permanent failure shows the job's error text. Success and temporary failures both
        // show the thank-you message.
        if (!event.isSuccess() && !event.isTemporary()) {

            CommonTools.getInstance().showErrorSnackBar(event.getErrorMessage());
        } else {
            CommonTools.getInstance().showErrorSnackBar("Thank you for your feedback!");
        }
    }

}
