package c.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Stand-in name for the image loader's display options: wraps Universal Image Loader 1.9.5's
 * DisplayImageOptions.
 */
public class d_2 {

    public final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * The builder: a, b and c_4 are the images shown while loading, for an empty uri and on failure;
     * g resets the view before loading, h caches in memory, i caches on disk; a() builds.
     */
    public static class a_2 {
        public int a;
        public int b;
        public int c_4;
        public boolean g;
        public boolean h;
        public boolean i;

        public d_2 a() {
            return new d_2(new DisplayImageOptions.Builder()
                    .showImageOnLoading(a)
                    .showImageForEmptyUri(b)
                    .showImageOnFail(c_4)
                    .resetViewBeforeLoading(g)
                    .cacheInMemory(h)
                    .cacheOnDisk(i)
                    .build());
        }
    }
}
