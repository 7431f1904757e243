/*
 * Integration tests for H5HotUpdateHander against a local H5UpdateServer. Each update makes a
 * version check request, then downloads zips through a real Volley queue and unpacks them into the
 * app's document folder. setUp builds a zip with a file, a folder entry and a nested file, and
 * serves it as version 2. The queue's finish listener counts requests so that update can wait for
 * them. waitFor drives the main looper, since Volley hands results to the main thread while its
 * network work runs on other threads.
 */
package com.weltaria.app.common.html;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.weltaria.app.common.AppBaseInfoParent;
import com.weltaria.server.H5UpdateServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class H5HotUpdateHanderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private AppBaseInfoParent appInfo;
    private H5UpdateServer server;
    private RequestQueue queue;
    private int finished;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // lastUpver starts empty, so version 2 counts as new.
        appInfo = new AppBaseInfoParent(app, "1001", "official", "1", "v1");
        File zip = tmp.newFile("h5-2.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("index.html"));
            out.write("<html></html>".getBytes());
            out.putNextEntry(new ZipEntry("js/"));
            out.putNextEntry(new ZipEntry("js/game.js"));
            out.write("start();".getBytes());
        }
        server = new H5UpdateServer("2", zip);
        queue = Volley.newRequestQueue(app);
        // Counts each request the queue finishes.
        queue.addRequestFinishedListener(request -> finished++);
    }

    @After
    public void tearDown() {
        queue.stop();
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 tries 10 ms apart, about 4 s, before the condition is finally asserted.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private void update(int requests) throws InterruptedException {
        new H5HotUpdateHander().doNetToH5Update(app, server.getUrl() + "/h5/update", appInfo, queue);
        // Waits for the given number of finished requests: 2 means the check plus one download, 1
        // means only the check.
        waitFor(() -> finished >= requests);
    }

    private String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(appInfo.getDocumentPath(), name).toPath()));
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void newVersionIsDownloadedAndUnzipped() throws Exception {
        update(2);
        // The version from the check is stored as lastUpver.
        assertEquals("2", appInfo.getLastUpver());
        // Unzipping can finish after the download request, so the file is polled for.
        waitFor(() -> "start();".equals(read("js/game.js")));
        assertEquals("<html></html>", read("index.html"));
    }

    private File pack(String name, String entry, byte[] data) throws Exception {
        File zip = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(data);
        }
        return zip;
    }

    @Test
    public void severalPackagesAreUnzippedOneAtATime() throws Exception {
        // Two 1 MiB random payloads from fixed seeds, large enough that unpacking takes a while.
        byte[] a = new byte[1 << 20], b = new byte[1 << 20];
        new Random(1).nextBytes(a);
        new Random(2).nextBytes(b);
        server.stop();
        // Version 3 offers two packages. Only the check, a single finished request, is awaited
        // before the wait below.
        server = new H5UpdateServer("3", pack("h5-a.zip", "a.bin", a), pack("h5-b.zip", "b.bin", b));
        update(1);
        // Both downloads arrive before the main thread hands them on, so both unzips start at once.
        Thread.sleep(500);
        // Both files must end up whole, which holds only if the two unzips into the shared folder
        // don't interfere with each other.
        waitFor(() -> new String(a).equals(read("a.bin")) && new String(b).equals(read("b.bin")));
    }

    @Test
    public void sameVersionDownloadsNothing() throws Exception {
        // Matching the server's version means the check should lead to no download.
        appInfo.setLastUpver("2");
        update(1);
        // The check has left the queue by now; any request still in it is a download.
        queue.cancelAll(request -> {
            // Any request still in the queue fails the test through the cancel filter.
            throw new AssertionError("download queued: " + request.getUrl());
        });
        assertEquals(1, finished);
        // No zip file was written either.
        assertFalse(new File(appInfo.getZipPath() + appInfo.getZipName()).exists());
    }

    @Test
    public void unreachableServerWritesNothing() throws Exception {
        // With the server stopped the check fails, so lastUpver stays empty and the document
        // folder is never created.
        server.stop();
        update(1);
        assertEquals("", appInfo.getLastUpver());
        assertFalse(new File(appInfo.getDocumentPath()).exists());
    }
}
