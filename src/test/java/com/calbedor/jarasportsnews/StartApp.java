/*
 * Helpers that MyMainActivityTest uses to launch MyMainActivity and wait on it, plus a test that
 * runs the app against stubs/backendless. launch points the app at a server, await and awaitList
 * pump the main looper until the list has an adapter, and row reads a row's text.
 */
package com.calbedor.jarasportsnews;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backendless.FileServer;

/** Starts the app as its launcher does, against the file-server stand-in, and prints the rows it lists. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The path is relative to the working directory, so this test finds the schedule only when
        // run from the project root.
        HttpServer server = FileServer.start(Paths.get("stubs/backendless").toAbsolutePath());
        try {
            ListView list = awaitList(launch(server).get());
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(row(list, i).getText());
            }
        } finally {
            server.stop(0);
        }
    }

    static ActivityController<MyMainActivity> launch(HttpServer server) {
        // Set before setup, so it is in place while the activity is created and started.
        System.setProperty("backendless.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return Robolectric.buildActivity(MyMainActivity.class).setup();
    }

    static ListView awaitList(MyMainActivity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.list);
        // The adapter stays null until the fetch result is delivered. If it never arrives, await
        // returns quietly and the caller's next assertion fails.
        await(() -> list.getAdapter() != null);
        return list;
    }

    /** Lets the main looper deliver Volley's responses, its clock a second on each time, until done holds, ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Advancing the clock also lets delayed work such as fetch retries run.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static TextView row(ListView list, int position) {
        // Each call inflates a new row view and reads its description text.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.scheduledesc);
    }
}
