/*
 * Supplies the rounded-rectangle outline for an ImageFilterButton. The corner radius comes from
 * the button's own rounding settings, read again each time the outline is requested.
 */
package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class ImageFilterButtonOutline extends ViewOutlineProvider {
    
    public final int mode;
    public final ImageFilterButton button;

    /**
     * Only the button reference and the mode are stored. The size and rounding are read at call
     * time, so later resizes are picked up.
     */
    public ImageFilterButtonOutline(ImageFilterButton imageFilterButton, int mode) {
        this.mode = mode;
        this.button = imageFilterButton;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // mode 0: radius as a fraction of the smaller side; otherwise a fixed radius
        switch (this.mode) {
            case 0:
            int width = this.button.getWidth();
            int height = this.button.getHeight();
            float radius = this.button.getRoundPercent() * Math.min(width, height);
            // The outline follows the stored button, not the view argument. Example: a 200x100
            // button with round percent 0.5 gives 0.5*100=50, halved to a 25px radius, so a
            // percent of 1.0 gives a full pill shape.
            outline.setRoundRect(0, 0, width, height, radius / 2.0f);
            return;
            default:
                outline.setRoundRect(0, 0, this.button.getWidth(), this.button.getHeight(), this.button.getRound());
        }
    }

}
