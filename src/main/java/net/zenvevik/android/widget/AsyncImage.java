package net.zenvevik.android.widget;

import com.squareup.picasso.Transformation;

/**
 * An image to load from a url into an ImageView (the AttachBitmapAsync binding): the default
 * image shows while loading and the error image when the url is empty or fails.
 */
public class AsyncImage {
    public final String url;
    public final int defaultResId;
    public final int errorResId;
    /**
     * Not final, so transform() can set it after construction; it stays null unless transform() is
     * called.
     */
    public Transformation transformation;

    /**
     * Without a default image no placeholder is shown.
     */
    public AsyncImage(String url) {
        this(url, 0);
    }

    /**
     * The default image also serves as the error image. A null url counts as empty.
     */
    public AsyncImage(String url, int defaultResId) {
        this.url = url == null ? "" : url;
        this.defaultResId = defaultResId;
        this.errorResId = defaultResId;
    }

    public AsyncImage transform(Transformation transformation) {
        this.transformation = transformation;
        // Returns this so the call chains onto the constructor: new AsyncImage(url,
        // id).transform(t).
        return this;
    }
}
