/*
 * Shows a full-window popup described by the Bundle passed under "dialog_data", choosing a text or
 * an image layout by style. onCreate stores the bundle, then setupViews binds the chosen layout
 * and attaches listeners that read dialogData back. Closing goes through dismiss, which reports
 * the close and fades the background before DismissAnimationListener finishes the activity;
 * confirming reports, starts an action service and finishes right away. onDestroy frees the
 * decoded image.
 */
package com.zendetra.supers.booster.message.popup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.statistics.events.StatisticsBean;
import com.zendetra.supers.booster.util.device.Machine;

public class RemotePopUpDialogActivity extends Activity
{
    private View backgroundView;
    private TextView okButton;
    private TextView closeButton;
    private TextView titleView;
    private ImageView imageView;
    private TextView descView;
    private Bitmap dialogBitmap;
    /**
     * Package-private so the ok listeners can read the dialog id and action values; null until
     * onCreate assigns it.
     */
    Bundle dialogData;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dialogData = getIntent().getBundleExtra("dialog_data");
        if (Machine.HAS_SDK_KITKAT)
        {
            // Applied only on KitKat and later, where these window flags exist.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.dialog_remote_pop_up);
        setupViews();
    }

    private void setupViews()
    {
        backgroundView = findViewById(R.id.remote_pop_up_bg);
        // styles 1 and 2 show the text dialog, any other the image dialog; styles 1 and 3 hide the close button
        if (dialogData.getInt("dialog_style") == 2
            || dialogData.getInt("dialog_style") == 1)
        {
            findViewById(R.id.remote_pop_up_text_dialog).setVisibility(View.VISIBLE);
            findViewById(R.id.remote_pop_up_img_dialog).setVisibility(View.GONE);
            titleView = (TextView) findViewById(R.id.remote_pop_up_text_title);
            descView = (TextView) findViewById(R.id.remote_pop_up_text_desc);
            closeButton = (TextView) findViewById(R.id.remote_pop_up_text_btn_CLOSE);
            okButton = (TextView) findViewById(R.id.remote_pop_up_text_btn_ok);
            String okButtonName = dialogData.getString("dialog_ok_btn_name");
            // An empty or missing button name keeps the label set in the layout.
            if (!TextUtils.isEmpty(okButtonName))
            {
                okButton.setText(okButtonName);
            }
            titleView.setText(dialogData.getString("dialog_title"));
            descView.setText(dialogData.getString("dialog_desc_text"));
            if (dialogData.getInt("dialog_style") == 1)
            {
                closeButton.setVisibility(View.GONE);
            }
            else
            {
                closeButton.setOnClickListener(new TextDialogCloseListener(this));
            }
            okButton.setOnClickListener(new TextDialogOkListener(this));
        }
        else
        {
            findViewById(R.id.remote_pop_up_text_dialog).setVisibility(View.GONE);
            findViewById(R.id.remote_pop_up_img_dialog).setVisibility(View.VISIBLE);
            titleView = (TextView) findViewById(R.id.remote_pop_up_img_title);
            imageView = (ImageView) findViewById(R.id.remote_pop_up_img_desc);
            closeButton = (TextView) findViewById(R.id.remote_pop_up_img_btn_CLOSE);
            okButton = (TextView) findViewById(R.id.remote_pop_up_img_btn_ok);
            String okButtonName = dialogData.getString("dialog_ok_btn_name");
            if (!TextUtils.isEmpty(okButtonName))
            {
                okButton.setText(okButtonName);
            }
            titleView.setText(dialogData.getString("dialog_title"));
            // decodeFile returns null when the path is null or the file can't be decoded, leaving
            // the image view empty; the bitmap is kept in a field so onDestroy can recycle it.
            dialogBitmap = BitmapFactory.decodeFile(dialogData.getString("dialog_img_path"));
            imageView.setImageBitmap(dialogBitmap);
            if (dialogData.getInt("dialog_style") == 3)
            {
                closeButton.setVisibility(View.GONE);
            }
            else
            {
                closeButton.setOnClickListener(new ImageDialogCloseListener(this));
            }
            okButton.setOnClickListener(new ImageDialogOkListener(this));
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back goes through the same reported fade-out as the close button instead of finishing at
        // once.
        dismiss();
    }

    /**
     * Reports the close with entrance "2", then fades the background from opaque to transparent
     * over 150 ms; fill-after keeps it invisible until the listener finishes the activity. Does
     * nothing before setupViews has found the background view, and each call reports again and
     * restarts the fade.
     */
    final void dismiss()
    {
        if (backgroundView != null)
        {
            StatisticsBean bean = StatisticsBean.create();
            bean.operationId = "wec_pop_cli";
            bean.entrance = "2";//x 2-关闭
            bean.tab = dialogData.getString("dialog_id");
            StatisticsReporter.report(bean);
            Animation animation = new AlphaAnimation(1.0F, 0F);
            animation.setDuration(150);
            animation.setFillAfter(true);
            animation.setAnimationListener(new DismissAnimationListener(this));
            backgroundView.startAnimation(animation);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Only the image layout sets dialogBitmap; the isRecycled check skips a bitmap that is
        // already freed.
        if (dialogBitmap != null && !dialogBitmap.isRecycled())
        {
            dialogBitmap.recycle();
        }
    }
}
