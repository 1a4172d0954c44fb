package net.valmetro.memorialService.ui.familytree;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import androidx.fragment.app.Fragment;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import net.obdefen.util.widget.MyDialogFragment;

/**
 * GridView reads startDate, timelineViewWidth, drawScale and viewDensity from this fragment, so
 * changing them changes how the next grid is measured and drawn.
 */
public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {
    /**
     * Origin of the grid: the date that is drawn at column 0.
     */
    Calendar startDate;
    float timelineViewWidth;

    /**
     * Horizontal zoom. A year takes 200 * drawScale units before density, so the default 0.05
     * gives 10 units per year. It must stay positive, or columnNumber never reaches the width and
     * the drawing loop does not end.
     */
    float drawScale = 0.05f;
    float viewDensity = 1f;

    public class TimelineView extends View implements View.OnTouchListener {

        public TimelineView(Context context) {
            super(context);
            setOnTouchListener(this);
        }

    }

    public class GridView extends View {

        public GridView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            try {
                // 背景を塗る
                canvas.drawColor(Color.parseColor("#ccc8b4"));

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                // d is advanced each tick, so it works on a copy to keep startDate as the fixed
                // origin. A null startDate throws here and is caught below, leaving only the
                // background.
                Calendar d = (Calendar) startDate.clone();

                String text;
                Paint mainPaint = new Paint();
                mainPaint.setStyle(Paint.Style.STROKE);
                mainPaint.setColor(Color.DKGRAY);
                mainPaint.setStrokeWidth(2f * viewDensity);

                Paint subpaint = new Paint();
                subpaint.setStyle(Paint.Style.STROKE);
                subpaint.setColor(Color.DKGRAY);
                subpaint.setStrokeWidth(1f * viewDensity);

                Paint gridPaint = new Paint();
                gridPaint.setStyle(Paint.Style.STROKE);
                gridPaint.setColor(Color.GRAY);
                gridPaint.setStrokeWidth(1f);

                // 文字列描写設定
                Paint textPaint = new Paint();
                textPaint.setARGB(0xFF, 0, 0, 0);
                textPaint.setTextSize(12f * viewDensity);
                textPaint.setColor(Color.BLACK);
                textPaint.setAntiAlias(true);

                // The loop tests the column of the tick just drawn, so the last tick lands at or
                // past the right edge. A zero width draws only the first tick.
                int columnNumber = 0;

                // 1ページ分のタイムーラインを描画する
                while (columnNumber < getWidth()) {
                    // 日付から開始日 (startDate) を引いて、差分年数を得る
                    int differenceYear = (d.get(Calendar.YEAR) - startDate
                            .get(Calendar.YEAR));

                    // 日付から開始日 (startDate) を引いて、差分月数を得る
                    int differenceMonth = differenceMonth(d.getTime(),
                            startDate.getTime());

                    // 日付から開始日 (startDate) を引いて、経過日数を得る
                    int differenceDay = (int) ((d.getTimeInMillis() - startDate
                            .getTimeInMillis()) / (1000 * 60 * 60 * 24));

                    // drawScale picks the tick step and labels. Below 0.07 ticks are 5 years
                    // apart. Up to 0.6 they are yearly, and from 0.6 up they are monthly. In each
                    // band the lower part labels only major ticks, and the upper part also labels
                    // minor ones.
                    if (drawScale < 0.03) {
                        // 1年ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 * drawScale) * 100);
                        // Steps are 5 years from startDate, so every tenth tick is major. At
                        // drawScale 0.05 that is every 500 units.
                        if ((differenceYear % 50) == 0) {
                            // 50年ごとにだけ日付を出力する
                            canvas.drawLine(columnNumber * viewDensity, 10 * viewDensity,
                                    columnNumber * viewDensity, 60 * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            // Full dates sit at the top of the taller major line, which starts at
                            // 10. Minor labels go at 25, beside lines that start at 20. The +2
                            // keeps the text clear of the line.
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11 * viewDensity,
                                    textPaint);
                        } else {
                            canvas.drawLine(columnNumber * viewDensity, 20 * viewDensity,
                                    columnNumber * viewDensity, 60 * viewDensity, subpaint);
                        }
                        d.add(Calendar.YEAR, 5);
                    } else if (drawScale >= 0.03 && drawScale < 0.07) {
                        // 1年ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 * drawScale) * 100);
                        if ((differenceYear % 50) == 0) {
                            // 50年ごとにだけ日付を出力する
                            canvas.drawLine(columnNumber * viewDensity, 10 * viewDensity,
                                    columnNumber * viewDensity, 60 * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11 * viewDensity,
                                    textPaint);
                        } else {
                            // 5年ごとにだけ年数を出力する
                            canvas.drawLine(columnNumber * viewDensity, 20 * viewDensity,
                                    columnNumber * viewDensity, 60 * viewDensity, subpaint);
                            text = "" + d.get(Calendar.YEAR);
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 25 * viewDensity,
                                    textPaint);
                        }
                        d.add(Calendar.YEAR, 5);
                    } else if (drawScale >= 0.07 && drawScale < 0.17) {
                        // 1年ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 * drawScale) * 100);
                        // Yearly steps put a major tick every fifth year. At drawScale 0.1 that is
                        // every 100 units.
                        if ((differenceYear % 5) == 0) {
                            // 5年ごとにだけ日付を出力する
                            canvas.drawLine(columnNumber * viewDensity, 10f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11f * viewDensity,
                                    textPaint);
                        } else {
                            canvas.drawLine(columnNumber * viewDensity, 20f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, subpaint);
                        }
                        d.add(Calendar.YEAR, 1);
                    } else if (drawScale >= 0.17 && drawScale < 0.6) {
                        // 1年ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 * drawScale) * 100);
                        if ((differenceYear % 5) == 0) {
                            // 5年ごとにだけ日付を出力する
                            canvas.drawLine(columnNumber * viewDensity, 10f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11f * viewDensity,
                                    textPaint);
                        } else {
                            // 1年ごとにだけ年数を出力する
                            canvas.drawLine(columnNumber * viewDensity, 20f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, subpaint);
                            text = "" + d.get(Calendar.YEAR);
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 25f * viewDensity,
                                    textPaint);
                        }
                        d.add(Calendar.YEAR, 1);
                    } else if (drawScale >= 0.6 && drawScale < 0.9) {
                        // 1ヶ月ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 + differenceMonth
                                / 12f * 2)
                                * drawScale * 100);

                        // Ticks a whole number of years after startDate get the full date, and the
                        // rest get the month number.
                        if ((differenceMonth % 12) == 0) {
                            canvas.drawLine(columnNumber * viewDensity, 10f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11f * viewDensity,
                                    textPaint);
                        } else {
                            canvas.drawLine(columnNumber * viewDensity, 20f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, subpaint);
                            // Calendar.MONTH counts from 0, so 1 is added for display.
                            text = "" + (d.get(Calendar.MONTH) + 1);
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 25f * viewDensity,
                                    textPaint);
                        }
                        d.add(Calendar.MONTH, 1);
                    } else if (drawScale >= 0.9) {
                        // 1ヶ月ごとの座標を決める
                        columnNumber = (int) ((differenceYear * 2 + differenceMonth
                                / 12f * 2)
                                * drawScale * 100);

                        if ((differenceDay % 12) == 0) {
                            canvas.drawLine(columnNumber * viewDensity, 10f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, mainPaint);
                            text = sdf.format(d.getTime());
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 11f * viewDensity,
                                    textPaint);
                        } else {
                            canvas.drawLine(columnNumber * viewDensity, 20f * viewDensity,
                                    columnNumber * viewDensity, 60f * viewDensity, subpaint);
                            text = ""
                                    + (d.get(Calendar.MONTH) + 1)
                                    + "/"
                                    + (d.get(Calendar.DATE));
                            canvas.drawText(text, (columnNumber + 2) * viewDensity, 25f * viewDensity,
                                    textPaint);
                        }
                        d.add(Calendar.MONTH, 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The size is forced to the timeline width and a height of 60 * density whatever the
            // parent offers. Tick lines end at y 60 * density, so they reach exactly to the bottom
            // edge.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int) timelineViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (60f * viewDensity), MeasureSpec.EXACTLY));
        }

    }

}
