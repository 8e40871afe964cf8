package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Drop-down of the ribbon's search group: a text field whose text ShowTextAction hands to
 * the frame, from its button or with Enter.
 */
public class ImportController extends RibbonGroupPanel {
    JTextField textField = new JTextField(15);
    private final ActionButton showButton = new ActionButton(this, new ShowTextAction(this));

    public ImportController() {
        setOpaque(false);
        setLayout(new BorderLayout(4, 0));
        // Uses the look and feel's own OK label, so the button matches dialog buttons.
        showButton.setText(UIManager.getString("OptionPane.okButtonText"));
        textField.addActionListener(new ImportActionListener(this));
        add(textField, BorderLayout.CENTER);
        add(showButton, BorderLayout.EAST);
        // Applied after the children are added, so the field and the button get the base font too.
        JFrameRibbonTest.applyDefaultFont(this);
    }

    /**
     * Enter first calls the group's focus listener with a null event, so that listener must accept
     * null. Then it runs the same action as the button.
     */
    private void onEnter(ActionEvent event) {
        if (getFocusListener() != null) {
            getFocusListener().focusLost(null);
        }
        showButton.doClick();
    }

    static void handleAction(ImportController controller, ActionEvent event) {
        controller.onEnter(event);
    }
}
