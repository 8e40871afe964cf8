/*
 * A password field whose preferred, minimum and maximum sizes all come from
 * OptionsDialog.getFieldSize, so layouts that honour these sizes keep it at that one size. The
 * package-level constructor delegates to the private one and ignores its second argument.
 */
package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JPasswordField;

class FixedSizePasswordField extends JPasswordField{

  final OptionsDialog owner;

  private FixedSizePasswordField(OptionsDialog dialog){
    super();
    owner = dialog;
  }

  FixedSizePasswordField(OptionsDialog dialog, Object unused){
    this(dialog);
  }

  @Override
  public Dimension getPreferredSize(){
    return OptionsDialog.getFieldSize();
  }

  @Override
  public Dimension getMaximumSize(){
    return OptionsDialog.getFieldSize();
  }

  @Override
  public Dimension getMinimumSize(){
    return OptionsDialog.getFieldSize();
  }

}
