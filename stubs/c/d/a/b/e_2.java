package c.d.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stand-in name for the image loader: maps the app's calls onto Universal Image Loader 1.9.5's
 * ImageLoader, which does the work.
 */
public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    /** The shared loader. */
    public static e_2 a() {
        return INSTANCE;
    }

    /** Initialises the loader; later calls keep the first configuration. */
    public void a(g_2 configuration) {
        ImageLoader.getInstance().init(configuration.configuration);
    }

    /** Shows the image at the uri in the view. */
    public void a(String uri, ImageView imageView, d_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }
}
