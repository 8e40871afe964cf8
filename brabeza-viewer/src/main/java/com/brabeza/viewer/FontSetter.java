package com.brabeza.viewer;

import java.awt.Font;
import java.awt.Graphics2D;

class FontSetter extends Painter {
  public FontSetter(Toolbar aToolBar, Font aFont){
    owner = aToolBar;
    font = aFont;
  }

  @Override
  void paint(Graphics2D aGraphics2D){
    aGraphics2D.setFont(font);
  }

  final Toolbar owner;

  Font font;
}
