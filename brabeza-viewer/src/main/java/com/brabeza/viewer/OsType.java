/*
 * Operating systems OsDetector tells apart; Windows7 also covers every later Windows version.
 */
package com.brabeza.viewer;

public enum OsType {
    Windows, WindowsVista, Windows7, Mac, Mac_m1, Linux, Unix
}
