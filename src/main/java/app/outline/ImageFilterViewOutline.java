/*
 * Supplies the rounded-rectangle outline for an ImageFilterView. The corner radius comes from the
 * view's own rounding settings, read again each time the outline is requested.
 */
package app.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

public final class ImageFilterViewOutline extends ViewOutlineProvider {
    
    public final int mode;
    public final ImageFilterView filterView;

    /**
     * Only the view reference and the mode are stored. The size and rounding are read at call
     * time, so later resizes are picked up.
     */
    public ImageFilterViewOutline(ImageFilterView imageFilterView, int mode) {
        this.mode = mode;
        this.filterView = imageFilterView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        // mode 0: radius as a fraction of the smaller side; otherwise a fixed radius
        switch (this.mode) {
            case 0:
            int width = this.filterView.getWidth();
            int height = this.filterView.getHeight();
            float radius = this.filterView.getRoundPercent() * Math.min(width, height);
            // The outline follows the stored filterView, not the view argument. Example: a 120x300
            // view with round percent 0.4 gives 0.4*120=48, halved to a 24px radius, so a percent
            // of 1.0 gives fully rounded ends.
            outline.setRoundRect(0, 0, width, height, radius / 2.0f);
            return;
            default:
                outline.setRoundRect(0, 0, this.filterView.getWidth(), this.filterView.getHeight(), this.filterView.getRound());
        }
    }

}
