package net.valmetro.memorialService.ui.familytree;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import net.valmetro.memorialService.R;
import net.obdefen.util.gesture.PinchGestureDetector;
import net.obdefen.util.widget.BothScrollView;
import net.obdefen.util.widget.MyDialogFragment;

public class FamilyTreeTimelineFragment extends Fragment implements Runnable, MyDialogFragment.Callback {

    /**
     * Each entry is a Map with "title", "sex", "kaimyo" and an "events" list. Each event Map has
     * "title" and "startdate", which is either yyyy-MM-dd or "today".
     */
    private ArrayList timelineList;


    Calendar startDate;

    View timelineView;
    View gridView;

    /**
     * scale is the zoom committed at the last finger lift. drawScale below is the live value used
     * for drawing.
     */
    float scale = 0.05f;

    float timelineViewWidth;
    float timelineViewHeight;

    /**
     * Converts layout units to pixels for every coordinate and size drawn.
     */
    float viewDensity = 1.0F;

    float drawScale = 0.05f;
    /**
     * Height of one person row, in layout units.
     */
    float personScale = 40.0f;


    public class TimelineView extends View implements View.OnTouchListener {

        public TimelineView(Context context) {
            super(context);
        }

        @Override
        protected void  onDraw(@NonNull Canvas canvas) {

            // SimpleDateFormat.parse throws the checked ParseException. Any exception here
            // abandons the rest of the frame and leaves whatever was already painted.
            try {
                canvas.drawColor(Color.WHITE);

                // Background bands
                Paint paint = new Paint();

                paint.setStyle(Style.FILL);
                paint.setColor(Color.rgb(242, 238, 228));

                Calendar now = (Calendar)startDate.clone();

                // The loop ends only once the computed x reaches getWidth(). x is recomputed from
                // now rather than incremented, so every branch must advance now.
                for (int x = 0; x < getWidth(); ) {

                    int year = now.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                    int month = differenceMonth(now.getTime(), startDate.getTime());
                    long diff = now.getTimeInMillis() - startDate.getTimeInMillis();
                    int day = (int)(diff / (1000 * 60 * 60 * 24));

                    int y = 0;
                    int height = 0;

                    if (drawScale < 0.03) {
                        x = (int)(2 * year * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        // now moves in 100-year steps from startDate, so year is always a multiple
                        // of 100 here and every step paints a band.
                        if ((year % 50 == 0) && (year % 100 == 0)) {
                            float left = x * viewDensity;
                            // The band spans 100 * 100 * drawScale units, half of the 100-year
                            // step of 200 * 100 * drawScale, so bands alternate with gaps. At
                            // drawScale 0.05 that is 500 wide every 1000.
                            float right = (x + drawScale * 100 * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                        now.add(Calendar.YEAR, 100);
                    } else if (drawScale >= 0.03 && drawScale < 0.07) {
                        x = (int)(2 * year * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        if ((year % 50 == 0) && (year % 100 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + drawScale * 100 * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                        now.add(Calendar.YEAR, 100);
                    } else if (drawScale >= 0.07 && drawScale < 0.17) {
                        x = (int)(2 * year * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        // now advances before the band test, but year and x were computed from its
                        // previous value.
                        now.add(Calendar.YEAR, 10);
                        if ((year % 5 == 0) && (year % 10 == 0)) {
                            float left = x * viewDensity;
                            // Here the band is five years wide in a ten-year step, again half of
                            // each step.
                            float right = (x + drawScale * 10 * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                    } else if (drawScale >= 0.17 && drawScale < 0.6) {
                        x = (int)(2 * year * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        now.add(Calendar.YEAR, 10);
                        if ((year % 5 == 0) && (year % 10 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + drawScale * 10 * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                    } else if (drawScale >= 0.6 && drawScale < 0.9) {
                        x = (int)((2 * year + 2 * (month / 12.0f)) * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        now.add(Calendar.MONTH, 24);
                        if ((month % 12 == 0) && (month % 24 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + 2 * differenceMonth(now.getTime(), startDate.getTime()) * drawScale * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                    } else if (drawScale >= 0.9) {
                        x = (int)((2 * year + 2 * (month / 12.0f)) * drawScale * 100);
                        y = 0;
                        height = canvas.getHeight();
                        now.add(Calendar.MONTH, 1);
                        if ((day % 12 == 0) && (day % 24 == 0)) {
                            float left = x * viewDensity;
                            float right = (x + 2 * (diff / (1000 * 60 * 60 * 24)) * drawScale * 100) * viewDensity;
                            canvas.drawRect(left, y, right, height, paint);
                        }
                    }
                }



                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd") ;

                // One row per person: event markers, then the life bar
                int y = -1;
                Iterator timelinePerson = timelineList.iterator();
                while (timelinePerson.hasNext()) {
                    Map tmpHash = (Map)timelinePerson.next();
                    y++;

                    String name = tmpHash.get("title").toString();
                    String sex = tmpHash.get("sex").toString();

                    List events = (List)tmpHash.get("events");
                    Calendar personStartDate = null;
                    Calendar personEndDate = null;

                    int i = -1;
                    int prevX = -50;
                    Iterator event = events.iterator();
                    while (event.hasNext()) {
                        Map tmpEvents = (Map)event.next();
                        i++;
                        // "today" stands for the current date. The first event with a real date
                        // fixes where the life bar starts.
                        if (personStartDate == null && !tmpEvents.get("startdate").toString().equals("today")) {
                            personStartDate = new GregorianCalendar();
                            personStartDate.setTime(sdf.parse((String)tmpEvents.get("startdate").toString()));
                        }
                        // A trailing "today" event ends the bar at the current time.
                        if (i == events.size() - 1 && tmpEvents.get("startdate").toString().equals("today")) {
                            personEndDate = Calendar.getInstance();
                        }
                        // A 死去 event ends the bar at its own date, and a later match overwrites an
                        // earlier one.
                        if (tmpEvents.get("title").toString().equals("死去")) {
                            personEndDate = new GregorianCalendar();
                            personEndDate.setTime(sdf.parse((String) tmpEvents.get("startdate").toString()));
                        }
                        Calendar eventDate;
                        if (tmpEvents.get("startdate").toString().equals("today")) {
                            eventDate = Calendar.getInstance();
                        } else {
                            eventDate = new GregorianCalendar();
                            eventDate.setTime(sdf.parse((String) tmpEvents.get("startdate").toString()));
                        }
                        int year = eventDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                        long diff = (eventDate.getTimeInMillis() -
                                startDate.getTimeInMillis());
                        int day = (int)(diff / (1000 * 60 * 60 * 24));

                        // Event markers use only the whole-year difference, so every event in the
                        // same calendar year lands on the same x. At drawScale 0.05 one year is 2
                        // * 0.05 * 100 = 10 units before density.
                        int x = (int)((2 * year) * drawScale * 100);
                        int radius = 6;

                        String title = tmpEvents.get("title").toString();

                        // Skip events too close to the previous one and events without a title
                        if (prevX + 50 < x && title.trim().length() != 0) {

                            Paint Cpaint = new Paint();

                            Cpaint.setStyle(Style.FILL);
                            // (int)(Math.random() * 5) gives 0 to 4, and 0 falls through to grey.
                            // The colour is picked anew on every draw, so markers change colour
                            // whenever the view is invalidated.
                            int rand = (int)(Math.random() * 5);
                            if (rand == 1) {
                                Cpaint.setColor(Color.rgb(0, 179, 179));
                            } else if (rand == 2) {
                                Cpaint.setColor(Color.rgb(179, 0, 179));
                            } else if (rand == 3) {
                                Cpaint.setColor(Color.rgb(179, 179, 0));
                            } else if (rand == 4) {
                                Cpaint.setColor(Color.rgb(179, 0, 0));
                            } else {
                                Cpaint.setColor(Color.rgb(179, 179, 179));
                            }

                            // Row y spans personScale (40) units. The marker centre is at y * 40 +
                            // 6, the bar runs from y * 40 + 15 to y * 40 + 35, and the kaimyo
                            // baseline sits at y * 40 + 30.
                            canvas.drawCircle(x * viewDensity, (y * personScale + radius) * viewDensity, radius * viewDensity, Cpaint);

                            Paint paint2 = new Paint();
                            paint2.setARGB(255, 0, 0, 0);
                            paint2.setTextSize(12 * viewDensity);
                            paint2.setColor(Color.BLACK);
                            paint2.setAntiAlias(true);

                            // The baseline is shifted down by half the 12-unit text size so the
                            // title lines up with the marker.
                            canvas.drawText(
                                title,
                                (x + radius + 1) * viewDensity,
                                (y * personScale + radius) * viewDensity + (12 * viewDensity) / 2,
                                paint2
                            );

                            prevX = x;
                        }

                    }

                    // Rows without an end date keep their markers but get no life bar. y has
                    // already advanced, so the row stays in place.
                    if (personEndDate == null || startDate == null) {
                        continue;
                    }
                    int year = personStartDate.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                    long diff = (personStartDate.getTimeInMillis() -
                            startDate.getTimeInMillis());
                    int day = (int)(diff / (1000 * 60 * 60 * 24));
                    long endDiff = (personEndDate.getTimeInMillis() -
                            startDate.getTimeInMillis());
                    int endDay = (int)(endDiff / (1000 * 60 * 60 * 24));

                    // Bars use fractional years, day / 365.0. 730 days after startDate gives 2 *
                    // 2.0 * 0.05 * 100 = 20 units at drawScale 0.05.
                    int left = (int)((2 * (day / 365.0)) * drawScale * 100);
                    int right = (int)((2 * (endDay / 365.0)) * drawScale * 100);

                    Paint bgPaint = new Paint();
                    bgPaint.setStyle(Style.FILL);
                    // Fade out the bar end when the birth date or lifespan is uncertain
                    if ((personStartDate.get(Calendar.YEAR) == 1 &&
                            personEndDate.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) ||
                                    (Calendar.getInstance().get(Calendar.YEAR) - personStartDate.get(Calendar.YEAR) > 130)) {
                        int[] colors;
                        // "0" selects the blue colour. Any other value, including an empty one,
                        // gets pink.
                        if (sex.equals("0")) {
                            colors = new int[]{ Color.rgb(121, 127, 198), Color.rgb(121, 127, 198), Color.argb(0, 121, 127, 198) };

                        } else {
                            colors = new int[]{ Color.rgb(206, 141, 159), Color.rgb(206, 141, 159), Color.argb(0, 206, 141, 159) };
                        }
                        // The stops at 0 and 0.8 share the solid colour, so only the final fifth
                        // of the bar fades to transparent.
                        float[] position = {0, 0.8f, 1.0f};
                        // left is clamped only in this branch, and the clamp also moves the
                        // rectangle drawn below, not just the gradient.
                        if (left < 0) {
                            left = 0;
                        }
                        Shader shader;

                        shader = new LinearGradient(
                                left * viewDensity, (y * personScale + 15) * viewDensity,
                                right * viewDensity, (y * personScale + 15 + personScale / 2) * viewDensity,
                                colors,
                                position,
                                Shader.TileMode.CLAMP
                        );
                        bgPaint.setDither(true);
                        bgPaint.setShader(shader);
                    } else {
                        if (sex.equals("0")) {
                            bgPaint.setColor(Color.rgb(121, 127, 198));
                        } else {
                            bgPaint.setColor(Color.rgb(206, 141, 159));
                        }
                    }
                    canvas.drawRect(
                            left * viewDensity,
                            (y * personScale + 15) * viewDensity,
                            right * viewDensity,
                            (y * personScale + 15 + personScale / 2) * viewDensity,
                            bgPaint
                    );

                    String kaimyo = tmpHash.get("kaimyo").toString();

                    if (kaimyo.length() != 0) {

                        Paint paint2 = new Paint();
                        paint2.setARGB(255, 0, 0, 0);
                        paint2.setTextSize(14 * viewDensity);
                        paint2.setColor(Color.WHITE);
                        paint2.setAntiAlias(true);

                        canvas.drawText(
                            kaimyo,
                            left * viewDensity,
                            (y * personScale + 30) * viewDensity,
                            paint2
                        );
                    }
                }


                // Today marker
                Date toDay = new Date();
                // 1000 * 60 * 60 * 24 is 86,400,000 and fits in an int. The long difference is
                // divided with truncation toward zero, so dates before startDate give negative
                // days.
                int today = (int)((toDay.getTime() - startDate.getTimeInMillis()) / (1000 * 60 * 60 * 24));
                int todayX_y = (int)((today / 365.0) * 2 * drawScale * 100);



                paint = new Paint();
                paint.setStyle(Style.STROKE);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(2 * viewDensity);
                canvas.drawLine(todayX_y * viewDensity, 0, todayX_y * viewDensity, canvas.getHeight(), paint);

                // Dashed grid lines
                paint = new Paint();
                paint.setPathEffect(new DashPathEffect(new float[]{4 * viewDensity, 4 * viewDensity}, 0));
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(2 * viewDensity);
                paint.setColor(Color.rgb(96, 56, 19));
                Calendar nowYear = (Calendar)startDate.clone();

                for (int x = 0; x < getWidth(); ) {
                    int nowYearX_y = nowYear.get(Calendar.YEAR) - startDate.get(Calendar.YEAR);
                    int nowMonthX_y = differenceMonth(nowYear.getTime(), startDate.getTime());
                    long diff = (nowYear.getTimeInMillis() -
                            startDate.getTimeInMillis());
                    int day = (int)(diff / (1000 * 60 * 60 * 24));
                    // Grid tiers: below 0.07 the grid steps five years and draws a line every 50.
                    // From 0.07 to 0.6 it steps yearly with a line every 5 years. From 0.6 up it
                    // steps monthly.
                    if (drawScale < 0.03) {
                        x = (int)(2 * nowYearX_y * drawScale * 100);

                        // The line at startDate itself is skipped.
                        if ((nowYearX_y != 0) && (nowYearX_y % 50 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(), paint
                            );
                        }

                        nowYear.add(Calendar.YEAR, 5);
                    } else if (drawScale >= 0.03 && drawScale < 0.07) {

                        x = (int)(2 * nowYearX_y * drawScale * 100);
                        if ((nowYearX_y != 0) && (nowYearX_y % 50 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(),
                                    paint
                            );

                        }
                        nowYear.add(Calendar.YEAR, 5);
                    } else if (drawScale >= 0.07 && drawScale < 0.17) {

                        x = (int)(2 * nowYearX_y * drawScale * 100);
                        if ((nowYearX_y != 0) && (nowYearX_y % 5 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(),
                                    paint
                            );
                        }
                        nowYear.add(Calendar.YEAR, 1);
                    } else if (drawScale >= 0.17 && drawScale < 0.6) {
                        x = (int)(2 * nowYearX_y * drawScale * 100);
                        if ((nowYearX_y != 0) && (nowYearX_y % 5 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(),
                                    paint
                            );
                        }
                        nowYear.add(Calendar.YEAR, 1);
                    } else if (drawScale >= 0.6 && drawScale < 0.9) {
                        x = (int)((
                                (2 * nowYearX_y) +
                                        (2 * (nowMonthX_y / 12.0f))
                        ) * drawScale * 100);
                        if ((nowMonthX_y != 0) && (nowMonthX_y % 12 == 0)) {
                            canvas.drawLine(x * viewDensity, 0, x * viewDensity, canvas.getHeight(), paint);
                        }
                        nowYear.add(Calendar.MONTH, 1);
                    } else if (drawScale >= 0.9) {
                        x = (int)((
                                (2 * nowYearX_y) +
                                        (2 * (nowMonthX_y / 12.0f))
                        ) * drawScale * 100);
                        // At the finest zoom the loop steps by months but tests the day count
                        // since startDate, so lines fall only where that count is a multiple of
                        // 12.
                        if ((day != 0) && (day % 12 == 0)) {
                            canvas.drawLine(
                                    x * viewDensity,
                                    0,
                                    x * viewDensity,
                                    canvas.getHeight(),
                                    paint
                            );
                        }
                        nowYear.add(Calendar.MONTH, 1);
                    }
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Size is forced to the computed width and height whatever the parent offers.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec((int)timelineViewWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int)timelineViewHeight, MeasureSpec.EXACTLY)
            );
        }


        private class ScaleListener implements PinchGestureDetector.PinchGestureListener {

            @Override
            public void onPinchGestureListener(PinchGestureDetector detector) {

                float currentScale =
                        detector.getDistance() / detector.getPreDistance();

                // A zoom past 0.4 is ignored and drawScale keeps its last value. Nothing here
                // bounds it from below.
                if (scale * currentScale > 0.4) {
                    return;
                }

                drawScale = scale * currentScale;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

                int years = Calendar.getInstance().get(Calendar.YEAR) - startDate.get(Calendar.YEAR);

                BothScrollView scrollView = (BothScrollView)getView().findViewById(R.id.timelineScrollView);
                SeekBar seekBar = (SeekBar)getView().findViewById(R.id.seekBar);
                // Width comes from the committed scale, not drawScale. For example, 200 years at
                // scale 0.05 is 2 * 200 * 0.05 * 100 = 2000 units.
                timelineViewWidth = 2 * years * scale * 100;
                // Height is the row count times the seek bar's progress.
                timelineViewHeight = timelineList.size() * seekBar.getProgress();

                // The view is never narrower than the scroll view, so the background fills the
                // visible area.
                if (timelineViewWidth < scrollView.getWidth()) {
                    timelineViewWidth = scrollView.getWidth();
                }

                timelineView.invalidate();

                gridView.invalidate();

            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent e) {
            // Commit the pinch scale when a finger is lifted
            if ((e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
                scale = drawScale;
            }
            // Returning true consumes every touch delivered to this listener.
            return true;
        }
    }


}
