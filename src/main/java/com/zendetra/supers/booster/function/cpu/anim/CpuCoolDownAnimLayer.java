/*
 * Draws the cooling scene: a blue gradient background, a centred bear picture, a tip line, a large
 * temperature readout and snowflake bitmaps. The layer waits on the event bus for one CpuStat. If
 * both of its values are positive, it shows the count with its label, animates the number from
 * count to index over 2.5 seconds through setTemperText, creates 16 flakes and restarts a
 * repeating ValueAnimator whose update listener holds this layer. draw paints the group children
 * first, then text, bear and flakes, and keeps a frames-per-second figure.
 */
package com.zendetra.supers.booster.function.cpu.anim;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.animation.DecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;
import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.anim.AnimScene;
import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.common.AnimatorObject;
import com.zendetra.supers.booster.function.cpu.info.CpuStat;
import com.zendetra.supers.booster.function.shuffle.view.Flake;
import com.zendetra.supers.booster.util.graphic.DrawUtil;
import com.zendetra.supers.booster.util.log.Loger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CpuCoolDownAnimLayer extends CpuBaseAnimLayer implements AnimatorObject
{
    private RotatingImageLayer rotatingLayer = null;
    private List<Object> flakeListA = null;
    private List<Object> flakeListB = null;
    private Bitmap flakeBitmapCache = null;
    private long flakeIntervalMs = 300;
    private long flakeSpawnDelay = 150;
    private long spawnTime = 0;
    private Random random = new Random();
    private long lastFlakeTime = 0;
    private String processTipText = "";
    private float tipTextWidth = 0;
    private float tipTextY = 0;
    private String temperText = "";
    private float temperTextWidth = 0;
    private float temperTextY = 0;
    private Paint textPaint = null;
    private Paint bearPaint = null;
    private Bitmap bearBitmap = null;
    private float bearX = 0;
    private float bearY = 0;
    private GradientBackgroundAnim gradientLayer;
    private String temperUnit = "°";
    private final float density;

    public CpuCoolDownAnimLayer(AnimScene scene)
    {
        super(scene);
        BCleanerApplication.getEventBus().register(this);
        gradientLayer = new GradientBackgroundAnim(this.scene, 0xFF56C4E7, 0xFF2F567C);
        add(gradientLayer);

        bearBitmap = BitmapFactory.decodeResource(scene.getResources(), R.drawable.cpu_anim_bear);
        // The bear is centred horizontally and its top sits at half the screen height; both
        // positions use DrawUtil's screen size, not the layer size.
        bearX = (DrawUtil.sWidthPixels - bearBitmap.getWidth()) / 2;
        bearY = 0.5f * DrawUtil.sHeightPixels;
        bearPaint = new Paint();

        processTipText = this.scene.getString(R.string.cpu_anim_cooldown_process_tip_text);
        textPaint = new Paint();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Text sizes are dp values scaled by density; for example, 16 becomes 48 px at density 3.
        density = this.scene.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        tipTextWidth = textPaint.measureText(processTipText);

        // The paint is left at 45 dp so the temperature width is measured at its drawing size.
        // Both texts share this paint, which is why drawTemperText resets the size on every frame.
        textPaint.setTextSize(45 * density);
        temperTextWidth = textPaint.measureText(temperText);
        tipTextY = DrawUtil.sHeightPixels * 0.82f;
        temperTextY = DrawUtil.sHeightPixels * 0.9f;

        Random random = new Random();
        // nextInt(3) yields 0 to 2, so regCount is always 1, 2 or 3.
        int regCount = random.nextInt(3) % 3 + 1;
        Loger.i("tom", "random int....." + regCount);

        switch (regCount)
        {
        case 1:
            flakeImage = BitmapFactory.decodeResource(scene.getResources(), R.drawable.lucky_icon1);
            break;
        case 2:
            flakeImage = BitmapFactory.decodeResource(scene.getResources(), R.drawable.lucky_icon2);
            break;
        case 3:
            flakeImage = BitmapFactory.decodeResource(scene.getResources(), R.drawable.lucky_icon3);
            break;
        default:
            flakeImage = BitmapFactory.decodeResource(scene.getResources(), R.drawable.lucky_icon1);
            break;

        }

        flakePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flakePaint.setColor(0xFFFFFFFF);
        flakePaint.setTextSize(24);

        // The animator repeats without end in 2500 ms cycles; in this class it is started from
        // onEventMainThread.
        animator.addUpdateListener(new ParticleUpdateListener(this));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(2500);

    }

    @Override
    protected void onResize(int width, int height)
    {
        super.onResize(width, height);
    }

    @Override
    public void draw(Canvas canvas, int width, int height, long offsetTime, long elapsedSinceLastRenderMs)
    {
        prepareFrame();
        // Children such as the gradient background draw first, so the text, bear and flakes paint
        // over them.
        super.draw(canvas, width, height, offsetTime, elapsedSinceLastRenderMs);

        // draw text
        drawTemperText(canvas, width, height);

        // draw bear cartoon
        canvas.drawBitmap(bearBitmap, bearX, bearY, bearPaint);

        canvas.save();

        for(int i = 0; i < flakeCount; i++)
        {
            final Flake flake = flakes.get(i);
            // The two translations cancel except for (x, y), so each flake bitmap's top-left
            // corner lands at the flake's x and y.
            flakeMatrix.setTranslate(-flake.width / 2, -flake.height / 2);
            flakeMatrix.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
            canvas.drawBitmap(flake.bitmap, flakeMatrix, null);
        }
        canvas.restore();

        // update fps
        frameCount++;
        long now = System.currentTimeMillis();
        long fpsElapsedTime = now - fpsWindowStart;
        // FPS is recomputed once more than a second has passed. For example, 45 frames over 1500
        // ms gives 30 fps, and then the window and counter restart.
        if(fpsElapsedTime > 1000)
        {
            fps = (float)frameCount / (fpsElapsedTime / 1000f);
            fpsWindowStart = now;
            frameCount = 0;
        }
    }

    private void prepareFrame()
    {
    }

    long fpsWindowStart;

    private void drawTemperText(Canvas canvas, int width, int height)
    {
        // tip text
        textPaint.setTextSize(16 * density);
        canvas.drawText(processTipText, (width - tipTextWidth) / 2f, tipTextY, textPaint);

        if(!TextUtils.isEmpty(temperText))
        {
            textPaint.setTextSize(45 * density);
            canvas.drawText(temperText, (width - temperTextWidth) / 2f, temperTextY, textPaint);
        }
    }

    long startTime;

    public void onEventMainThread(CpuStat stat)
    {
        // Unregistering first means only the first CpuStat delivered after construction is
        // handled, even when its values are not positive.
        BCleanerApplication.getEventBus().unregister(this);
        if(stat.index > 0 && stat.count > 0)
        {
            temperText = String.valueOf(stat.count) + stat.label;
            temperUnit = stat.label;
            temperTextWidth = textPaint.measureText(temperText);
            // The animator calls setTemperText with each int from count to index, which rebuilds
            // the readout with the stored unit. The width measured above stays in use for
            // centring.
            final ObjectAnimator temperAnim = ObjectAnimator.ofInt(this, "temperText", new int[] { stat.count, stat.index });
            temperAnim.setDuration(2500L);
            temperAnim.setInterpolator(new DecelerateInterpolator());
            temperAnim.start();

            // Old flakes are dropped before 16 new ones are made, so flakeCount matches the list
            // size.
            flakes.clear();
            flakeCount = 0;
            spawnFlakes(16);

            // Cancelling before start restarts the repeating animator from its beginning, and the
            // FPS counters restart with it.
            animator.cancel();
            fpsWindowStart = System.currentTimeMillis();
            startTime = fpsWindowStart;
            frameCount = 0;
            animator.start();
        }
    }

    public void setTemperText(int temperText)
    {
        this.temperText = String.valueOf(temperText) + temperUnit;
    }

    public void spawnFlakes(int count)
    {
        for(int i = 0; i < count; i++)
        {

            // Each flake picks one of three snow bitmaps at random and decodes it again.
            // Flake.create receives the screen width, the bitmap, the scene and the chosen index.
            Random rand = new Random();
            int regCount = 1 + rand.nextInt(3) % 3;
            flakeImage = null;
            switch (regCount)
            {
            case 1:
                flakeImage = BitmapFactory.decodeResource(scene.getResources(), R.drawable.cpu_anim_snow1);
                break;
            case 2:
                flakeImage = BitmapFactory.decodeResource(scene.getResources(), R.drawable.cpu_anim_snow2);
                break;
            case 3:
                flakeImage = BitmapFactory.decodeResource(scene.getResources(), R.drawable.cpu_anim_snow3);
                break;
            default:
                flakeImage = BitmapFactory.decodeResource(scene.getResources(), R.drawable.cpu_anim_snow1);
                break;

            }

            flakes.add(Flake.create(DrawUtil.sWidthPixels, flakeImage, scene, regCount));
        }
        // The count is updated once after the loop; setFlakeCount also refreshes debugText.
        setFlakeCount(flakeCount + count);
    }

    int flakeCount = 0;
    ArrayList<Flake> flakes = new ArrayList<Flake>();

    private void setFlakeCount(int n)
    {
        flakeCount = n;
        debugText = "numFlakes: " + flakeCount;
    }

    public ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    int frameCount = 0;
    float fps = 0f;
    Matrix flakeMatrix = new Matrix();
    String statusText = "";
    String debugText = "";
    Bitmap flakeImage;
    Paint flakePaint;

}
