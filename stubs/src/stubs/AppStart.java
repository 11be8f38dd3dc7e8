/*
 * Brings the app up against StubServerProcess with VPN consent given and idles the main looper
 * until the first load ends and the status has text, or 30 s pass. It then prints Home, and stops
 * the server even on failure.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quanotec.axshield.Application;
import com.quanotec.axshield.MainActivity;
import com.quanotec.axshield.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The app's start, with Robolectric as the phone: brings up the stub server, launches MainActivity
 * as the launcher does, waits for the first tunnel check and prints what Home shows. Where
 * Robolectric's native graphics exist (x86_64, started with -Drobolectric.graphicsMode=NATIVE) it
 * also saves the screen to target/home.png. Run by stubs/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final int[] HOME_TEXTS = {
        R.id.axshield, R.id.connectionStatus, R.id.status_not_, R.id.connected_server, R.id.ipTxt, R.id.killswitchtext
    };

    @Test
    public void start() throws Exception {
        StubServerProcess.start();
        try {
            // The user's answer to the VPN consent dialog, the host's part.
            ShadowVpnService.setPrepareResult(null);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView status = activity.findViewById(R.id.connectionStatus);
            long end = System.currentTimeMillis() + 30_000;
            while ((Application.profile.getFirstLoad() || status.getText().length() == 0)
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("Home shows:");
            for (int id : HOME_TEXTS) {
                TextView text = activity.findViewById(id);
                System.out.println("  " + activity.getResources().getResourceEntryName(id) + ": " + text.getText());
            }
            System.out.println("  killswitch: " + (((android.widget.Checkable) activity.findViewById(R.id.killswitch)).isChecked() ? "on" : "off"));
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                View screen = activity.getWindow().getDecorView();
                Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(picture));
                try (OutputStream out = new FileOutputStream("target/home.png")) {
                    picture.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screen saved to target/home.png");
            }
        } finally {
            StubServerProcess.stop();
        }
    }
}
