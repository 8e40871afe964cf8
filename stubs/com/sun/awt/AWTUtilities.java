// Stand-in: com.sun.awt.AWTUtilities was removed from the JDK (gone in Java 17); this keeps the one
// call the viewer makes and does the work with java.awt.Window's own method.
package com.sun.awt;

import java.awt.Window;

public final class AWTUtilities {
    private AWTUtilities() {
    }

    public static void setWindowOpacity(Window window, float opacity) {
        window.setOpacity(opacity);
    }
}
