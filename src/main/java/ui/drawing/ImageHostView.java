package ui.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image view that keeps the bitmap before filters and knows once an image is set.
 */
public class ImageHostView extends ImageView {
    /**
     * setImageDrawable does not update this field, so whoever applies filters keeps it current.
     */
    public Bitmap currentBitmapWithoutFilters;
    private boolean imageLoaded;

    public ImageHostView(Context context) {
        super(context);
    }

    public boolean isImageLoaded() {
        return imageLoaded;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Any non-null drawable counts as loaded, placeholders included; null clears the flag.
        imageLoaded = drawable != null;
    }
}
