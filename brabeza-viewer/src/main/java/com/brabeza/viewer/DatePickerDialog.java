/*
 * Shows a modal date spinner and reports the answer through static fields. Callers go through
 * showDialog or show, which both reach open. Once the dialog closes, callers read result and then
 * getSelectedDate. One dialog instance is created on first use and reused for every later request.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.UIManager;

/**
 * Modal dialog asking for one date. result is 1 after OK, JOptionPane.CANCEL_OPTION otherwise.
 */
public class DatePickerDialog extends JDialog implements ActionListener {

    /**
     * Shared by every caller; open resets it to cancel before each show, and only the OK button
     * sets it to 1.
     */
    public static int result = JOptionPane.CANCEL_OPTION;
    /**
     * Built lazily on the first open, so its owner frame is the frame found on that first call.
     */
    private static DatePickerDialog instance = null;
    private static Date selectedDate = null;

    private final JSpinner spinner = new JSpinner(new SpinnerDateModel());
    private final JButton okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
    private final JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

    private DatePickerDialog(Frame owner) {
        super(owner, true);
        // The spinner edits and shows dates in the application's own date format pattern.
        spinner.setEditor(new JSpinner.DateEditor(spinner, DateFormats.dateFormat().toPattern()));
        JPanel field = new JPanel(new FlowLayout());
        field.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
        field.add(spinner);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(field, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in the dialog acts as a click on OK.
        getRootPane().setDefaultButton(okButton);
        setResizable(false);
    }

    /** Asks for a date, starting from today. */
    public static void showDialog(Component parent, InputType type) {
        open(parent, new Date(), null);
    }

    /** Asks for a date, starting from the given one. */
    public static void show(Date date, String title) {
        open(SPVFrame.instance, date, title);
    }

    private static void open(Component parent, Date date, String title) {
        Frame frame = JOptionPane.getFrameForComponent(parent);
        if (instance == null) {
            instance = new DatePickerDialog(frame);
        }
        instance.setTitle(title);
        instance.spinner.setValue(date == null ? new Date() : date);
        // Resetting here means closing the window or pressing Cancel both leave result at cancel.
        result = JOptionPane.CANCEL_OPTION;
        instance.pack();
        instance.setLocationRelativeTo(frame);
        // The dialog is modal, so this call blocks until actionPerformed hides it; only then may
        // the caller read the result.
        instance.setVisible(true);
    }

    public static Date getSelectedDate() {
        return selectedDate;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            try {
                // Pushes text typed but not yet committed into the model, so the date read below
                // matches what the user sees.
                spinner.commitEdit();
            } catch (ParseException ex) {
                // keep the last valid value
            }
            // Kept until the next OK, so callers must check result before trusting this value.
            selectedDate = (Date) spinner.getValue();
            result = 1;
        }
        setVisible(false);
    }
}
