/*
 * Keeps one shared modal dialog that shows a text message above two buttons, plus a static message
 * string that can be set whether or not the dialog exists. showDialog builds the single instance
 * on first use and centres it on the caller's frame. The constructor runs createContents, which
 * installs the shared static text area that showMessage writes into. Button labels and the title
 * are looked up through Messages.getMessage from the strings table, whose other entries serve
 * directly as layout constraints.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A temporary popup dialog for notifications to be shown to end users.
 */
public class MessageDialog extends JDialog
{

   /**
    * Created by the first showDialog call and reused afterwards; closing only hides it, so later
    * calls show the same dialog.
    */
   private static MessageDialog instance = null;

   /**
    * Static, so it belongs to whichever instance last ran createContents; it stays null until a
    * dialog is built, which is why showMessage checks it.
    */
   private static JTextArea textArea = null;
   /**
    * Last text given to showMessage or setMessage; starts empty.
    */
   private static String message = "";

   /**
    * Filled once by the static block below; the constructor and createContents read slots 0 to 5.
    */
   private final static String[] strings;

   static {
      final String[] table = new String[6];
      String s2 = "";
      int n = -1;
      // The state n runs -1, 0, 1, 2, 3, 4, so each pass stores its result in the next slot, 0
      // through 5; the last pass publishes the table and resets the other statics.
      decode:
      while (true) {
         final char[] charArray = s2.toCharArray();
         int u = 0;
         // XOR each character with a rotating five-value key
         do {
            char c = charArray[u];
            int n4;
            switch (u % 5) {
               case 0:
                  n4 = 26;
                  break;
               case 1:
                  n4 = 47;
                  break;
               case 2:
                  n4 = 1;
                  break;
               case 3:
                  n4 = 114;
                  break;
               default:
                  n4 = 25;
                  break;
            }
            charArray[u] = (char) (c ^ n4);
            ++u;
         } while (charArray.length > u);
         String t = new String(charArray).intern();
         switch (n) {
            case 0: {
               table[1] = t;
               s2 = "";
               n = 1;
               continue;
            }
            case 1: {
               table[2] = t;
               s2 = "";
               n = 2;
               continue;
            }
            case 2: {
               table[3] = t;
               s2 = "";
               n = 3;
               continue;
            }
            case 3: {
               table[4] = t;
               s2 = "";
               n = 4;
               continue;
            }
            case 4: {
               table[5] = t;
               strings = table;
               MessageDialog.instance = null;
               MessageDialog.textArea = null;
               MessageDialog.message = "";
               break decode;
            }
            default: {
               table[0] = t;
               s2 = "";
               n = 0;
               continue;
            }
         }
      }
   }


   public MessageDialog(Frame owner)
      throws HeadlessException
   {
      super(owner);
      // Modal, so setVisible(true) blocks the caller until the dialog is hidden.
      setModal(true);
      setResizable(false);
      createContents();
      setDefaultCloseOperation(HIDE_ON_CLOSE);
      setTitle(Messages.getMessage(strings[5]));
   }


   /**
    * New message.
    *
    * @param newMessage What to display and store
    */
   static void showMessage(String newMessage) {
      // Before any dialog has been built, the text is only stored.
      if (null != textArea) {
         textArea.setText(newMessage);
      }
      message = newMessage;
   }


   static String getMessage() {
      return message;
   }


   /**
    * Creates contents.
    */
   private void createContents() {
      // message area #1
      textArea = new JTextArea(8, 80);
      JScrollPane scrollPane = new JScrollPane(textArea);

      // action listeners
      HideDialogListener hideDialogListener = new HideDialogListener(this);
      // Both listeners get a reference to this dialog.
      NoTutorialListener noTutorialListener = new NoTutorialListener(this);

      JButton hideButton = UiUtils.createButton(
            Messages.getMessage(strings[2]),
            hideDialogListener);
      JButton noTutorialButton = UiUtils.createButton(
            Messages.getMessage(strings[1]),
            noTutorialListener);

      // add scrollable message panel to pane
      JPanel messagePanel = new JPanel();
      messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
      messagePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      messagePanel.add(scrollPane);

      // add buttons to bottom of pane
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      // The glue takes up the free width, so both buttons sit at the right edge with a 10-pixel
      // gap between them.
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(noTutorialButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(hideButton);

      // put onto pane
      Container contents = getContentPane();
      contents.add(messagePanel, strings[4]);
      contents.add(buttonPanel, strings[3]);

      // messagePanel is added a second time, under strings[0]; an AWT component has only one
      // parent, so this later add sets its final constraint.
      getContentPane().add(messagePanel, strings[0]);
      // Pressing Enter in the dialog fires the no-tutorial button, not the hide button.
      getRootPane().setDefaultButton(noTutorialButton);
      // Sizes the dialog from preferred sizes, including the 8-row by 80-column text area.
      pack();
   }


   /**
    * Display the dialog and make sure that it is set the
    * location that is relative to its parent
    */
   public static void showDialog(Component invokingGUI) {
      // Finds the owning Frame of any component; if there is none, getFrameForComponent falls back
      // to Swing's shared root frame.
      Frame frame = JOptionPane.getFrameForComponent(invokingGUI);

      // Only the first call constructs the dialog, so the frame found on that call stays its owner
      // for every later call.
      if (null == MessageDialog.instance) {
         MessageDialog.instance = new MessageDialog(frame);
      }
      instance.setLocationRelativeTo(frame);
      instance.setVisible(true);
   }


   /**
    * Stores the message without updating the text area.
    */
   static String setMessage(String message) {
      // Unlike showMessage, this leaves an already-built text area showing its old text; the
      // argument is returned unchanged.
      MessageDialog.message = message;
      return message;
   }


   static MessageDialog getInstance() {
      return instance;
   }


   static JTextArea getTextArea() {
      return textArea;
   }
}
