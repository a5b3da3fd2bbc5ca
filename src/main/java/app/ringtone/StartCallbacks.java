package app.ringtone;

import entertainment.photocallerscreen.id.Harry_Fullscreen_Id_Start_Activity;

public class StartCallbacks extends c.c.b.a.a.a_2 {

    public final Harry_Fullscreen_Id_Start_Activity activity;

    public StartCallbacks(Harry_Fullscreen_Id_Start_Activity activity) {
        this.activity = activity;
    }

    /**
     * a() loads the banner ad; d() and e() do nothing.
     */
    @Override
    public void a() {
        activity.loadBannerAd();
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }
}
