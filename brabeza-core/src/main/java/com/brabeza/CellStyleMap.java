package com.brabeza;

import java.util.HashMap;

/**
 * Text styles of single cells of a view, by task unique id and field id
 * (field id -1: the whole row).
 */
public class CellStyleMap
{
    private final HashMap<Integer, HashMap<Integer, TextStyle>> styles = new HashMap<Integer, HashMap<Integer, TextStyle>>();

    /**
     * Stores the style of a cell; rows whose task is not in the project are skipped.
     */
    public void put(int fieldId, int rowUniqueId, TextStyle style, ProjectLoader project)
    {
        // Only rows of tasks the project holds get a style, so styles for unknown rows are dropped
        // silently.
        Integer taskId = Integer.valueOf(rowUniqueId);
        if (project.findTaskById(taskId) == null)
        {
            return;
        }
        HashMap<Integer, TextStyle> row = styles.get(taskId);
        if (row == null)
        {
            row = new HashMap<Integer, TextStyle>();
            styles.put(taskId, row);
        }
        // Field id -1 stores the style of the whole row; a later put for the same cell replaces
        // the earlier one.
        row.put(Integer.valueOf(fieldId), style);
    }

    /**
     * @return the style of the cell, else the style of its row, else null
     */
    public TextStyle get(int fieldId, Integer taskId)
    {
        HashMap<Integer, TextStyle> row = styles.get(taskId);
        if (row == null)
        {
            return null;
        }
        TextStyle style = row.get(Integer.valueOf(fieldId));
        // A cell style wins over the row style; with neither, the result is null.
        return style != null ? style : row.get(Integer.valueOf(-1));
    }
}
