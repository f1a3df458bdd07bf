/*
 * Implements a 3x3 pattern lock on top of an inherited password base. During inflation it binds
 * nine cell views with values "1" to "9" and themed drawables. On each move, the touch point is
 * hit-tested against unchecked cells. A hit checks that cell, plus any cells it jumped over in a
 * straight or diagonal line, and appends their values to the inherited passwordInput. On release,
 * the password is checked through lockerListener, and a failure marks the checked cells as errors.
 * A ResetTask then clears the pattern after 800 ms unless a new touch has begun. dispatchDraw
 * draws the connecting path over the cells.
 */
package com.zendetra.supers.booster.function.applock.view.widget.graphic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.applock.theme.LockerThemeManager;
import com.zendetra.supers.booster.function.applock.view.widget.LockerBasePassword;

import java.util.ArrayList;
import java.util.List;

public class LockerGraphicPassword extends LockerBasePassword
{

    /**
     * All nine cells, in value order; hit testing returns the first match in this order.
     */
    private List<LockerGraphicPasswordCellEX> cellList;

    /**
     * Cells in the order they were selected, which is also the drawing order; a cell can enter
     * only once per gesture because hit testing skips checked cells.
     */
    private List<LockerGraphicPasswordCellEX> selectedCells;

    /**
     * Set false when a check fails, switching the path to errorPaint; any move sets it back to
     * true.
     */
    private boolean normalMode = true;

    private Paint normalPaint;

    private Paint errorPaint;

    /**
     * Finger position while it is not over a newly selected cell, used to draw a trailing line
     * from the last selected cell; null otherwise.
     */
    private Point pendingPoint;

    /**
     * Package-visible so ResetTask can skip its delayed reset when a new gesture is already under
     * way.
     */
    boolean touching = false;

    private boolean drawLines = true;

    public LockerGraphicPassword(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Cell views must be children with these ids; each cell gets its row container so it can turn
     * its hit rect into this view's coordinates.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        selectedCells = new ArrayList<LockerGraphicPasswordCellEX>();

        cellList = new ArrayList<LockerGraphicPasswordCellEX>();

        Drawable normalDrawable = LockerThemeManager.getInstance().getTheme().getGraphicNormal();
        Drawable checkedDrawable = LockerThemeManager.getInstance().getTheme().getGraphicCheck();
        Drawable errorDrawable = LockerThemeManager.getInstance().getTheme().getGraphicError();

        normalPaint = LockerThemeManager.getInstance().getTheme().getDotPaint();
        errorPaint = LockerThemeManager.getInstance().getTheme().getErrorPaint();

        View layout1 = findViewById(R.id.layout1);
        addCell(R.id.graphic1, "1", normalDrawable, checkedDrawable, errorDrawable, layout1);
        addCell(R.id.graphic2, "2", normalDrawable, checkedDrawable, errorDrawable, layout1);
        addCell(R.id.graphic3, "3", normalDrawable, checkedDrawable, errorDrawable, layout1);

        View layout2 = findViewById(R.id.layout2);

        addCell(R.id.graphic4, "4", normalDrawable, checkedDrawable, errorDrawable, layout2);
        addCell(R.id.graphic5, "5", normalDrawable, checkedDrawable, errorDrawable, layout2);
        addCell(R.id.graphic6, "6", normalDrawable, checkedDrawable, errorDrawable, layout2);

        View layout3 = findViewById(R.id.layout3);

        addCell(R.id.graphic7, "7", normalDrawable, checkedDrawable, errorDrawable, layout3);
        addCell(R.id.graphic8, "8", normalDrawable, checkedDrawable, errorDrawable, layout3);
        addCell(R.id.graphic9, "9", normalDrawable, checkedDrawable, errorDrawable, layout3);

    }

    /**
     * Children are drawn first so the path lines lie on top of the cell images.
     */
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if (!this.drawLines)
        {
            return;
        }

        Paint paint = normalMode ? normalPaint : errorPaint;

        // With zero or one selected cell nothing is drawn, not even the trailing line to
        // pendingPoint.
        if (selectedCells.size() > 1)
        {
            LockerGraphicPasswordCellEX first = null;
            LockerGraphicPasswordCellEX second = null;

            // Each consecutive pair gets a line plus round dots at both ends, with radius half the
            // stroke width, so the joints look smooth.
            for (int i = 0; i < selectedCells.size() - 1; i++)
            {
                first = selectedCells.get(i);
                second = selectedCells.get(i + 1);
                canvas.drawLine(first.hitRectCache.centerX(), first.hitRectCache.centerY(), second.hitRectCache.centerX(), second.hitRectCache.centerY(),
                    paint);

                canvas.drawCircle(first.hitRectCache.centerX(), first.hitRectCache.centerY(), normalPaint.getStrokeWidth() / 2,
                    paint);
                canvas.drawCircle(second.hitRectCache.centerX(), second.hitRectCache.centerY(), normalPaint.getStrokeWidth() / 2,
                    paint);
            }

            if (pendingPoint != null)
            {
                // After the loop, second holds the last selected cell, so the trailing line starts
                // from the end of the path.
                canvas.drawLine(second.hitRectCache.centerX(), second.hitRectCache.centerY(), pendingPoint.x, pendingPoint.y, paint);
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:

                touching = true;
                // Clears any shown or error pattern at once instead of waiting for the delayed
                // reset, so the new gesture starts empty.
                resetPattern(false);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                touching = false;
                pendingPoint = null;
                // A missing listener counts as a failed check; every checked cell is then switched
                // to ERROR.
                if (lockerListener == null || !lockerListener.checkPassword(passwordInput.getPassword()))
                {
                    for (LockerGraphicPasswordCellEX cell : cellList)
                    {
                        if (cell.isChecked())
                        {
                            cell.setViewStatus(LockerGraphicPasswordCell.CellStatus.ERROR);
                            normalMode = false;
                        }
                    }

                }

                // Schedules the clear 800 ms later, which leaves the result visible for that long.
                resetPattern(true);
                break;
            case MotionEvent.ACTION_MOVE:

                normalMode = true;

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Returns the newly selected cell, or null when the point is not over any
                // unchecked cell.
                LockerGraphicPasswordCellEX cellSelectd = selectCellAt(x, y);
                if (cellSelectd == null)
                {
                    pendingPoint = new Point(x, y);
                }
                else
                {
                    pendingPoint = null;
                }

                break;
            default:
                break;
        }

        // Redraws after every event; returning true keeps the rest of the gesture coming to this
        // view.
        postInvalidate();

        return true;
    }

    /**
     * 重设手势密码
     */
    @Override
    public void resetPattern(boolean clear)
    {

        // With clear true this only posts a ResetTask, which later calls back here with false to
        // do the actual reset.
        if (clear)
        {
            this.postDelayed(new ResetTask(this), 800);
            return;
        }

        super.resetPattern(clear);
        pendingPoint = null;
        selectedCells.clear();

        for (LockerGraphicPasswordCellEX cell : cellList)
        {
            cell.setViewStatus(LockerGraphicPasswordCell.CellStatus.NOMARL);
        }

        invalidate();
    }

    public void addCell(int id, String value, Drawable normalDrawable, Drawable checkedDrawable,
        Drawable errorDrawable, View layout)
    {
        // The view with this id must be a LockerGraphicPasswordCellEX, or the cast throws.
        LockerGraphicPasswordCellEX cell = (LockerGraphicPasswordCellEX) findViewById(id);
        cell.setup(normalDrawable, checkedDrawable, errorDrawable, value, layout);

        cellList.add(cell);
    }

    private LockerGraphicPasswordCellEX findCellByHitRect(int x, int y)
    {
        // One Rect is reused for every cell; getHitRect fills it from each cell's cached rect.
        Rect rect = new Rect();
        for (LockerGraphicPasswordCellEX cell : cellList)
        {
            if (cell.isChecked())
            {
                continue;
            }

            cell.getHitRect(rect);
            if (rect.contains(x, y))
            {
                return cell;
            }
        }

        return null;
    }

    /**
     * Returns the cell whose derived column and row match, or null if none does.
     */
    private LockerGraphicPasswordCellEX findCellByGrid(int column, int row)
    {
        for (LockerGraphicPasswordCellEX cell : cellList)
        {

            if (cell.matchesPosition(column, row))
            {
                return cell;
            }
        }

        return null;
    }

    /**
     * Example: last cell "1" (column 0, row 0) and hit "9" (column 2, row 2) give dRow = dColumn =
     * 2, a diagonal, so i = 1 adds the cell at (1, 1), "5", and the password grows by "5" then
     * "9". A move from "1" to "6" (dRow 1, dColumn 2) matches no branch, so nothing in between is
     * added.
     */
    private LockerGraphicPasswordCellEX selectCellAt(int x, int y)
    {
        LockerGraphicPasswordCellEX cell = findCellByHitRect(x, y);

        if (cell != null)
        {
            ArrayList<LockerGraphicPasswordCellEX> tempSelectedCells = new ArrayList<LockerGraphicPasswordCellEX>();

            if (!selectedCells.isEmpty())
            {
                LockerGraphicPasswordCellEX lastCell = selectedCells.get(selectedCells.size() - 1);

                int dRow = cell.row - lastCell.row;
                int dColumn = cell.column - lastCell.column;

                // When a delta is zero, its direction comes out as -1, but that direction is only
                // used in branches where that delta is nonzero.
                int dColumnDir = dColumn > 0 ? 1 : -1;
                int dRowDir = dRow > 0 ? 1 : -1;

                // Also select any cells skipped over in a straight or diagonal line
                if (dColumn == 0)
                {
                    for (int i = 1; i < Math.abs(dRow); i++)
                    {
                        tempSelectedCells.add(findCellByGrid(lastCell.column, lastCell.row + i * dRowDir));
                    }
                }
                else if (dRow == 0)
                {
                    for (int i = 1; i < Math.abs(dColumn); i++)
                    {
                        tempSelectedCells.add(findCellByGrid(lastCell.column + i * dColumnDir, lastCell.row));
                    }
                }
                else if (Math.abs(dRow) == Math.abs(dColumn))
                {
                    for (int i = 1; i < Math.abs(dColumn); i++)
                    {
                        tempSelectedCells.add(findCellByGrid(lastCell.column + i * dColumnDir, lastCell.row + i
                            * dRowDir));
                    }
                }
            }

            for (LockerGraphicPasswordCellEX selectedCell : tempSelectedCells)
            {
                // Skipped cells that are already checked are neither re-added nor re-appended.
                if (selectedCell != null && !selectedCell.isChecked())
                {
                    selectedCell.setViewStatus(LockerGraphicPasswordCell.CellStatus.CHECKED);

                    selectedCells.add(selectedCell);

                    passwordInput.append(selectedCell.getValue());
                }
            }

            // The hit cell goes in after any skipped cells, so the list and the password follow
            // the path order.
            selectedCells.add(cell);

            cell.setViewStatus(LockerGraphicPasswordCell.CellStatus.CHECKED);

            passwordInput.append(cell.getValue());
        }

        return cell;
    }

}
