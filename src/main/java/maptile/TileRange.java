/*
 * Describes a rectangular block of tile cells by its first column and row and how many columns and
 * rows it spans; there are no setters, and WmtsTileExport treats the end as exclusive, looping
 * from first to first plus count.
 */
package maptile;

public class TileRange {
    private Integer firstCol;
    private Integer firstRow;
    private Integer colCount;
    private Integer rowCount;

    /**
     * Single-cell form: TileRange(5, 3) covers only column 5, row 3.
     */
    public TileRange(Integer col,Integer row){
        this.firstCol=col;
        this.firstRow=row;
        this.colCount=1;
        this.rowCount=1;
    }

    public TileRange(Integer firstCol,Integer firstRow,Integer colCount,Integer rowCount){
        this.firstCol=firstCol;
        this.firstRow=firstRow;
        this.colCount=colCount;
        this.rowCount=rowCount;
    }

    public Integer getFirstCol() {
        return firstCol;
    }

    public Integer getFirstRow() {
        return firstRow;
    }

    public Integer getColCount() {
        return colCount;
    }

    public Integer getRowCount() {
        return rowCount;
    }
}
