/*
 * Shows the error layout with the app theme and fonts applied; back plays feedback, then finishes
 * this activity and those beneath it with the same affinity, so the failed screen is not shown
 * again.
 */
package au.com.elnenix.trv.can.app;

import android.os.Bundle;

import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.util.UiHelper;

/**
 * The <code>ErrorActivity</code> is displayed in case an exception occurs.
 * 
 */
public class ErrorActivity extends BaseActivity {

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.activity_error );

        UiHelper.applyTheme( this );
        UiHelper.applyFonts( this );
    }

    @Override
    public final void onBackPressed() {
        AudioService.playFeedback();
        finishAffinity();
    }
}
