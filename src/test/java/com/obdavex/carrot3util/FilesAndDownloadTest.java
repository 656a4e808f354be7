/*
 * Checks that the two device-id files start empty, receive a version-3 UUID on their first save,
 * and keep that id on later saves. It also checks that downFile replaces an existing file only
 * when a download completes. A local HttpServer serves one full body and one body that breaks off
 * partway. A path with no context gets the server's default 404. Downloads run on
 * FileDownloadThread threads, so every downFile call is followed by awaitDownloads before the file
 * is read.
 */
package com.obdavex.carrot3util;

import static android.os.Looper.getMainLooper;
import static com.obdavex.carrot3util.DeviceOrChannelHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.UUID;

/** The device-id files and downFile. */
public class FilesAndDownloadTest extends GameLayerRun {

    @Test
    public void deviceIdIsWrittenOnceAndReadBack() {
        // Both readers answer an empty string before any save, so this test depends on starting
        // with no id files in the app's storage.
        assertEquals("", getAndroidDeviceIdFromFileWithNoPermission());
        assertEquals("", getAndroid11DeviceIdFromFile());
        doAndroidSaveFileWithNoPermission();
        doAndroid11SaveFile();
        String inner = getAndroidDeviceIdFromFileWithNoPermission();
        String outer = getAndroid11DeviceIdFromFile();
        // Version 3 is a name-based UUID, so the saved id is derived from some input rather than
        // drawn at random as a version 4 would be.
        assertEquals(3, UUID.fromString(inner).version());
        assertEquals(3, UUID.fromString(outer).version());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The id kept in the file is not the one getUniquePsuedoID answers.
        assertNotEquals(inner, getUniquePsuedoID());
        // Saving a second time leaves both ids unchanged, as the next two asserts check.
        doAndroidSaveFileWithNoPermission();
        doAndroid11SaveFile();
        assertEquals(inner, getAndroidDeviceIdFromFileWithNoPermission());
        assertEquals(outer, getAndroid11DeviceIdFromFile());
    }

    /**
     * getAllStackTraces lists only live threads, so a download that already ended is skipped. Each
     * running one is given up to 10 seconds to finish.
     */
    private static void awaitDownloads() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof FileDownloadThread) t.join(10000);
        }
    }

    @Test
    public void downFileReplacesTheOlderFile() throws Exception {
        // Port 0 lets the system choose a free port, read back below through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/res/level1.zip", exchange -> {
            byte[] body = "new level pack".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/res/cut.zip", exchange -> {
            // A length of 0 sends the body chunked. The exception thrown after the flush drops the
            // connection before the final chunk, so the client receives part of a body.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("new level".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            throw new IllegalStateException("connection dropped");
        });
        server.start();
        try {
            File file = new File(act.getFilesDir(), "关卡.zip");
            // The older text is longer than "new level pack", so any leftover tail from a write
            // that did not truncate would make the assertion after level1.zip fail.
            Files.write(file.toPath(), "an older and longer level pack".getBytes(StandardCharsets.UTF_8));
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/res/";
            byte[] path = file.getPath().getBytes(StandardCharsets.UTF_8);
            // a failed request leaves the older file alone
            downFile((base + "missing.zip").getBytes(StandardCharsets.UTF_8), path);
            awaitDownloads();
            assertEquals("an older and longer level pack", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            downFile((base + "level1.zip").getBytes(StandardCharsets.UTF_8), path);
            awaitDownloads();
            assertEquals("new level pack", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            // a download cut off midway leaves no part of a file
            downFile((base + "cut.zip").getBytes(StandardCharsets.UTF_8), path);
            awaitDownloads();
            // The broken download leaves neither the older pack nor a partial body: the file is
            // gone.
            assertFalse(file.exists());
        } finally {
            server.stop(0);
        }
    }
}
