/*
 * The start command (README): runs the app in Robolectric, its host here, against the stand-in server:
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtest.output.toFile=false
 * It starts the server, launches the manifest's launcher activity with the manifest's Application (BimApp),
 * lets the app settle and prints the screen it reached with its visible texts.
 */
package standin.start;

import android.app.Activity;

import com.drabera.doudou.bimworks.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // the app's HTTP log (java.util.logging) stays out of the start's output
        java.util.logging.Logger.getLogger("").setLevel(java.util.logging.Level.WARNING);
        Activity screen = AppRunner.launch();
        System.out.println("Backend: " + System.getProperty("backend.url"));
        for (Class<?> passed : AppRunner.shown()) {
            System.out.println("Opened: " + passed.getSimpleName());
        }
        System.out.println("Screen: " + (screen == null ? "none" : screen.getClass().getName()));
        if (screen != null) {
            for (String text : AppRunner.visibleTexts(screen)) {
                System.out.println("  " + text);
            }
        }
        AppRunner.close();
    }
}
