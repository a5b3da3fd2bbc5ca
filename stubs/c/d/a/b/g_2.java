package c.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in name for the image loader's configuration: wraps Universal Image Loader 1.9.5's
 * ImageLoaderConfiguration.
 */
public class g_2 {

    public final ImageLoaderConfiguration configuration;

    g_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The builder: w holds the default display options, a() builds. */
    public static class a_2 {
        public final Context context;
        public d_2 w;

        public a_2(Context context) {
            this.context = context;
        }

        public g_2 a() {
            return new g_2(new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(w.options).build());
        }
    }
}
