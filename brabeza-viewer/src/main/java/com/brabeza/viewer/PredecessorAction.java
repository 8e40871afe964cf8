/*
 * Shows a detail panel for one selected project entry: a header with its name and navigation
 * buttons, a row of dates, duration, status and float, two linked-entry tables chosen by a view
 * mode, a notes tab, and an optional charge-mode tab. All UI state lives in static fields that the
 * single instance hosts, so getInstance must run before setSelection. setSelection stores the
 * selection model and the current entry, builds the panels once, then lays out the tables.
 * refreshDisplay copies the current entry's fields into the labels and reloads every table model.
 * Navigation, table clicks and selection events each replace the stored entry and then call it.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.ActivityInfo;
import com.brabeza.CustomField;
import com.brabeza.Entry;
import com.brabeza.Kind;
import com.brabeza.TaskView;

/**
 * Acts as its own tab change listener, table model listener and view panel. Every component is
 * static, so the one instance that getInstance creates is the only host that buildPanels fills.
 */
public class PredecessorAction extends FormRowPanel implements TableModelListener, ViewPanel, ItemRecord, ChangeListener
{
    /** The single instance */
    private static PredecessorAction instance = null;
    /** The activity that is selected in the project */
    private static Entry activity = null;
    /** The project for this view */
    private static SelectionModel project=null;
    /** The container panels */
    private static FormRowPanel mainPanel = null;
    /**
     * Created at class load and shared by every call. The constructor registers the instance as
     * its change listener. refreshDisplay addresses the notes tab as index 1, so the resources tab
     * must be added first.
     */
    private static JTabbedPane tabs = new JTabbedPane();
    /**
     * Created only while hasNotes is true; buildPanels and stateChanged check it for null before
     * use.
     */
    private static ChargeModePanel ganttPanel=null;
    /** Indication of what information to display */
    private static PredecessorType viewMode = PredecessorType.RESOURCE_PREDECESSOR;
    /** The activity's name panel */
    private static JLabel nameField = null;
    /** The buttons for the header actions */
    private static JButton forwardButton = null;
    private static JButton backButton = null;
    /** The labels used to display some activity data */
    private static JLabel startDateLabel = null;
    private static JLabel finishDateLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel statusLabel = null;
    private static JLabel totalFloatLabel = null;
    /** The container panel for the tables */
    private static JPanel tablesPanel = null;
    /** Objects for the resource table */
    private static JScrollPane resourceScroll = null;
    private static JTable resourceTable = null;
    /** Objects for the predecessor table */
    private static JScrollPane predecessorScroll = null;
    private static JTable predecessorTable = null;
    /** Objects for the critical predecessor table */
    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;
    /** Objects for the successor table */
    private static JScrollPane successorScroll = null;
    private static JTable successorTable = null;
    /** The cell renderer for the table cells */
    private static DefaultTableCellRenderer cellRenderer = null;
    /** The notes of the activity */
    private static JTextArea notesArea = null;

    /**
     * Bold copy of the UI font at the same size, used for both captions and value labels.
     */
    private static final Font labelFont = new Font( UiUtils.getFont().getName(), Font.BOLD, UiUtils.getFont().getSize() );
    /**
     * Tab titles are looked up through Messages using keys decoded at class load. The notes tab
     * switches between notesTabTitle and noNotesTabTitle depending on whether there is text.
     */
    private static final String resourcesTabTitle = Messages.getMessage( xorToString( toXorChars( "" ) ) );
    private static final String notesTabTitle = Messages.getMessage( xorToString( toXorChars( "" ) ) );
    private static final String noNotesTabTitle = Messages.getMessage( xorToString( toXorChars( "" ) ) );
    private static final String ganttTabTitle = Messages.getMessage( xorToString( toXorChars( "" ) ) );

    /**
     * Copied into a local at the start of refreshDisplay and each table builder. Any nonzero value
     * disables both navigation buttons, empties the notes tab, and makes each builder return
     * before it sizes the first column.
     */
    public static int gate = 0;
    
    /**
     * Nineteen encoded strings, decoded once at class load. The code below reads indices 0 to 18:
     * most as Messages keys, index 17 as an action property key, and index 18 as a console prefix.
     */
    private static final String[] labels = {
        xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ),
        xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ),
        xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ),
        xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ),
        xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ),
        xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ), xorToString( toXorChars( "" ) ),
        xorToString( toXorChars( "" ) ) };


    /**
     * Private, so getInstance is the only way to create it. Width is 800 scaled; height is 250,
     * scaled only when getLafMode is not 0. For example, scale 1.5 gives 1200 by 250 in mode 0 and
     * 1200 by 375 otherwise.
     */
    private PredecessorAction()
    {
        super( new Dimension((int)(800*UiUtils.getScale()), (UiUtils.getLafMode()==0 ? 250 : (int)(250*UiUtils.getScale()))), BoxLayout.Y_AXIS );
        tabs.addChangeListener( this );
    }

    /**
     * Creates the instance lazily on first call. Each call also resets viewMode, so a mode set
     * before a later getInstance call does not survive it.
     */
    public static PredecessorAction getInstance()
    {
        if ( null == instance)
            instance = new PredecessorAction();
        viewMode = PredecessorType.RESOURCE_PREDECESSOR;
        return instance;
    }

    /**
     * Throws with message labels[8] when getInstance has not run, because buildPanels calls
     * instance.setContent. The focus index is applied before the current entry is read.
     * setViewMode runs last so tablesPanel and the scroll panes already exist.
     */
    public static void setSelection(FilterEvent event) throws Exception
    {
        if ( null == instance)
            throw new Exception(labels[8]);

        project = event.model;
        project.setFocus( event.focusIndex );
        // Set the activity get it's successors, predecessors etc
        activity = project.getCurrentEntry();

        buildPanels();
        setViewMode(viewMode);
    }

    /**
     * Stores the mode even before the panels exist, so the first setSelection applies it. Each
     * case adds a 30-pixel gap before each of two scroll panes. The panel is emptied first, and
     * revalidate plus repaint are needed because its children change after layout.
     */
    public static void setViewMode(PredecessorType type)
    {
        viewMode = type;
        if ( null == tablesPanel)
            return;

        Dimension space = new Dimension( 30, 0 );
        tablesPanel.removeAll();
        switch (viewMode)
        {
            case RESOURCE_PREDECESSOR:
                tablesPanel.add( Box.createRigidArea( space ));
                tablesPanel.add( resourceScroll );
                tablesPanel.add( Box.createRigidArea( space ));
                tablesPanel.add( predecessorScroll );

                break;
            case RESOURCE_CRITICAL_PREDECESSOR:
                tablesPanel.add( Box.createRigidArea( space ));
                tablesPanel.add( resourceScroll );
                tablesPanel.add( Box.createRigidArea( space ));
                tablesPanel.add( criticalScroll );

                break;
            case CRITICAL_PREDECESSOR_SUCCESSOR:
                tablesPanel.add( Box.createRigidArea( space ));
                tablesPanel.add( criticalScroll );
                tablesPanel.add( Box.createRigidArea( space ));
                tablesPanel.add( successorScroll );

                break;
        }
        tablesPanel.revalidate();
        tablesPanel.repaint();
    }

    /**
     * Empty; buildPanels calls it once, after the first build.
     */
    private static void init()
    {
    }

    /**
     * True when the project's task update title is non-empty. It decides whether the charge-mode
     * tab exists, not whether the notes tab has content.
     */
    private static boolean hasNotes()
    {
        return (SPVFrame.getProject().getTaskUpdateTitle()).length() != 0;
    }

    /**
     * The first call builds every component; later calls only add or remove the charge-mode tab
     * and then refresh. The base size is 675 by 220 scaled. At scale 1, the rows and tables panel
     * get width (int)(675*0.966) = 652.
     */
    public static void buildPanels()
    {
        int width = (int)(675*UiUtils.getScale());
        int height = (int)(220*UiUtils.getScale());
        Dimension size = new Dimension( width, height );
        if ( null == mainPanel )
        {
            // Only the rows and the tables panel use this narrowed width; the outer panels keep
            // the full size.
            width = (int) (width * 0.966);
            Dimension smallSpace = new Dimension( 2, 0 );
            Dimension space = new Dimension( 5, 0 );
            Dimension bigSpace = new Dimension( 10, 0 );

            mainPanel = new FormRowPanel( size, BoxLayout.Y_AXIS );
            FormRowPanel tablePanel = new FormRowPanel( size, BoxLayout.Y_AXIS, 5 );
            FormRowPanel panelNotes = new FormRowPanel( size, BoxLayout.Y_AXIS, 5 );
            if ( hasNotes() )
                ganttPanel = new ChargeModePanel( size, BoxLayout.Y_AXIS, 5 );

            // Build the top row (name and navigation buttons)
            Dimension rowSize = new Dimension( width, 28 );
            // The layout is set explicitly so the name label, gap and both buttons line up
            // horizontally.
            JPanel row1 = new FormRowPanel( rowSize, BoxLayout.X_AXIS, 5 );
            row1.setLayout( new BoxLayout( row1, BoxLayout.X_AXIS ) );
            JLabel label = createLabel( 45, 18, Messages.getMessage( labels[11] ));
            nameField = createValueLabel( 400, 18 );
            label.setLabelFor( nameField );
            row1.add( label );
            row1.add( Box.createRigidArea( smallSpace ));
            row1.add( nameField );
            row1.add( Box.createRigidArea( new Dimension( 47, 0 )));
            // The back button gets a MenuAction and the forward button a ForwardAction, each
            // labelled from the decoded keys.
            ForwardAction fwAction = new ForwardAction( Messages.getMessage( labels[12] ));
            MenuAction menuAction = new MenuAction( Messages.getMessage( labels[10] ));
            backButton = new JButton( menuAction );
            forwardButton = new JButton( fwAction );
            row1.add( backButton );
            row1.add( Box.createRigidArea( space ));
            row1.add( forwardButton );

            // Build the second row of information - various datas and flags for this activity
            JPanel row2 = new FormRowPanel( rowSize, BoxLayout.X_AXIS, 5 );
            row2.setLayout( new BoxLayout( row2, BoxLayout.X_AXIS ) );
            label = createLabel( 40, 18, Messages.getMessage( labels[15] ));
            startDateLabel = createValueLabel( 85, 18 );
            startDateLabel.setHorizontalAlignment( SwingConstants.RIGHT );
            label.setLabelFor( startDateLabel );
            row2.add( label );
            row2.add( Box.createRigidArea( smallSpace ));
            row2.add( startDateLabel );
            row2.add( Box.createRigidArea( space ));
            label = createLabel( 45, 18, Messages.getMessage( labels[9] ));
            finishDateLabel = createValueLabel( 85, 18 );
            finishDateLabel.setHorizontalAlignment( SwingConstants.RIGHT );
            label.setLabelFor( finishDateLabel );
            row2.add( label );
            row2.add( Box.createRigidArea( smallSpace ));
            row2.add( finishDateLabel );
            row2.add( Box.createRigidArea( bigSpace ));
            label = createLabel( 40, 18, Messages.getMessage( labels[14] ));
            durationLabel = createValueLabel( 45, 18 );
            durationLabel.setHorizontalAlignment( SwingConstants.RIGHT );
            label.setLabelFor( durationLabel );
            row2.add( label );
            row2.add( Box.createRigidArea( smallSpace ));
            row2.add( durationLabel );
            row2.add( Box.createRigidArea( bigSpace ));
            label = createLabel( 40, 18, Messages.getMessage( labels[13] ));
            statusLabel = createValueLabel( 90, 18 );
            label.setLabelFor( statusLabel );
            row2.add( label );
            row2.add( Box.createRigidArea( smallSpace ));
            row2.add( statusLabel );
            row2.add( Box.createRigidArea( bigSpace ));
            label = createLabel( 55, 18, Messages.getMessage( labels[16] ));
            totalFloatLabel = createValueLabel( 38, 18 );
            totalFloatLabel.setHorizontalAlignment( SwingConstants.RIGHT );
            label.setLabelFor( totalFloatLabel );
            row2.add( label );
            row2.add( Box.createRigidArea( smallSpace ));
            row2.add( totalFloatLabel );

            // Build the third row of tables
            height = (int)(125*UiUtils.getScale());
            // Height is 125 scaled. setViewMode fills this panel later; here it stays empty while
            // all four tables are built, so any mode can show its pair without a rebuild.
            tablesPanel = new FormRowPanel( new Dimension( width, height ), BoxLayout.X_AXIS, 5 );
            tablesPanel.setLayout( new BoxLayout( tablesPanel, BoxLayout.X_AXIS ) );
            // Each builder reads instance and, at its end, activity, so setSelection must have
            // stored the entry first.
            buildResourcesTable();
            buildPredecessorsTable();
            buildCriticalTable();
            buildSuccessorsTable();

            // Add the box of notes at the bottom
            notesArea = new JTextArea( 5, 100 );
            notesArea.setEditable( false );
            notesArea.setLineWrap( true );
            notesArea.addMouseListener( new ActivityPanelListener() );
            panelNotes.setContent( new JScrollPane( notesArea ));

            // Add all rows to the main panel
            tablePanel.add( row1 );
            tablePanel.add( row2 );
            tablePanel.add( tablesPanel );
            // The order fixes the indices: resources tab at 0, notes at 1 (which refreshDisplay
            // uses by number), and the charge-mode tab third when present.
            tabs.addTab( resourcesTabTitle, tablePanel );
            tabs.addTab( notesTabTitle, panelNotes );
            if(hasNotes())
                tabs.addTab( ganttTabTitle, ganttPanel );
            mainPanel.setContent( tabs );

            // Puts the whole tree into the singleton, which is why setSelection insists that
            // instance exists.
            instance.setContent( mainPanel );
            init();

            refreshDisplay();
        }
        else
        {
            // The panel object is kept after its tab is removed, so a later call with a non-empty
            // title reuses it instead of creating another.
            if (! hasNotes())
            {
                if ( null != tabs && null != ganttPanel )
                {
                    tabs.remove( ganttPanel );
                }
                refreshDisplay();
                return;
            }
            // Add the box of ChargeMode line and check if show or hide
            if ( null == ganttPanel )
                ganttPanel = new ChargeModePanel( size, BoxLayout.Y_AXIS, 5 );
            // Swing's addTab moves a component already in the pane to the end rather than adding a
            // second tab.
            tabs.addTab( ganttTabTitle, ganttPanel );
            // Each rebuild resets the mode to 0 and hides the panel; stateChanged shows it again
            // only while its tab is selected.
            ChargeModePanel.setMode(0);
            ganttPanel.setVisible(false);

            refreshDisplay();
        }
    }

    /**
     * Starts with a fixed caption and a separator, then records the component count. The menu is
     * shown only if at least one link item was added after that point. Only custom fields flagged
     * as links with a non-empty value become items, and createMenuAction may return null, which is
     * skipped.
     */
    static void showContextMenu(MouseEvent event)
    {
        // Build the context menu, including the custom fields
        JPopupMenu popupMenu = new JPopupMenu();
        popupMenu.add( Messages.getMessage( labels[1] ) );
        popupMenu.addSeparator();
        int count = popupMenu.getComponentCount();
        ActivityInfo info = activity.getInfo();
        if ( null != info )
        {
            // Add all custom field and link values
            Iterator it = info.getCustomFields().iterator();
            while ( it.hasNext() )
            {
                CustomField cf = (CustomField)it.next();
                if ( cf.isLink() )
                {
                    String link = cf.getValue();
                    if (null != link && link.length() > 0)
                    {
                        AbstractAction menuAction = createMenuAction( link );
                        if ( null != menuAction )
                        {
                            popupMenu.add( menuAction );
                            // The tooltip is set on the whole menu, not on the new item, and is
                            // reset once per added link.
                            popupMenu.setToolTipText( Messages.getMessage( labels[0] ));
                        }
                    }
                }
            }
        }
        // Display the menu, but only if there is something in it
        if ( count < popupMenu.getComponentCount() )
        {
            popupMenu.show( instance, event.getPoint().x, event.getPoint().y );
        }
    }

    /**
     * Uses UiUtils.fileName of the link as both the item name and its description. An empty name
     * yields null, which showContextMenu skips. Otherwise the full link is also stored on the
     * action under key labels[17].
     */
    private static AbstractAction createMenuAction(String link)
    {
        String name = UiUtils.fileName( link );
        AbstractAction action  = null;
        if ( name.length() > 0 )
        {
            action = new ContextAction( name, link, name);
            action.putValue( labels[17], link );
        }
        return action;
    }

    /**
     * Requires project, activity and every label to be set, so buildPanels must have run. Buttons
     * are enabled only when the project can navigate, the current view kind is not 11, and gate is
     * 0. The three branches below cover every other combination by disabling both buttons.
     */
    private static void refreshDisplay()
    {
        int delimPos = gate;
        boolean condition = delimPos != 0;

        // Enable or disable the navigation buttons
        if ( project.canNavigate() )
        {
            // Kind 11 is the same view that selectActivity casts to Settings to reach the network
            // panel.
            if ( SPVFrame.currentState.getView().getKind() == 11)
            {
                forwardButton.setEnabled( false );
                backButton.setEnabled( false );
            }
            else
            {
                forwardButton.setEnabled( true );
                backButton.setEnabled( true );
                if ( condition )
                {
                    backButton.setEnabled( false );
                    forwardButton.setEnabled( false );
                }
            }
        }
        else
        {
            forwardButton.setEnabled( false );
            backButton.setEnabled( false );
        }

        // Entry fields are read by number: 1 fills the name, 2 and 3 the dates, 4 the duration, 5
        // the total float, and 180 the progress kind.
        setLabelText( nameField,  (String) activity.getField( 1 ) );
        setLabelText( startDateLabel, DateFormats.formatWithSetting( (Date)activity.getField( 2 )));
        setLabelText( finishDateLabel, DateFormats.formatWithSetting( (Date)activity.getField( 3 )));
        setLabelText( durationLabel, activity.getField( 4 ).toString() );
        String status = "";
        Kind progress = (Kind) activity.getField( 180 );
        // NotStarted maps to labels[4] and InProgress to labels[3]; every other Kind falls to
        // labels[2].
        switch ( progress )
        {
            case NotStarted:
                status = Messages.getMessage( labels[4] );
                break;
            case InProgress:
                status = Messages.getMessage( labels[3] );
                break;
            default:
                status = Messages.getMessage( labels[2] );
        }
        setLabelText( statusLabel, status );
        setLabelText( totalFloatLabel,    activity.getField( 5 ).toString() );

        // Display the various tabs with info for this activity
        refreshResourcesTable();
        refreshPredecessorsTable();
        refreshCriticalTable();
        refreshSuccessorsTable();

        // Display the Notes tab if there is any content
        ActivityInfo info = activity.getInfo();
        // A positive lateness value becomes a prefix line before the notes. For example, 3 gives
        // "3 ", the plural word labels[5], a space, labels[7], and two newlines; 1 uses the
        // singular labels[6]. 0 or below adds nothing.
        int daysLate = info.getDaysLate();
        String text = "";
        if ( daysLate > 0 )
        {
            text += daysLate;
            text += " ";
            text += daysLate==1 ? Messages.getMessage( labels[6] ) : Messages.getMessage( labels[5] );
            text += " ";
            text += Messages.getMessage( labels[7] );
            text += "\n";
            text += "\n";
        }
        text += info.getNotes();
        // A days-late line alone is enough to enable the notes tab. A nonzero gate then clears the
        // text and disables the tab anyway.
        if (text.length() > 0)
        {
            notesArea.setText(text);
            tabs.setTitleAt( 1, notesTabTitle );
            tabs.getComponentAt( 1 ).setEnabled( true );
            if ( condition )
            {
                notesArea.setText("");
                tabs.setTitleAt( 1, noNotesTabTitle );
                tabs.getComponentAt( 1 ).setEnabled( false );
            }
        }
        else
        {
            notesArea.setText( "" );
            tabs.setTitleAt( 1, noNotesTabTitle );
            tabs.getComponentAt( 1 ).setEnabled( false );
        }
        // The charge-mode panel is handed the entry on every refresh, whether or not its tab is
        // present.
        ChargeModePanel.setEntry(activity);
        
    }

    /**
     * Value cells get a black line border, an opaque white background and the bold font. Their
     * text is filled later through setLabelText.
     */
    private static LabeledTextField createValueLabel(int width, int height )
    {
        LabeledTextField field = new LabeledTextField( width, height );
        field.setBorder( LineBorder.createBlackLineBorder());
        field.setOpaque( true );
        field.setBackground( Color.WHITE );
        field.setFont( labelFont );
        return field;
    }

    /**
     * Captions are right-aligned so they sit against the value labels that follow them.
     */
    private static LabeledTextField createLabel(int width, int height, String text )
    {
        LabeledTextField label = new LabeledTextField( width, height );
        setLabelText(label, text);
        label.setFont( labelFont );
        label.setHorizontalAlignment( JLabel.RIGHT );
        return label;
    }

    /**
     * The tooltip repeats the text so a value cut off by a fixed-width label can still be read in
     * full.
     */
    private static void setLabelText(JLabel label, String text)
    {
        label.setText( text );
        label.setToolTipText( text );
    }

    /**
     * Method to force the display to the next activity
     */
    static void selectNext()
    {

        // Get the next activity, update the filter and open the new editor
        activity = project.nextEntry();
        // Must follow the entry change, because openEditor builds its event from the project's
        // current focus.
        openEditor();
        // Fill in the labels etc for this activity
        refreshDisplay();
    }

    /**
     * Method to force the display to the previous activity
     */
    static void selectPrevious()
    {
        // Get the previous activity, update the filter and open the new editor
        activity = project.previousEntry();
        // Same order as selectNext: move the entry, rebuild the view state, then fill the labels.
        openEditor();
        // Fill in the labels etc for this activity
        refreshDisplay();
    }

    private static void openEditor()
    {
        // Rebuilds the current ViewState with every part kept except the filter event, which now
        // carries the project and its focus. Nothing happens when StateManager has no current
        // state.
        FilterEvent event = new FilterEvent( project, project.getFocus() );
        ViewState state = StateManager.current();
        if (null != state)
            SPVFrame.refreshState( new ViewState( state.getView(), state.getData(), state.getBottomView(),event, state.getTitle() ));
    }

    @Override
    public void tableChanged(TableModelEvent event)
    {
        // Only a PredecessorTableModel source revalidates the predecessor table; every other
        // source, including the critical and successor models, revalidates the resource table.
        if ( event.getSource() instanceof PredecessorTableModel)
            predecessorTable.validate();
        else
            resourceTable.validate();
    }

    /**
     * Columns 0 and 2 share one renderer, and column 1 is the wide one. At scale 1 the widths 30 +
     * 152 + 45 total 227, the scroll width, which unlike the other tables is not scaled. Columns
     * past index 2 keep their default widths.
     */
    private static void buildResourcesTable()
    {
        int delimPos = gate;
        resourceTable = new JTable();
        styleTable( resourceTable );
        Dimension dimension = new Dimension( 227, (int)(100*UiUtils.getScale()) );
        ResultTableModel model = new ResultTableModel( instance );
        resourceTable.setModel( model );

        resourceScroll = new JScrollPane( resourceTable );
        resourceScroll.setPreferredSize( dimension );
        resourceScroll.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
        resourceTable.setPreferredScrollableViewportSize( dimension );
        // Must run after resourceTable is assigned, since addTableListener reads the static field.
        addTableListener( TableKind.TABLE_RESOURCES );

        for ( int cellNum=0; cellNum<resourceTable.getColumnModel().getColumnCount(); cellNum++)
        {
            TableColumn column = resourceTable.getColumnModel().getColumn( cellNum );
            // A nonzero gate returns here, leaving default widths and skipping the refresh at the
            // end of the method.
            if ( delimPos != 0 )
                return;
            switch ( cellNum )
            {
                case 0:
                    column.setPreferredWidth( (int)(30*UiUtils.getScale()));
                    column.setCellRenderer( getCellRenderer() );
                    break;
                case 1:
                    column.setPreferredWidth( (int)(152*UiUtils.getScale()));
                    break;
                case 2:
                    column.setPreferredWidth( (int)(45*UiUtils.getScale()));
                    column.setCellRenderer( getCellRenderer() );
                    break;
            }
            if ( delimPos != 0 )
                break;
        }

        refreshResourcesTable();
    }

    /**
     * Clears the rows before loading them. The other three refresh methods call loadEntries
     * without a clear step.
     */
    private static void refreshResourcesTable()
    {
        if ( null != resourceTable )
        {
            ResultTableModel model = (ResultTableModel) resourceTable.getModel();
            model.clearRows();
            model.loadEntries(activity);
        }
    }
    
    /**
     * Same layout as the resource table, but its width scales: at scale 1, columns 30 + 170 + 43
     * fill the 243-pixel width.
     */
    private static void buildCriticalTable()
    {
        int delimPos = gate;
        // Build the critical predecessor table
        criticalTable = new JTable();
        styleTable( criticalTable );
        Dimension dimension = new Dimension( (int)(243*UiUtils.getScale()), (int)(120*UiUtils.getScale()) );
        CriticalTableModel model = new CriticalTableModel( instance );
        criticalTable.setModel( model );

        criticalScroll = new JScrollPane( criticalTable );
        criticalScroll.setPreferredSize( dimension );
        criticalScroll.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
        criticalTable.setPreferredScrollableViewportSize( dimension );
        addTableListener( TableKind.TABLE_CRITICAL_PREDECESSORS );

        for ( int cellNum=0; cellNum<criticalTable.getColumnModel().getColumnCount(); cellNum++)
        {
            TableColumn column = criticalTable.getColumnModel().getColumn( cellNum );
            if ( delimPos != 0 )
                return;
            switch ( cellNum )
            {
                case 0:
                    column.setPreferredWidth( (int)(30*UiUtils.getScale()));
                    column.setCellRenderer( getCellRenderer() );
                    break;
                case 1:
                    column.setPreferredWidth( (int)(170*UiUtils.getScale()) );
                    break;
                case 2:
                    column.setPreferredWidth( (int)(43*UiUtils.getScale()) );
                    column.setCellRenderer( getCellRenderer() );
                    break;
            }
            if ( delimPos != 0 )
                break;
        }

        refreshCriticalTable();
    }

    /**
     * Laid out like the critical table: 243 by 120 scaled, with renderers on columns 0 and 2.
     */
    private static void buildPredecessorsTable()
    {
        int delimPos = gate;
        // Build the predecessor table        
        predecessorTable = new JTable();
        styleTable( predecessorTable );
        
        Dimension dimension = new Dimension( (int)(243*UiUtils.getScale()), (int)(120*UiUtils.getScale()) );
        PredecessorTableModel model = new PredecessorTableModel( instance );
        predecessorTable.setModel( model );

        predecessorScroll = new JScrollPane( predecessorTable );
        predecessorScroll.setPreferredSize( dimension );
        predecessorScroll.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
        predecessorTable.setPreferredScrollableViewportSize( dimension );
        addTableListener( TableKind.TABLE_PREDECESSORS );

        for ( int cellNum=0; cellNum<predecessorTable.getColumnModel().getColumnCount(); cellNum++)
        {
            TableColumn column = predecessorTable.getColumnModel().getColumn( cellNum );
            if ( delimPos != 0 )
                return;
            switch ( cellNum )
            {
                case 0:
                    column.setPreferredWidth( (int)(30*UiUtils.getScale()) );
                    column.setCellRenderer( getCellRenderer() );
                    break;
                case 1:
                    column.setPreferredWidth( (int)(170*UiUtils.getScale()) );
                    break;
                case 2:
                    column.setPreferredWidth( (int)(43*UiUtils.getScale()) );
                    column.setCellRenderer( getCellRenderer() );
                    break;
            }
            if ( delimPos != 0 )
                break;
        }
        
        refreshPredecessorsTable();
    }

    /**
     * Laid out like the predecessor table. Its click handler reads the entry id from column 2
     * instead of 3.
     */
    private static void buildSuccessorsTable()
    {
        int delimPos = gate;
        successorTable = new JTable();
        styleTable( successorTable );
        Dimension dimension = new Dimension( (int)(243*UiUtils.getScale()), (int)(120*UiUtils.getScale()) );
        SuccessorTableModel model = new SuccessorTableModel( instance );
        successorTable.setModel( model );

        successorScroll = new JScrollPane( successorTable );
        successorScroll.setPreferredSize( dimension );
        successorScroll.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
        successorTable.setPreferredScrollableViewportSize( dimension );
        addTableListener( TableKind.TABLE_SUCCESSORS );

        for ( int cellNum=0; cellNum<successorTable.getColumnModel().getColumnCount(); cellNum++)
        {
            TableColumn column = successorTable.getColumnModel().getColumn( cellNum );
            if ( delimPos != 0 )
                return;
            switch ( cellNum )
            {
                case 0:
                    column.setPreferredWidth( (int)(30*UiUtils.getScale()) );
                    column.setCellRenderer( getCellRenderer() );
                    break;
                case 1:
                    column.setPreferredWidth( (int)(170*UiUtils.getScale()) );
                    break;
                case 2:
                    column.setPreferredWidth( (int)(43*UiUtils.getScale()) );
                    column.setCellRenderer( getCellRenderer() );
                    break;
            }
            if ( delimPos != 0 )
                break;
        }

        refreshSuccessorsTable();
    }

    /**
     * Reloads from the current activity; the null check lets refreshDisplay run before the table
     * is built.
     */
    private static void refreshPredecessorsTable()
    {
        if ( null != predecessorTable)
        {
            PredecessorTableModel model = (PredecessorTableModel) predecessorTable.getModel();
            model.loadEntries( activity );
        }
    }

    private static void refreshCriticalTable()
    {
        if ( null != criticalTable)
        {
            CriticalTableModel model = (CriticalTableModel) criticalTable.getModel();
            model.loadEntries( activity );
        }
    }

    private static void refreshSuccessorsTable()
    {
        if ( null != successorTable)
        {
            SuccessorTableModel model = (SuccessorTableModel) successorTable.getModel();
            model.loadEntries( activity );
        }
    }
    
    /**
     * One ColumnRenderer, created on first use, is shared by columns 0 and 2 of all four tables.
     */
    private static DefaultTableCellRenderer getCellRenderer()
    {
        if ( null == cellRenderer )
        {
            cellRenderer = new ColumnRenderer();
        }
        return cellRenderer;
    }

    /**
     * Auto-resize is turned off so the preferred column widths hold. Columns cannot be resized or
     * reordered, rows are 19 pixels high, and the grid takes the background color.
     */
    private static void styleTable(JTable table)
    {
        table.setAutoCreateColumnsFromModel( true );
        table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        table.setCellSelectionEnabled( false );
        table.getTableHeader().setResizingAllowed( false );
        table.getTableHeader().setReorderingAllowed( false );
        table.setRowHeight( 19 );
        table.setGridColor( UiUtils.backgroundColor );

    }

    /**
     * Takes the entry id from model column 3 of the clicked row and switches to view 2, passing
     * that id as a one-element Vector.
     */
    static void onResourceClick( MouseEvent event )
    {
        int whichRow = resourceTable.rowAtPoint( event.getPoint() );
        ResultTableModel model = (ResultTableModel) resourceTable.getModel();
        Integer entryId = (Integer) model.getValueAt( whichRow, 3);

        Vector activities = new Vector();
        activities.add( entryId );
        SPVFrame.switchView( 2, activities);
    }

    static void onPredecessorClick( MouseEvent event )
    {
        int whichRow = predecessorTable.rowAtPoint( event.getPoint() );
        // Prints the decoded prefix and the row index to standard output before the lookup.
        System.out.println( labels[18] + whichRow );
        PredecessorTableModel model = (PredecessorTableModel) predecessorTable.getModel();
        // Like the critical table, the id comes from column 3 and is passed to selectActivity,
        // which keeps this panel open on the new entry.
        Integer entryId = (Integer) model.getValueAt( whichRow, 3);

        selectActivity( entryId );
    }

    static void onCriticalClick( MouseEvent event )
    {
        int whichRow = criticalTable.rowAtPoint( event.getPoint() );
        CriticalTableModel model = (CriticalTableModel) criticalTable.getModel();
        Integer entryId = (Integer) model.getValueAt( whichRow, 3);

        selectActivity( entryId );
    }

    static void onSuccessorClick( MouseEvent event )
    {
        int whichRow = successorTable.rowAtPoint( event.getPoint() );
        SuccessorTableModel model = (SuccessorTableModel) successorTable.getModel();
        // The successor model keeps its id in column 2, unlike the other three models.
        Integer entryId = (Integer) model.getValueAt( whichRow, 2);

        selectActivity( entryId );
    }

    /**
     * If a linked activity is clicked, then open the editor for this activity, if found
     * @param entryId  The id of the clicked activity
     */
    private static void selectActivity(Integer entryId)
    {
        EntryTableModel entryTableModel = SPVFrame.getActiveTab().getRowModel();
        int idx = entryTableModel.indexOf(entryId);
        if ( idx > -1 )
        {
            Entry entry = entryTableModel.getEntry( idx);

            // In the network view, scroll so the entry's node is centered and highlight it
            if(SPVFrame.currentState.getView().getKind() == 11){

                Settings settings = (Settings)SPVFrame.currentState.getView();

                if ( settings.getNetworkPanel().nodes.containsKey(entry)) {
                    BasePanel component = settings.getNetworkPanel().nodes.get(entry);
                    Rectangle parentFrame = settings.getNetworkPanel().getVisibleRect();
                    int targetX = (component.getX() - (int)(parentFrame.getWidth()) / 2);
                    int targetY = (component.getY() - (int)(parentFrame.getHeight()) / 2);

                    int targetX2 =  targetX + settings.getNetworkPanel().scale(175);
                    int targetY2 =  targetY + settings.getNetworkPanel().scale(62);

                    settings.getScrollPane().getHorizontalScrollBar().setValue(targetX2);
                    settings.getScrollPane().getVerticalScrollBar().setValue(targetY2);
                    component.highlighted = true;
                    BasePanel.selected = component;
                    component.repaint();
                }
            }

            // The panel moves to the entry regardless, but the project's current entry changes
            // only when the row model reports field 181 of the entry as visible.
            if ( null != entry)
            {
                // Select the entry in the project only if the entry model shows it
                if ( entryTableModel.isVisible( (Integer)entry.getField( 181) ))
                    project.setCurrent( entry );

                activity = entry;
                openEditor();
                refreshDisplay();
            }
        }
    }
    
    /**
     * Method which attaches the needed listener to the tables in this panel
     * @param kind  The table kind
     */
    private static void addTableListener(TableKind kind)
    {
        MouseEventHandler listener = new MouseEventHandler( kind );
        switch ( kind )
        {
            case TABLE_RESOURCES:
                resourceTable.addMouseListener( listener );
                break;
            case TABLE_CRITICAL_PREDECESSORS:
                criticalTable.addMouseListener( listener );
                break;
            case TABLE_SUCCESSORS:
                successorTable.addMouseListener( listener );
                break;
            default:
                predecessorTable.addMouseListener( listener );
        }
    }

    @Override
    public void selectionChanged(SelectionModel model)
    {
        // Delegates to setProject, so a selection change reloads both the model and its current
        // entry.
        setProject(model);
    }

    @Override
    public void setProject(SelectionModel model)
    {
        project = model;
        activity = model.getCurrentEntry();
        refreshDisplay();
    }

    @Override
    public int getKind() {
        // Returns 5 as the kind of this view.
        return 5;
    }

    @Override
    public JComponent getComponent()
    {
        // Returns the shared singleton, which is null until getInstance runs.
        return instance;
    }
    
    /**
     * Shows the charge mode panel only while its tab is selected.
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        Component selectedTab = tabs.getSelectedComponent();
        if(ganttPanel != null){
            ganttPanel.setVisible(selectedTab.equals( ganttPanel ));
            // Each time the charge-mode tab is selected, its mode is reset and its settings are
            // validated again.
            if ((selectedTab.equals( ganttPanel )))
            {
                ChargeModePanel.resetMode();
                ChargeModePanel.validateSettings();
            } 
        }
    }

    @Override
    public TaskView getTaskView() {
        // Returns null because this panel has no task view.
        return null;
    }

    @Override
    public void onSelected( Entry entry ) {
        // Do nothing here
    }

    // Decodes an encoded string constant with a five-value XOR key
    private static String xorToString( final char[] chars )
    {
        // The key is chosen by position modulo 5; for example, index 7 uses the value for i % 5 ==
        // 2. The passed array is changed in place. The result is interned so equal decoded strings
        // share one instance.
        final int length = chars.length;
        int i = 0;
        do
        {
            chars[ i ] = (char) ( chars[ i ] ^
                    ( i % 5 == 0 ? 55 : i % 5 == 1 ? 1 : i % 5 == 2 ? 73 : i % 5 == 3 ? 50 : 72 ) );
            i++;
        }
        while ( i < length );
        return new String( chars ).intern();
    }

    /**
     * An input of two or more characters returns its char array unchanged. A single character is
     * XORed with 72 before it is returned, so it passes through two XOR steps in total.
     */
    private static char[] toXorChars( final String entry )
    {
        char[] copy = null;
        for ( char[] chars = entry.toCharArray(); ; )
        {
            if ( ( copy = chars ).length < 2 )
                if ( chars.length == 0 )
                    chars = copy;
                else
                    break;
            else
                return copy;
        }
        copy[ 0 ] = (char) ( copy[ 0 ] ^ 72 );
        return copy;
    }

}
