/*
 * Renders each cell of an entry table. It maps the view row and column to model indexes and sets
 * the background from the selection or from the model's row color. Font and colors then come from
 * a per-cell user style, or else from a row style chosen by entry flags. Text, icons, tooltips or
 * indentation follow from the column's value type and its model column id, while one column
 * returns its own panel of indicator icons with a joined tooltip. A static block fills stringTable
 * at class load, and the icons, labels, default font, font cache and text buffer are static, so
 * every instance shares them.
 */
package com.brabeza.viewer;

import com.brabeza.TextStyle;
import com.brabeza.DurationValue;
import com.brabeza.FieldIds;
import com.brabeza.DecimalFormatter;
import com.brabeza.Entry;
import com.brabeza.TaskView;
import com.brabeza.DurationUnit;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ColoredTableCellRenderer extends DefaultTableCellRenderer{
	/**
	 * Unselected background, used when the model gives no row color for the row.
	 */
	private Color backgroundColor;
	/**
	 * Light blue background for selected rows, unless a user style replaces it later.
	 */
	private Color selectedBackgroundColor;
	private Color foregroundColor;
	/**
	 * Gray text color that overrides the style's foreground for disabled or inactive entries.
	 */
	private Color foregroundColorDisable;
        /**
         * Source of entries, row colors, sub-row and expansion state, and of the view-to-model row
         * mapping through toModelIndex.
         */
        private EntryTableModel model = null;

	public ColoredTableCellRenderer(EntryTableModel m) {
		super();
		model = m;
		backgroundColor = Color.white;
		selectedBackgroundColor = new Color(220, 220, 255);
		foregroundColor = Color.black;
		foregroundColorDisable = Color.gray;

                // Takes the UI font's family but keeps the point size this label already has. The
                // result goes into a static field, so all instances render with the font made by
                // the most recently built renderer.
                defaultFont = new Font(UiUtils.getFont().getName(),Font.PLAIN,this.getFont().getSize());
	}

	/**
	 * Table of 21 strings filled once by the static block below and read only by index: as image
	 * file names, message keys, a tooltip separator and a number pattern.
	 */
	private static final String[] stringTable;
	static
	{
		// Each pass of the loop turns the current string into one interned entry. State starts at
		// -1, so the default branch stores index 0, states 0 to 18 store indexes 1 to 19, and
		// state 19 stores index 20 and leaves the loop.
		String[] strings = new String[21];
		int i = 0;
		String string = ""; int state = -1;
		decode:
		while (true) { char[] chars = string.toCharArray(); int len = chars.length; int off = 0;
			// strings of at most one character are decoded before the length is checked
			do { int key;
				// The XOR key is chosen by character position modulo 5, so the key sequence
				// repeats every five characters.
				switch (off % 5)
				{ case 0: key = 59; break; case 1: key = 33; break; case 2: key = 82; break;
					case 3: key = 42; break; default: key = 93; }
				chars[off] = (char) (chars[off] ^ key);
				off++;
			} while (off < len);
			String intern = new String(chars).intern();
			switch (state)
			{ case 0: strings[i] = intern; i = 2; string = ""; state = 1; break;
				case 1: strings[i] = intern; i = 3; string = ""; state = 2; break;
				case 2: strings[i] = intern; i = 4; string = ""; state = 3; break;
				case 3: strings[i] = intern; i = 5; string = ""; state = 4; break;
				case 4: strings[i] = intern; i = 6; string = ""; state = 5; break;
				case 5: strings[i] = intern; i = 7; string = ""; state = 6; break;
				case 6: strings[i] = intern; i = 8; string = ""; state = 7; break;
				case 7: strings[i] = intern; i = 9; string = ""; state = 8; break;
				case 8: strings[i] = intern; i = 10; string = ""; state = 9; break;
				case 9: strings[i] = intern; i = 11; string = ""; state = 10; break;
				case 10: strings[i] = intern; i = 12; string = ""; state = 11; break;
				case 11: strings[i] = intern; i = 13; string = ""; state = 12; break;
				case 12: strings[i] = intern; i = 14; string = ""; state = 13; break;
				case 13: strings[i] = intern; i = 15; string = ""; state = 14; break;
				case 14: strings[i] = intern; i = 16; string = ""; state = 15; break;
				case 15: strings[i] = intern; i = 17; string = ""; state = 16; break;
				case 16: strings[i] = intern; i = 18; string = ""; state = 17; break;
				case 17: strings[i] = intern; i = 19; string = ""; state = 18; break;
				case 18: strings[i] = intern; i = 20; string = ""; state = 19; break;
				case 19: strings[i] = intern; break decode;
				default: strings[i] = intern; i = 1; string = ""; state = 0; }
		}
	  stringTable = strings;
	}

	/**
	 * Icons load at class initialization from the image directory plus a table entry. Java runs
	 * static initializers in textual order, so these must stay below the block that fills
	 * stringTable.
	 */
	public static final ImageIcon iconLeaf = new ImageIcon(UiUtils.getImageDirectory()+stringTable[14]);
	public static final ImageIcon iconExpanded = new ImageIcon(UiUtils.getImageDirectory()+stringTable[13]);
	public static final ImageIcon iconCollapsed = new ImageIcon(UiUtils.getImageDirectory()+stringTable[15]);
	/**
	 * Each label is a single shared instance, and Swing's add moves a component out of its
	 * previous parent, so every indicator panel built below takes these labels over from the panel
	 * that held them before.
	 */
	private static JLabel labelFlag = new JLabel(new ImageIcon(UiUtils.getImageDirectory()+stringTable[17]));
	private static JLabel labelDate = new JLabel(new ImageIcon(UiUtils.getImageDirectory()+stringTable[18]));
	private static JLabel labelNote = new JLabel(new ImageIcon(UiUtils.getImageDirectory()+stringTable[16]));
	private static JLabel labelHyperlink = new JLabel(new ImageIcon(UiUtils.getImageDirectory()+stringTable[20]));
	private static JLabel labelLocked = new JLabel(new ImageIcon(UiUtils.getImageDirectory()+stringTable[19]));
	/**
	 * Null until the first renderer is constructed.
	 */
	private static Font defaultFont = null;
	/**
	 * Fonts already built by findFont, searched in order by name, style and enlarged size.
	 */
	private static LinkedList<Font> fontCache = new LinkedList<Font>();
	/**
	 * Scratch buffer for duration text. It is cleared at the start of each render call and shared
	 * by all instances.
	 */
	private static StringBuffer textBuffer = new StringBuffer();

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
            //로우 과 칼럼이 0보다 작으면 return this;
                    super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
            // The super call has already set text, colors and border from value. A negative row or
            // column means there is no real cell, so the label is blanked and returned as is.
            if (row < 0 || column < 0)
                    {
                        setText("");
                        return this;
                    }
                    // Swing reuses this one label for every cell, so the icon, tooltip, buffer,
                    // font and foreground left over from the previous cell are reset first.
                    setIcon(null);
                    setToolTipText(null);
                    textBuffer.setLength(0);
                    setFont(ColoredTableCellRenderer.defaultFont); // 디폴트폰트 설정.
                    setForeground(foregroundColor);

                    // The model works on model indexes. The view row goes through the model's own
                    // mapping, and the view column goes through the table, which accounts for
                    // columns the user has moved.
                    final int modelRow = model.toModelIndex(row);   // 테이블로우 검색.
                    final int modelColumn = table.convertColumnIndexToModel(column);
                    final Entry entry = model.getEntry(modelRow);

                    // Background precedence at this point: the selection color, else the model's
                    // row color, else white. The style code below may still replace it.
                    if (isSelected) {
                            setBackground(selectedBackgroundColor);// 선택된거 색깔 설정
                    } else {
                            Color bg = model.rowColor(modelRow); // 배경색 가져오기
                            if(null != bg){
                                    setBackground(bg);
                            }
                            else {
                                    setBackground(backgroundColor);// 기본색깔 설정
                            }
                    }

                    boolean isParent = false;
                    boolean isEnable = true;

                    // With no entry, only the background and the reset font and foreground apply,
                    // and the text stays as the super call set it.
                    if(null == entry)
                            return this;

                    // A null value becomes the empty string, so the toString fallbacks below see
                    // an empty string rather than null.
                    if (value == null)
                            value = "";

                    isParent = model.hasSubRows(modelRow);
                    isEnable = entry.isEnabled();

                    //User Style support
                    TaskView selection = SPVFrame.getActiveTab().getTaskView();
                    // A per-cell style from the active tab's task view, looked up by model column
                    // and entry unique id, takes precedence over every row-level style below.
                    TextStyle cellStyle = null;

                    if(null != selection) {
                            cellStyle = selection.getCellStyle(modelColumn, entry.getUniqueId());
                    }                          

                    // In a user style, bold is forced for rows with sub-rows even when the style
                    // is not bold. The style's foreground and background replace those chosen
                    // above, including the selection color, so a styled cell keeps its own
                    // background when selected.
                    if(null != cellStyle) {
                            int style = Font.PLAIN;
                            if (cellStyle.isBold() || model.hasSubRows(modelRow)){
                                    style |= Font.BOLD;
                            }
                            if (cellStyle.isItalic()){
                                    style |= Font.ITALIC;
                            }
                            if (cellStyle.isStrikethrough()){
                                    // strikethrough is not applied to user styles
                            }
                            String name = cellStyle.getFontName();
                            // A font name equal to stringTable[1] is replaced by the application's
                            // UI font family.
                            if(name.equals(stringTable[1]))
                                            name = UiUtils.getFont().getName();
                            setFont(findFont(name, style, cellStyle.getFontSize())); // 폰트 설정
                            setForeground(cellStyle.getForeground()); // 문자열색 설정
                            setBackground(cellStyle.getBackground()); // 배경색 설정
                    }
                    else {
                        // Without an active task view, the row style is only italic for parent
                        // rows and plain for the rest.
                        TextStyle rowStyle = isParent ? TaskView.italicFont : TaskView.plainFont; // 부모노드에 따라 기본 폰트 설정

                        if(null != selection) {
                                // With a task view, the first matching condition decides the row
                                // style: field 191, then having sub-rows, then field 11, then
                                // field 189, and anything else gets the non-critical font. A
                                // parent row whose field 191 is true therefore still gets the
                                // marked font.
                                if((Boolean)entry.getField(191)) {
                                        rowStyle = selection.getMarkedFont();
                                }
                                else
                                if(isParent) {
                                        rowStyle = selection.getSummaryFont();
                                }
                                else
                                if((Boolean)entry.getField(11)) {
                                        rowStyle = selection.getCriticalFont();
                                }
                                else
                                if((Boolean)entry.getField(189)) {
                                        rowStyle = selection.getMilestoneFont();
                                }
                                else {
                                        rowStyle = selection.getNonCriticalFont();
                                }
                        }

                        // Style bits come from the row style, and findFont adds 3 to the point
                        // size before looking up or creating the font.
                        int style = styleFlags(rowStyle.isItalic(), rowStyle.isBold());
                        Font font = findFont(rowStyle.getFontName(), style, rowStyle.getFontSize());

                        // Disabled entries keep the row font but gain a strikethrough attribute
                        // through a derived font.
                        if(!isEnable) {
                             Hashtable attributes = new Hashtable();
                             attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
                             font = font.deriveFont(attributes);
                        }
                        setFont(font);
                        setForeground(rowStyle.getForeground());
                        setBackground(rowStyle.getBackground());
                    }
                    // This runs after both style branches, so the gray for disabled or inactive
                    // entries wins over any style's foreground.
                    if(!isEnable || entry.isInactive())
                        setForeground(foregroundColorDisable);


                	// Alignment comes from the model's column definition for this model column,
                	// converted to a Swing alignment constant.
                	setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getSwingAlignment());
                        // Blank entries are styled like the others but get no value-specific text,
                        // icon or tooltip.
                        if (entry.isBlank())
                            return this;
                         
                         // The column's value type picks the formatting branch. For types other
                         // than currency and duration, the model column id decides.
                         final FieldIds field = FieldIds.getById(modelColumn);

                         switch(field.getValueType()) {
                             case CURRENCY:
                             {
                                 final NumberFormat currencyFormat = SPVFrame.getProject().getCurrencyFormat();
                                 // Only a non-NaN Double with a project currency format is
                                 // formatted. Any exception, such as a cast of a non-Double value,
                                 // leaves the text set by the super call.
                                 try {
                                     final Double dvalue = (Double)value;
                                         if(null!= dvalue && !dvalue.isNaN() && null != currencyFormat) {
                                                 setText(currencyFormat.format(dvalue.doubleValue()));
                                         }
                                 }
                                 catch(Exception e) {
                                 }

                                 break;
                             }
                             case DURATION: {
                                 // Column 183 reads its DurationValue straight from the entry
                                 // rather than from value.
                                 if(modelColumn == 183) {
                                    final DurationValue t = (DurationValue)entry.getField(183);
                                     if(t.getSettings().getWorkUnit() == DurationUnit.DAYS) {
                                             // Divides the stored duration by minutes per day over
                                             // 60. With 480 minutes per day the divisor is 8, so a
                                             // duration of 16 shows as 2 days.
                                             final double s = t.getDuration()/(t.getSettings().getMinutesPerDay()/60.0D);
                                             final Quantity q = new Quantity(s, DurationUnit.DAYS);
                                             textBuffer.append(q.displayText());
                                     }
                                     else
                                     if(value instanceof Quantity) {
                                             // When the work unit is not days, the value's own
                                             // display text or string is used as is.
                                             final Quantity q = (Quantity)value;
                                             textBuffer.append(q.displayText());
                                     }
                                     else
                                     if(value instanceof String) {
                                             textBuffer.append((String)value);
                                     }
                                     // Reached even when none of the three cases appended
                                     // anything, which gives an empty cell because the buffer was
                                     // cleared at the start.
                                     setText(textBuffer.toString());
                                 }
                                 else
                                 if(value instanceof String) {
                                         textBuffer.append((String)value);
                                         setText(textBuffer.toString());
                                 }
                                 else {
                                         // Any duration value that is not a String is cast to
                                         // Quantity here.
                                         final Quantity q = (Quantity)value;
                                         textBuffer.append(q.displayText());
                                 
                                         if(modelColumn == 4 &&
                                                 entry.getField(61).equals(true)) {
                                                 textBuffer.append("");
                                         }
                                         setText(textBuffer.toString());
                                 }
                                 break;
                             }
                             default: {
                                 // Model column ids select per-column extras. Columns not listed
                                 // only get date formatting in the default case.
                                 switch(modelColumn) {
                                         case 1:{
                                                 // The cell text stays as the super call set it. The
                                                 // model value only feeds the tooltip.
                                                 String taskName =
                                                         (String)model.getCellValue(modelRow, modelColumn);
                                                 if(taskName==null) {
                                                         taskName = "";
                                                 }
                                                 else {
                                                         this.setToolTipText(taskName.trim());
                                                 }
                                                 // Parent rows show an expanded or collapsed icon
                                                 // from the model's expansion state, and other rows
                                                 // show a leaf icon.
                                                 if(isParent) {
                                                         setIcon(model.isExpanded(modelRow) ? iconExpanded : iconCollapsed);
                                                 }
                                                 else {
                                                         setIcon(iconLeaf);
                                                 }
                                                 // Indents 10 pixels per outline level from model
                                                 // column 8: level 3 gives a 30-pixel left inset, and
                                                 // a missing level gives none. The super call sets a
                                                 // fresh border on each call, so the inset does not
                                                 // carry over to other cells.
                                                 Integer outlineLevel = (Integer)model.getCellValue(modelRow, 8);
                                                 Integer h = 0;
                                                 h = (outlineLevel != null) ? outlineLevel : h;
                                                 this.setBorder(BorderFactory.createEmptyBorder(0, (h==null) ? 0 : h*10, 0, 0));
                                                 break;
                                         }
                                         case 6:{
                                                 final String resourceNames;
                                                 // This column gets only a tooltip of the trimmed
                                                 // names.
                                                 resourceNames = (String)model.getCellValue(modelRow, modelColumn);
                                                 if(resourceNames!=null && resourceNames!="")
                                                         this.setToolTipText(resourceNames.trim());
                                                 break;
                                         }
                                         case 9: {
                                                 // Columns 9 and 139 show the model's cell value
                                                 // rather than the value passed in.
                                                 setText((String)model.getCellValue(modelRow, modelColumn));
                                                 break;
                                         }
                                         
                                         // Columns 98 to 117 format a Double with the
                                         // stringTable[5] pattern and the '.' and ',' separators.
                                         // A non-Double value, including the empty string that
                                         // replaced null, fails the cast and falls back to
                                         // value.toString().
                                         case 98: case 99: case 100: case 101: case 102: case 103: case 104: case 105:
                                         case 106: case 107: case 108: case 109: case 110: case 111:case 112: case 113: case 114: case 115: case 116: case 117: {
                                         try {
                                                 final Double dvalue = (Double)value;
                                                         if(null!= dvalue && !dvalue.isNaN()) {
                                                 final DecimalFormatter formatter =
                                                                 new DecimalFormatter(stringTable[5],'.',',');
                                                 setText(formatter.format(dvalue));
                                                         }
                                         }
                                         catch(Exception e) {
                                                 setText(value.toString());
                                         }
                                         break;
                                         }
                                         case 139: {
                                                 setText((String)model.getCellValue(modelRow, modelColumn));
                                                 break;
                                         }
                                         case 184: {
                                                 // Non-empty notes switch the label to the plain UI
                                                 // font and show the trimmed text as a tooltip. The
                                                 // cell text stays as the super call set it.
                                                 final String notes = (String)value;
                                                 if(notes != null && notes.length()>0) {
                                                         setFont(UiUtils.getFont());
                                                         this.setToolTipText(notes.trim());
                                                 }
                                                 break;
                                         }
                                         case 185:
                                         case 186:
                                         case 187: {
                                                 // Columns 185 to 187 are drawn in blue, which
                                                 // replaces any earlier foreground, including the
                                                 // disabled gray.
                                                 setForeground(Color.BLUE);
                                                 break;
                                         }
                                         case 190: {
                                             // An entry counts as complete only when field 5 holds
                                             // the Integer 100.
                                             boolean isComplete = false;
                                             Object percentComplete = entry.getField(5);
                                                         if(percentComplete!=null && percentComplete instanceof Integer ) {
                                                                         switch((Integer)percentComplete) {
                                                                                 case 100 : {
                                                                                         isComplete = true;
                                                                                         break;
                                                                                 }
                                                                         }
                                                         }

                                             // Each indicator source is read by model column:
                                             // constraint type 25, constraint date 24, notes 184,
                                             // and hyperlink from 185, or from 186 when 185 is
                                             // empty.
                                             final String constraintType =
                                                             (String)model.getCellValue(modelRow, 25);
                                             final Date constraintDate =
                                                             (Date)model.getCellValue(modelRow, 24);

                                             final String notes =
                                                             (String)model.getCellValue(modelRow, 184);

                                             String hyperlink =
                                                             (String)model.getCellValue(modelRow, 185);
                                                     if(null==hyperlink || hyperlink.length()<1) {
                                                             hyperlink =
                                                                     (String)model.getCellValue(modelRow, 186);
                                                     }
                                             // The first annotation of the entry's task, looked up
                                             // by the task's unique id.
                                             Annotation annotation = AnnotationsUtils.getFirstAnnotation(entry.getTask().getUniqueID());

                                             if(!isComplete &&
                                                             (null== constraintType|| null==constraintDate) &&
                                                             null==constraintDate &&
                                                             ( null==notes
                                                                 || notes.length()<=0 ) &&
                                                             ( null==hyperlink
                                                                 || hyperlink.length()<=0) &&
                                                             entry.isLocked() != Boolean.TRUE &&
                                                             null == annotation
                                                             ) {
                                                     // With no indicator to show, the styled label is
                                                     // returned, so the cell looks like any other.
                                                     return this;
                                             }

                                             // Otherwise a new panel lays the icons out left to
                                             // right in a fixed order: flag, date, note,
                                             // hyperlink, lock, then annotation avatar.
                                             final JPanel cell = new JPanel();
                                             cell.setLayout(
                                                             new BoxLayout(cell, BoxLayout.X_AXIS));
                                             // Copies the label's current background so the
                                             // selection, row or style color carries over to the
                                             // panel.
                                             cell.setBackground(getBackground());

                                             // Tooltip text with one segment per indicator, joined
                                             // by appendSegment.
                                             final StringBuffer cellTip = new StringBuffer();

                                             //Completed entry...
                                             if(isComplete) {
                                                     cell.add(labelFlag);

                                                             // The completion segment is written first, straight
                                                             // into the empty buffer, with the finish date from
                                                             // model column 3 when it is a Date.
                                                             String timestamp = "";
                                                             Object finish = model.getCellValue(modelRow, 3);
             
                                                             if(finish instanceof Date)
                                                             {
                                                                     timestamp = DateFormats.formatWithSetting((Date)finish);
                                                             }

                                                             cellTip.append(Messages.getMessage(stringTable[4]))
                                                                     .append(" ").append(timestamp).append("");
                                             }

                                             //Date...
                                             if(null != constraintType && null != constraintDate) {
                                                     // A date indicator needs both the constraint type
                                                     // and the constraint date.
                                                     cell.add(labelDate);
                                                     appendSegment(cellTip, Messages.getMessage(stringTable[6]) + " " + "" + constraintType
                                                                     + "" + " " + Messages.getMessage(stringTable[9]) + " "
                                                                     + DateFormats.formatWithSetting(constraintDate) + "");
                                             }
                                             
                                             //Note...
                                             if(null != notes && notes.length()>0) {
                                                     cell.add(labelNote);
                                                     // Keeps at most the first 200 characters. A
                                                     // 250-character note becomes 200 characters followed
                                                     // by the stringTable[12] marker.
                                                     StringBuffer note = new StringBuffer(notes.substring(0, Math.min(notes.length(), 200)));
                                                     // text cut at 200 characters gets a marker
                                                     if(notes.length() > 200) {
                                                             note.append(stringTable[12]);
                                                     }
                                                     // Only the first line break is removed, so a
                                                     // three-line note keeps its second break.
                                                     int newline = note.indexOf("\n");
                                                     if(newline > -1) {
                                                             note.deleteCharAt(newline);
                                                     }
                                                     note.insert(0, Messages.getMessage(stringTable[10]) + stringTable[7] + "");
                                                     note.append("");
                                                     appendSegment(cellTip, note.toString());
                                             }
                                             
                                             //Hyperlink...
                                             if(null != hyperlink && hyperlink.length()>0) {
                                                     cell.add(labelHyperlink);
                                                         // Uses whichever of columns 185 or 186 was picked
                                                         // above.
                                                         appendSegment(cellTip, Messages.getMessage(stringTable[2])+stringTable[7]+hyperlink);
                                             }

                                             //Locked...
                                             if(entry.isLocked() == Boolean.TRUE) {
                                                 // Compared by reference with Boolean.TRUE, the same
                                                 // test the early-return condition uses.
                                                 cell.add(labelLocked);

                                                                         StringBuffer msg = new StringBuffer();
                                                                         msg.append(Messages.getMessage(stringTable[3]));
                                                                         msg.append(" ");
                                                                         msg.append("");
                                                                         msg.append(entry.getLockText()).append("");
                                                                         appendSegment(cellTip, msg.toString());
                                             }

                                             //Annotations...
                                             if(null != annotation) {
                                                 String note =
                                                                 Messages.getMessage(stringTable[11]);
                                                         String text = note+stringTable[7]+(null!= annotation.getNote()?
                                                                                         annotation.getNote():"");
                                                         appendSegment(cellTip, text);
                                                         // The annotation's text selects the avatar icon
                                                         // through AvatarPickerDialog.
                                                         cell.add(new JLabel(AvatarPickerDialog.getIcon(annotation.getText())));
                                             }
                                             
                                             // The panel, not this label, is returned, so the
                                             // panel's tooltip and empty border are what the table
                                             // shows.
                                             cell.setToolTipText(cellTip.toString());
                                             cell.setBorder(BorderFactory.createEmptyBorder());
                                             return cell;
                                         }
                                         default: {
                                             String className = null;
                                             if (value != null && value.getClass() != null) {
                                                 className = value.getClass().getName();
                                             }
                                             // Values whose runtime class name ends with
                                             // stringTable[8] are cast to Date and formatted with
                                             // the application's date setting. Other values keep
                                             // the super call's text.
                                             if(className!=null && className.endsWith(stringTable[8])) {
                                                     Date date = (Date)value;
                                                     setText(DateFormats.formatWithSetting(date));
                                             }
                                         }
                                 }
                             }
                         }
        // Every path that does not return the indicator panel returns this reused label.
        return this;
    }

	/**
	 * Appends the trimmed segment and puts stringTable[0] between segments, never before the
	 * first. Adding " a " and then "b" to an empty buffer gives a, the separator, then b.
	 */
	private void appendSegment(StringBuffer text, String add) {
		if (text.length() > 0)
			text.append(stringTable[0]);
		text.append(add.trim());
	}

	/**
	 * Returns a cached font that matches the name, the style and the size plus 3, or else creates
	 * and caches one. Calling twice with size 10 yields the same 13-point Font instance.
	 */
	private Font findFont(String name, int style, int size) {
		Font rfont = null;
		 size = size+3;
		for(Font f:fontCache)
	        {
	                if(f.getName().equals(name) && f.getStyle()==style && f.getSize()==size)
	                {
	                        rfont = f;
	                        break;
	                }
	        }
	        if(rfont==null)
	        {
	            rfont=new Font(name, style, size);
	            fontCache.add(rfont);
	        }
	        return rfont;
	}

	/**
	 * Builds Font style bits: neither flag gives plain (0), and italic with bold gives Font.ITALIC
	 * | Font.BOLD.
	 */
	private int styleFlags(boolean isItalic, boolean isBold) {
		int ret = 0;
		if (isItalic) {
			ret |= Font.ITALIC;
		}
		if (isBold) {
			ret |= Font.BOLD;
		}
		return ret;
	}
}
