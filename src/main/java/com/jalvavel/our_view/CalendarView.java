/*
 * Draws a month calendar as a weekday header over a 6-by-7 grid whose 42 cells hold the shown
 * month's day numbers plus spill-over days from the neighbouring months, painted in the background
 * colour so they stay hidden. onMeasure fixes the size, onLayout has DrawConfig derive cell
 * geometry and paints from it, and every onDraw recomputes the cells from currentDate before
 * drawing them. The first draw, and the first draw after returning to today's month, starts
 * SignListTask, which posts the stored uid to the sign-list endpoint and, on result code 200, tags
 * the returned day numbers through markSignedDays. prevMonth and nextMonth move currentDate and
 * drop the tags.
 */
package com.jalvavel.our_view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.allavik.mysekiss.R;
import com.allavik.utils.HttpUtils;
import com.allavik.utils.ResponseParser;
import cn.trinea.android.common.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CalendarView extends View implements View.OnTouchListener {
    private int[] dayNumbers = new int[42];// 日历单元格0-41对应的日期
    /**
     * Set by markSignedDays; onDraw clears it for spill-over cells and clearMarksForNewMonth
     * replaces the whole array, so only current-month days keep a tag.
     */
    private boolean markedDays[] = new boolean[42];// 日历单元格是否需要加标记
    private Date currentDate;// 当前日历中的月份(不一定是当前日期)
    private Date selectedStartDate;// 选择的开始日期
    /**
     * Starts equal to selectedStartDate; the pair bounds the range drawSelection shades.
     */
    private Date selectedEndDate;

    private Calendar today = Calendar.getInstance();// 今天
    private Calendar calendar;// 用于绘图计算

    private DrawConfig drawConfig;
    private static final String TAG = "CalendarView";
    /**
     * Request state for the sign list: -1 means not yet requested, onDraw sets 0 before starting
     * SignListTask, and loadSignList overwrites it with the server's code, which showResult checks
     * for 200 or 7001. Any value other than -1 stops onDraw from requesting again.
     */
    private int resultCode = -1;

    public CalendarView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Kept for loading the tag drawable and for building the frozen-account dialog.
     */
    Context context;

    /**
     * 初始化calendar
     */
    private void init() {
        currentDate = new Date();
        // Anchor, start and end all begin as the same moment, so the initial selection is a single
        // instant taken at construction.
        anchorDate = currentDate;
        selectedStartDate = selectedEndDate = anchorDate;

        // Shared scratch calendar: most users reset it with setTime first, while
        // clearMarksForNewMonth relies on the month that prevMonth or nextMonth just left in it.
        calendar = Calendar.getInstance();
        calendar.setTime(currentDate);

        drawConfig = new DrawConfig();

        // 根据dpi微调宽度
        drawConfig.density = getResources().getDisplayMetrics().density;

        setBackgroundColor(drawConfig.backgroundColor);
        setOnTouchListener(this);
        loginPrefs = getContext().getSharedPreferences("islogin", Context.MODE_PRIVATE);
        // The cast requires the day_tag resource to decode as a BitmapDrawable; the bitmap is held
        // until releaseBitmap recycles it.
        dayTagBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.day_tag))
                .getBitmap();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is the screen width less 20 px and two fifths of the screen height; for a
        // 1080 by 1920 screen that is 1060 by 768. An EXACTLY spec from the parent replaces either
        // value.
        drawConfig.width = getResources().getDisplayMetrics().widthPixels - 20;
        drawConfig.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;

        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        if (widthModel == MeasureSpec.EXACTLY) {
            drawConfig.width = MeasureSpec.getSize(widthMeasureSpec);
        }

        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        if (heightModel == MeasureSpec.EXACTLY) {
            drawConfig.height = MeasureSpec.getSize(heightMeasureSpec);
        }
        // Both dimensions are then reported as exact, so an AT_MOST limit from the parent is not
        // applied to the defaults.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(drawConfig.width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(drawConfig.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        // With EXACTLY specs the superclass measure settles the measured size on drawConfig.width
        // and drawConfig.height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d(TAG, "[onLayout] changed:" + (changed ? "new size" : "not change") + " left:" + left
                + " top:" + top + " right:" + right + " bottom:" + bottom);
        // Geometry and paints are rebuilt only on a size change; onDraw uses the paints and
        // gridPath built here, so it depends on a layout pass having run first.
        if (changed) {
            drawConfig.initPaints();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 颜色
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        float paddingTop = drawConfig.topPadding;
        // The weekday text baseline sits three quarters of the way down the header band.
        float textY = drawConfig.headerHeight * 3 / 4 + paddingTop;

        // 画表头背景
        drawConfig.fillPaint.setColor(drawConfig.headerBgColor);
        canvas.drawRect(new RectF(0, 0, drawConfig.width, drawConfig.headerHeight),
                drawConfig.fillPaint);

        // 画星期
        for (int i = 0; i < drawConfig.weekdayNames.length; i++) {
            // Each name is centred in its column: column start plus half the space left beside the
            // measured text.
            float x = i * drawConfig.cellWidth;
            float textWidth = drawConfig.weekdayPaint.measureText(drawConfig.weekdayNames[i]);
            x += (drawConfig.cellWidth - textWidth) / 2;
            // Column 0 (日) and column 6 (六) use holidayPaint's colour; the other five use
            // weekdayPaint.
            if (i == 0 || i == drawConfig.weekdayNames.length - 1) {
                canvas.drawText(drawConfig.weekdayNames[i], x, textY, drawConfig.holidayPaint);
            } else {
                canvas.drawText(drawConfig.weekdayNames[i], x, textY, drawConfig.weekdayPaint);
            }
        }

        // 画网格
        canvas.drawPath(drawConfig.gridPath, drawConfig.gridPaint);

        // 填充日期单元格
        computeCalendarDays();
        // Cells were just recomputed from currentDate, so a month switch followed by invalidate
        // shows the new month on this draw.
        for (int i = 0; i < 42; i++) {
            int textColor = drawConfig.dayTextColor;
            // Spill-over cells get the background colour and lose their tag, because
            // markSignedDays matches by day number alone and would otherwise also tag a
            // neighbouring month's day with the same number.
            if (isPrevMonth(i)) {
                textColor = drawConfig.backgroundColor;// 隐藏上月日期
                markedDays[i] = false;
            } else if (isNextMonth(i)) {
                textColor = drawConfig.backgroundColor;// 隐藏下月日期
                markedDays[i] = false;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedStartDate);
            if (-1 - (today.get(Calendar.DAY_OF_MONTH) - calendar.get(Calendar.DAY_OF_MONTH)) == i) {
                textColor = drawConfig.todayColor;
            }
            // The day number is drawn as text; the tag bitmap is added only when markedDays[i]
            // survived the checks above.
            drawDayText(canvas, i, dayNumbers[i] + "", textColor, markedDays[i]);
        }

        // 尚未请求时加载签到记录；请求只发一次，重绘不再重复请求
        if (resultCode == -1) {
            // Setting 0 before execute keeps redraws that happen while the task runs from starting
            // a second request.
            resultCode = 0;
            // execute runs loadSignList on a background thread and then showResult on the UI
            // thread.
            new SignListTask()
                    .execute(new String[] {
                        "https://api.app.example/v1.0.1/front/".concat("sign/sign-list.php")
                    });
        }

        super.onDraw(canvas);
    }

    /**
     * Expects text in the yyyy年MM月dd日 pattern; on a ParseException it prints the stack trace and
     * returns null instead of a Calendar.
     */
    private Calendar parseDate(String dateStr) {
        Calendar ca = null;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        Date date;
        try {
            date = sdf.parse(dateStr);
            ca = Calendar.getInstance();
            ca.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ca;
    }

    /**
     * 获取某天开始的偏移
     */
    public int computeFirstDayOffset(Calendar cal) {
        // Overwrites the caller's calendar with the first of currentDate's month and updates the
        // firstDayOffset field as a side effect. Since DATE is 1 at that point, the returned value
        // equals firstDayOffset; a month starting on a Wednesday (DAY_OF_WEEK 4) gives 3.
        cal.setTime(currentDate);
        cal.set(Calendar.DAY_OF_MONTH, 1);

        int dayInWeek = cal.get(Calendar.DAY_OF_WEEK);
        if (dayInWeek == 1) {
            dayInWeek = 8;
        }
        firstDayOffset = dayInWeek - 1;
        return firstDayOffset + cal.get(Calendar.DATE) - 1;
    }

    /**
     * 计算日历每个单元格的显示内容
     */
    private void computeCalendarDays() {
        // Fills all 42 cells and sets firstDayOffset, monthEndIndex, firstDayDate and lastDayDate,
        // which isPrevMonth, isNextMonth and drawSelection read afterwards.
        calendar.setTime(currentDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // 第一个DAY_OF_MONTH是一号
        // 计算一号的偏移,也就是第一个单元格对应非上月的天数
        // DAY_OF_WEEK 返回的是1~7，1表示星期日，7表示星期六。
        int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d(TAG, "day in week:" + dayInWeek);
        // Mapping Sunday to 8 puts a Sunday first day in cell 7, so the first row then holds seven
        // previous-month days; other weekdays give offsets 1 to 6, e.g. Wednesday gives 3.
        if (dayInWeek == 1) {
            dayInWeek = 8;
        }
        firstDayOffset = dayInWeek - 1;
        dayNumbers[firstDayOffset] = 1;
        if (firstDayOffset > 0) {
            // The lenient Calendar rolls day 0 back to the previous month's last day; if that
            // month has 30 days and the offset is 3, cells 2, 1 and 0 get 30, 29 and 28.
            calendar.set(Calendar.DAY_OF_MONTH, 0);// 0表示上个月的最后一天
            int prevMonthDay = calendar.get(Calendar.DAY_OF_MONTH);
            for (int i = firstDayOffset - 1; i >= 0; i--) {
                dayNumbers[i] = prevMonthDay;// 获取上月每天的数字
                prevMonthDay--;
            }
            // Leaves calendar on the date shown in cell 0, which becomes firstDayDate; the time of
            // day carries over from currentDate.
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }
        firstDayDate = calendar.getTime();

        // 显示当前月的天
        calendar.setTime(currentDate);
        // Adding a month and then setting day 0 lands on the last day of currentDate's month; when
        // the add clamps a 31st to the next month's end, day 0 still steps back to the right day.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 0);// 0表示当月的最后一天
        int lastDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Day 1 was already placed at firstDayOffset, so the loop starts at day 2; with offset 3
        // and 31 days it fills cells 4 through 33.
        for (int i = 1; i < lastDay; i++) {
            dayNumbers[firstDayOffset + i] = i + 1;
        }
        // 显示下个月的头
        monthEndIndex = firstDayOffset + lastDay;// 这个月的最后一天的下一天在单元格的索引位置
        // The following cells restart at 1: with offset 3 and 31 days, monthEndIndex is 34 and
        // cells 34 to 41 get 1 to 8.
        for (int i = monthEndIndex; i < 42; i++) {
            dayNumbers[i] = i - (firstDayOffset + lastDay) + 1;
        }
        if (monthEndIndex < 42) {
            // Steps calendar from the month's last day into the next month so the following set
            // targets the day in cell 41, which becomes lastDayDate.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);// 最后一个单元格对应的天数
        lastDayDate = calendar.getTime();
    }

    /**
     * 画单元格内的两行文字
     */
    private void drawDayLabels(Canvas canvas, int index, String line1, String line2, int color) {
        // Column and row are 1-based, hence the (column - 1) and (row - 1) terms; the first line's
        // baseline sits at half the cell height.
        int column = getColumn(index);
        int row = getRow(index);
        drawConfig.cellTextPaint.setColor(color);
        float paddingTop = drawConfig.topPadding + drawConfig.headerHeight;
        float textY = paddingTop + drawConfig.cellHeight * 0.5f + (row - 1) * drawConfig.cellHeight;
        float textWidth = drawConfig.cellTextPaint.measureText(line1);
        float x = (column - 1) * drawConfig.cellWidth
                + ((drawConfig.cellWidth - textWidth) * 1 / 2);
        canvas.drawText(line1, x, textY, drawConfig.cellTextPaint);

        float oldSize = drawConfig.cellTextPaint.getTextSize();
        textWidth = drawConfig.cellTextPaint.measureText(line2);
        x = (column - 1) * drawConfig.cellWidth
                + ((drawConfig.cellWidth - textWidth) * 1 / 2);
        // The second line is drawn 30 px below the first and shifted 3 px right, without scaling
        // by density.
        canvas.drawText(line2, x + 3, textY + 30, drawConfig.cellTextPaint);
        // 恢复paint
        drawConfig.cellTextPaint.setTextSize(oldSize);
    }

    /**
     * 画日期所在的单元格的文字
     */
    private void drawDayText(Canvas canvas, int index, String line1, int color, boolean mark) {
        int column = getColumn(index);
        int row = getRow(index);
        drawConfig.cellTextPaint.setColor(color);
        // 画每天对应的阳历等,日期正中
        float paddingTop = drawConfig.topPadding + drawConfig.headerHeight;
        // The number's baseline sits 60% down the cell and the text is centred horizontally in its
        // column.
        float textY = paddingTop + drawConfig.cellHeight * 0.6f + (row - 1) * drawConfig.cellHeight;
        float textWidth = drawConfig.cellTextPaint.measureText(line1);
        float x = (column - 1) * drawConfig.cellWidth
                + ((drawConfig.cellWidth - textWidth) * 1 / 2);
        // x1 and y1 place the tag bitmap 1 px inside the cell's top-left corner.
        float x1 = (column - 1) * drawConfig.cellWidth + 1.0f;
        float y1 = paddingTop + (row - 1) * drawConfig.cellHeight + 1.0f;
        canvas.drawText(line1, x, textY, drawConfig.cellTextPaint);
        if (mark) {
            canvas.drawBitmap(dayTagBitmap, x1, y1, drawConfig.cellTextPaint);
        }
    }

    /**
     * 画日期单元格的背景
     */
    private void drawCellBackground(Canvas canvas, int index, int color) {
        int column = getColumn(index);
        int row = getRow(index);
        drawConfig.fillPaint.setColor(color);
        // The rectangle starts one stroke width inside the cell's left and top grid lines and ends
        // at the next column's and row's line positions, leaving the left and top lines uncovered.
        float left = (column - 1) * drawConfig.cellWidth + drawConfig.strokeWidth;
        float top = drawConfig.topPadding + drawConfig.headerHeight + (row - 1)
                * drawConfig.cellHeight + drawConfig.strokeWidth;
        canvas.drawRect(left, top,
                left + drawConfig.cellWidth - drawConfig.strokeWidth,
                top + drawConfig.cellHeight - drawConfig.strokeWidth,
                drawConfig.fillPaint);
    }

    private void drawCellBorder(Canvas canvas, int index) {
        int column = getColumn(index);
        int row = getRow(index);
        // Same rectangle as drawCellBackground, filled with opaque black.
        drawConfig.fillPaint.setColor(Color.parseColor("#000000"));
        float left = (column - 1) * drawConfig.cellWidth + drawConfig.strokeWidth;
        float top = drawConfig.topPadding + drawConfig.headerHeight + (row - 1)
                * drawConfig.cellHeight + drawConfig.strokeWidth;
        canvas.drawRect(left, top,
                left + drawConfig.cellWidth - drawConfig.strokeWidth,
                top + drawConfig.cellHeight - drawConfig.strokeWidth,
                drawConfig.fillPaint);
    }

    /**
     * 根据选择的区间的开始，结束日期，画区间
     */
    private void drawSelection(Canvas canvas) {
        // 画点击位置
        if (downDate != null) {
            // downDate and downIndex come from handleTouchDown; the touched cell is shaded with
            // pressedColor before the range is drawn.
            drawCellBackground(canvas, downIndex, drawConfig.pressedColor);
        }

        // 开始日期到结束日期的区域
        if (selectedEndDate.before(firstDayDate) || selectedStartDate.after(lastDayDate)) {
            return;// 不在当前显示的日历中
        }

        // 对于开始或者结束日期，不位于本日历中的，设置为本日历的首个索引
        int[] indexRange = {
                -1, -1
        };// 日期区间的索引

        // dayNumbers hold only day numbers, so each segment is searched with calendar moved to its
        // month: previous-month cells, then the shown month, then next-month cells, stopping once
        // the end date is found.
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, -1);
        findSelectedRange(0, firstDayOffset, calendar, indexRange);// 上个月中
        if (indexRange[1] == -1) {
            // 结束日期，在本月中
            calendar.setTime(currentDate);
            findSelectedRange(firstDayOffset, monthEndIndex, calendar, indexRange);
        }
        if (indexRange[1] == -1) {
            // 结束日期，在下月中
            calendar.setTime(currentDate);
            calendar.add(Calendar.MONTH, 1);
            findSelectedRange(monthEndIndex, 42, calendar, indexRange);
        }

        // A start before cell 0 or an end after cell 41 leaves -1, which is clamped to the grid
        // edge so the shaded span is cut at the grid bounds.
        if (indexRange[0] == -1) {
            indexRange[0] = 0;
        }

        if (indexRange[1] == -1) {
            indexRange[1] = 41;
        }

        for (int i = indexRange[0]; i <= indexRange[1]; i++) {
            drawCellBackground(canvas, i, drawConfig.cellFillColor);
        }
    }

    /**
     * 查找区间开始，结束日期(存储到indexRange中)，在startIndex，终止到endIndex区间内的索引
     */
    private void findSelectedRange(int startIndex, int endIndex, Calendar calendar, int[] indexRange) {
        // Scans [startIndex, endIndex), recording the start index on a match and stopping at the
        // end date; matches need equal millisecond values, so calendar's time of day must equal
        // that of the selection dates. It also moves the caller's calendar.
        for (int i = startIndex; i < endIndex; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
            Date d = calendar.getTime();
            if (d.compareTo(selectedStartDate) == 0) {
                indexRange[0] = i;
            }

            if (d.compareTo(selectedEndDate) == 0) {
                indexRange[1] = i;
                break;
            }
        }
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    /**
     * Both checks use the offsets from the last computeCalendarDays, so they reflect the month of
     * the most recent draw.
     */
    private boolean isPrevMonth(int index) {
        return index < firstDayOffset;
    }

    private boolean isNextMonth(int index) {
        return index >= monthEndIndex;
    }

    /**
     * 1-based column and row for a cell: index 9 gives column 3, row 2.
     */
    private int getColumn(int index) {
        return index % 7 + 1;
    }

    private int getRow(int index) {
        return index / 7 + 1;
    }

    /**
     * Formats the shown month as the year, "年-" and a two-digit month from monthNames; month index
     * 0 becomes "01".
     */
    public String getYearAndMonth() {
        calendar.setTime(currentDate);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        return y + "年-" + drawConfig.monthNames[m];
    }

    /**
     * Calendar.add rolls the year back when leaving the first month; clearMarksForNewMonth must
     * follow the add because it reads the new month from calendar, then invalidate redraws and the
     * new title is returned.
     */
    public String prevMonth() {
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, -1);
        currentDate = calendar.getTime();
        clearMarksForNewMonth();
        invalidate();
        return getYearAndMonth();
    }

    /** 签到记录只有本月的：换月时清除标记，回到本月时重新加载 (calendar holds the new month). */
    private void clearMarksForNewMonth() {
        // A fresh array drops every tag, including those of the month just left.
        markedDays = new boolean[42];
        if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)) {
            resultCode = -1;
        }
    }

    /**
     * Mirror of prevMonth, moving forward one month with the same order of steps.
     */
    public String nextMonth() {
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, 1);
        currentDate = calendar.getTime();
        clearMarksForNewMonth();
        invalidate();
        return getYearAndMonth();
    }

    public void markSignedDays(List<Integer> dayList) {
        // A null list only redraws, leaving existing tags as they are.
        if (dayList == null) {
            invalidate();
            return;
        }
        // Every cell whose day number appears in the list is tagged, duplicates included; onDraw
        // later untags spill-over cells.
        for (int i = 0; i < dayNumbers.length; i++) {
            for (int j = 0; j < dayList.size(); j++) {
                if (dayNumbers[i] == dayList.get(j).intValue()) {
                    markedDays[i] = true;
                }
            }
        }
        invalidate();
    }

    /**
     * Cell index and date of the last touch-down, set by handleTouchDown and read by
     * drawSelection.
     */
    private int downIndex;
    private Date downDate;
    private int firstDayOffset;// 第一个单元格的索引，对应1号的位置
    /**
     * Set in computeCalendarDays to firstDayOffset plus the month's length.
     */
    private int monthEndIndex;// 最后一个单元格的索引
    private Date anchorDate;// 选择一个日期区间的锚点
    /**
     * Dates shown in cells 0 and 41; drawSelection skips ranges that end before the first or start
     * after the last.
     */
    private Date firstDayDate;
    private Date lastDayDate;

    private Bitmap dayTagBitmap;

    private void handleTouchDown(float x, float y) {
        // Touches in the header band only trigger a redraw and leave downIndex unchanged.
        if (y > drawConfig.topPadding + drawConfig.headerHeight) {
            // 触摸在日历范围内
            int column = (int) (Math.floor(x / drawConfig.cellWidth) + 1);

            int row = (int) (Math.floor((y - (drawConfig.topPadding + drawConfig.headerHeight))
                    / drawConfig.cellHeight) + 1);
            // Row-major cell index: row 2, column 3 gives 9.
            downIndex = (row - 1) * 7 + column - 1;

            Log.d(TAG, "downIndex:" + downIndex);
            calendar.setTime(currentDate);
            // Spill-over cells belong to the neighbouring month, so calendar moves there before
            // the day number is applied.
            if (isPrevMonth(downIndex)) {
                calendar.add(Calendar.MONTH, -1);
            } else if (isNextMonth(downIndex)) {
                calendar.add(Calendar.MONTH, 1);
            }
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[downIndex]);
            downDate = calendar.getTime();
        }
        invalidate();
    }

    /**
     * Returns true for every action, so this view receives the whole gesture; none of the cases
     * changes any state.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                break;
            default:
        }
        return true;
    }

    /**
     * Recycles the tag bitmap and clears the field, so a second call does nothing.
     */
    public void releaseBitmap() {
        if (dayTagBitmap != null && !dayTagBitmap.isRecycled()) {
            dayTagBitmap.recycle();
            dayTagBitmap = null;
        }
    }

    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public static interface OnItemClickListener {
        public void onItemClick(Date date);
    }

    /**
     * Colours, sizes and paints used by all drawing code; initPaints derives the geometry from
     * width and height, so it needs the values set in onMeasure first.
     */
    private class DrawConfig {
        /**
         * Display density, used to scale the grid stroke width.
         */
        public float density;
        // 背景色
        public int backgroundColor = Color.parseColor("#E6E6E8");
        // 日历方格中的日期
        private int dayTextColor = Color.BLACK;
        private int headerBgColor = Color.WHITE;// 顶部标题背景
        private int holidayColor = Color.parseColor("#f43d6d");// 节假日颜色
        private int mutedColor = Color.parseColor("#666666");
        private int gridLineColor = Color.WHITE;// 方格线的颜色
        public int pressedColor = Color.WHITE;// 点击时高亮显示
        public int cellFillColor = Color.parseColor("#E6E6E8");// 填充区间颜色
        public int todayColor = Color.BLACK;// 今天颜色

        public int width;
        public int height;
        public float strokeWidth;

        public float topPadding;// 顶部留白
        public float headerHeight;// 表头高度
        public float cellWidth;
        public float cellHeight;

        public Path gridPath;
        public Paint gridPaint;
        public Paint weekdayPaint;// 星期文字
        public Paint holidayPaint;// 周末文字
        public Paint fillPaint;// 填充区域
        public Paint cellTextPaint;// 单元格内的字体
        public String[] weekdayNames = {
                "日", "一", "二", "三", "四", "五", "六"
        };

        public String[] monthNames = {
                "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"
        };

        public void initPaints() {
            // The header takes 0.9 of one seventh of the height and the rest is split into six
            // rows; for 1060 by 768 that gives a header of about 98.7, cellHeight about 111.5 and
            // cellWidth about 151.4.
            float h = height / 7.0f;
            topPadding = 0;
            headerHeight = h * 0.9f;
            cellHeight = (height - topPadding - headerHeight) / 6;
            cellWidth = width / 7.0f;

            gridPaint = new Paint();
            gridPaint.setColor(gridLineColor);
            gridPaint.setStyle(Paint.Style.STROKE);
            // 设置线宽不小于1
            strokeWidth = (float) (2.5 * density);
            strokeWidth = (strokeWidth < 1.0f ? 1.0f : strokeWidth);
            gridPaint.setStrokeWidth(strokeWidth);

            weekdayPaint = new Paint();
            weekdayPaint.setColor(dayTextColor);
            weekdayPaint.setAntiAlias(true);
            // Weekday text is half the header height; cell text below is 40% of the cell height.
            float textSize = headerHeight * 0.5f;
            weekdayPaint.setTextSize(textSize);

            holidayPaint = new Paint();
            holidayPaint.setColor(holidayColor);
            holidayPaint.setAntiAlias(true);
            textSize = headerHeight * 0.5f;
            holidayPaint.setTextSize(textSize);

            cellTextPaint = new Paint();
            cellTextPaint.setColor(dayTextColor);
            cellTextPaint.setAntiAlias(true);
            textSize = cellHeight * 0.4f;
            cellTextPaint.setTextSize(textSize);

            gridPath = new Path();
            // The path starts at the origin, so this first segment is the top edge of the view.
            gridPath.rLineTo(width, 0);

            gridPath.moveTo(0, topPadding + headerHeight);
            gridPath.rLineTo(width, 0);

            // 画横线和竖线
            for (int i = 1; i < 6; i++) {
                gridPath.moveTo(0, topPadding + headerHeight + i
                        * cellHeight);
                gridPath.rLineTo(width, 0);
                gridPath.moveTo(i * cellWidth, topPadding);
                gridPath.rLineTo(0, height - topPadding);
            }
            // 画竖线
            gridPath.moveTo(cellWidth * 6, topPadding);
            gridPath.rLineTo(0, height - topPadding);

            // 填充
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(cellFillColor);
        }
    }

    SharedPreferences loginPrefs;
    
    /**
     * Fetches the sign-in day list off the UI thread and applies it on the UI thread; resultCode
     * is written from the background thread in loadSignList and read in showResult.
     */
    class SignListTask extends AsyncTask<String, Object, List<Integer>> {
        final CalendarView calendarView = CalendarView.this;

        @Override
        protected List<Integer> doInBackground(String... params) {
            return loadSignList(params);
        }

        @Override
        protected void onPostExecute(List<Integer> result) {
            showResult(result);
        }

        protected List<Integer> loadSignList(String... url) {
            List<BasicNameValuePair> parameList = new ArrayList<BasicNameValuePair>();
            // Posts the uid stored in the "islogin" preferences, or an empty string when none is
            // stored.
            parameList.add(new BasicNameValuePair("uid", loginPrefs.getString("uid", "")));
            String response = HttpUtils.request(url[0], parameList);
            List<Integer> days = null;
            // A null response leaves days null, which showResult reports as a network error;
            // resultCode then stays 0, so no new request starts until it is reset to -1.
            if (response != null) {
                days = ResponseParser.parseDays(response);
                resultCode = ResponseParser.parseLoginResult(response).getCode();
                Log.e("SigninActivity", response);
            }
            return days;
        }

        /**
         * Code 7001 opens a dialog, not dismissed by outside touches, saying the account is
         * frozen; 200 tags the days; a non-null list with any other code changes nothing, and a
         * null list shows a network-error toast.
         */
        protected void showResult(List<Integer> dayList) {
            if (dayList != null) {
                if (resultCode == 7001) {
                    new AlertDialogBuilder2(context).build().setTitle("提示")
                            .setMessage("该用户已被冻结，无法登录。如有问题请联系我们。")
                            .setPositiveButton("确定", new CalendarLoginListener(this))
                            .setCanceledOnTouchOutside(false).show();
                } else if (resultCode == 200) {
                    markSignedDays(dayList);
                }
            } else {
                ToastUtils.show(CalendarView.this.getContext().getApplicationContext(), "网络异常，请检查网络设置");
            }
        }
    }

    /**
     * Plain holder of a label and detail; count starts at 0 and is not set by the constructor.
     */
    public static class Item {
        String label;
        String detail;
        int count;

        public Item(String label, String detail) {
            this.label = label;
            this.detail = detail;
        }
    }
}
