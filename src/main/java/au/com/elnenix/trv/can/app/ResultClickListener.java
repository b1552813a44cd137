/*
 * Click handler for the result screen that plays the tap feedback, opens the load screen and
 * closes the result screen.
 */
package au.com.elnenix.trv.can.app;

import android.content.Intent;
import android.view.View;

import au.com.elnenix.trv.can.app.service.AudioService;

/**
 * Start-new button of the result screen: a new game with the saved settings.
 */
public final class ResultClickListener implements View.OnClickListener {

    public final int mode;
    public final ResultActivity activity;

    public ResultClickListener( int mode, ResultActivity resultActivity ) {
        this.mode = mode;
        this.activity = resultActivity;
    }

    @Override
    public final void onClick( View view ) {
        AudioService.playFeedback();
        activity.startActivity( new Intent( activity, LoadActivity.class ) );
        // Finishing removes the result screen from the back stack, so back from the new game
        // cannot return to the old result.
        activity.finish();
    }
}
