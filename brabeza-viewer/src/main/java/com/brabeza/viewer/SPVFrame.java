/*
 * Main window of the viewer, keeping nearly all of its state in static fields that helper methods
 * reach through the single instance the constructor sets. The constructor builds a root panel with
 * a status label, a vertical split pane (current view on top, an optional detail, property or
 * resource usage panel below) and a scrolling button column, creates every view panel, and then
 * starts loading a file or schedules an open dialog. reloadProject opens a ProjectLoader or merges
 * a linked file into the current one, and finishLoading rebuilds one FilterPanel per project view,
 * passes the project to every update step and shows the default table. switchView turns a view
 * kind plus data into a ViewState, and applyState swaps the split pane's components, toolbars and
 * disabled menu items and records the state for back and forward navigation. beginBusy and endWait
 * keep a nesting count behind the wait cursor.
 */
package com.brabeza.viewer;

import com.brabeza.ChangeRecord;
import com.brabeza.Column;
import com.brabeza.Entry;
import com.brabeza.ProjectLoader;
import com.brabeza.MpxjException;
import com.brabeza.SelectedItem;
import com.brabeza.TaskView;
import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Main application frame: lays out the views and the button panel and loads project files.
 */
public class SPVFrame extends javax.swing.JFrame
{

   /**
    * Text table filled once at class load by decode1; code everywhere reads it by fixed index
    * (titles, message keys, layout constraints, file names, log texts), so entries must never be
    * reordered or removed.
    */
   private static final String[] STRINGS;

   /**
    * Static initializers run in textual order, so this block fills STRINGS before the static
    * fields below are set up and before the constructor's super call reads STRINGS[97].
    */
   static
   {
      String[] encoded = {
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", "", "",
         "", "", "", "", "", "", "", "", ""
      };
      // Same length as the encoded array, so each encoded element keeps its index in STRINGS.
      STRINGS = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++)
      {
         STRINGS[index] = decode1(encoded[index]);
      }
   }

   protected static JFileChooser fileChooser = null;

   protected static MacFileAssociation macFileAssociation = null;

   /**
    * macFileAssociation is created only when UiUtils.isTargetOs() reports true; any exception
    * while creating it or adding the listener leaves the field null, and the constructor checks
    * for null before asking it for a file name.
    */
   static
   {
      try
      {
         if (UiUtils.isTargetOs())
         {
            macFileAssociation = new MacFileAssociation();
            macFileAssociation.addFileOpenListener(new MacFileOpenHandler());
         }
      }
      catch (Exception exception)
      {
         // The file association is optional.
      }
   }

   /**
    * Chooses StrictPathValidator or LenientPathValidator in the constructor and is passed to
    * ProjectLoader.openFile; main and setStandaloneMode must set it before the frame is built for
    * the validator choice to follow it.
    */
   protected static boolean standaloneMode = false;

   /**
    * Created in the constructor and added to updateSteps right after the project tabs, so it
    * receives each loaded project.
    */
   protected DataModel dataModel = null;

   /**
    * Track the current state of what is viewed in the available tabs.
    */
   public static ViewState currentState = null;
   public static int pendingCount = 0;
   // Counted like pendingCount; nothing reads it.
   public static int flowCounter = 0;

   /**
    * BorderLayout container holding the status label, split pane, button column and the toolbar
    * panel in the north area.
    */
   static JPanel rootPanel = null;

   /**
    * Top component is the current view; the bottom is empty or holds the detail, property or
    * resource usage panel, and isBottomShown just tests whether a bottom component is set.
    */
   static JSplitPane splitPane = null;

   static JLabel statusLabel = null;

   /**
    * Views' toolbars are added here by updateToolbarState and removed by clearTopComponent; the
    * two must stay paired so toolbars of old views do not remain.
    */
   static JPanel toolBarPanel = null;

   protected static MenuManager menuManager = null;

   /**
    * One FilterPanel per project view; index 0 is the fallback in switchView, getFirstTab and
    * getActiveTab, so the list must never be empty while a view is shown.
    */
   static LinkedList<FilterPanel> projectTabs = null;

   /**
    * Also stored in projectTabs; createSecondaryTab replaces both references whenever it runs.
    */
   static FilterPanel secondaryTab = null;

   static FilterPanel tertiaryTab = null;

   static Settings networkView = null;

   static ReportPanel reportPanel = null;

   static SplitTablePanel resourceUsagePanel = null;

   static ChartPrintSource taskUsagePanel = null;

   static ListPanel listPanel = null;

   static TimelinePanel detailPanel = null;

   static PredecessorAction propertyPanel = null;

   static SummaryPanel summaryPanel = null;

   static CalendarPanel calendarPanel = null;

   static ResourcePanel resourcePanel = null;

   /**
    * Built once at class load and emptied and refilled by every rebuildButtons call.
    */
   protected static Box buttonBox = Box.createVerticalBox();

   protected static JScrollPane buttonScroll = null;

   protected JButton firstButton = null;

   /**
    * Maps a project view name to its button so switchView can mark the button of the chosen
    * filter; null until the first rebuildButtons(true), and a repeated name keeps only the last
    * button.
    */
   protected HashMap<String, JButton> buttonsByName = null;

   protected JButton secondaryTabButton = null;

   protected JButton networkButton = null;

   protected JButton calendarButton = null;

   protected JButton reportButton = null;

   protected JButton resourceUsageButton = null;

   protected JButton taskUsageButton = null;

   protected JButton refreshButton = null;

   protected JButton listButton = null;

   /**
    * The single button currently shown with the STRINGS[47] marker in its text; setActiveButton
    * restores the old one before marking the new one.
    */
   protected JButton activeButton = null;

   protected AbstractAction firstAction = null;

   protected AbstractAction networkAction = null;

   protected AbstractAction calendarAction = null;

   protected AbstractAction secondaryTabAction = null;

   protected AbstractAction reportAction = null;

   protected AbstractAction resourceUsageAction = null;

   protected AbstractAction taskUsageAction = null;

   protected AbstractAction refreshAction = null;

   protected AbstractAction listAction = null;

   Point lastPoint = null;

   /**
    * Set at the start of the constructor; every static helper that reads it fails before a frame
    * exists.
    */
   public static SPVFrame instance = null;

   /**
    * Replaced with a new ProjectLoader for each main file and merged into when a linked file is
    * opened.
    */
   protected static ProjectLoader project = null;

   /**
    * Path of the main file, or of the linked file being merged; handleLoadFailure sets it to null.
    */
   protected static String filePath = null;

   /**
    * Trimmed path of the last main file read; findNearOriginal and findInGrandparentFolder build
    * candidates from it.
    */
   protected static String originalPath = null;

   /**
    * Answer channel for the linked-file prompt: reloadProject sets it to null, posts
    * ExternalFilePrompt and then polls it; null means no answer yet, empty means none given,
    * anything else is a path to load. Volatile makes a write from another thread visible to that
    * polling loop.
    */
   protected static volatile String pendingPath = null;

   public static PrintSettings printSettings = null;

   public static Loader printWindow = null;

   protected String fileName = null;

   /**
    * Set when a load is started or a startup file is found; isLoaded reports it.
    */
   protected boolean fileLoaded = false;

   /**
    * Shared non-daemon timer that runs the delayed OpenDialogTimerTask.
    */
   protected static Timer timer = new Timer();

   /**
    * Nesting depth of beginBusy calls; the wait cursor is shown while it is above zero.
    */
   protected static int busyCount = 0;

   /**
    * Cleared at the start of reloadProject; set by applyLoadedDocument and by the first
    * updateTitleAndState after a load. applyState passes its negation to FilterPanel.refresh, and
    * updateTitleAndState re-enables the disabled components only while it is false.
    */
   protected static boolean modified = false;

   /**
    * Created lazily by search; switchView refuses kind 7 while it is null.
    */
   protected static SelectedItem selectedItem = null;

   public static java.awt.Cursor handCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR);

   public static java.awt.Cursor defaultCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR);

   public static java.awt.Cursor waitCursor = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR);

   /**
    * Components this class has disabled; updateToolbarState re-enables all of them before choosing
    * a new set, and updateTitleAndState re-enables them after a fresh load.
    */
   protected static ArrayList<Component> disabledComponents = new ArrayList<>();

   /**
    * Emptied on every applyState, so listeners registered for one view are not notified after the
    * next switch.
    */
   protected static Vector<SelectionListener> selectionListeners = new Vector<>();

   protected static boolean ready = true;

   protected static boolean debugMode = false;

   protected static String startupOption = "";

   protected static LookAndFeel originalLookAndFeel = null;

   protected static Font defaultFont = null;

   /**
    * Picked in the constructor from standaloneMode and consulted by resolveFilePath for every
    * opened path.
    */
   protected PathValidator pathValidator;

   protected static boolean headless = false;

   protected static Logger logger = null;

   /**
    * Each listener receives the project at the start of finishLoading, before any tab is rebuilt;
    * the constructor adds a UiUtils.
    */
   protected LinkedList<NodeHandler> loadListeners = new LinkedList<>();

   /**
    * Rebuilt by buildUpdateSteps before each finishLoading pass; steps receive the project in list
    * order.
    */
   protected LinkedList<ThrowingHandler> updateSteps = null;

   /**
    * Linked entries merged into the current project; cleared when a main file opens or setFilePath
    * runs. openFile refuses an entry already here, and updateTitleAndState records recent files
    * only while it is empty.
    */
   protected static ArrayList<Entry> openedFiles = new ArrayList<>();

   /**
    * Holds the entry being merged from openFile until applyLoadedDocument clears it; reloadProject
    * chooses merge or fresh load from isPending.
    */
   protected PendingProject pendingFile = new PendingProject(this);

   JMenuBar menuBar;

   /**
    * One-permit semaphore; loadFileAsync returns without loading when no permit is available.
    */
   protected Semaphore loadLock = null;

   /**
    * Reset to null at the start of every loadFileAsync, so hasCachedArgs reports false after a new
    * load starts.
    */
   String[] cachedArgs = null;

   boolean readOnly = false;

   /**
    * True only while updateTitleAndState refreshes the ribbon's style combo.
    */
   boolean ribbonBusy = false;

   public static JDialog messageDialog;

   public static int status;

   /**
    * Reverses the XOR masking applied to the string table.
    */
   private static String decode1(String in)
   {
      // Works on a copy of the characters; the input string is left unchanged.
      final char[] chars = in.toCharArray();
      for (int index = 0; index < chars.length; index++)
      {
         int mask;
         // Each position is XORed with one of five mask characters chosen by index modulo 5, so
         // positions 0, 5, 10 share the first mask and positions 4, 9, 14 the last. XOR with the
         // same mask is its own inverse, which is how the masked form is turned back.
         switch (index % 5)
         {
            case 0:
               mask = '8';
               break;
            case 1:
               mask = '&';
               break;
            case 2:
               mask = ']';
               break;
            case 3:
               mask = 'h';
               break;
            default:
               mask = '%';
               break;
         }
         chars[index] = (char) (chars[index] ^ mask);
      }
      // Interning returns one shared instance per distinct text, so equal table entries are the
      // same object.
      return new String(chars).intern();
   }

   /**
    * Ribbon mode means the frame is an instance of the JFrameRibbonTest subclass; it reads
    * instance and so is valid only after the constructor has started.
    */
   public static boolean isRibbonMode() {
      return instance instanceof JFrameRibbonTest;
   }

   /**
    * This and the following accessors dereference instance and throw if no frame has been
    * constructed.
    */
   public static boolean isReadOnly() {
      return instance.readOnly;
   }

   public static boolean isRibbonBusy() {
      return instance.ribbonBusy;
   }

   public static void setReadOnly(boolean readOnly) {
      instance.readOnly = readOnly;
   }

   public static boolean hasCachedArgs() {
      return instance.cachedArgs != null;
   }

   public static String[] getCachedArgs() {
      return instance.cachedArgs;
   }

   public SPVFrame()
   {
      // STRINGS[97] is also the title of the wait dialog shown by printCurrentView.
      super(STRINGS[97]);
      // instance is set before anything else because isRibbonMode and the static helpers called
      // during the rest of construction read it.
      loadLock = new Semaphore(1);
      instance = this;
      if (isRibbonMode())
      {
         // Only a ribbon-mode frame off the target operating system loses its decorations;
         // setUndecorated must run before the frame becomes displayable, which holds here since it
         // is not yet shown.
         if (! UiUtils.isTargetOs())
         {
            setUndecorated(true);
         }
      }
      UiUtils.applyFonts(this);
      // Reads standaloneMode, so main must set that flag before constructing the frame.
      pathValidator = standaloneMode ? new StrictPathValidator() : new LenientPathValidator();
      loadListeners.add(new UiUtils());
      printSettings = new PrintSettings();
      // createRootPanel creates rootPanel and splitPane, which the lines below use, so it has to
      // run first.
      setContentPane(createRootPanel());
      restoreWindowBounds();

      // The UIManager default is replaced with a zero-thickness black line border; only components
      // created after this line pick it up.
      javax.swing.UIManager.put(STRINGS[107], new javax.swing.border.LineBorder(Color.black, 0));

      dataModel = new DataModel();

      toolBarPanel = new JPanel();
      toolBarPanel.setLayout(new BorderLayout());
      rootPanel.add(toolBarPanel, BorderLayout.NORTH);

      // The three built-in tabs exist before any file loads, so the first tab can be shown and
      // currentState has a view before switchView or refreshProjectTab read it.
      projectTabs = new LinkedList<>();
      createDefaultProjectTab();
      createSecondaryTab();
      createTertiaryTab();
      FilterPanel firstTab = projectTabs.get(0);
      String tabName = projectTabs.get(0).getSourceName();
      splitPane.setTopComponent(firstTab.getComponent());
      currentState = new ViewState(firstTab, null, tabName);
      firstTab.getComponent().requestFocusInWindow();

      // Every panel is created and initialized here once; buildUpdateSteps later adds them to the
      // update steps, so they must be non-null before the first finishLoading.
      calendarPanel = new CalendarPanel();
      calendarPanel.initialize();

      reportPanel = new ReportPanel();
      reportPanel.initialize();

      resourceUsagePanel = new SplitTablePanel();
      resourceUsagePanel.createComponents();

      taskUsagePanel = new ChartPrintSource();
      taskUsagePanel.build();

      summaryPanel = new SummaryPanel();
      summaryPanel.initialize();

      listPanel = new ListPanel();
      listPanel.buildUi();

      resourcePanel = new ResourcePanel();
      resourcePanel.initialize();

      // The detail and property panels come from getInstance and are not created per frame.
      detailPanel = TimelinePanel.getInstance();

      propertyPanel = PredecessorAction.getInstance();

      networkView = new Settings();
      networkView.initialize();

      // menuManager must exist before any view switch, since updateToolbarState and switchView
      // read its items.
      menuManager = new MenuManager();
      menuBar = menuManager.createMenuBar(this);

      // Both branches install the menu bar; in ribbon mode it gets a zero preferred size, so it
      // stays installed but takes no room.
      if (!isRibbonMode())
      {
         setJMenuBar(menuBar);
      }

      if (isRibbonMode()) {
         menuBar.setPreferredSize(new Dimension(0,0));
         setJMenuBar(menuBar);
      }


      // The dispatcher is registered with the global focus manager, so it sees key events before
      // the focused component does.
      KeyboardFocusManager keyboardManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      keyboardManager.addKeyEventDispatcher(new KeyDispatcher(this, keyboardManager));

      addKeyListener(new KeyHandler(this));
      addComponentListener(new ComponentHandler(this));
      addWindowListener(new WindowHandler());

      // Assign application icon.
      Image image = UiUtils.getAppIcon();
      instance.setIconImage(image);

      // In ribbon mode none of the startup loading below runs inside this constructor.
      if (! isRibbonMode())
      {
         // A startup file whose last line is not blank takes precedence over any path from the
         // command line or the file association.
         if (readStartupFile())
         {
            // The project will be read from the startup file instead.
            fileLoaded = true;
            ready = true;
            return;
         }

         // On the target operating system main leaves filePath unset, so the file association is
         // the only source of a path there.
         if (UiUtils.isTargetOs())
         {
            if (null != macFileAssociation)
            {
               filePath = macFileAssociation.getFileName();
            }
         }
         // An empty or null path leads to the open dialog instead of a load.
         if ((filePath != null) && (filePath.length() > 0))
         {
            // resolveFilePath may follow a shortcut and returns null for a path the validator
            // rejects; then no load starts, yet fileLoaded is still set.
            filePath = resolveFilePath(filePath);
            if (filePath != null)
            {
               loadFileAsync();
            }
            fileLoaded = true;
         }
         else
         {
            filePath = null;
            // The open dialog is scheduled 100 ms later on the timer thread rather than shown from
            // inside the constructor.
            timer.schedule(new OpenDialogTimerTask(this), 100);
         }
         ready = true;
      }
   }

   public static PrintSettings getPrintSettings()
   {
      return printSettings;
   }

   /**
    * Re-enables the controls disabled for the previous view and disables those the given view does not support.
    * @param view the view about to be shown.
    */
   protected static void updateToolbarState(ViewPanel view)
   {
      // Starting from a fully enabled set means each call disables exactly what the new view
      // lacks, whatever the previous view disabled.
      for (Component component : disabledComponents)
      {
         component.setEnabled(true);
      }
      disabledComponents.clear();
      // Views of kind 7 or 9 lose the network view and print items; switchView builds kind 7 from
      // resourcePanel and kind 9 from summaryPanel.
      if (7 == view.getKind() || 9 == view.getKind())
      {
         disabledComponents.add(menuManager.networkViewItem);
         disabledComponents.add(menuManager.printItem);
      }
      // Copy and select-all need a CopyableView, and zoom below needs a PageView.
      if (view instanceof CopyableView == false)
      {
         disabledComponents.add(menuManager.copyItem);
         disabledComponents.add(menuManager.selectAllItem);
      }
      if (view instanceof PageView == false)
      {
         disabledComponents.add(menuManager.zoomItem);
      }
      // Any exception from getTaskView or getName is swallowed, keeping whatever items were added
      // before it.
      try
      {
         if (view instanceof SelectionModel == false)
         {
            disabledComponents.add(menuManager.detailItem);
            disabledComponents.add(menuManager.nextDetailItem);
            disabledComponents.add(menuManager.previousDetailItem);
         }
         else
         {

            // A selection view whose name matches STRINGS[11], the name createSecondaryTab gives
            // its tab, also loses the detail navigation items.
            if (view.getTaskView().getName().equals(Messages.getMessage(STRINGS[11])))
            {
               disabledComponents.add(menuManager.detailItem);
               disabledComponents.add(menuManager.nextDetailItem);
               disabledComponents.add(menuManager.previousDetailItem);
            }
         }
      }
      catch (Exception exception)
      {

      }
      // Toolbars added here are removed again by clearTopComponent when this view is replaced.
      if (view instanceof ToolBarProvider)
      {
         //
         // Define toolBars specific to this view.
         //
         final ToolBarProvider extendedView = (ToolBarProvider) view;
         JToolBar toolBars[] = extendedView.getToolBars();
         if (null != toolBars && toolBars.length > 0)
         {
            for (JToolBar toolBar : toolBars)
            {
               toolBarPanel.add(toolBar);
            }
         }
      }
      // Table views bring their filter toolbar; every other view loses the expand, collapse, group
      // and table format items.
      if (view instanceof FilterPanel)
      {
         FilterPanel viewWithTable = (FilterPanel) view;
         FilterToolBar menu = viewWithTable.getToolBar();
         toolBarPanel.add(menu);
      }
      else
      {
         disabledComponents.add(menuManager.expandAllItem);
         disabledComponents.add(menuManager.collapseAllItem);
         disabledComponents.add(menuManager.groupItem);
         disabledComponents.add(menuManager.tableFormatItem);
      }
      // Runs before the disabling loop below, so any component the ribbon places in
      // disabledComponents is disabled with the rest.
      if (isRibbonMode())
      {
         JFrameRibbonTest.collectComponents(view);
      }

      for (Component component : disabledComponents)
      {
         component.setEnabled(false);
      }
   }

   public Container createRootPanel()
   {
      rootPanel = new JPanel(new BorderLayout());
      rootPanel.setOpaque(true);
      rootPanel.setBackground(Color.GRAY);
      statusLabel = new JLabel("");
      // Constraint strings for the status label, split pane and buttons come from STRINGS; indexes
      // 36 to 38 must stay valid BorderLayout constraints.
      rootPanel.add(statusLabel, STRINGS[37]);
      splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
      // A resize weight of 1.0 gives all extra height to the top view; showResourceUsagePanel
      // later changes it to 0.66.
      splitPane.setResizeWeight(1.0D);
      splitPane.setOneTouchExpandable(false);  // Disable arrows on divider.
      rootPanel.add(splitPane, STRINGS[36]);
      // Only the non-ribbon layout gets the etched border around the split pane.
      if (! isRibbonMode())
      {
         splitPane.setBorder(BorderFactory.createEtchedBorder());
      }
      else
      {
         splitPane.setBorder(BorderFactory.createEmptyBorder());
      }
      // createActionButtons calls rebuildButtons(false), which appends the default buttons to
      // disabledComponents, so they stay disabled until a project is loaded.
      rootPanel.add(createActionButtons(), STRINGS[38]);

      return rootPanel;
   }

   /**
    * Create the side buttons and place them in a scroller so that a large set of views still fits.
    *
    * @return a pane containing the context sensitive buttons.
    */
   protected Component createActionButtons()
   {
      // Each action gets a localized label from Messages and an icon loaded from the image
      // directory plus a file name from STRINGS.
      final String imageDir = UiUtils.getImageDirectory();
      firstAction = new FirstViewAction(this, Messages.getMessage(STRINGS[6]), new ImageIcon(imageDir + STRINGS[12]));
      networkAction = new ShowPanelAction(this, Messages.getMessage(STRINGS[46]), new ImageIcon(imageDir + STRINGS[42]));
      calendarAction = new ViewButtonAction(Messages.getMessage(STRINGS[8]), new ImageIcon(imageDir + STRINGS[44]), 10);
      secondaryTabAction = new ShowPageAction(this, Messages.getMessage(STRINGS[2]), new ImageIcon(imageDir + STRINGS[12]),
         Messages.getMessage(STRINGS[11]));
      reportAction = new ViewButtonAction(Messages.getMessage(STRINGS[7]), new ImageIcon(imageDir + STRINGS[45]), 1);
      resourceUsageAction = new FrameAction(this, Messages.getMessage(STRINGS[9]), new ImageIcon(imageDir + STRINGS[43]));
      taskUsageAction = new ViewButtonAction(Messages.getMessage(STRINGS[1]), new ImageIcon(imageDir + STRINGS[40]), 3);
      refreshAction = new RefreshViewAction(this, Messages.getMessage(STRINGS[4]), new ImageIcon(imageDir + STRINGS[41]));
      listAction = new ViewButtonAction(Messages.getMessage(STRINGS[14]), new ImageIcon(imageDir + STRINGS[39]), 4);
      // buttonScroll must exist before rebuildButtons runs, since rebuildButtons revalidates and
      // repaints it.
      buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);
      buttonScroll = new ButtonScrollPane(this, buttonBox);
      buttonScroll.setHorizontalScrollBarPolicy(
              ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      rebuildButtons(false);
      return buttonScroll;

   }

   /**
    * Rebuild set of context sensitive buttons and their associated ribbon entries.
    *
    * @param projectViews if true one button is created for each visible view of the project, otherwise the
    *                     default buttons are created and kept disabled until a project is loaded.
    */
   protected void rebuildButtons(boolean projectViews)
   {
      // Old buttons are dropped first; the button fields are all reassigned below, so no stale
      // button stays referenced.
      buttonBox.removeAll();
      buttonScroll.revalidate();
      buttonScroll.repaint();

      try
      {
         // The ribbon's project views button stays disabled unless at least one popup entry is
         // added below; exceptions from a ribbon not yet built are ignored.
         if (isRibbonMode())
         {
            RibbonPanel ribbon = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
            ribbon.btnProjectViews.setEnabled(false);
         }
      }
      catch (Exception err) {}
      // popupCount counts ribbon popup entries added in this call; first makes refreshPopup run
      // once, before the first entry.
      int popupCount = 0;
      boolean first = true;
      if (projectViews)
      {
         if (buttonsByName == null)
         {
            buttonsByName = new HashMap<>();
         }
         else
         {
            buttonsByName.clear();
         }
         firstButton = null;
         secondaryTabButton = null;
         // Only views marked to show in the menu get a button; firstButton ends up as the first of
         // these, or null when none is marked.
         for (TaskView root : project.getViews())
         {
            if (root.isShowInMenu())
            {
               // Create an action to access a selection view.
               ViewRootAction viewAction = new ViewRootAction(this, root.getName(), new ImageIcon(UiUtils.getImageDirectory()
                  + STRINGS[12]), root);
               JButton jButton = createButton(viewAction, root.getName());
               String text = jButton.getText();
               // createButton prefixes the text with STRINGS[10]; the prefix is stripped so only
               // the name is measured. A name longer than 15 characters keeps its first 12 plus
               // STRINGS[3]: a 21-character name becomes its first 12 characters with the suffix,
               // and the full text moves to the tooltip.
               String buttonText = text.startsWith(STRINGS[10]) ? text.substring(STRINGS[10].length()) : text;
               if (buttonText.length() > 15)
               {
                  buttonText = buttonText.substring(0, 12) + STRINGS[3];
               }
               jButton.setText(STRINGS[10] + buttonText);
               jButton.setToolTipText(text);
               if (firstButton == null)
               {
                  firstButton = jButton;
               }
               // With two views of the same name both buttons are added to the box, but the map
               // keeps only the later one.
               buttonsByName.put(root.getName(), jButton);
               buttonBox.add(jButton);
               try
               {
                  if (isRibbonMode())
                  {
                     // The default tab, named STRINGS[13] as in createDefaultProjectTab, gets no
                     // popup entry.
                     if (! root.getName().equals(Messages.getMessage(STRINGS[13])))
                     {
                        if (first)
                        {
                           RibbonPanel ribbon = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
                           ribbon.refreshPopup();
                           first = false;
                        }
                        RibbonPanel ribbon = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
                        ribbon.addPopupAction(root.getName(), viewAction);
                        popupCount++;
                     }
                  }
               }
               catch (Exception exception) {}
            }
         }
      }
      else
      {
         firstButton = createButton(firstAction, Messages.getMessage(STRINGS[6]));
         buttonBox.add(firstButton);
         secondaryTabButton = createButton(secondaryTabAction, Messages.getMessage(STRINGS[2]));
         buttonBox.add(secondaryTabButton);
      }
      // The popup also gets entries for the tertiary and secondary tab names; if no project view
      // was added above, first is still true and refreshPopup runs here instead.
      if (isRibbonMode())
      {
         try
         {
            if (first)
            {
               RibbonPanel ribbon = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
               ribbon.refreshPopup();
               first = false;
            }
            String name = Messages.getMessage(STRINGS[0]);
            ShowPageAction pageAction = new ShowPageAction(this, name, new ImageIcon(UiUtils.getImageDirectory()
               + STRINGS[12]), name);
            RibbonPanel ribbon = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
            ribbon.addPopupAction(name, pageAction);
            String secondName = Messages.getMessage(STRINGS[11]);
            ShowPageAction secondPageAction = new ShowPageAction(this, secondName, new ImageIcon(UiUtils.getImageDirectory()
               + STRINGS[12]), secondName);
            ribbon.addPopupAction(secondName, secondPageAction);
            popupCount += 2;
         }
         catch (Exception exception) {}
      }
      try
      {
         // The project views button is enabled only when the popup received at least one entry.
         if (popupCount > 0)
         {
            if (isRibbonMode())
            {
               RibbonPanel ribbon = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
               ribbon.btnProjectViews.setEnabled(true);
            }
         }
      }
      catch (Exception exception) {}

      // The fixed view buttons are recreated in both modes and always follow the project view
      // buttons.
      networkButton = createButton(networkAction, Messages.getMessage(STRINGS[5]));
      buttonBox.add(networkButton);
      calendarButton = createButton(calendarAction, Messages.getMessage(STRINGS[8]));
      buttonBox.add(calendarButton);
      reportButton = createButton(reportAction, Messages.getMessage(STRINGS[7]));
      buttonBox.add(reportButton);
      resourceUsageButton = createButton(resourceUsageAction, Messages.getMessage(STRINGS[9]));
      buttonBox.add(resourceUsageButton);
      taskUsageButton = createButton(taskUsageAction, Messages.getMessage(STRINGS[1]));

      buttonBox.add(taskUsageButton);
      refreshButton = createButton(refreshAction, Messages.getMessage(STRINGS[4]));
      buttonBox.add(refreshButton);
      listButton = createButton(listAction, Messages.getMessage(STRINGS[14]));
      buttonBox.add(listButton);
      // The default buttons stay disabled until a project is loaded.
      if (! projectViews)
      {
         // Any later updateToolbarState call, or the first updateTitleAndState after a load,
         // re-enables these, since both loop over disabledComponents.
         disabledComponents.add(firstButton);
         disabledComponents.add(networkButton);
         disabledComponents.add(calendarButton);
         disabledComponents.add(reportButton);
         disabledComponents.add(resourceUsageButton);
         disabledComponents.add(taskUsageButton);
         disabledComponents.add(secondaryTabButton);
         disabledComponents.add(refreshButton);
         disabledComponents.add(listButton);
         try
         {
            if (isRibbonMode())
            {
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnTaskTable);
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnNetworkView);
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnProjectSummary);
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnTaskReport);
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnResourceUsage);
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnTaskUsage);
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnSecondaryTab);
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnTaskTable);
               disabledComponents.add(((RibbonPanel) JFrameRibbonTest.ribbon.contentArea).btnList);
            }
         }
         catch (Exception exception) {}
      }
      buttonBox.setBorder(BorderFactory.createEtchedBorder());
   }

   /**
    * Switches the frame to the given kind of view.
    * @param viewType the kind of view to show.
    * @param data is a filter or object selected in the viewing context.
    */
   public static void switchView(int viewType, Object data)
   {
      // Every exit below calls endWait(true), which resets the busy count to zero however deeply
      // beginBusy was nested.
      beginBusy();
      String title = "";
      ViewState next = null;
      // With no history yet only kind 0 may be shown; other kinds report an error and return.
      ViewState current = StateManager.current();

      menuManager.setNavigationEnabled(true);
      if (null == current)
      {
         if (0 != viewType)
         {
            Log.showError(STRINGS[58]);
            endWait(true);
            return;
         }
         // A FilterState supplies the title for the placeholder state built when history is empty.
         if ((data != null) && (data instanceof FilterState))
         {
            FilterState filter = (FilterState) data;
            title = filter.getName();
         }
         current = new ViewState(0, data, title);
      }
      else
      {
         title = current.getTitle();
      }
      // refreshProjectTab works on the static currentState, not on the local current.
      refreshProjectTab();
      // The ribbon's contextual tab is shown only for kind 11, the network view, and hidden for
      // every other kind.
      if (isRibbonMode())
      {
         if (viewType == 11)
         {
            try
            {
               JFrameRibbonTest.ribbon.showContextualTab();
            }
            catch (Exception exception) {}
         }
         else
         {
            try
            {
               JFrameRibbonTest.ribbon.hideContextualTab();
            }
            catch (Exception exception) {}
         }
      }
      switch (viewType)
      {
         case 0:
         {
            // A FilterState selects the tab with the same source name and its button; when no tab
            // matches or data is not a FilterState, the first tab and firstButton are used and
            // data is passed on unchanged.
            if ((data != null) && (data instanceof FilterState))
            {
               FilterState filter = (FilterState) data;
               String filterName = filter.getName();

               for (FilterPanel entry : projectTabs)
               {
                  if (entry.getSourceName().equals(filterName))
                  {
                     next = new ViewState(entry, data, filterName);
                     setActiveButton(instance.buttonsByName.get(filterName));
                     break;
                  }
               }
            }
            if (null == next)
            {
               String filterName = projectTabs.get(0).getSourceName();
               next = new ViewState(projectTabs.get(0), data, filterName);
               setActiveButton(instance.firstButton);
            }
            break;
         }
         case 1:
         {
            title = Messages.getMessage(STRINGS[54]);
            setActiveButton(instance.reportButton);
            next = new ViewState(reportPanel, data, title);
            break;
         }
         case 2:
         {
            // Resource usage becomes the top view when it already is the top view or data is null;
            // otherwise the current top view stays and resource usage is shown below it with data,
            // and its selection state is marked inactive.
            SelectionState selectionState = resourceUsagePanel.getState();
            if (current.getView() == resourceUsagePanel || null == data)
            {
               title = Messages.getMessage(STRINGS[49]);
               next = new ViewState(resourceUsagePanel, data, title);
               if (null == data)
               {
                  resourceUsagePanel.clear();
               }
               else if (data instanceof ChangeRecord)
               {
                  // A single ChangeRecord is wrapped into a one-element Vector of its unique id so
                  // setRows always receives a Vector.
                  Vector vector = new Vector();
                  vector.add(((ChangeRecord) data).getUniqueId());
                  resourceUsagePanel.setRows(vector);
               }
               else if (data instanceof Vector)
               {
                  resourceUsagePanel.setRows((Vector) data);
               }
               else
               {
                  // Any other data type is rejected without changing the view.
                  Log.showError(STRINGS[53]);
                  endWait(true);
                  return;
               }
               selectionState.setActive(true);
            }
            else
            {
               // In this branch the title stays the current state's title.
               next = new ViewState(current.getView(), current.getData(), resourceUsagePanel, data, title);
               selectionState.setActive(false);
            }
            setActiveButton(instance.resourceUsageButton);
            break;
         }
         case 3:
         {
            title = Messages.getMessage(STRINGS[51]);
            setActiveButton(instance.taskUsageButton);
            // Task usage, list and summary panels are refreshed before their state is built, so
            // they show current project data when activated.
            taskUsagePanel.refresh();
            next = new ViewState(taskUsagePanel, data, title);
            break;
         }
         case 4:
         {
            title = Messages.getMessage(STRINGS[59]);
            setActiveButton(instance.listButton);
            listPanel.refresh();
            next = new ViewState(listPanel, data, title);
            break;
         }
         case 5:
         {
            // The property panel accepts only null or a FilterEvent, which applyState later casts.
            if (null != data)
            {
               if (!(data instanceof FilterEvent))
               {
                  Log.showError(STRINGS[50]);
                  endWait(true);
                  return;
               }
            }
            next = new ViewState(current.getView(), current.getData(), propertyPanel,
               data, title);
            break;
         }
         case 6:
         {
            // The detail panel goes below the current view; applyState casts its data to
            // DetailItem without a type check here.
            next = new ViewState(current.getView(), current.getData(), detailPanel,
               data, title);
            break;
         }
         case 7:
         {
            // Search results need a prior search (selectedItem) and data; back and forward are
            // disabled while they are shown.
            if (null != selectedItem && null != data)
            {
               next = new ViewState(resourcePanel, data, Messages.getMessage(STRINGS[57]));
               menuManager.setNavigationEnabled(false);
            }
            else
            {
               endWait(true);
               return;
            }
            break;
         }
         case 9:
         {
            title = Messages.getMessage(STRINGS[52]);
            setActiveButton(instance.refreshButton);
            summaryPanel.refresh();
            next = new ViewState(summaryPanel, data, title);
            break;
         }
         case 10:
         {
            title = Messages.getMessage(STRINGS[56]);
            setActiveButton(instance.calendarButton);
            next = new ViewState(calendarPanel, data, title);
            break;
         }
         case 11:
         {
            title = Messages.getMessage(STRINGS[5]);
            setActiveButton(instance.networkButton);
            next = new ViewState(networkView, data, title);
            break;
         }
         // Unknown kinds, including 8, leave the view unchanged.
         default:
           {
               endWait(true);
               Log.showError(STRINGS[55]);
               return;
           }
      }
      // The menu learns the new kind only after the state is applied.
      applyState(next);
      menuManager.setViewType(viewType);
      endWait(true);
   }

   /**
    * Shows the top view of the given state and, if the state has one, its bottom view.
    * @param nextState the state to show.
    */
   static void applyState(ViewState nextState)
   {
      // StateManager.setUpdating(true) is set for the whole method, and every early return sets it
      // back to false.
      StateManager.setUpdating(true);
      // The old bottom view, listeners and top view are all removed before the new state is
      // activated, so no old listener hears about the new view.
      splitPane.setBottomComponent(null);
      clearListeners();
      clearTopComponent();
      // currentState is replaced only after clearTopComponent has deactivated the old one.
      currentState = nextState;
      currentState.activate();
      if (isRibbonMode())
      {
         try
         {
            JFrameRibbonTest.ribbon.setName(nextState.getTitle());
         }
         catch (Exception exception)
         {

         }
      }
      // Table views fill their rows first; the filter is reapplied only in filter mode, and an
      // Entry that is not hidden is scrolled to by outline code.
      if (currentState.getView() instanceof FilterPanel)
      {
         FilterPanel tab = (FilterPanel) currentState.getView();
         tab.populateRows();
         if (UserOptions.filterMode().getValue())
         {
            tab.refreshFilter();
         }
         Object data = nextState.getData();
         if (data instanceof Entry)
         {
            Entry entry = (Entry) data;
            if (! entry.isHidden())
            {
               tab.showProject(entry.getOutlineCode(), true);
            }
         }
         tab.getTable().requestFocus();
      }
      // Toolbar and menu state are set for the new view before its component is placed in the
      // split pane.
      updateToolbarState(currentState.getView());
      splitPane.setTopComponent(currentState.getView().getComponent());
      // The bottom view's data must match its panel: DetailItem for the timeline, FilterEvent for
      // the property panel, and Entry, ChangeRecord or Vector for resource usage.
      final ViewPanel bottomComponent = nextState.getBottomView();
      if (null != bottomComponent)
      {
         final Object bottomComponentModel = nextState.getBottomData();
         // The casts for the timeline and property panels are not guarded here; the data comes
         // from switchView cases 6 and 5.
         if (bottomComponent instanceof TimelinePanel)
         {
            showDetailPanel((DetailItem) bottomComponentModel);
         }
         else if (bottomComponent instanceof PredecessorAction)
         {
            showPropertyPanel((FilterEvent) bottomComponentModel);
         }
         else if (bottomComponent instanceof SplitTablePanel)
         {
            // An Entry shows the resources assigned to it, a ChangeRecord a single resource, and a
            // Vector the given ids.
            if (bottomComponentModel instanceof Entry)
            {
               showAssignedResources((Entry) bottomComponentModel);
            }
            else if (bottomComponentModel instanceof ChangeRecord)
            {
               showResourceUsagePanel((ChangeRecord) bottomComponentModel);
            }
            else if (bottomComponentModel instanceof Vector)
            {
               showResourceUsagePanel(((Vector) bottomComponentModel));
            }
            else
            {
               // Unsupported data leaves the new top view in place without a bottom view.
               Log.showError(STRINGS[95]);
               endWait(true);
               StateManager.setUpdating(false);
               return;
            }
         }
         else
         {
            Log.showError(STRINGS[94]);
            endWait(true);
            StateManager.setUpdating(false);
            return;
         }

      }
      else
      {
         splitPane.setBottomComponent(null);
      }
      // The updating flag is false only while refreshState adds the state to history and updates
      // back and forward, then set again for the rest.
      StateManager.setUpdating(false);
      refreshState(nextState);
      StateManager.setUpdating(true);
      // The search results view casts its data to SearchResultsState.
      if (resourcePanel == currentState.getView())
      {
         resourcePanel.display((SearchResultsState) nextState.getData());
      }

      // Both containers are validated after the components changed so the new layout is computed.
      splitPane.validate();
      rootPanel.validate();
      if (currentState.getView() instanceof FilterPanel)
      {
         FilterPanel view = (FilterPanel) currentState.getView();
         FilterToolBar menu = view.getToolBar();
         // An Entry or missing data resets the table toolbar, a FilterState is applied to it, and
         // a ClassCastException from either reports an error and stops.
         if (null != nextState.getData())
         {
            // Update table definition if required.
            try
            {
               Object data = nextState.getData();
               if (data instanceof Entry)
               {
                  menu.reset();
               }
               else if (data instanceof FilterState)
               {
                  FilterState filterState = (FilterState) data;
                  menu.applyState(filterState);
               }
            }
            catch (ClassCastException exception)
            {
               Log.showError(STRINGS[96]);
               endWait(true);
               StateManager.setUpdating(false);
               return;
            }
         }
         else
         {
            menu.reset();
         }
         // The first refresh argument is true only while the project is unmodified since the last
         // load.
         if (modified)
         {
            view.refresh(false, menu);
         }
         else
         {
            view.refresh(true, menu);
         }
      }
      StateManager.setUpdating(false);
   }

   public static void refreshState(ViewState current)
   {
      // Each applied state becomes a history entry; back and forward are then enabled from the
      // history position.
      StateManager.add(current);

      menuManager.backItem.setEnabled(StateManager.canGoBack());
      menuManager.forwardItem.setEnabled(StateManager.canGoForward());
      // The view kind is saved in user options each time a state is recorded.
      UserOptions.lastViewType().setValue(currentState.getView().getKind());

      if (isRibbonMode())
      {
         JFrameRibbonTest.updateButtonStates();
      }
   }

   protected static void setActiveButton(JButton button)
   {
      SPVFrame instance = SPVFrame.instance;
      if (instance.activeButton != null)
      {
         // replaceAll treats its first argument as a regular expression, so the marker strings are
         // matched as patterns.
         String text = instance.activeButton.getText().replaceAll(STRINGS[47], STRINGS[10]);
         instance.activeButton.setText(text);
      }
      // A null button only clears the marker; buttonsByName.get returns null for a name with no
      // button.
      if (button != null)
      {
         String text = button.getText();
         text = text.replaceAll(STRINGS[10], STRINGS[47]);
         button.setText(text);
      }
      // The field is set even when button is null, so no button is marked afterwards.
      instance.activeButton = button;
   }

   protected static void clearTopComponent()
   {
      if (currentState != null)
      {
         currentState.deactivate();
         // Only the toolbars the old view added in updateToolbarState are removed, keeping
         // toolBarPanel in step with the shown view.
         if (currentState.getView() instanceof FilterPanel)
         {
            FilterPanel table = (FilterPanel) currentState.getView();
            FilterToolBar toolBar = table.getToolBar();
            toolBarPanel.remove(toolBar);
         }
         if (currentState.getView() instanceof ToolBarProvider)
         {
            final ToolBarProvider extendedView = (ToolBarProvider) currentState.getView();
            JToolBar[] toolBars = extendedView.getToolBars();
            if (null != toolBars && toolBars.length > 0)
            {
               for (JToolBar toolBar : toolBars)
               {
                  toolBarPanel.remove(toolBar);
               }
            }
         }
      }
      splitPane.setTopComponent(null);
      // The bottom view is about to be empty, so hide details is disabled until a show method
      // enables it again.
      menuManager.hideDetailsItem.setEnabled(false);
      if (isRibbonMode())
      {
         RibbonPanel ribbon = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
         RibbonPanel.btnHideDetails.setEnabled(false);
      }
   }

   protected JButton createButton(AbstractAction action, String toolTipText)
   {
      JButton jButton = new JButton(action);
      jButton.setFocusPainted(false);
      jButton.setBorderPainted(false);
      // Every button text starts with STRINGS[10]; rebuildButtons and setActiveButton rely on this
      // prefix.
      jButton.setText(STRINGS[10] + toolTipText);
      // Icon above, text below, centred in the vertical box.
      jButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      jButton.setHorizontalTextPosition(SwingConstants.CENTER);
      jButton.setAlignmentX(Component.CENTER_ALIGNMENT);
      jButton.setMargin(new Insets(0, 0, 0, 0));
      // The tooltip is the plain label with each STRINGS[48] turned into a space.
      jButton.setToolTipText(toolTipText.replace(STRINGS[48], " "));
      jButton.setContentAreaFilled(false);

      return jButton;
   }

   protected void restoreWindowBounds()
   {
      Double width = UserOptions.windowWidth().getValue();
      Double height = UserOptions.windowHeight().getValue();
      Double x = UserOptions.windowX().getValue();
      Double y = UserOptions.windowY().getValue();

      // The saved sizes and positions are Double; intValue truncates toward zero, so 812.7 becomes
      // 812.
      setSize(width.intValue(), height.intValue());
      setLocation(x.intValue(), y.intValue());
   }

   public void saveWindowPosition()
   {
      Rectangle bounds = getBounds();
      UserOptions.windowX().setValue(bounds.getX());
      UserOptions.windowY().setValue(bounds.getY());
   }


   /**
    * Also saves the divider of the first tab named STRINGS[13] when its component is a split pane
    * and the divider is above 0; it stops at that first tab either way.
    */
   public void saveWindowSize()
   {
      Rectangle bounds = getBounds();
      UserOptions.windowHeight().setValue(bounds.getHeight());
      UserOptions.windowWidth().setValue(bounds.getWidth());

      Iterator iter = projectTabs.iterator();
      while (iter.hasNext())
      {
         FilterPanel tab = (FilterPanel) iter.next();
         if (tab.getSourceName().equals(Messages.getMessage(STRINGS[13])))
         {
            JComponent component = tab.getComponent();
            if (!(component instanceof JSplitPane))
            {
               return;
            }
            int bottomComponentTop = ((JSplitPane) component).getDividerLocation();
            if (bottomComponentTop > 0)
            {
               UserOptions.dividerLocation().setValue(bottomComponentTop);
            }
            return;
         }
      }
   }

   /**
    * createCellRenderer is called with 30; the renderer is centred whatever align is.
    */
   public TableCellRenderer createDefaultRenderer()
   {
      return createCellRenderer(30);
   }

   public TableCellRenderer createCellRenderer(final int align)
   {
      DefaultTableCellRenderer tcr = new AlignedCellRenderer(this, align);
      // Horizontal alignment is always set to centre here, after AlignedCellRenderer has received
      // align.
      tcr.setHorizontalAlignment(SwingConstants.CENTER);
      return tcr;
   }

   protected void showDialog(JFrame parent, String text, String title)
   {

      final int MARGIN = 100;
      JLabel content = new JLabel(text);
      // A 100-pixel empty border on every side keeps the label away from the dialog edges.
      content.setBorder(BorderFactory.createEmptyBorder(MARGIN, MARGIN, MARGIN, MARGIN));
      messageDialog = new JDialog(parent, title, false);
      messageDialog.setContentPane(content);
      Point p = this.getLocation();
      double x = p.getX();
      double y = p.getY();
      // The non-modal dialog is placed 200 pixels right of and below the frame's top-left corner
      // and kept in the public static messageDialog.
      messageDialog.setLocation((int) (x + 200), (int) (y + 200));
      messageDialog.pack();
      messageDialog.setVisible(true);

   }


   public void printCurrentView()
   {
      showDialog(this, STRINGS[98], STRINGS[97]);

      // Kinds 0 to 4 and 9 to 11 are handed to TablePrinter; any other kind, such as 7, is only
      // logged.
      switch (currentState.getView().getKind())
      {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 9:
         case 10:
         case 11:
         {
            new TablePrinter(currentState.getView());

            break;
         }
         default:
         {
            Log.logError(STRINGS[99]);
         }
      }

   }

   /**
    * Builds the open action with a localized label and an icon from the image directory.
    */
   AbstractAction createOpenAction()
   {
      final ImageIcon icon = new ImageIcon(UiUtils.getImageDirectory() + STRINGS[70]);
      return new OpenFileAction(this, Messages.getMessage(STRINGS[69]), icon);
   }

   /**
    * invokeLater only posts ExternalFilePrompt to the event thread and returns at once;
    * reloadProject waits on pendingPath for the answer.
    */
   protected void promptForLinkedFile()
   {
      SwingUtilities.invokeLater(new ExternalFilePrompt(this));
   }

   /**
    * The file chooser task runs later on the event thread; this call returns immediately.
    */
   public void showOpenDialogLater()
   {

      SwingUtilities.invokeLater(new FileChooserTask(this));
   }


   public void loadFileAsync()
   {

      // Returns without loading when the lock has no permit.
      if (loadLock.availablePermits() <= 0)
      {
         return;
      }
      // A new load clears the cached arguments and the read-only flag.
      cachedArgs = null;
      readOnly = false;
      java.io.File f = new java.io.File(filePath);
      long filesize = f.length();
      // Files over 2,048,000 bytes also schedule DelayedReadTask after 10 ms; File.length gives 0
      // for a missing file, so a missing path never takes this branch.
      if (filesize > 2048000)
      {
         // A daemon timer does not keep the JVM running after the frame exits.
         java.util.Timer timer = new java.util.Timer(true);
         timer.schedule(new DelayedReadTask(this), 10);
      }
      fileLoaded = true;
      // The load runs on a new RefreshThread so the caller is not blocked.
      Thread thread = new RefreshThread(this);
      thread.setPriority(Thread.NORM_PRIORITY);
      thread.start();
   }

   public String readLastLine(BufferedReader in) {

      String line;
      String last = null;
      for (;;)  {
         try {
            // An IOException is treated like end of input, so reading stops with the last line
            // read before the error.
            line = in.readLine();
         } catch (IOException e) {
            line = null;
         }
         if (line == null)
            break;
         last = line;
      }
      // Only the final line counts: lines "a", "b" and a blank last line give null, because that
      // blank line trims to empty.
      if (last != null) {
         last = last.trim();
         if (last.isEmpty())
            last = null;
      }
      return last;
   }

   public boolean readStartupFile()
   {
      boolean flag = false;
      BufferedReader in = null;

      // A missing or unreadable file leaves in null, and the method then returns false.
      try
      {
         in = new BufferedReader(new FileReader(STRINGS[106]));
      }
      catch (Exception exception)
      {
      }
      String line = null;
      if (null != in)
      {
         try
         {
            line = readLastLine(in);
         }
         catch (Exception exception)
         {
         }
         // The result is true only when the file's last line is not blank.
         if (null != line)
         {
            flag = true;
         }
      }

      // StartupReaderThread is started in every case, even with a null reader and a null line.
      Thread thread = new StartupReaderThread(this,in, line);
      thread.setPriority(Thread.NORM_PRIORITY);
      thread.start();
      return flag;
   }

   String resolveFilePath(String filename)
   {
      // Returns the input unchanged for null; otherwise the shortcut target or the path itself, or
      // null when pathValidator rejects it.
      String resolvedPath = filename;
      if (null != filename)
      {
         String fname = filename.toLowerCase();
         // Shortcut resolution applies only when getLafMode() returns 0 and the lowercased name
         // ends with STRINGS[16]; a directory target or invalid shortcut keeps the original path.
         if (UiUtils.getLafMode() == 0)
         {
           if (fname.endsWith(STRINGS[16]))
           {
               ShortcutResolver resolver = new ShortcutResolver();
               resolver.load(fname);
               if (resolver.isValid())
               {
                  if (! resolver.isDirectory())
                  {
                     resolvedPath = resolver.getTargetPath();
                  }
               }
            }
         }

         // Verify file type.
         if (!pathValidator.isValid(resolvedPath))
         {
            // A rejected path shows a message and returns null; callers treat null as nothing to
            // load.
            Log.showMessage(20, STRINGS[15]);
            resolvedPath = null;
         }
      }
      return resolvedPath;
   }

   /**
    * Matches by Entry.equals via ArrayList.contains.
    */
   public static boolean isFileOpened(Entry entry)
   {
      return openedFiles.contains(entry);
   }

   /**
    * Returns true only when a path was chosen and registerFile ran; false for an already merged
    * entry, a blank file name, or a file that cannot be found.
    */
   public boolean openFile(Entry entry)
   {
      if (openedFiles.contains(entry))
      {
         // Already added.
         return false;
      }
      // pendingFile is set before the name checks; a blank name clears it again.
      pendingFile.set(entry);
      String filenameStr = entry.getFileName();

      if ((filenameStr == null) || (filenameStr.trim().isEmpty()))
      {
         pendingFile.clear();
         return false;
      }
      // Names starting with STRINGS[68] get STRINGS[67] prepended before the lookup.
      if (filenameStr.startsWith(STRINGS[68]))
      {
         filenameStr = STRINGS[67] + filenameStr;
      }

      File file = new File(filenameStr);
      // A missing file is searched for in order: beside the current main file, beside the last
      // main file, by the relative walk in resolveRelativeFile, and in the grandparent of the last
      // main file.
      if (file.exists() == false)
      {
         String origPath = file.getPath();
         String onlyFileName = file.getName();
         // With filePath "/work/main" and a missing "/old/plans/sub", the first candidate is
         // "/work/sub".
         filenameStr = findInParentFolder(onlyFileName);
         if (null != filenameStr)
         {
            file = new File(filenameStr);
            if (file.exists() == false)
            {
               // Tried only when the candidate beside the current file does not exist.
               filenameStr = findNearOriginal(onlyFileName);
               if (null != filenameStr)
               {
                  file = new File(filenameStr);
               }
            }
            if (file.exists() == false)
            {
               // Walks up the original path's folders, appending them to the candidate's folder.
               file = resolveRelativeFile(file.getParent(), origPath);
               if (null != file)
               {
                  filenameStr = file.getPath();
               }
            }
            if (file == null || ! file.exists())
            {
               // Used when the relative walk returned null or a missing file.
               filenameStr = findInGrandparentFolder(onlyFileName);
               if (null != filenameStr)
               {
                   file = new File(filenameStr);
               }
            }
            // When nothing exists the open dialog is scheduled after 100 ms and pendingFile is not
            // cleared on this path.
            if (file.exists() == false)
            {
               timer.schedule(new OpenDialogTimerTask(this), 100);
               return false;
            }
         }
      }
      // The chosen path replaces filePath, so the merge in reloadProject reads the linked file
      // instead of the main one.
      filePath = filenameStr;
      registerFile();

      return true;
   }

   private File resolveRelativeFile(String parentPath, String searchPath)
   {
      try
      {

         // Get insert point for new path.
         File parentFile = new File(parentPath);
         // A parent path naming a file is replaced by that file's folder, so candidates are built
         // inside it.
         if (parentFile.isFile())
         {
            parentPath = parentFile.getParent();
         }

         // Get search path details.
         File searchFile = new File(searchPath);
         // An existing search path is returned as is, without any walk.
         if (searchFile.exists())
         {
            return searchFile;
         }

         // The folder part and the file name are split into mutable buffers that
         // searchParentFolders extends in place.
         StringBuffer folders = new StringBuffer(searchFile.getParent());
         StringBuffer filename = new StringBuffer(searchFile.getName());
         return searchParentFolders(parentPath, folders, filename);
      }
      catch (Exception cause)
      {
         return null;
      }
   }

   private File searchParentFolders(String parentFolder, StringBuffer foldersToSearch, StringBuffer file)
   {
      try
      {
         File folder = new File(foldersToSearch.toString());
         // Each step moves the innermost remaining folder name in front of the relative path and
         // tests parentFolder plus that path.
         String searchRelativeToParent = folder.getName() + File.separator + file.toString();
         file.replace(0, file.length(), searchRelativeToParent);

         File newFolder = folder.getParentFile();
         // With parentFolder "/work" and "/old/plans/sub" the tests are "/work/plans/sub", then
         // "/work/old/plans/sub"; past the root getParentFile gives null, the resulting
         // NullPointerException is caught and null is returned.
         foldersToSearch.replace(0, foldersToSearch.length(), newFolder.getPath());
         folder = new File(parentFolder + File.separator + file.toString());
         if (folder.exists())
         {
            return folder;
         }
         // The buffers are shared by every recursive call, so each level sees the path the
         // previous level built.
         return searchParentFolders(parentFolder, foldersToSearch, file);
      }
      catch (Exception cause)
      {
         return null;
      }
   }

   protected void registerFile()
   {
      // Nothing happens unless openFile set a pending entry.
      if (pendingFile.isPending())
      {
         openedFiles.add(pendingFile.get());
         ChangeTracker.getInstance().begin();
         reloadProject();
         ChangeTracker.getInstance().end();
      }
   }

   /**
    * Candidate built from the current filePath; returns null when filePath is null and does not
    * check that the candidate exists.
    */
   protected String findInParentFolder(String onlyFileName)
   {
      if (filePath == null)
      {
         return null;
      }
      if (! onlyFileName.startsWith(File.separator))
      {
         onlyFileName = File.separator + onlyFileName;
      }
      File file = new File(filePath);
      String parentFolder = file.getParent();
      return parentFolder + onlyFileName;
   }

   /**
    * Same as findInParentFolder, but based on originalPath.
    */
   protected String findNearOriginal(String onlyFileName)
   {
      if (originalPath == null)
      {
         return null;
      }
      if (! onlyFileName.startsWith(File.separator))
      {
         onlyFileName = File.separator + onlyFileName;
      }
      File file = new File(originalPath);
      String parentFolder = file.getParent();
      return parentFolder + onlyFileName;
   }

   /**
    * With originalPath "/a/b/main" and name "sub" the candidate is "/a/sub".
    */
   protected String findInGrandparentFolder(String onlyFileName)
   {
      if (originalPath == null)
      {
         return null;
      }
      if (! onlyFileName.startsWith(File.separator))
      {
         onlyFileName = File.separator + onlyFileName;
      }
      File lastKnown = new File(originalPath);
      File parentFolder = new File(lastKnown.getParent());
      // A separator is prepended to the name once, so name and folder join with exactly one
      // separator.
      return parentFolder.getParent() + onlyFileName;
   }

   /**
    * Merges the file with no pending entry, then rebuilds the views through finishLoading.
    */
   protected void loadFromPath(String path) throws MpxjException
   {
      project.mergeSubProject(null, path);
      finishLoading();
   }

   /**
    * Load the project file.
    */
   public void reloadProject()
   {
      // Every path out ends the wait: early returns call endWait, failures go through
      // handleLoadFailure, and successful loads end in finishLoading.
      beginBusy();
      setMenusEnabled(false);
      modified = false;
      String message;
      try
      {
         // Without a path there is nothing to load; navigation is enabled again and the method
         // returns.
         if (filePath == null)
         {
            endWait(true);
            menuManager.setNavigationEnabled(true);
            return;
         }

         // A pending entry means a linked file is merged into the current project; the views are
         // not rebuilt on this path.
         if (pendingFile.isPending())
         {
            ProjectLoader merged =
               project.mergeSubProject(pendingFile.get(), filePath);
            if (null != merged)
            {
               applyLoadedDocument(merged);
            }
            endWait(true);
            menuManager.setNavigationEnabled(true);
            return;
         }
         else
         {
            // main file
            openedFiles.clear();
            // A fresh ProjectLoader replaces the old project and openedFiles is emptied, so linked
            // files of the old project no longer count as opened.
            project = new ProjectLoader();
            project.openFile(filePath, standaloneMode);
         }
         // Stored trimmed; openFile's fallbacks build candidate paths from it.
         originalPath = filePath.trim();
         // The dialog is shown only when the project has a sub-project; any answer other than yes,
         // including closing the dialog, shows the project without it.
         if (! project.hasSubProject()
            || JOptionPane.showOptionDialog(instance, Messages.getMessage(STRINGS[24]),
               Messages.getMessage(STRINGS[35]), JOptionPane.YES_NO_OPTION,
               JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION)
         {
            finishLoading();
            return;
         }

         // An existing linked file is merged directly without asking.
         String linkedPath = project.getSubProjectFileName();
         if (null != linkedPath)
         {
            File externalFile = new File(linkedPath);
            if (externalFile.exists())
            {
               loadFromPath(linkedPath);
               return;
            }

            // Ask the user for the linked file and wait for the answer.
            pendingPath = null;
            // The caller must not be the event thread: the prompt is posted there with
            // invokeLater, and this thread sleeps until pendingPath is set.
            promptForLinkedFile();
            // Polls every 100 ms until pendingPath is non-null.
            for (;;)
            {
               if (null == pendingPath)
               {
                  Thread.sleep(100);
               }
               else
               {
                  // A non-empty answer is merged; an empty one leaves the loop and the project is
                  // shown without it.
                  if (pendingPath.length() > 0)
                  {
                     loadFromPath(pendingPath);
                     return;
                  }
                  break;
               }
            }
            pendingPath = null;
         }
         // No pool file: show the project without it, as after a "no".
         finishLoading();
      }
      catch (MpxjException e)
      {
         e.printStackTrace();
         message = e.getMessage();
         // Known text fragments in the exception message map to specific localized messages, and
         // the first match wins; a null message or no match gives the generic message.
         if (null != message)
         {
            if (message.indexOf(STRINGS[22]) > -1)
            {
               Log.showMessage(20, Messages.getMessage(STRINGS[31]));
               handleLoadFailure();
               return;
            }
            if (message.indexOf(STRINGS[21]) > -1)
            {
               message = Messages.getMessage(STRINGS[26]);
               Log.showMessage(30, message);
               handleLoadFailure();
               return;
            }
            if ((message.indexOf(STRINGS[30]) > -1)
            || (message.indexOf(STRINGS[27]) > -1))
            {
               message = Messages.getMessage(STRINGS[25]);
               Log.showMessage(30, message);
               handleLoadFailure();
               return;
            }
            if (message.indexOf(STRINGS[18]) > -1)
            {
               message = Messages.getMessage(STRINGS[32]);
               Log.showMessage(30, message);
               handleLoadFailure();
               return;
            }
            if (message.indexOf(STRINGS[34]) > -1)
            {
               message = Messages.getMessage(STRINGS[23]);
               Log.showMessage(30, message);
               handleLoadFailure();
               return;
            }
         }
         // Falls through here when no fragment matched.
         message = Messages.getMessage(STRINGS[29]);
         Log.showMessage(30, message);
         handleLoadFailure();
      }
      catch (OutOfMemoryError e)
      {
         e.printStackTrace();
         Log.logError(STRINGS[20]);
         message = Messages.getMessage(STRINGS[20]) + STRINGS[19] + e.getMessage();
         Log.showError(message);
         handleLoadFailure();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         Log.logError(STRINGS[33]);
         message = Messages.getMessage(STRINGS[33]) + STRINGS[28] + e.toString();
         Log.showError(message);
         handleLoadFailure();
      }
   }


   protected void finishLoading()
   {
      long millis = System.currentTimeMillis();
      // Load listeners see the project before any tab or panel is rebuilt.
      for (NodeHandler listener : loadListeners)
      {
         listener.handle(project);
      }
      Log.logElapsed(millis, STRINGS[86]);
      try
      {
         Log.logElapsed(millis, STRINGS[83]);
         // All tabs are dropped and recreated from the project's views, so no tab from the
         // previous file survives.
         projectTabs.clear();

         LinkedList views = project.getViews();
         // An empty view list gets the default tab's TaskView appended, so at least one tab is
         // created below.
         if (null == views || views.size() == 0)
         {
            createDefaultProjectTab();
            // projectTabs was cleared just before, so index 0 is the tab createDefaultProjectTab
            // just added.
            views.add(projectTabs.remove(0).getTaskView());
         }
         Iterator iter = views.iterator();
         while (iter.hasNext())
         {
            TaskView root = (TaskView) iter.next();
            FilterPanel tab = new FilterPanel(root);
            tab.getRowModel().initialize();
            projectTabs.add(tab);
            tab.setProperties(project.getProperties());
         }
         Log.logElapsed(millis, STRINGS[84]);
         // The secondary and tertiary tabs are created when no view has their name; in ribbon mode
         // a new one is appended even when a project view already has that name.
         if (! hasTab(Messages.getMessage(STRINGS[11])))
         {
            createSecondaryTab();
         }
         else
         {
            if (isRibbonMode())
            {
               createSecondaryTab();
            }
         }
         if (! hasTab(Messages.getMessage(STRINGS[0])))
         {
            createTertiaryTab();
         }
         else
         {
            if (isRibbonMode())
            {
               createTertiaryTab();
            }
         }
         Log.logElapsed(millis, STRINGS[90]);
         // buildUpdateSteps runs after the tabs are rebuilt so the new tabs are among the steps.
         buildUpdateSteps();
         // Each step receives the project in list order and its time is logged with its class
         // name.
         for (ThrowingHandler step : updateSteps)
         {
            long millisStep = System.currentTimeMillis();
            step.accept(project);
            Log.logElapsed(millisStep, STRINGS[82] + step.getClass().getName() + STRINGS[88]);
         }
         Log.logElapsed(millis, STRINGS[89]);
      }
      catch (OutOfMemoryError e)
      {
         e.printStackTrace();
         Log.logError(STRINGS[20]);
         String message = Messages.getMessage(STRINGS[20]) + STRINGS[93] + e.getMessage();
         Log.info(message);
         handleLoadFailure();
         return;
      }
      catch (Exception e)
      {
         e.printStackTrace();
         String detail = e.getMessage();
         // Failures stop here without switching view; handleLoadFailure clears filePath and the
         // wait cursor.
         if (null != detail && detail.indexOf(STRINGS[92]) > -1)
         {
            Log.logError(detail);
         }
         else if (null != detail && detail.equals(Messages.getMessage(STRINGS[85])))
         {
            Log.logError(STRINGS[31]);
         }
         else
         {
            Log.logError(STRINGS[60]);
         }
         String message = Messages.getMessage(STRINGS[60]) + STRINGS[93] + e.getMessage();
         Log.showError(message);
         handleLoadFailure();
         return;
      }
      // Picks the first tab whose view is named STRINGS[13]; later tabs with the same name are
      // ignored.
      FilterPanel selected = null;
      String defaultTabName = Messages.getMessage(STRINGS[13]);
      for (int i = 0; i < projectTabs.size(); i++)
      {
         if (selected == null)
         {
            FilterPanel t = projectTabs.get(i);
            if (t.getTaskView().getName().equals(defaultTabName))
            {
               selected = t;
               continue;
            }
         }
      }
      // Buttons are rebuilt for the new views and history is cleared, so the first state shown
      // becomes the first history entry.
      rebuildButtons(true);
      StateManager.clear();

      int viewType;
      FilterState selectedFilter = null;
      if (selected != null)
      {
         TaskView root = selected.getTaskView();
         String name = root.getName();
         // A default filter name containing STRINGS[91] filters by the view's task ids when it has
         // any; otherwise the default filter name is used.
         if (root.getDefaultFilterName().contains(STRINGS[91]))
         {
            LinkedList taskIds = root.getTaskIds();
            if (taskIds.size() > 0)
            {
               selectedFilter = new FilterState(name, taskIds);
            }
            else
            {
               selectedFilter = new FilterState(name, root.getDefaultFilterName());
            }
         }
         else
         {
            selectedFilter = new FilterState(name, root.getDefaultFilterName());
         }
      }
      else
      {
         // Without a tab of the default name the first tab's view and default filter are used.
         selectedFilter = new FilterState(projectTabs.get(0).getTaskView().getName(), projectTabs.get(0).getTaskView().getDefaultFilterName());
      }
      ArrayList<Entry> backup = new ArrayList<>();
      // Linked entries that are rows of the current table are recorded before the switch so they
      // can be hidden again afterwards.
      if (currentState.getView() instanceof FilterPanel)
      {
         FilterPanel tab = (FilterPanel) currentState.getView();
         backup.clear();
         Iterator iter2 = openedFiles.iterator();
         while (iter2.hasNext())
         {
            Entry linked = (Entry) iter2.next();
            if (tab.getRowModel().contains(linked))
            {
               backup.add(linked);
            }
         }
         // Both branches choose kind 0, the table view.
         viewType = 0;
      }
      else
      {
         viewType = 0;
      }


      switchView(viewType, selectedFilter);
      // Kind 0 always shows a tab from projectTabs, so the cast to FilterPanel holds after the
      // switch.
      FilterPanel tab = (FilterPanel) currentState.getView();
      if (null != selectedFilter)
      {
         if (selectedFilter.needsRefresh())
         {
            tab.refresh(true, tab.getToolBar());
         }
      }
      // Each recorded linked entry is hidden again in the new table by its outline code.
      Iterator iter = backup.iterator();
      while (iter.hasNext())
      {
         Entry linked = (Entry) iter.next();
         tab.getRowModel().setProjectVisible(linked.getOutlineCode(), false);
      }
      updateTitleAndState();
      endWait(true);
      Log.logElapsed(millis, STRINGS[87]);
   }

   protected void applyLoadedDocument(ProjectLoader result)
   {
      Entry entry = pendingFile.get();
      // The merged entries are registered under the pending entry and the merged resources are
      // added through the change tracker.
      ChangeTracker.getInstance().register(entry, result.getEntries());
      ChangeTracker.getInstance().merge(result.getResources());
      // registerFile may already have added the entry; the check keeps it in the list once.
      if (entry != null && ! openedFiles.contains(entry))
      {
         openedFiles.add(entry);
      }
      // Marks the project modified, so applyState refreshes tables with false and
      // updateTitleAndState skips its first-load steps.
      modified = true;
      pendingFile.clear();
      if (currentState.getView() instanceof FilterPanel)
      {
         FilterPanel tab = (FilterPanel) currentState.getView();
         tab.setDirty(true);
      }
   }

   protected void handleLoadFailure()
   {
      Log.log(STRINGS[105], Level.FINE);
      endWait(true);
      // Clearing filePath makes a later reloadProject return early until a new path is set.
      filePath = null;
      System.gc();
   }

   protected void updateTitleAndState()
   {
      Log.log(STRINGS[62], Level.FINE);
      try
      {
         // lastIndexOf returns -1 when the property value is absent, so +1 yields 0 and the whole
         // path becomes the file name; a match at index 5 takes the text from index 6.
         int archSepIndex = filePath.lastIndexOf(System.getProperty(STRINGS[61])) + 1;
         fileName = filePath.substring(archSepIndex);
         String suffix = project.isProtected() ? " " + Messages.getMessage(STRINGS[64]) : "";
         setTitle(STRINGS[65] + fileName + suffix);
         if (isRibbonMode())
         {
            ((JFrameRibbonTest) this).setRibbonText(fileName + suffix);
         }
         // Runs once per main load, since reloadProject clears modified and this block sets it.
         if (! modified)
         {
            for (Component comp : disabledComponents)
            {
               comp.setEnabled(true);
            }
            // modified is set before the ribbon work, so later calls skip this block until the
            // next main load.
            modified = true;
            disabledComponents.clear();
            try
            {
               if (isRibbonMode())
               {
                  ribbonBusy = true;
                  RibbonPanel rp = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
                  rp.refreshStyleCombo();
                  ribbonBusy = false;
                  // In ribbon mode history is reduced to the state current after rewind, and back
                  // and forward are updated from that.
                  StateManager.rewind();
                  ViewState last = StateManager.current();
                  StateManager.clear();
                  if (null != last)
                  {
                     StateManager.add(last);
                  }
                  JFrameRibbonTest.updateButtonStates();
                  menuManager.backItem.setEnabled(StateManager.canGoBack());
                  menuManager.forwardItem.setEnabled(StateManager.canGoForward());
               }
            }
            catch (Exception exception)
            {
            }
         }

         // Saving is offered only when the project reports it can be written.
         menuManager.writeItem.setEnabled(project.canWrite());
         if (isRibbonMode())
         {
            JFrameRibbonTest test = (JFrameRibbonTest) this;
            JFrameRibbonTest.ribbon.fileDropDown.saveButton.setEnabled(project.canWrite());
         }
         // Only main files go into the recent files lists; a merge leaves openedFiles non-empty.
         if (openedFiles.isEmpty())
         {
            RecentFileStore.add(filePath);
            UserOptions.recentFiles().add(filePath);
         }
         menuManager.refreshRecentFiles();
         menuManager.refreshMenus();
         System.gc();
      }
      catch (Exception e)
      {
         e.printStackTrace();
         Log.showError(Messages.getMessage(STRINGS[60]) + STRINGS[63] + e.getMessage());
         System.gc();
      }
      Log.log(STRINGS[66], Level.FINE);
   }

   public boolean isLoaded()
   {
      return fileLoaded;
   }

   public static boolean isDebugMode()
   {
      return debugMode;
   }

   /**
    * The view is switched later on the event thread; this call returns immediately.
    */
   public void switchViewLater(final int viewType)
   {
      SwingUtilities.invokeLater(new SwitchViewTask(this, viewType));
   }

   protected void resetView()
   {
      endWait(true);
      ResourceCleaner.cleanUp();
   }

   /**
    * Each call must be matched by endBusy, or a forced endWait ends all nesting at once.
    */
   public static void beginBusy()
   {
      // A negative count is reset to 0 and not incremented, so the next endBusy will log a
      // warning.
      if (busyCount < 0)
      {
         Log.log(Messages.getMessage(STRINGS[104]), Level.WARNING);
         busyCount = 0;
         instance.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
         return;
      }
      // The wait cursor is set only on the step from 0 to 1, so nested calls just count.
      if (busyCount++ == 0)
      {
         instance.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
      }
   }

   /**
    * Non-forced: restores the default cursor only when the last nested beginBusy is matched.
    */
   public static void endBusy()
   {
      endWait(false);
   }

   public static void showHandCursor()
   {
      instance.setCursor(handCursor);
   }

   public static void endWait(boolean force)
   {
      // Two beginBusy calls give count 2; the first endBusy brings it to 1 and keeps the wait
      // cursor, the second to 0 and restores the default; endWait(true) at 2 goes to 0 at once. A
      // non-forced call at 0 only logs a warning.
      if ((busyCount <= 0) && (! force))
      {
         Log.log(Messages.getMessage(STRINGS[108]), Level.WARNING);
         instance.setCursor(defaultCursor);
         busyCount = 0;
      }
      else if (force || --busyCount == 0)
      {
         instance.setCursor(defaultCursor);
         busyCount = 0;
      }
   }

   protected void createDefaultProjectTab()
   {

      // The default tab is named STRINGS[13]; finishLoading and saveWindowSize look it up by that
      // name.
      TaskView root = new TaskView(Messages.getMessage(STRINGS[13]), true, true);
      projectTabs.add(new FilterPanel(root));

   }

   /**
    * Replaces secondaryTab and appends to projectTabs; calling it again adds another tab rather
    * than replacing the old one in the list.
    */
   protected void createSecondaryTab()
   {

      TaskView root = new TaskView(Messages.getMessage(STRINGS[11]), false, false);
      secondaryTab = new FilterPanel(root);
      projectTabs.add(secondaryTab);

   }

   protected void createTertiaryTab()
   {

      TaskView root = new TaskView(Messages.getMessage(STRINGS[0]), true, true);
      tertiaryTab = new FilterPanel(root);
      projectTabs.add(tertiaryTab);

   }

   /**
    * Compares source names exactly; only the first match matters.
    */
   protected boolean hasTab(String title)
   {
      Iterator iter = projectTabs.iterator();
      while (iter.hasNext())
      {
         FilterPanel tab = (FilterPanel) iter.next();
         if (tab.getSourceName().equals(title))
         {
            return true;
         }
      }
      return false;
   }

   protected static void showPropertyPanel(FilterEvent item)
   {
      menuManager.hideDetailsItem.setEnabled(true);
      if (isRibbonMode())
      {
         RibbonPanel rp = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
         RibbonPanel.btnHideDetails.setEnabled(true);
      }
      // An error from setSelection is shown, but the panel is still placed below.
      try
      {
         PredecessorAction.setSelection(item);
      }
      catch (Exception e)
      {
         Log.showError(e.getMessage());
      }
      // Registered as a selection listener until the next applyState clears the list.
      addSelectionListener((SelectionListener) propertyPanel);
      // Leaves 200 scaled pixels for the panel: height 800 and scale 1.5 put the divider at 500.
      splitPane.setDividerLocation(splitPane.getSize().height - (int) (200.0f * UiUtils.getScale()));
      splitPane.setBottomComponent(propertyPanel);
      splitPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
      splitPane.setResizeWeight(1.0);

      splitPane.validate();
   }

   protected static void showAssignedResources(Entry entry)
   {
      Vector selectedItems = new Vector();

      // Each resource id is kept once in order of first appearance; with no assignments nothing is
      // shown and the bottom stays as it was.
      LinkedList entities = entry.getAssignmentWrappers();
      if (null != entities)
      {
         if (entities.size() != 0)
         {
            ListIterator iter = entities.listIterator();
            while (iter.hasNext())
            {
               Column entity = (Column) iter.next();
               Integer id = entity.getChangeRecord().getUniqueId();
               if (!selectedItems.contains(id))
               {
                  selectedItems.add(id);
               }
            }

            showResourceUsagePanel(selectedItems);
         }
      }
   }

   /**
    * A null resource leaves the bottom view unchanged.
    */
   protected static void showResourceUsagePanel(ChangeRecord resource)
   {
      if (null != resource)
      {
         Vector selections = new Vector();
         selections.add(resource.getUniqueId());
         showResourceUsagePanel(selections);
      }
   }

   protected static void showResourceUsagePanel(Vector itemKeys)
   {
      if (isRibbonMode())
      {
         RibbonPanel rp = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
         RibbonPanel.btnHideDetails.setEnabled(true);
      }
      menuManager.hideDetailsItem.setEnabled(true);
      resourceUsagePanel.setRows(itemKeys);
      splitPane.setBottomComponent(resourceUsagePanel.getComponent());
      // A resize weight of 0.66 gives the top view two thirds of any extra height.
      splitPane.setResizeWeight(0.66D);
      splitPane.validate();
   }

   protected static void showDetailPanel(DetailItem item)
   {
      if (isRibbonMode())
      {
         RibbonPanel rp = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
         RibbonPanel.btnHideDetails.setEnabled(true);
      }
      menuManager.hideDetailsItem.setEnabled(true);
      try
      {
         TimelinePanel.display(item);
      }
      catch (Exception e)
      {
         Log.showError(e.getMessage());
      }
      splitPane.setBottomComponent(detailPanel);
      splitPane.setResizeWeight(1.0);
      // The divider leaves the panel's preferred height plus 50 pixels: height 800 and preferred
      // 250 put it at 500.
      splitPane.setDividerLocation(splitPane.getSize().height - detailPanel.getPreferredSize().height - 50);
      splitPane.validate();
   }

   /**
    * Alt inverts the toggle mode: with toggle mode on, an Alt click returns false.
    */
   public static boolean isAltToggled(MouseEvent evt)
   {
      return evt.isAltDown() ? !menuManager.toggleMode : menuManager.toggleMode;
   }

   public static boolean isToggleEnabled()
   {
      return menuManager.toggleMode;
   }

   /**
    * Does nothing when no bottom view is shown; otherwise it also disables the hide details
    * controls.
    */
   public static void hideBottomComponent()
   {
      if (isBottomShown())
      {
         splitPane.setBottomComponent(null);
         menuManager.hideDetailsItem.setEnabled(false);
         if (isRibbonMode())
         {
            RibbonPanel rp = (RibbonPanel) JFrameRibbonTest.ribbon.contentArea;
            RibbonPanel.btnHideDetails.setEnabled(false);
         }
      }
   }

   public static boolean isBottomShown()
   {
      return (null != splitPane.getBottomComponent());
   }

   public static FilterPanel getFirstTab()
   {
      return projectTabs.get(0);
   }

   /**
    * Falls back to the first tab when the current view is not a table.
    */
   public static FilterPanel getActiveTab()
   {
      if (currentState.getView() instanceof FilterPanel) {
         return (FilterPanel) currentState.getView();
      }
      return projectTabs.get(0);
   }

   /**
    * Returns 1 unless filter mode is on and the active tab has a task view, then that view's bar
    * row count.
    */
   public static int getActiveTabMode()
   {
      int mode = 1;
      if (UserOptions.filterMode().getValue())
      {
         FilterPanel tab = getActiveTab();
         if (tab != null)
         {
            TaskView root = tab.getTaskView();
            if (root != null)
            {
               mode = root.getBarRowCount();
            }
         }
      }
      return mode;
   }

   public static SelectedItem getSelection()
   {
      return selectedItem;
   }

   /** Searches the project for the typed words or date and shows the hits in the search results view (kind 7). */
   public static void search(String text)
   {
      // selectedItem is created once on the first search; switchView refuses kind 7 while it is
      // null.
      if (null == selectedItem)
      {
         selectedItem = new SelectedItem();
      }
      ResultPane.search(text, 1);
   }

   public static String getFilePath()
   {
      return filePath;
   }

   /**
    * Clears the linked file list along with changing the path.
    */
   public static void setFilePath(String path)
   {
      openedFiles.clear();
      filePath = path;
   }

   /**
    * With filter mode off the current table is set unfiltered; with it on it is left alone.
    */
   public static void refreshProjectTab()
   {
      if (currentState.getView() != null)
      {
         if (currentState.getView() instanceof FilterPanel)
         {
            if (! UserOptions.filterMode().getValue())
            {
                ((FilterPanel) currentState.getView()).setFiltered(false);
            }
         }
      }
   }

   public static String getStartupOption()
   {
      return startupOption;
   }

   /**
    * Exit code: 0 after writing, 2 when the loaded file cannot be written, 1 when no input or
    * output path was given or loading or writing threw an MpxjException.
    */
   protected static int runCommandLine(String[] args)
   {
      String path = null;
      String outputPath = null;
      boolean expectOutput = false;

      // STRINGS[73] makes the next argument the output path; any other non-null argument becomes
      // the input and the last one wins, so "a", the flag, "b", "c" give input "c" and output "b".
      for(String arg : args)
      {
         if(null != arg)
         {
            if(expectOutput)
            {
               outputPath = arg;
               expectOutput = false;
               continue;
            }
            if(arg.equals(STRINGS[73]))
            {
               expectOutput = true;
               continue;
            }
            path = arg;
         }
      }

      ProjectLoader doc = new ProjectLoader();

      try
      {
         if (path != null && outputPath != null)
         {
            doc.openFile(path, standaloneMode);
            if (! doc.canWrite())
            {
               System.err.println(STRINGS[103]);
               return 2;
            }
            doc.writeFile(outputPath);
            System.out.println(STRINGS[101] + outputPath + STRINGS[102]);
            return 0;
         }
      }
      catch (MpxjException e)
      {
         System.err.println(STRINGS[100] + e.getMessage());
      }
      return 1;
   }

   protected static void applySystemLookAndFeel()
   {
      try
      {
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
         // Records the look and feel actually installed; on failure an error is shown and the
         // field keeps its old value.
         originalLookAndFeel = UIManager.getLookAndFeel();
      }
      catch (Exception exception)
      {
         Log.showError(STRINGS[17]);
         return;
      }
   }

   /**
    * Vector.contains uses equals, so an equal listener is not added twice.
    */
   public static void addSelectionListener(SelectionListener component)
   {
      if (! selectionListeners.contains(component))
      {
         selectionListeners.add(component);
      }
   }

   protected static void clearListeners()
   {
      selectionListeners.clear();
   }

   public static void notifyListeners(SelectionModel model)
   {
      if (null != selectionListeners)
      {
         // The size is read on each pass, so a listener appended during notification is also
         // called.
         for (int i = 0; i < selectionListeners.size(); i++)
         {
            SelectionListener component = selectionListeners.elementAt(i);
            component.selectionChanged(model);
         }
      }
   }

   public String getFileName()
   {
      return fileName;
   }

   protected void buildUpdateSteps()
   {
      if (updateSteps != null)
      {
         updateSteps.clear();
      }
      else
      {
         updateSteps = new LinkedList<ThrowingHandler>();
      }
      // Project tabs receive the project first, then the data model, the panels, the shadow data
      // manager and the network view last.
      updateSteps.addAll(projectTabs);
      updateSteps.add(dataModel);
      updateSteps.add(calendarPanel);
      updateSteps.add(reportPanel);
      updateSteps.add(resourceUsagePanel);
      updateSteps.add(taskUsagePanel);
      updateSteps.add(summaryPanel);
      updateSteps.add(listPanel);
      updateSteps.add(ShadowDataFileManager.getInstance());
      updateSteps.add(networkView);
   }

   /**
    * Adding does not disable the component; the next updateToolbarState re-enables it and drops it
    * from the list.
    */
   void addDisabledComponent(Component comp)
   {
      if (! disabledComponents.contains(comp))
      {
         disabledComponents.add(comp);
      }
   }

   /**
    * Returns the live list, so callers' changes affect what updateToolbarState re-enables.
    */
   public static ArrayList<Component> getDisabledComponents()
   {
      return disabledComponents;
   }

   public static boolean isModified()
   {
      return modified;
   }

   public static MenuManager getMenuManager()
   {
      return menuManager;
   }

   public static LookAndFeel getLookAndFeel()
   {
      return originalLookAndFeel;
   }

   /**
    * Reads the active tab's toolbar, which falls back to the first tab for non-table views.
    */
   public static boolean isExtraStyleChecked()
   {
      return getActiveTab().getToolBar().isCustom();
   }

   /** Selects the next row of the current table whose task name contains the text (ignoring case). */
   public static void showText(String text)
   {
      // Does nothing for null or empty text.
      FilterPanel tab = getActiveTab();
      if (tab == null || text == null || text.isEmpty())
      {
         return;
      }
      EntryTableModel model = tab.getRowModel();
      Entry current = tab.getCurrentEntry();
      // The search starts after the current row, or at row 0 when none is selected.
      int start = current == null ? -1 : model.indexOf(current.getId());
      String needle = text.toLowerCase();
      // Each row is checked at most once, wrapping with modulo: 5 rows with the current one at
      // index 3 check 4, 0, 1, 2, then 3; an empty model checks none.
      for (int i = 1; i <= model.getRowCount(); i++)
      {
         Entry entry = model.getEntry((start + i) % model.getRowCount());
         String name = entry.getTask().getName();
         if (name != null && name.toLowerCase().contains(needle))
         {
            tab.setRowSelected(entry.getId(), true);
            return;
         }
      }
   }

   // Link mode of the details tables (the menu's two radio items).
   public void setToggled(boolean follow)
   {
      menuManager.toggleMode = follow;
   }

   public static ProjectLoader getProject()
   {
      return project;
   }

   public static void setStandaloneMode(boolean mode)
   {
      standaloneMode = mode;
   }

   /**
    * Only back and forward are changed; reloadProject disables them while loading.
    */
   public void setMenusEnabled(boolean enabled)
   {
      menuManager.backItem.setEnabled(enabled);
      menuManager.forwardItem.setEnabled(enabled);
   }


   /**
    * @param args The command line parameters
    */
   public static void main(String args[])
   {
      // Look and feel and user options are set up before any argument is read or any window is
      // built.
      UiUtils.initLookAndFeel();
      UserOptions.load();  // From persisted configuration
      new StartupInitializer();

      // The install path becomes the startup option only when getLafMode() returns 0; a null path
      // gives an empty text.
      if (UiUtils.getLafMode() == 0)
      {
          startupOption = java.util.Objects.toString(new RegistryInfo().getInstallPath(), "");
      }
      // This local filePath shadows the static field: it only feeds checkAccess, while the static
      // field receives the buffer below.
      String filePath = null;
      boolean mpxjMode = false;
      // Arguments are parsed only off the target operating system.
      if (!UiUtils.isTargetOs())
      {

         StringBuffer filePathBuffer = new StringBuffer();

         boolean mpxMode = false;
         boolean modeWrite = false;
         // Flags STRINGS[81] and STRINGS[71] take the next argument as startup option or path,
         // each only if none is set yet; STRINGS[72] sets headless and STRINGS[73] selects
         // command-line conversion.
         for (String arg : args)
         {
            if (null != arg)
            {
               Log.info(STRINGS[75] + arg + STRINGS[78]);
               // This argument is consumed as the value of the preceding flag.
               if (mpxMode)
               {
                  if (startupOption.length() == 0)
                  {
                     Log.info(STRINGS[74]);
                     startupOption = arg;
                  }
                  mpxMode = false;
                  continue;
               }
               if (modeWrite)
               {
                  if (filePath == null || filePath.isEmpty())
                  {
                     Log.info(STRINGS[77]);
                     filePath = arg;
                  }
                  modeWrite = false;
                  continue;
               }
               if (!arg.startsWith(""))
               {
                  filePathBuffer.append(arg);
                  filePathBuffer.append(" ");
                  continue;
               }
               // Each flag only sets state for the next argument and goes on to the next one.
               if (arg.equals(STRINGS[81]))
               {
                  mpxMode = true;
                  continue;
               }
               if (arg.equals(STRINGS[71]))
               {
                  modeWrite = true;
                  continue;
               }
               // STRINGS[73] also marks the output path inside runCommandLine, which receives the
               // same arguments.
               if (arg.equals(STRINGS[72]) || arg.equals(STRINGS[73]))
               {
                  if (arg.equals(STRINGS[72]))
                  {
                     headless = true;
                     continue;
                  }
                  if (arg.equals(STRINGS[73]))
                  {
                     mpxjMode = true;
                  }
               }
            }
         }

         // A failed access check ends the program with status 0 before any window appears.
         if (!UiUtils.checkAccess(false, 0, true, filePath))
         {
            System.exit(0);
         }
         // Conversion mode exits with runCommandLine's result and never opens the frame.
         if (mpxjMode)
         {
            standaloneMode = UiUtils.checkAccess(false, 2, false, filePath);
            if (standaloneMode || UiUtils.checkAccess(false, 0, true, filePath))
            {
               System.exit(runCommandLine(args));
            }
         }

         // The collected path is trimmed and read by the constructor as the file to open.
         SPVFrame.filePath = filePathBuffer.toString();
         SPVFrame.filePath = SPVFrame.filePath.trim();
      }

      // The system look and feel is applied only when getLafMode() returns 0.
      if (UiUtils.getLafMode() == 0)
      {
         SPVFrame.applySystemLookAndFeel();
      }
      // Both properties are set before the frame exists, so they hold while the UI is built.
      System.setProperty(STRINGS[79], STRINGS[76]);
      System.setProperty(STRINGS[80], STRINGS[76]);

      // The constructor starts any file load or schedules the open dialog before the frame is made
      // visible.
      SPVFrame client = new SPVFrame();
      // Closing the frame ends the whole program.
      client.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      client.setVisible(true);

   }
}
