package com.brabeza;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Reads the tasks of an .xls file: first sheet, header row, then one row per task.
 * Header row (any order, case/spaces ignored): ID, Name, Start, Finish, Percent Complete, Duration (days),
 * Outline Level, WBS, Milestone, Summary, Notes, Critical, Predecessors (e.g. "2, 3SS"),
 * Resource Names (comma separated), Text1 .. Text30
 */
public class SpreadsheetReader {

    /**
     * Only the binary .xls format is read. The stream is closed once the workbook is in memory.
     */
    public ProjectData read(String path) throws IOException, ParseException {
        HSSFWorkbook workbook;
        try (FileInputStream in = new FileInputStream(path)) {
            workbook = new HSSFWorkbook(in);
        }
        Sheet sheet = workbook.getSheetAt(0);
        // The header is the first physical row. Header text is used as written; matching it to
        // field names is left to ProjectData.addTask.
        Row header = sheet.getRow(sheet.getFirstRowNum());
        ProjectData data = new ProjectData();
        for (int r = sheet.getFirstRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            // Missing rows are skipped. A row that exists but is empty still passes an empty map
            // to addTask.
            if (row == null) {
                continue;
            }
            Map<String, Object> fields = new HashMap<String, Object>();
            for (Cell cell : row) {
                // Cells with no header cell above them are dropped. A header cell must hold text,
                // because getStringCellValue throws for numeric cells.
                Cell name = header.getCell(cell.getColumnIndex());
                if (name != null) {
                    fields.put(name.getStringCellValue(), value(cell));
                }
            }
            data.addTask(fields);
        }
        return data;
    }

    /**
     * Numbers become Double and date-formatted numbers become Date. Booleans become Boolean.
     * Everything else, including formulas and blanks, becomes its toString text.
     */
    private static Object value(Cell cell) {
        switch (cell.getCellType()) {
            case Cell.CELL_TYPE_NUMERIC:
                return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue()
                        : Double.valueOf(cell.getNumericCellValue());
            case Cell.CELL_TYPE_BOOLEAN:
                return Boolean.valueOf(cell.getBooleanCellValue());
            default:
                return cell.toString();
        }
    }
}
