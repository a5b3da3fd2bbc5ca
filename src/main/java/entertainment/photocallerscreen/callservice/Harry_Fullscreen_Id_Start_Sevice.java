/*
 * An activity that finishes as soon as it is created, so launching it shows nothing lasting.
 */
package entertainment.photocallerscreen.callservice;

import android.app.Activity;
import android.os.Bundle;

public class Harry_Fullscreen_Id_Start_Sevice extends Activity
{
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
