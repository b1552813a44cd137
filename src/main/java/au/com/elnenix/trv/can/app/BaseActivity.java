package au.com.elnenix.trv.can.app;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The <code>BaseActivity</code> is the parent of every screen.
 * 
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Opens the error screen on top of this one; this screen itself is not finished.
     */
    public final void showErrorScreen() {
        startActivity( new Intent( this, ErrorActivity.class ) );
    }
}
