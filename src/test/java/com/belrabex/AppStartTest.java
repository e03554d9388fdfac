/*
 * Robolectric creates the GameApplication and runs its onCreate before each test; these tests
 * check what that start leaves behind: loaded config, the chained crash handler, the UC adapter's
 * log, one plugin call, and a crash file.
 */
package com.belrabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrabex.plugin.PluginNode;
import com.belrabex.plugin.PluginStatus;
import com.belrabex.utility.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLoadsConfigCollectorChannelAndPlugins() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GameApplication);
        assertEquals("http://127.0.0.1:8765/node", AppConfig.getInstance().getConfigValue("node_url"));
        // The handler is ExCollector's anonymous class, ExCollector$1, hence the prefix match.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName()
                .startsWith("com.belrabex.ex.ExCollector"));
        assertTrue(ShadowLog.getLogsForTag("uc").stream()
                .anyMatch(log -> log.msg.equals("onApplicationInit " + app.getPackageName())));
        // Exactly one, since this start's new RecordingPlugin cleared the shared list in its
        // constructor.
        assertEquals(1, RecordingPlugin.calls.size());
        Object[] call = RecordingPlugin.calls.get(0);
        assertEquals(PluginNode.ONAPPLICATION_ONCREATE, call[0]);
        // params holds the application and status 1, with no nested array.
        assertArrayEquals(new Object[]{app, PluginStatus.ONAPPLICATION_ONCREATE}, (Object[]) call[2]);
    }

    @Test
    public void uncaughtExceptionLeavesItsFile() throws Exception {
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "crashing-thread");
        thread.start();
        // The handler runs on the crashing thread before it ends, so after join the file is
        // written.
        thread.join();
        File[] files = RuntimeEnvironment.getApplication().getFilesDir()
                .listFiles((dir, name) -> name.startsWith("crash_"));
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()));
        // ExCollector writes the thread name before the trace, so the file starts with it.
        assertTrue(text.startsWith("crashing-thread"));
        assertTrue(text.contains("java.lang.IllegalStateException: boom"));
    }
}
