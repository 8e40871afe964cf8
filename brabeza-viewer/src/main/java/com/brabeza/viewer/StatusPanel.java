/*
 * Status panel that draws status text, a gauge and an outline through the inherited painter, with
 * a preferred size taken from the static width and height. paintFrame sets the order: text, then
 * the filled area (painted again one pixel lower and to the right when critical), then the shadow,
 * the gauge and the outline. It records the outline rectangle in bounds. drawText flips the
 * toggled flag on each call while SPVFrame.pendingCount is non-zero, and drawGauge reads that flag
 * to pick the final colour.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class StatusPanel extends BasePanel {

  /**
   * Public and static, so every StatusPanel shares them; the constructor and both getters read
   * them.
   */
  public static int width = 228;
  public static int height = 76;
  private Rectangle bounds = null;

  private static final String[] strings;

  // XOR-decodes the string table
  static {
    String[] encoded = { "", "", "", "", "" };
    strings = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++){
      strings[n] = decode(encoded[n]);
    }
  }

  private static String decode(String aEncoded){
    char[] chars = aEncoded.toCharArray();
    int i = 0;
    do {
      int key;
      switch (i % 5){
        case 0:
          key = 32;
          break;
        case 1:
          key = 89;
          break;
        case 2:
          key = 7;
          break;
        case 3:
          key = 31;
          break;
        default:
          key = 77;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  public StatusPanel(ComponentSettings settings, Settings owner){
    super(settings, owner);
    setPreferredSize(new Dimension(width, height));
    // The extents are measured from the inherited x and y: with x = 4 and y = 2 they become 229
    // and 76.
    panelWidth = x + 220 + 5;
    panelHeight = y + 74;
  }

  @Override
  public int getPanelWidth(){
    return width;
  }

  @Override
  public int getPanelHeight(){
    return height;
  }

  @Override
  public void paintFrame(Graphics g, Color lineColor, Color shadowColor) {
    drawText(g);
    painter.paintArea(true, x, y, panelWidth, panelHeight);
    if (stats.isCritical()){
      painter.paintArea(true, x + 1, y + 1, panelWidth, panelHeight);
    }
    // The third argument works out to x + 228.
    drawShadow(x, y, x + 220 - 10 + 18, shadowColor);

    drawGauge();
    painter.paintOutline(true, x + 1, y + 1, panelWidth, panelHeight);
    // Recomputed on every paint from the current x and y.
    bounds = new Rectangle(x + 1, y + 1, panelWidth, panelHeight);
    finishPainting();
  }

  /**
   * At progress 100, draws both diagonals of the area from x + 18 to x + 210. From 1 to 99, draws
   * only the first diagonal. Otherwise it draws none. When critical and toggled is false, the
   * active colour stays set. In every other case the inactive colour ends up set.
   */
  private void drawGauge() {
    if (stats.getProgress() == 100){
      painter.drawLine(true, x + 18, y, x + 220 - 10, y + 74);
      painter.drawLine(true, x + 18, y + 74, x + 220 - 10, y);
    }
    if ((stats.getProgress() > 0) && (stats.getProgress() < 100)){
      painter.drawLine(true, x + 18, y, x + 220 - 10, y + 74);
    }
    if (stats.isCritical()){
      painter.setColor(true, activeColor);
      if (!toggled){
        return;
      }
    }
    painter.setColor(true, inactiveColor);
  }

  /**
   * Rows sit 18 pixels apart with an extra 3-pixel gap after the first: status at y 15, then 36,
   * 54 and 72. The right column starts at x 115 (20 + 90 + 5). Both the status text and the
   * resource names are fitted to 150 pixels.
   */
  public void drawText(Graphics g) {
    int stepX = 20;
    int stepY = 15;
    int w = 70;

    // Captured at entry so the flip at the end is based on the value before this call.
    boolean wasToggled = toggled;
    FontMetrics metrics = getFontMetrics(font);

    String queueStatus = stats.getStatusText();
    // A null status skips fitting and goes to drawString as is.
    if (queueStatus != null)
      queueStatus = fitText(metrics, g, queueStatus, 220 - w);
    painter.drawString(true, queueStatus, stepX, stepY);
    stepY += 18;
    painter.setColor(true, background);
    int gapX = 5;
    int gapY = 3;
    stepY += gapY;
    queueStatus = stats.getStatusText();
    String resourceNames = stats.getResourceNames();
    resourceNames = fitText(metrics, g, resourceNames, 150);
    painter.drawString(true, strings[4] + stats.getTopLeftValue(), stepX, stepY);
    painter.drawString(true, strings[3] + stats.getTopRightValue(), stepX + 90 + gapX, stepY);
    stepY += 18;
    painter.drawString(true, strings[2] + stats.getMiddleLeftValue(), stepX, stepY);
    painter.drawString(true, strings[1] + stats.getMiddleRightValue(), stepX + 90 + gapX, stepY);
    stepY += 18;
    painter.drawString(true, strings[0] + resourceNames, stepX, stepY);
    painter.setColor(true, Color.BLACK);
    painter.setFont(true, font);

    // toggled flips once per call only while pendingCount is non-zero, and otherwise keeps its
    // last value.
    if (SPVFrame.pendingCount != 0)
      toggled = !wasToggled;
  }

}
