/*
 * Stand-in for the wall screens of the offer-wall and survey SDKs (Tapjoy, Fyber, TapResearch, adjoe, inBrain),
 * which no registry here serves: a plain placeholder with the wall's name and a Close button. Closing it (or going
 * back) ends the screen and runs what the SDK stand-in that opened it asked for.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OfferWallActivity extends Activity {
    private static final String TITLE = "title";
    private static Runnable onClose;

    /** Opens the wall named title, from an activity or (as a new task) from another context; onClose runs when it closes. */
    public static void open(Context context, String title, Runnable onClose) {
        Intent intent = intent(context, title);
        OfferWallActivity.onClose = onClose;
        context.startActivity(intent);
    }

    /** The intent that opens the wall named title, for an SDK that hands it to the app to start. */
    public static Intent intent(Context context, String title) {
        onClose = null;
        Intent intent = new Intent(context, OfferWallActivity.class).putExtra(TITLE, title);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setId(android.R.id.title);
        title.setText(getIntent().getStringExtra(TITLE));
        Button close = new Button(this);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(title);
        layout.addView(close);
        setContentView(layout);
    }

    @Override
    public void finish() {
        super.finish();
        Runnable closed = onClose;
        onClose = null;
        if (closed != null) closed.run();
    }
}
