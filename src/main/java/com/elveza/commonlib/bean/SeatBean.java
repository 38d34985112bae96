package com.elveza.commonlib.bean;

import java.io.Serializable;

/**
 * One row of a seat map: its row number and how many seats it has.
 */
public class SeatBean implements Serializable {
    private int rowNum;
    private int columnCount;

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
}
