/*
 * Launcher screen with two buttons: one opens the options screen and the other the scores screen,
 * and each plays the tap feedback first. The theme and fonts are applied once the layout is set,
 * and both buttons are tinted with the same theme colour after their listeners are attached.
 */
package au.com.elnenix.trv.can.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import au.com.elnenix.trv.can.app.service.AudioService;
import au.com.elnenix.trv.can.app.util.UiHelper;

/**
 * The <code>StartActivity</code> is the launcher screen: it leads to the game options and to the
 * scores.
 * 
 */
public class StartActivity extends BaseActivity {

    @Override
    public final void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_start );

        UiHelper.applyTheme( this );
        UiHelper.applyFonts( this );

        // The listener is an anonymous class, so StartActivity.this, not this, is the context the
        // intent needs.
        findViewById( R.id.startplay ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                AudioService.playFeedback();
                startActivity( new Intent( StartActivity.this, OptionsActivity.class ) );
            }
        } );
        findViewById( R.id.startscores ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                AudioService.playFeedback();
                startActivity( new Intent( StartActivity.this, ScoresActivity.class ) );
            }
        } );
        // The tint is applied after setContentView, because findViewById returns views only once
        // the layout is inflated.
        UiHelper.applyTint( findViewById( R.id.startplay ), R.color.trvtheme_26cytheme_2 );
        UiHelper.applyTint( findViewById( R.id.startscores ), R.color.trvtheme_26cytheme_2 );
    }

    @Override
    public final void onBackPressed() {
        // The feedback is played before the default handling, which then finishes this screen.
        AudioService.playFeedback();
        super.onBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        // Returning false keeps the action bar without an options menu.
        return false;
    }
}
