/*
 * Custom view that draws falling bitmap flakes. Each size change rebuilds nine flakes across the
 * new width and restarts a ValueAnimator that repeats without end. On each tick
 * FlakeUpdateListener moves the flakes and invalidates the view, then onDraw paints them and
 * updates a frames-per-second figure.
 */
package com.zendetra.supers.booster.function.shuffle.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.Random;

public class FlakeView extends View {
    /**
     * Number of flakes updated and drawn; both loops index flakes by it, so it must equal
     * flakes.size().
     */
    int numFlakes = 0;
    ArrayList<Flake> flakes = new ArrayList<>();
    /**
     * FlakeUpdateListener ignores the animated value and uses each update only as a frame tick.
     */
    public ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * startTime opens the current fps window; lastTime is the previous tick, which
     * FlakeUpdateListener reads and advances.
     */
    long startTime, lastTime;
    int frameCount = 0;
    float fps = 0f;
    Matrix matrix = new Matrix();
    Bitmap bitmap;
    Paint paint;
    String label = "";
    String debugText = "";

    public FlakeView(Context context) {
        super(context);
        Random random_bg = new Random();
        int fontid = (random_bg.nextInt(3) % 3) + 1;
        Loger.i("tom", "random int....." + fontid);
        switch (fontid) {
            case 1:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon1);
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon2);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon3);
                break;
            default:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon1);
                break;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffffffff);
        paint.setTextSize(24);
        // These calls only configure the animator; onSizeChanged starts it once the view has a
        // size.
        animator.addUpdateListener(new FlakeUpdateListener(this));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
    }

    int getNumFlakes() {
        return numFlakes;
    }

    private void setNumFlakes(int numFlakes) {
        this.numFlakes = numFlakes;
        debugText = "numFlakes: " + this.numFlakes;
    }

    /**
     * One of three image families is chosen per call, then each flake gets one of that family's
     * three images at random, so all flakes from a single call share a family.
     */
    public void addFlakes(int num) {
        Random random_bg = new Random();
        int bg = (random_bg.nextInt(3) % 3) + 1;
        for (int i = 0; i < num; i++) {
            bitmap = null;
            switch (bg) {
            case 1:
                Random random1 = new Random();
                // nextInt(13) gives 0 to 12, so bf is 11 to 13; for example 7 % 3 = 1 gives 12 and
                // lucky_icon2.
                int bf = (random1.nextInt(13) % 3) + 11;
                switch (bf) {
                case 11:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon1);
                    break;
                case 12:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon2);
                    break;
                case 13:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon2_1);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon1);
                    break;
                }
                // bf also serves as the Flake bitmap cache key; before layout getWidth() is 0, and
                // every x then comes out at or below 0.
                flakes.add(Flake.create(getWidth(), bitmap, getContext(), bf));
                break;
            case 2:
                Random random2 = new Random();
                // fs falls in 21 to 23 and dfs below in 31 to 33, so no two images share a cache
                // key.
                int fs = (random2.nextInt(23) % 3) + 21;
                switch (fs) {
                case 21:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon3_1);
                    break;
                case 22:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon3);
                    break;
                case 23:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon3_2);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon3);
                    break;
                }
                flakes.add(Flake.create(getWidth(), bitmap, getContext(), fs));
                break;
            case 3:
                Random ran = new Random();
                int dfs = (ran.nextInt(33) % 3) + 31;
                switch (dfs) {
                case 31:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon4_1);
                    break;
                case 32:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon4);
                    break;
                case 33:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon4_2);
                    break;
                default:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon4);
                    break;
                }
                flakes.add(Flake.create(getWidth(), bitmap, getContext(), dfs));
                break;
            default:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lucky_icon1);
                flakes.add(Flake.create(getWidth(), bitmap, getContext(), bg));
                Loger.i("tom", "random int..ddddd...d");
                break;
            }
        }
        // Adding num to the old count keeps numFlakes equal to the list size after the appends.
        setNumFlakes(numFlakes + num);
    }

    @Override
    protected void onSizeChanged(int w, int h, int w2, int h2) {
        super.onSizeChanged(w, h, w2, h2);
        // Clearing and zeroing first leaves exactly nine flakes after each resize, not nine more
        // each time.
        flakes.clear();
        numFlakes = 0;
        int number = 9;
        addFlakes(number);
        // Cancelling first lets start begin a fresh run; resetting lastTime keeps the first tick's
        // elapsed time near zero.
        animator.cancel();
        startTime = System.currentTimeMillis();
        lastTime = startTime;
        frameCount = 0;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < numFlakes; i++) {
            Flake flake = flakes.get(i);
            // The bitmap's centre is moved to the origin, then back by half its size plus the
            // position. With a 101-pixel width the integer halves give -50 and then 50 + x, a net
            // move of exactly x.
            float transx = -flake.width / 2;
            float transy = -flake.height / 2;
            matrix.setTranslate(transx, transy);
            transx = flake.width / 2 + flake.x;
            transy = flake.height / 2 + flake.y;
            matrix.postTranslate(transx, transy);
            canvas.drawBitmap(flake.bitmap, matrix, null);
        }
        // Frames are counted in each window. Once more than 1000 ms pass, fps is frames divided by
        // seconds, so 62 frames in 1040 ms gives about 59.6, and the window restarts.
        frameCount++;
        long nowTime = System.currentTimeMillis();
        long time = nowTime - startTime;
        if (time > 1000) {
            float timeSeconds = time / 1000f;
            fps = frameCount / timeSeconds;
            startTime = nowTime;
            frameCount = 0;
        }
    }
}
