/*
 * A Painter step that, when painted, sets its stored font on the given Graphics2D.
 */
package com.brabeza.viewer;

import java.awt.Font;
import java.awt.Graphics2D;

class FontSetter extends Painter {
  public FontSetter(Toolbar toolbar, Font font){
    owner = toolbar;
    this.font = font;
  }

  @Override
  void paint(Graphics2D g2){
    g2.setFont(font);
  }

  final Toolbar owner;

  Font font;
}
