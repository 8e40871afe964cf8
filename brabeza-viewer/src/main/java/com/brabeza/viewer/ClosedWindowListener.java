/*
 * Reacts only to a window being closed, by calling hideLoader on the TablePrinter given at
 * construction; other window events do nothing.
 */
package com.brabeza.viewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ClosedWindowListener extends WindowAdapter {

  public ClosedWindowListener(TablePrinter frame){
    this.frame = frame;
  }

  @Override
  public void windowClosed(WindowEvent e){
    frame.hideLoader();
  }

  final TablePrinter frame;

}
