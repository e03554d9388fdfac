/*
 * Call init once, early, with any Context: it captures whatever default handler is current at that
 * moment and wraps it, so a handler set later replaces this one unless it chains, and a second
 * init would wrap the first and write two files per crash.
 */
package com.belrabex.ex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Collects crashes: each uncaught exception is logged and written to a new file in the app's
 * files dir, then handed to the handler that was set before.
 */
public class ExCollector {

    public static void init(Context context) {
        final File dir = context.getFilesDir();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e("BaseLib", "uncaught exception in " + thread.getName(), ex);
                try (PrintWriter writer = new PrintWriter(new FileWriter(
                        File.createTempFile("crash_", ".log", dir)))) {
                    writer.println(thread.getName());
                    ex.printStackTrace(writer);
                } catch (Exception e) {
                    Log.e("BaseLib", "crash file not written: " + e.toString());
                }
                // By here try-with-resources has closed the writer, so the file is complete before
                // the earlier handler, which may end the process, runs.
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
