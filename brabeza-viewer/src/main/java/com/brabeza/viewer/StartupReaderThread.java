package com.brabeza.viewer;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Opens the file named by the startup file's last line, then keeps reading the startup file and
 * opens each path appended to it later.
 */
class StartupReaderThread extends Thread {
    final SPVFrame frame;
    final BufferedReader in;
    final String line;

    StartupReaderThread(SPVFrame frame, BufferedReader in, String line) {
        this.frame = frame;
        this.in = in;
        this.line = line;
        // Daemon, so the endless read loop never keeps the JVM from exiting.
        setDaemon(true);
    }

    @Override
    public void run() {
        if (line != null) {
            open(line);
        }
        if (in == null) {
            return;
        }
        try {
            while (true) {
                String next = in.readLine();
                // When there is no new line yet, the thread waits one second and reads again,
                // picking up paths appended later.
                if (next == null) {
                    Thread.sleep(1000);
                } else if (!next.trim().isEmpty()) {
                    open(next.trim());
                }
            }
        } catch (IOException | InterruptedException e) {
            // The loop ends only here, on a read failure or an interrupt.
            Log.logError(e.toString());
        }
    }

    private void open(String path) {
        // Sets the shared static file path; a null result loads nothing.
        SPVFrame.filePath = frame.resolveFilePath(path);
        if (SPVFrame.filePath != null) {
            frame.loadFileAsync();
        }
    }
}
