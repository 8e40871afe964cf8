/*
 * Builds and starts the main window: a frame whose content pane holds a ribbon bar, plus a main
 * method that reads command-line arguments, runs access checks, sets UIManager colours and
 * painters, and then constructs the frame. The constructor picks a font size from the platform,
 * the look-and-feel mode and a message value. It installs a RibbonRootPane, builds the components
 * and registers ribbon controls in the inherited disabledComponents collection, to which
 * collectComponents adds further controls for each view panel. The static fields ribbonFrame,
 * ribbon and baseFont are set during construction and read by the static helpers, so those helpers
 * depend on a frame having been built. A static initializer fills a string table that the class
 * uses for layout constraints, the title, font names, argument flags and UIManager keys.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.TaskView;

public class JFrameRibbonTest extends SPVFrame {
 
 /**
  * Set at the start of the constructor so static code, such as the resize listener and
  * prepareExit, can reach the frame; building another frame replaces it.
  */
 public static JFrameRibbonTest ribbonFrame;
 /**
  * Chosen by the constructor; while it is still null, applyDefaultFont and applyFontSize return
  * without changing anything.
  */
 public static Font baseFont;
 static boolean started;
 private JPanel bottomPanel;
 private JPanel contentPanel;
 private JSplitPane bottomSplitPane;
 /**
  * Created only after the ribbon exists; fireAction forwards to it, so fireAction must not run
  * before the constructor reaches that point.
  */
 private RibbonActionBinder actionHandler;
 /**
  * Created in initComponents; every static helper that touches the ribbon dereferences it, so they
  * need a constructed frame.
  */
 public static RibbonBar ribbon;
 /**
  * Filled once by the static block below; each index used in the class refers to a fixed slot of
  * this table.
  */
 private static final String[] strings;

 static {
	 // encoded text entries, decoded with a repeating five-value XOR key
	 String[] encoded = new String[] {
			 "", "", "", "", "",
			 "", "", "", "", "",
			 "", "", "", "", "",
			 "", "", "", "", "",
			 "", "", "", "", "",
			 "", "", "", "", "",
			 "", "", "", "", ""
	 };
	 // Output slots match input slots index for index, so a lookup by index reads the entry
	 // decoded from the same position.
	 String[] decoded = new String[encoded.length];
	 for (int index = 0; index < encoded.length; index++) {
		 char[] chars = encoded[index].toCharArray();
		 for (int pos = 0; pos < chars.length; pos++) {
			 int key;
			 // The key repeats with a period of five by character position: position 7 gives 7 % 5
			 // = 2 and uses 69, and position 10 starts the cycle again at 24.
			 switch (pos % 5) {
				 case 0:
					 key = 24;
					 break;
				 case 1:
					 key = 42;
					 break;
				 case 2:
					 key = 69;
					 break;
				 case 3:
					 key = 45;
					 break;
				 default:
					 key = 15;
					 break;
			 }
			 // XOR with the same key undoes itself, so applying this step twice gives back the
			 // input character.
			 chars[pos] = (char) (chars[pos] ^ key);
		 }
		 // Interned, so equal entries share one pooled String instance.
		 decoded[index] = new String(chars).intern();
	 }
	 strings = decoded;
 }

 /**
  * Adds the ribbon controls that do not apply to the given panel, chosen by its kind number and by
  * the types it is an instance of; several branches can add the same control. The casts assume
  * ribbon.contentArea is a RibbonPanel; a mismatch throws, except inside the try block, where it
  * is swallowed.
  */
 protected static void collectComponents(ViewPanel panel) {
	  // Panels reporting kind 7 or 9 get the network-view button and the drop-down button added.
	  if ((7 == panel.getKind())
			  || (9 == panel.getKind())) {
		  disabledComponents.add(ribbon.networkViewButton);
		  disabledComponents.add(ribbon.dropDownButton);
	  }
	  if (!(panel instanceof CopyableView)) {
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbStatus);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbType);
	  }
	  if (!(panel instanceof SelectionModel)) {
		  disabledComponents.add(ribbon.getContentArea().cmbPredecessorMode);
		  disabledComponents.add(ribbon.getContentArea().btnNextDetail);
		  disabledComponents.add(ribbon.getContentArea().btnPreviousDetail);
	  }
	  // Any exception here, including one from a null task view or type name, is ignored, so the
	  // FilterPanel check below still runs.
	  try {
		  if (!(panel instanceof PageView)) {
			  disabledComponents.add(((RibbonPanel) ribbon.contentArea).rbZoomFit);
			  disabledComponents.add(((RibbonPanel) ribbon.contentArea).rbZoomActual);
			  disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnZoomFit);
		  }
		  // Page views also get the zoom controls added when the task view's type name equals the
		  // message for the first table entry; a non-zero Messages.selector applies this test to
		  // every panel.
		  if ((panel instanceof PageView) || (Messages.selector!=0)) {
			  if (panel.getTaskView().getTypeName().equals(Messages.getMessage(strings[0]))) {
					disabledComponents.add(((RibbonPanel) ribbon.contentArea).rbZoomFit);
					disabledComponents.add(((RibbonPanel) ribbon.contentArea).rbZoomActual);
					disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnZoomFit);
			  }
		  }
	  } catch (Exception ex) {
	  }
	  // Every panel that is not a FilterPanel gets the whole filter and find group added.
	  if (!(panel instanceof FilterPanel)) {
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbStatus);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbType);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbDate);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbResource);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnShowAll);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnHideAll);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbLevel);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).chkCustom);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnFind);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnFindNext);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnSettings);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).chkCustom);
		  disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbLevel);
	  }
 }
 
 /**
  * Reads StateManager's back and forward answers each time it is called; nothing here listens for
  * changes, so it must be called again whenever that state changes.
  */
 public static void updateButtonStates () {
       // handle button states
       ribbon.backButton.setEnabled(StateManager.canGoBack());
       ribbon.forwardButton.setEnabled(StateManager.canGoForward());
 } 

  /**
   * Toggles only the two view-switching controls, the same pair collectComponents adds for kinds 7
   * and 9.
   */
  public void setRibbonEnabled(boolean enabled) {
    ribbon.networkViewButton.setEnabled(enabled);
    ribbon.dropDownButton.setEnabled(enabled);
  }
  
  @Override
public void paint(Graphics g) {
	  super.paint(g);
  }

 /**
  * Constructor for the Ribbon component test
  */
 public JFrameRibbonTest() {
   // Local snapshot of the selector; it is compared further down and, if pendingCount is non-zero,
   // incremented and written back at the end.
   int selector=Messages.selector;
	ribbonFrame=this;
	TaskView.markLoaded();
	  // Size starts at 12. On the target OS with selector 0 it becomes 10. Look-and-feel mode 1
	  // then sets 12 if the selector is non-zero and 10 otherwise. Finally, 11 wins whenever the
	  // message for entry 34 differs from entry 32. Example: target OS, mode 0, selector 0, equal
	  // messages gives 10.
	  int fontSize=12;
	  if ((UiUtils.isTargetOs()) && (selector==0)) {
		  fontSize=10;
	  }
	  if ((UiUtils.getLafMode()==1) && ((selector!=0))) {
		  fontSize=12;
	  } else if (UiUtils.getLafMode()==1) {
		  fontSize=10;
	  }

	  if (!Messages.getMessage(strings[34]).equals(strings[32]))
		  fontSize=11;

	  // Three font family entries are tried in turn; a fallback runs only if the Font constructor
	  // before it throws.
	  try {
		  baseFont=new Font(strings[3], Font.PLAIN, fontSize);
	  } catch (Exception ex) {
		  try {
		  baseFont=new Font(strings[33], Font.PLAIN, fontSize);
		  }catch (Exception ex2) {
			  baseFont=new Font(strings[31], Font.PLAIN, fontSize);
		  }
	  }
	  
	// Must come before initComponents, because JFrame.setContentPane stores the panel in the
	// current root pane, which has to be the RibbonRootPane by then.
	setRootPane(new RibbonRootPane(this));
	
	initComponents();
	// Hands the inherited splitPane to the ribbon, which exists only after initComponents.
	ribbon.addToPage(splitPane);
	// SPVFrame built its side buttons before the ribbon existed: again, so that the ribbon's view buttons and views drop-down join
	rebuildButtons(false);

    // Registers, from the start, every control that collectComponents can name, plus back, forward
    // and file-menu entries, using both addDisabledComponent and direct adds.
    addDisabledComponent(ribbon.networkViewButton);
    addDisabledComponent(ribbon.dropDownButton);
    addDisabledComponent(ribbon.backButton);
    addDisabledComponent(ribbon.forwardButton);
    disabledComponents.add(ribbon.getContentArea().cmbPredecessorMode);
    disabledComponents.add(ribbon.getContentArea().btnNextDetail);
    disabledComponents.add(ribbon.getContentArea().btnPreviousDetail);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbStatus);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbType);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).rbZoomFit);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).rbZoomActual);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnZoomFit);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbStatus);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbType);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbStatus);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbType);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnZoomActual);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnZoomActual);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnZoomActual);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnZoomActual);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbDate);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbResource);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnShowAll);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnHideAll);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbLevel);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).chkCustom);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnFind);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnFindNext);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).btnSettings);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).chkCustom);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbLevel);
    disabledComponents.add(((RibbonMenu) ribbon.fileDropDown).printButtonAlt);
    disabledComponents.add(((RibbonMenu) ribbon.fileDropDown).reportButton);
    disabledComponents.add(((RibbonMenu) ribbon.fileDropDown).networkViewButton);
    disabledComponents.add(((RibbonMenu) ribbon.fileDropDown).networkViewButton);
    disabledComponents.add(((RibbonMenu) ribbon.fileDropDown).networkViewButton);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbStatus);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbStatus);
    disabledComponents.add(((RibbonMenu) ribbon.fileDropDown).printButtonAlt);
    disabledComponents.add(((RibbonPanel) ribbon.contentArea).cmbType);
    // The 525 width stays fixed; off the target OS the resize listener below changes only the
    // minimum height.
    setMinimumSize(new Dimension(525,50));
    
	actionHandler=new RibbonActionBinder(this);
    // The action binder is attached to the ribbon's secondary tab button.
    actionHandler.bind(ribbon.getSecondaryTabButton());

    if (!UiUtils.isTargetOs()) {
	    AwtFrameHandler frameHandler=new AwtFrameHandler(this);
	      Dimension sz=getSize();
	      ComponentAdapter adapter=new ComponentAdapter() {
	    	  @Override
	    	  public void componentResized(ComponentEvent e) {
	    		  // Resize events are ignored while the frame is hidden.
	    		  if (!JFrameRibbonTest.ribbonFrame.isVisible())
	    			  return;
	    		  Dimension size=JFrameRibbonTest.ribbonFrame.getSize();
	    		  Dimension minSize=JFrameRibbonTest.ribbonFrame.getMinimumSize();
	    		  Dimension newMinSize;
	    		  // With a minimum of 525x50, resizing to 400x300 sets the minimum to 525x300; at
	    		  // 600 wide the current minimum is applied again unchanged.
	    		  if (size.width<minSize.width)
	    			  newMinSize=new Dimension(minSize.width, size.height);
	    		  else
	    			  newMinSize=new Dimension(minSize.width, minSize.height);
	    		  JFrameRibbonTest.ribbonFrame.setMinimumSize(newMinSize);
	    	  }
	      };
	      addComponentListener(adapter);
	      // The handler never reads its event, so null is accepted; the frame is not yet visible
	      // at this point, so this call returns at the visibility check.
	      adapter.componentResized(null);
    }
    
    if (UiUtils.isTargetOs()) {
    	// On the target OS the ribbon's tab buttons panel is emptied.
    	ribbon.tabButtonsPanel.removeAll();
    }
    
    // pack runs before restoreWindowBounds, so whatever that restores is not undone by packing.
    pack();
    restoreWindowBounds();
    
    // A successful startup file shows the window at once and returns, skipping the file path, the
    // open dialog and the pendingCount update.
    if (readStartupFile()) {
      fileLoaded=true;
      ready=true;
      setVisible(true);
      return;
    }
    // On the target OS the path comes from macFileAssociation when one is present.
    if (UiUtils.isTargetOs()) {
    	if (null!=macFileAssociation)
    		filePath = macFileAssociation.getFileName();
    }
    // hasFile is decided before resolveFilePath, so fileLoaded is set even when resolving yields
    // null and nothing loads.
    boolean hasFile = (filePath != null) && (filePath.length() > 0);
    if (hasFile) {
      filePath = resolveFilePath(filePath);
      // try to open specified file
      if (filePath != null) {
        loadFileAsync();
      }
      fileLoaded=true;
    }
    // The open dialog is scheduled 100 ms later when no file was given or the selector is
    // non-zero; filePath is cleared first.
    if ((!hasFile) || (selector != 0)) {
    	filePath=null;
    	timer.schedule(new OpenDialogTimerTask(this), 100);
    }
    ready=true;
    setVisible(true);
    // A non-zero pendingCount increments the selector and stores it back in Messages.selector.
    if (SPVFrame.pendingCount!=0) {
    	selector++;
    	Messages.selector=selector;
    }
  }
 
  @Override
public void setExtendedState(int state) {
	  // Only a full maximize changes the maximized bounds; other states leave them as they are.
	  if ((state&Frame.MAXIMIZED_BOTH)==Frame.MAXIMIZED_BOTH) {
	   Rectangle bounds=getGraphicsConfiguration().getBounds();
	   Rectangle maxRect=null;
	   // On a screen whose bounds start at the origin, the maximized area is the screen minus its
	   // insets: a 1920x1080 screen with a 40-pixel bottom inset gives 0,0,1920,1040. On other
	   // screens maxRect stays null, which restores the system default.
	   if ((0==bounds.x)&&(0==bounds.y)) {
		   Insets insets=getToolkit().getScreenInsets(getGraphicsConfiguration());
		   maxRect=new Rectangle(insets.left, insets.top
				   , bounds.width-insets.right-insets.left, bounds.height-insets.bottom-insets.top);
	   }
	   super.setMaximizedBounds(maxRect);
	  }
	  super.setExtendedState(state);
	 }

 /**
  * Builds the ribbon and the content panel and places the ribbon using the layout constraint from
  * table entry 1; the frame's own font is fixed at 12 points here, before baseFont is chosen.
  */
 private void initComponents() {
	contentPanel = new JPanel();
	ribbon = new RibbonBar();
	bottomPanel = new JPanel();
	bottomSplitPane = new JSplitPane();

	//======== this ========
	contentPanel.setOpaque(false);
	setContentPane(contentPanel);
	contentPanel.setLayout(new BorderLayout());
	ribbon.setBackground(new Color(0x66ff66));
	contentPanel.add(ribbon, strings[1]);
	
	//======== bottomPanel ========
	bottomPanel.setLayout(new BorderLayout());

	//======== bottomSplitPane ========
	bottomSplitPane.setBorder(null);
	bottomPanel.add(bottomSplitPane, strings[1]);
	// Closing the window exits the program.
	setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	setTitle(strings[2]);
	  setFont(
			  new Font(strings[3], Font.PLAIN, 12));
	pack();
}

static public void main(String[] args) {
int selector=Messages.selector;
 // The look and feel and the user options are set up before any argument is read.
 UiUtils.initLookAndFeel();
 UserOptions.load();
 StartupInitializer initializer=new StartupInitializer();

 // In look-and-feel mode 0, the install path becomes the initial startup option.
 if (UiUtils.getLafMode()==0) {
	 RegistryInfo reginfo=new RegistryInfo();
  startupOption=reginfo.getInstallPath();
 }
 
 boolean enableCmdLine = false;

String openPath=null;

// Off the target OS, a flag argument marks the next argument as the startup option or the file to
// open, and each is kept only if none was set yet; a non-zero selector stops parsing and skips the
// first access check.
if (!UiUtils.isTargetOs()) {
 StringBuffer sb = new StringBuffer();
 boolean isStartupOption = false;
 boolean isFileOption=false;
 boolean interrupted=false;
 for (String arg : args) {
	if (selector!=0) {
		interrupted=true;
		break;
	}
	if (null != arg) {
    Log.log(strings[26] +arg+strings[16]);
    if (isStartupOption) {
        if (startupOption.length() == 0) {
          Log.log(strings[14]);
          startupOption = arg;
        }
        isStartupOption = false;
    } else if (isFileOption) {
        if (openPath == null || openPath.isEmpty()) {
          Log.log(strings[7]);
          openPath = arg;
        }
        isFileOption = false;
    } else if (!arg.startsWith("")) {
    	sb.append(arg);
    	sb.append(" ");
    } else if (arg.equals(strings[6])) {
        isStartupOption = true;
    } else if (arg.equals(strings[10])) {
        isFileOption = true;
    } else if (arg.equals(strings[23])) {
        headless = true;
    } else if (arg.equals(strings[11])) {
        enableCmdLine = true;
    }
  }
 }

 // A failed access check ends the program with status 0 before any window is built.
 if (!interrupted && !UiUtils.checkAccess(false, 0, true, openPath)) {
	 System.exit(0);
 }
 // In command-line mode the result of runCommandLine becomes the exit status, so the window is
 // never built.
 if (enableCmdLine) {
   JFrameRibbonTest.standaloneMode = UiUtils.checkAccess(false, 2, false, openPath);
   if (standaloneMode || UiUtils.checkAccess(false, 0, true, openPath)) {
	   System.exit(runCommandLine(args));
   }
 }

 // The collected plain arguments, separated by single spaces, are trimmed into the file path.
 filePath=sb.toString().trim();
 
 // A null or blank startup option falls back to a system property.
 if ((startupOption==null) ||
		 (startupOption.trim().isEmpty())) {
  startupOption=System.getProperty(strings[8]);
 }
 startupOption=startupOption.trim();

 if (!(startupOption.endsWith("") || startupOption.endsWith(""))) {
  startupOption+="";
 }
}
 
 // Both branches first reinstall the current look and feel and then apply the same overrides.
 if (UiUtils.getLafMode()==0) {
	 resetUiDefaults();
	 UIManager.put(strings[22], new Color(235, 237, 240));
	 UIManager.put(strings[24], Color.white);
	 UIManager.put(strings[21], new Color(235, 237, 240));
	 UIManager.put(strings[13], new Color(223, 227, 232));
	 
	 UIManager.put(strings[17], new Color(235, 237, 240));
	 UIManager.put(strings[28], new Color(235, 237, 240));
	 UIManager.put(strings[29], new Color(235, 237, 240));
	 UIManager.put(strings[19], Color.white);
	 UIManager.put(strings[24], new Color(235, 237, 240));
	 UIManager.put(strings[20], new Color(235, 237, 240));
	 UIManager.put(strings[25], new Color(235, 237, 240));
	 
	 UIManager.put(strings[4], new Color(235, 237, 240));
	 
	 // The same four-colour ClassicPanelPainter setup is registered under entry 18, and a second
	 // instance is shared by entries 15 and 30.
	 ClassicPanelPainter panelPainter=new ClassicPanelPainter(0, new Color(223, 227, 232),
	   	      new Color(223, 227, 232),
	   	      new Color(177, 181, 186),
	   	      new Color(223, 227, 232));
	 UIManager.put(strings[18], panelPainter);

	 ClassicPanelPainter painter=new ClassicPanelPainter(0, new Color(223, 227, 232),
	   	      new Color(223, 227, 232),
	   	      new Color(177, 181, 186),
	   	      new Color(223, 227, 232));
	 UIManager.put(strings[15], painter);
	 UIManager.put(strings[30],painter);
	 Dimension dim=UIManager.getDimension(strings[27]);
	 UIManager.put(strings[12], new Dimension(17,17));
 } else {
	 resetUiDefaults();
	 UIManager.put(strings[22], new Color(235, 237, 240));
	 UIManager.put(strings[24], Color.white);
	 UIManager.put(strings[21], new Color(235, 237, 240));
	 UIManager.put(strings[13], new Color(223, 227, 232));
	 
	 UIManager.put(strings[17], new Color(235, 237, 240));
	 UIManager.put(strings[28], new Color(235, 237, 240));
	 UIManager.put(strings[29], new Color(235, 237, 240));
	 UIManager.put(strings[19], Color.white);
	 UIManager.put(strings[24], new Color(235, 237, 240));
	 UIManager.put(strings[20], new Color(235, 237, 240));
	 UIManager.put(strings[25], new Color(235, 237, 240));
	 
	 UIManager.put(strings[4], new Color(235, 237, 240));
	 
	 ClassicPanelPainter panelPainter=new ClassicPanelPainter(0, new Color(223, 227, 232),
	   	      new Color(223, 227, 232),
	   	      new Color(177, 181, 186),
	   	      new Color(223, 227, 232));
	 UIManager.put(strings[18], panelPainter);

	 ClassicPanelPainter painter=new ClassicPanelPainter(0, new Color(223, 227, 232),
	   	      new Color(223, 227, 232),
	   	      new Color(177, 181, 186),
	   	      new Color(223, 227, 232));
	 UIManager.put(strings[15], painter);
	 UIManager.put(strings[30],painter);
	 Dimension dim=UIManager.getDimension(strings[27]);
	 UIManager.put(strings[12], new Dimension(17,17));

 }
 
 // Set before the frame is constructed, so the constructor already sees this property.
 System.setProperty(strings[5], strings[9]);
 
 // Constructing the frame also makes it visible.
 JFrameRibbonTest frame = new JFrameRibbonTest();
 frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 }

 // Installs the current look and feel again, so that its own defaults come back.
 static void resetUiDefaults() {
	 // A failure is only logged, and the current look and feel stays in place.
	 try {
		 UIManager.setLookAndFeel(UIManager.getLookAndFeel().getClass().getName());
	 } catch (Exception ex) {
		 Log.logError(ex.toString());
	 }
 }

 /**
  * With a null baseFont, applyFont returns at once.
  */
 public static void applyDefaultFont(Container panel) {
	 applyFont(panel, baseFont);
 }
 public static void applyFontSize(Container panel, int size) {
	 Font font=baseFont;
	 if (null==baseFont)
		 return;
	 // A base of 12 and a request for 14 builds a new plain 14-point font from the base font name;
	 // an equal size reuses baseFont as it is.
	 if (baseFont.getSize()!=size)
		 font = new Font(baseFont.getFontName(), Font.PLAIN, size);
	 
	 applyFont(panel, font);
 }
 /**
  * Sets the font on the panel and, depth first, on every descendant container; with a non-zero
  * selector, each level stops after its first child.
  */
 public static void applyFont(Container panel, Font font) {
   int selector=Messages.selector;
	 if (null==font)
		 return;
	 panel.setFont(font);
	    Component comp[] = panel.getComponents();
	    for (int i = 0; i < comp.length; i++) {
		    if (comp[i] instanceof Container)
		    {
		     Container c = (Container)comp[i];
		     c.setFont(font);
		     applyFont(c, font);
		    } else  if (comp[i] instanceof JRootPane) {
		     Container c = (Container)comp[i];
		     c.setFont(font);
		     applyFont(c, font);
		    } else if ( (comp[i] instanceof JButton)
		    		|| (comp[i] instanceof JLabel)
		    		|| (comp[i] instanceof JComboBox)) {
		    	((JComponent)comp[i]).setFont(font);
		    }
		    if (selector!=0)
		    	break;
	    }
 }

 public void setRibbonText(String text) {
	 ribbon.setTitle(text);
 }

 /**
  * The box is filled by the ribbon content area's resource-filling method.
  */
 public void registerComboBox(JComboBox box) {
	 ribbon.getContentArea().fillResourceCombo(box);
 }

 /**
  * Events go to the binder created in the constructor.
  */
 public void fireAction(ActionEvent event) {
	 actionHandler.actionPerformed(event);
 }

 /**
  * The busy flag is passed straight to MenuManager.expandAll.
  */
 public void setBusy(boolean busy) {
	 MenuManager.expandAll(busy);
 }

 // Before the program exits: keeps the last window size (the callers keep the position).
 static void prepareExit() {
	 // The null check lets this run even if no frame was ever built.
	 if (ribbonFrame != null)
		 ribbonFrame.saveWindowSize();
 }
}
