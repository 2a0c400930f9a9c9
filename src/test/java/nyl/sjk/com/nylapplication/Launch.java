/*
 * Runs the app under Robolectric from a plain main method and replays a line-based script of user
 * actions against it. main runs the single test method through JUnitCore. run builds a Ui,
 * launches MainActivity2, then reads lines until the input ends, sending each one to the matching
 * Ui call. A failed action prints its error and the script continues; after every line, the
 * intents that left the app are printed and forgotten.
 */
package nyl.sjk.com.nylapplication;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

import nyl.sjk.com.nylapplication.activity.MainActivity2;

/**
 * The start (not a test): Robolectric hosts the app. The backend starts, the manifest's permissions are granted,
 * MainActivity2 launches through MyApplication, then the script of user actions (file of -Dscript, else standard
 * input) runs, one a line: click ID | text ID WORDS | item ID N | hold ID [N] | scroll ID | pull ID | tap TEXT
 * | wheel N [STEPS] | back | wait | screen | shot FILE.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code only reflects whether the test method itself threw; failed actions caught
        // inside run do not change it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Ui ui = new Ui();
        ui.launch(MainActivity2.class, new Intent());
        String script = System.getProperty("script", "");
        // An empty script property means standard input, read as UTF-8. A script file is read with
        // FileReader, which uses the platform's default charset.
        BufferedReader in = new BufferedReader(script.isEmpty()
                ? new InputStreamReader(System.in, "UTF-8") : new FileReader(script));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped without being echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The line is split into at most three words: the action, the id and the rest of the
            // line kept whole. Example: "text et_name hello there" gives [text, et_name, hello
            // there].
            String[] words = line.split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "click":
                        ui.click(words[1]);
                        break;
                    case "text":
                        ui.text(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "item":
                        ui.item(words[1], Integer.parseInt(words[2]));
                        break;
                    case "hold":
                        // -1 tells hold to long-press the view itself rather than one of its rows.
                        ui.hold(words[1], words.length > 2 ? Integer.parseInt(words[2]) : -1);
                        break;
                    case "scroll":
                        ui.scroll(words[1]);
                        break;
                    case "pull":
                        ui.pull(words[1]);
                        break;
                    case "tap":
                        // tap takes everything after the action as its text, so a text made of
                        // several words stays whole; words[1] would keep only the first word.
                        ui.tap(line.split("\\s+", 2)[1]);
                        break;
                    case "wheel":
                        // Steps default to 1; a negative count turns the wheel back.
                        ui.wheel(Integer.parseInt(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1);
                        break;
                    case "back":
                        ui.back();
                        break;
                    case "wait":
                        ui.waitForNetwork();
                        break;
                    case "screen":
                        System.out.print(ui.screen());
                        break;
                    case "shot":
                        ui.shot(new File(words[1]));
                        break;
                    default:
                        System.out.println("unknown action: " + words[0]);
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("failed: " + e);
            }
            for (Intent intent : ui.outside) {
                System.out.println("left the app: " + intent);
            }
            // Cleared so each outside intent is reported once, under the action that caused it.
            ui.outside.clear();
        }
    }
}
