/*
 * A BoxLayout panel that builds form rows: each add helper creates a control, sends it through
 * addComponent and returns it for the caller to keep. addComponent puts a rigid spacer of the
 * configured gap before every component except the first. With a gap of 5, three labels come out
 * as label, 5, label, 5, label. The spacer runs along the panel's axis.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel laid out along one axis (0 = X, 1 = Y) that adds form controls in a row,
 * with an optional gap between them.
 */
public class FormRowPanel extends JPanel {
    private final int axis;
    private final int gap;

    public FormRowPanel(Dimension size, int axis) {
        this(size, axis, 0);
    }

    public FormRowPanel(Dimension size, int axis, int gap) {
        this.axis = axis;
        this.gap = gap;
        setLayout(new BoxLayout(this, axis));
        setPreferredSize(size);
        // Left alignment lets rows stacked in a vertical parent line up on their left edges.
        setAlignmentX(LEFT_ALIGNMENT);
    }

    public void addComponent(Component component) {
        if (gap > 0 && getComponentCount() > 0) {
            // No spacer goes before the first component, and a gap of 0 or less adds none at all.
            add(spacer(gap));
        }
        add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            addComponent(component);
        }
    }

    public void addGap() {
        // Always 10 pixels, whatever the configured gap.
        add(spacer(10));
    }

    // Replaces the panel's contents with one component.
    public void setContent(Component component) {
        removeAll();
        add(component);
        // Without revalidate, the new child would not be laid out until something else triggered a
        // layout.
        revalidate();
    }

    public JLabel addLabel(String text) {
        JLabel label = new JLabel(text);
        addComponent(label);
        return label;
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        JLabel label = new JLabel(text, icon, JLabel.LEADING);
        addComponent(label);
        return label;
    }

    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        // Sets the action command to the label text, so a listener or a ButtonGroup selection can
        // tell which button was chosen.
        button.setActionCommand(text);
        addComponent(button);
        return button;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        addComponent(box);
        return box;
    }

    public FixedWidthTextField addNumberField(String text, int min, int max, int columns) {
        FixedWidthTextField field = new FixedWidthTextField(text, columns);
        field.setInputVerifier(new RangeVerifier(min, max));
        addComponent(field);
        return field;
    }

    public JComboBox addComboBox(Vector<String> items, String selected) {
        JComboBox<String> combo = new JComboBox<String>(items);
        combo.setSelectedItem(selected);
        // Capping the maximum at the preferred size stops BoxLayout from stretching the combo
        // across the row.
        combo.setMaximumSize(combo.getPreferredSize());
        addComponent(combo);
        return combo;
    }

    public void addField(LabeledTextField field) {
        addComponent(field);
    }

    private Component spacer(int size) {
        // On the X axis the spacer takes width; on any other axis value it takes height.
        return Box.createRigidArea(axis == BoxLayout.X_AXIS ? new Dimension(size, 0) : new Dimension(0, size));
    }
}
