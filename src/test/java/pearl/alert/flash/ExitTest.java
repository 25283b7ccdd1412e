/*
 * Drives the exit screen that a back press on the first page opens, against a local AdServer that
 * reads its apps from a tab-separated file. setUp runs AsyncTask work at once in the test's thread
 * and empties the shared exit-app list. The first page is then created. Each test calls openExit,
 * which starts the server before the back press so the screen's fetch reaches it, and tearDown
 * stops the server. Row text comes from the fetch, icons load on Picasso's threads, and clicks are
 * read back from the server's recorded form fields.
 */
package pearl.alert.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import adservice.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private AdServer server;
    private Firstpage_Activity first;

    @Before
    public void setUp() {
        // The fetches run in the test's thread; Picasso keeps its own threads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The static list outlives a test, so it is reset here; otherwise one test could show the
        // apps fetched by the test before it.
        TapToStartActivity.AdData.setArrAdDataExit(new ArrayList<TapToStartActivity.AdData>());
        first = Robolectric.setupActivity(Firstpage_Activity.class);
    }

    @After
    public void tearDown() {
        // server is set only in openExit, which every test calls; stopping it frees port 80 for
        // the next test's server.
        server.stop();
    }

    /** Presses back on the first page and starts the exit screen it asks for. */
    private ExitActivity openExit(Path apps) throws Exception {
        // Must be listening before the screen is set up, since setting it up starts the fetch.
        server = new AdServer(apps);
        first.onBackPressed();
        // A back press only records the started intent here, so the test checks its target and
        // builds ExitActivity from that same intent.
        Intent intent = shadowOf(first).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        // Runs the main-thread work still posted after setup, such as applying the fetched list to
        // the ListView.
        shadowOf(Looper.getMainLooper()).idle();
        return exit;
    }

    /** Lets Picasso's threads work; its dispatcher batches results after 200 ms of the fake clock. */
    private static void idleUntilDrawn(ImageView image) throws InterruptedException {
        // At most 100 rounds of a 50 ms real sleep plus 50 ms of looper time, about 5 seconds,
        // before the assert fails.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void exitScreenListsAppsReportsClicksAndClosesTheApp() throws Exception {
        ExitActivity exit = openExit(Paths.get("stubs/adservice/apps.tsv"));
        ListView list = (ListView) exit.findViewById(R.id.listView1);
        // Two rows, in the data file's order: the test reads row 0 as the torch app and row 1 as
        // the alarm clock.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bright Torch", ((TextView) row.findViewById(R.id.appname)).getText().toString());
        assertEquals("A simple torch with a screen light.", ((TextView) row.findViewById(R.id.appdescription)).getText().toString());
        assertEquals("Alarm Clock", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.appname)).getText().toString());
        idleUntilDrawn((ImageView) row.findViewById(R.id.appicon));

        // A row click opens a confirm dialog. Its positive button posts the clicked and the asking
        // package to updatecount.php, then opens that app's market page.
        list.performItemClick(row, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.torch", server.clicks.get(0).get("clickedpackagename"));
        assertEquals("pearl.alert.flash", server.clicks.get(0).get("frompackagename"));
        assertEquals("market://details?id=com.example.torch", shadowOf(exit).getNextStartedActivity().getDataString());

        // The yes button finishes both the exit screen and the first page beneath it.
        exit.findViewById(R.id.btnyes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertTrue(first.isFinishing());
    }

    @Test
    public void noAdsLeaveTheListEmptyAndNoReturnsToTheFirstPage() throws Exception {
        // An empty file makes the server answer success 0 with no data; the screen then leaves the
        // list without an adapter.
        Path none = Files.createTempFile("apps", ".tsv");
        ExitActivity exit = openExit(none);
        assertNull(((ListView) exit.findViewById(R.id.listView1)).getAdapter());

        // The no button finishes only the exit screen, so the first page stays open.
        exit.findViewById(R.id.btnno).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
        assertFalse(first.isFinishing());
    }
}
