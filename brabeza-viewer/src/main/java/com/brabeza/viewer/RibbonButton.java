/*
 * A ribbon button panel that shows an icon and label, draws a gradient highlight while hovered,
 * and on click opens a popup JWindow below itself holding a new content panel and up to four side
 * panels. The static popup and openButton fields are shared by all buttons, so only one popup is
 * tracked at a time. paintHover and paintPopupFrame take their sizes from hoverPanel and
 * contentPanel, which are built as HoverPanel and PaintPanel with this button as owner. The static
 * forward methods give other classes access to the private mouse handlers.
 */
package com.brabeza.viewer;

import com.sun.awt.AWTUtilities;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

public class RibbonButton extends RibbonGroupPanel{
  /**
   * Builds the components, then replaces textLabel's icon with one from the data directory.
   * Starting from the 51 by 84 preferred size set in initComponents, the target OS adds 10 pixels
   * of width. Outside compact mode it stops there, so 61. Otherwise a non-default locale adds 10
   * more, giving 71 on the target OS or 61 elsewhere.
   */
  public RibbonButton() {
    initComponents();
    loadIcon();
    hovered = false;
    popup = null;
    openButton = null;
    hoverButton = null;

    JFrameRibbonTest.applyDefaultFont(this);
    if (UiUtils.isTargetOs()){
      Dimension size = getPreferredSize();
      setPreferredSize(new Dimension(size.width + 10, size.height));
      // The locale check below runs only in compact mode or off the target OS.
      if (!RibbonGroupPanel.compactMode){
        return;
      }
    }
    if (!Messages.isDefaultLocale()){
      // make this button bigger
      Dimension size = getPreferredSize();
      setPreferredSize(new Dimension(size.width + 10, size.height));
    }
  }

  /**
   * ImageIcon does not throw on a missing file, so a bad path leaves an empty icon on the label
   * rather than failing construction.
   */
  private void loadIcon(){
    ImageIcon icon = new ImageIcon(UiUtils.getDataDirectory() + strings[5]);
    textLabel.setIcon(icon);
  }

  /**
   * Same sizing rules as the no-argument constructor, but the caller's icon and text replace those
   * set in initComponents, and no icon is loaded from the data directory.
   */
  public RibbonButton(Icon icon, String text){
    initComponents();
    textLabel.setIcon(icon);
    textLabel.setText(text);
    hovered = false;
    popup = null;
    openButton = null;
    hoverButton = null;

    JFrameRibbonTest.applyDefaultFont(this);
    if (UiUtils.isTargetOs()){
      Dimension size = getPreferredSize();
      setPreferredSize(new Dimension(size.width + 10, size.height));
      if (!RibbonGroupPanel.compactMode){
        return;
      }
    }
    if (!Messages.isDefaultLocale()){
      // make this button bigger
      Dimension size = getPreferredSize();
      setPreferredSize(new Dimension(size.width + 10, size.height));
    }
  }

  /**
   * Replaces the side panels used by later showPopup calls. Any argument may be null, and
   * showPopup then leaves that side out. The panels from initComponents stay inside contentPanel
   * until the next showPopup clears it.
   */
  public void setPanels(JPanel left, JPanel bottom, JPanel top, JPanel right){
    leftPanel = left;
    bottomPanel = bottom;
    rightPanel = right;
    topPanel = top;
  }

  /**
   * location is expected to be the button's top-left on screen. The window goes one pixel below
   * the bottom edge: a button at (300, 40) with height 84 opens its popup at (300, 125).
   */
  public void showPopup(Point location){
    if (popup != null){
      // If any button's popup is still visible, a PopupCloser task is scheduled on a new Timer,
      // starting at once and repeating every 5 ms. When this same button owns that popup, the
      // click does only this and returns, so a second click does not reopen it.
      if (popup.isVisible()){
        new Timer().schedule(new PopupCloser(popup), 0, 5);
        if (this == openButton){
          return;
        }
      }
    }
    // The old window, if still shown, is left to the PopupCloser task.
    popup = null;
    // A new content panel is created on every open and switched to popup mode.
    RibbonGroupPanel panel = createContentPanel();
    panel.setPopupMode(true);
    // The window is owned by the ribbon frame rather than standing alone.
    JWindow window = new JWindow(JFrameRibbonTest.ribbonFrame);
    window.setFocusable(true);
    // contentPanel is reused across opens, so without removeAll the components from an earlier
    // popup, or those added in initComponents, would remain as children alongside the new ones.
    contentPanel.removeAll();
    contentPanel.add(panel, strings[2]);
    if (leftPanel != null){
      contentPanel.add(leftPanel, strings[0]);
    }
    if (bottomPanel != null){
      contentPanel.add(bottomPanel, strings[3]);
    }
    if (rightPanel != null){
      contentPanel.add(rightPanel, strings[1]);
    }
    if (topPanel != null){
      contentPanel.add(topPanel, strings[4]);
    }
    window.setContentPane(contentPanel);
    // pack sizes the window from the preferred sizes of the panels just added, so it must come
    // after every add call and before positioning.
    window.pack();
    window.setLocation(location.x, location.y + getBounds().height + 1);
    // One FocusLostHider instance is registered with both the new content panel and the window.
    FocusLostHider listener = new FocusLostHider(this, window);
    panel.addListener(listener);
    window.addFocusListener(listener);
    // Stored in the shared statics so the next showPopup from any button finds this window.
    popup = window;
    openButton = this;
    try{
      // Sets an opacity just below 1 through AWTUtilities. Any exception, such as on platforms
      // without translucency support, is swallowed and the window stays opaque.
      AWTUtilities.setWindowOpacity(window, 0.999f);
    }catch(Exception ignore){}
    // Shown only after size, position, listeners and opacity are all set.
    window.setVisible(true);
  }

  private static final String[] strings;

  // XOR-decodes the string table
  static {
    String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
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
          key = 96;
          break;
        case 1:
          key = 96;
          break;
        case 2:
          key = 91;
          break;
        case 3:
          key = 23;
          break;
        default:
          key = 51;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }

  /**
   * True only between a mouse enter and the next exit on this button; paintHover draws the
   * gradient only while it is set.
   */
  boolean hovered;
  /**
   * Shared by every RibbonButton: the one popup window currently tracked and the button that
   * opened it.
   */
  static JWindow popup = null;
  static RibbonButton openButton = null;
  /**
   * Set to a button on enter and cleared to null on any exit.
   */
  static RibbonButton hoverButton = null;

  private JLabel textLabel;
  private JLabel iconLabel;
  private JSeparator separator;
  private JPanel leftPanel;
  private JPanel contentPanel;
  private JPanel hoverPanel;
  private JPanel rightPanel;
  private JPanel topPanel;
  private JPanel bottomPanel;
  private JPanel innerPanel;

  /**
   * When not hovered, paints the panel normally and returns. When hovered, fills hoverPanel's full
   * size with an acyclic vertical gradient from white to light grey, then restores the previous
   * paint. With height 84 the gradient ends at y 42, and everything below is solid grey.
   */
  public void paintHover(Graphics g){
    if (!hovered){
      super.paintComponent(g);
      return;
    }

    Rectangle r = g.getClipBounds();

    r = hoverPanel.getBounds();

    int width = r.width;
    int height = r.height;

    Graphics2D g2D = (Graphics2D) g;

    Paint paint = g2D.getPaint();

    g2D.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, height / 2, new Color(226, 229, 233)));

    g2D.fillRect(0, 0, width, height);

    g2D.setPaint(paint);
  }

  /**
   * Paints the normal background, then traces a border around contentPanel's size with a 4-pixel
   * stroke, first black and then white. It then fills the inside with a white-to-pale gradient and
   * restores the stroke. For 200 by 100 the path runs (3,97), (3,2), (196,2), (196,97), and the
   * fill rectangle is at (4.5, 4.0), sized 191 by 93.
   */
  public void paintPopupFrame(Graphics g){
    super.paintComponent(g);
    Rectangle r = g.getClipBounds();

    r = contentPanel.getBounds();

    int width = r.width;
    int height = r.height;

    Graphics2D g2D = (Graphics2D) g;

    // Only the stroke is restored at the end, so antialiasing stays on for this Graphics
    // afterwards.
    g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2D.setPaint(Color.BLACK);
    float borderWidth = 2;
    Stroke stroke = g2D.getStroke();
    g2D.setStroke(new BasicStroke(4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));

    Path2D path = new Path2D.Float();
    path.moveTo(borderWidth + 1, height - 3 );
    path.lineTo(borderWidth + 1, borderWidth);
    path.lineTo(width - borderWidth - 2 , borderWidth);
    path.lineTo(width - borderWidth - 2 , height - 3);
    path.closePath();
    g2D.draw(path);

    g2D.setPaint(Color.WHITE);
    path.reset();
    path.moveTo(borderWidth + 1, height - 3 );
    path.lineTo(borderWidth + 1, borderWidth);
    path.lineTo(width - borderWidth - 2 , borderWidth);
    path.lineTo(width - borderWidth - 2 , height - 3);
    path.closePath();
    g2D.draw(path);

    g2D.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, height - 1, new Color(234, 237, 241)));
    g2D.fill((new Rectangle2D.Double(borderWidth + 2.5f, borderWidth + 2.0f, width - borderWidth * 2.0 - 5, height - 3 - 4.0)));
    g2D.setStroke(stroke);
  }

  /**
   * Runs first in both constructors, so every child field exists before they resize or set icons.
   * contentPanel gets the four side panels here but is never added to this button; it appears only
   * as the popup's content pane.
   */
  private void initComponents(){
    contentPanel = new PaintPanel(this);
    leftPanel = new JPanel();
    bottomPanel = new JPanel();
    rightPanel = new JPanel();
    topPanel = new JPanel();
    innerPanel = new JPanel();

    hoverPanel = new HoverPanel(this);
    textLabel = new JLabel();
    iconLabel = new JLabel();
    separator = new JSeparator();

    //======== contentPanel ========
    {
      contentPanel.setBackground(new Color(255, 255, 255));
      contentPanel.setLayout(new BorderLayout());

      // Each side panel gets a 10 by 20 minimum size and is non-opaque, so the popup's painted
      // background shows through.
      leftPanel.setMinimumSize(new Dimension(10, 20));
      leftPanel.setOpaque(false);
      contentPanel.add(leftPanel, strings[0]);

      bottomPanel.setMinimumSize(new Dimension(10, 20));
      bottomPanel.setOpaque(false);      
      contentPanel.add(bottomPanel, strings[3]);

      rightPanel.setMinimumSize(new Dimension(10, 20));
      rightPanel.setOpaque(false);
      rightPanel.setRequestFocusEnabled(false);
      contentPanel.add(rightPanel, strings[1]);

      topPanel.setMinimumSize(new Dimension(10, 20));
      topPanel.setOpaque(false);   
      
      innerPanel.setMinimumSize(new Dimension(10, 20));
      innerPanel.setOpaque(false);      
      topPanel.add(innerPanel);      
      contentPanel.add(topPanel, strings[4]);      
          
    }

    //======== this ========
    setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
    setOpaque(false);
    // Base preferred size that the constructors widen in 10-pixel steps.
    setPreferredSize(new Dimension(51, 84));
    // Stats is the mouse listener for this button and is given this button as owner.
    addMouseListener(new Stats(this));
    setLayout(new BorderLayout());

    //======== hoverPanel ========
    {
      hoverPanel.setOpaque(false);
      hoverPanel.setLayout(new BorderLayout());

      //---- textLabel ----
      textLabel.setFont(new Font(strings[7], Font.BOLD, 14));
      textLabel.setForeground(new Color(102, 109, 124));
      textLabel.setHorizontalAlignment(SwingConstants.CENTER);
      // Both constructors later replace this icon, either through loadIcon or with the caller's
      // icon. Only the two-argument constructor replaces the text.
      textLabel.setIcon(new ImageIcon(strings[9]));
      textLabel.setText(strings[6]);
      textLabel.setHorizontalTextPosition(SwingConstants.CENTER);
      textLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
      hoverPanel.add(textLabel, strings[0]);

      //---- iconLabel ----
      iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
      // iconLabel keeps this icon in both constructors.
      iconLabel.setIcon(new ImageIcon(strings[8]));
      iconLabel.setVerticalAlignment(SwingConstants.TOP);
      hoverPanel.add(iconLabel, strings[2]);
    }
    add(hoverPanel, strings[2]);

    //---- separator ----
    separator.setOrientation(SwingConstants.VERTICAL);
    add(separator, strings[4]);
  }

  /**
   * Marks this button as hovered and as the shared hoverButton, then repaints only itself.
   */
  private void onMouseEntered(MouseEvent mouseEvent){
    hovered = true;
    hoverButton = this;
    repaint();
  }

  private void onMouseExited(MouseEvent mouseEvent){
    hovered = false;
    hoverButton = null;
    // Repaints the parent, whose area includes this button.
    getParent().repaint();
  }

  private void onMouseClicked(MouseEvent mouseEvent){
    // getLocationOnScreen throws IllegalComponentStateException if the button is not showing.
    showPopup(getLocationOnScreen());
  }

  static void forwardEntered(RibbonButton button, MouseEvent event){
    button.onMouseEntered(event);
  }

  static void forwardExited(RibbonButton button, MouseEvent event){
    button.onMouseExited(event);
  }

  static void forwardClicked(RibbonButton button, MouseEvent event){
    button.onMouseClicked(event);
  }

}
