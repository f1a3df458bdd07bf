/*
 * Collects apps reported as installed and shows them as rows of icons, with a summary message, the
 * total size, an eye toggle and cancel and clean buttons. It appears as a system-alert window that
 * outside touches do not cancel. Callers add apps one at a time; each addition may add an icon row
 * and reset the base height, then recomputes the summary, which remeasures the text and resizes
 * the window. Button clicks and icon selection changes go to the InstallListenDialogListener, the
 * latter through InstallListenIconForwarder.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.installisten.InstallListenIconLayout;
import com.zendetra.supers.booster.function.installisten.InstalledAppInfo;
import com.zendetra.supers.booster.util.file.FileSizeFormatter;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.util.ArrayList;
import java.util.List;

public class InstallListenDialog extends Dialog implements View.OnClickListener {
    private LinearLayout iconContainer = null;
    private TextView messageText = null;
    private TextView sizeText = null;

    private ImageView eyeButton = null;
    private TextView cancelButton = null;
    private TextView confirmButton = null;
    /**
     * Package-private so InstallListenIconForwarder can reach it. onClick calls it without a null
     * check, so it must be set.
     */
    InstallListenDialogListener listener = null;
    private List<InstalledAppInfo> installedApps = null;
    private List<InstallListenIconLayout> iconLayouts = null;
    /**
     * Base height without text, set from a dimension resource by addInstalledApp; setMessage adds
     * the measured text heights to it.
     */
    private int dialogHeight = 0;
    private Context context = null;
    private ScrollView scrollView = null;
    /**
     * Current eye state, changed only through updateEyeIcon.
     */
    private boolean iconsVisible = true;
    /**
     * Starts at construction time, so an eye tap within 500 ms of creating the dialog is ignored.
     */
    private long lastToggleTime = System.currentTimeMillis();

    /**
     * Built during field initialization, before the constructor body, while listener may still be
     * null; that is fine because the forwarder only stores the dialog.
     */
    private InstallListenIconLayout.SelectionListener iconCallback = new InstallListenIconForwarder(this);

    public InstallListenDialog(Context context, boolean isEdit, InstallListenDialogListener listener) {
        super(context, R.style.base_dialog_theme);
        init(context, isEdit, listener);
    }

    private void init(Context context, boolean isEdit, InstallListenDialogListener listener) {
        this.context = context;
        this.listener = listener;
        installedApps = new ArrayList<InstalledAppInfo>();
        iconLayouts = new ArrayList<InstallListenIconLayout>();
        setContentView(R.layout.install_listen_dialog_layout);
        iconContainer = (LinearLayout)findViewById(R.id.install_listen_dialog_icon_container);
        scrollView = (ScrollView) findViewById(R.id.install_listen_dialog_icon_container_scroll);
        messageText = (TextView)findViewById(R.id.install_listen_dialog_text);
        sizeText = (TextView)findViewById(R.id.install_listen_dialog_size_text);
        eyeButton = (ImageView)findViewById(R.id.install_listen_dialog_eye_btn);
        cancelButton = (TextView)findViewById(R.id.install_listen_dialog_cancle_btn);
        confirmButton = (TextView)findViewById(R.id.install_listen_dialog_confirm_btn);
        eyeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        updateEyeIcon(iconsVisible);
        setCanceledOnTouchOutside(false);
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * Assumes three apps per icon row, so the number of rows needed is ceil(apps / 3). With 3 apps
     * that is 1, so the third app goes into the last row; the 4th app needs 2 rows, so a new row
     * with index 2 is created; the 7th needs 3. Only the first row uses the _1 heights. Any later
     * row switches the scroll view and base height to the _2 values, so further rows share that
     * fixed scroll height.
     */
    public void addInstalledApp(InstalledAppInfo info) {
        installedApps.add(info);
        if (iconLayouts.isEmpty()) {
            InstallListenIconLayout layout = new InstallListenIconLayout(context, 1, info, iconCallback);
            iconLayouts.add(layout);
            iconContainer.addView(layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)scrollView.getLayoutParams();
            params.height = context.getResources().getDimensionPixelSize(R.dimen.install_listen_dialog_icon_scrollview_height_at_least_1);
            scrollView.setLayoutParams(params);
            dialogHeight = context.getResources().getDimensionPixelSize(R.dimen.install_listen_dialog_height_at_least_1);
        } else {
            int exsitingCount = iconLayouts.size();
            int neededLayouts = (int)Math.ceil(installedApps.size() / 3f);
            if (neededLayouts > exsitingCount) {
                InstallListenIconLayout layout = new InstallListenIconLayout(context, neededLayouts, info, iconCallback);
                iconLayouts.add(layout);
                iconContainer.addView(layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)scrollView.getLayoutParams();
                params.height = context.getResources().getDimensionPixelSize(R.dimen.install_listen_dialog_icon_scrollview_height_at_least_2);
                scrollView.setLayoutParams(params);
                dialogHeight = context.getResources().getDimensionPixelSize(R.dimen.install_listen_dialog_height_at_least_2);
            } else {
                iconLayouts.get(exsitingCount - 1).addApp(info);
            }
        }
        // Runs on every addition so the message, size and window height follow the list.
        updateSummary();
    }

    /**
     * Sums the sizes of all apps. One app is named, several are counted, and an empty list gives
     * an empty message; the total goes through FileSizeFormatter for display.
     */
    private void updateSummary() {
        int count = installedApps.size();
        long totalBytes = 0l;
        for (int i = 0; i < count; i++) {
            totalBytes += installedApps.get(i).getSize();
        }
        CharSequence message;
        if (count == 1) {
            message = installedApps.get(0).getName() + " " + context.getString(R.string.install_listen_installed_msg);
        } else if (count > 1) {
            message = count + context.getString(R.string.install_listen_installed_multiple_msg);
        } else {
            message = "";
        }
        setMessage(message, FileSizeFormatter.formatFileSize(totalBytes).toFullString());
    }
    
    public void setMessage(CharSequence text, CharSequence sizeText) {
        messageText.setText(text);
        this.sizeText.setText(sizeText);
        
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.install_listen_dialog_content_text_margin_left) +
                        context.getResources().getDimensionPixelOffset(R.dimen.install_listen_dialog_margin_left);
        int contentWidthSpec = View.MeasureSpec.makeMeasureSpec(DrawUtil.sWidthPixels - margin * 2, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        messageText.measure(contentWidthSpec, heightSpec);
        this.sizeText.measure(contentWidthSpec, heightSpec);
        // For a base of 400 px and texts measured at 50 and 30 px, the window becomes 480 px high;
        // before any app is added, the base is 0.
        int realHeight = dialogHeight + messageText.getMeasuredHeight() + this.sizeText.getMeasuredHeight();
        setDialogHeight(realHeight);
    }
    
    public void showDialog() {
        show();
    }
    
    /**
     * An empty string shows the plain label; otherwise the text is appended in parentheses, so "3"
     * gives label(3). A null argument throws on equals.
     */
    public void setCleanButtonText(String text) {
        String buttonText = context.getString(R.string.install_listen_dialog_clean_btn_text);
        if (text.equals("")) {
            confirmButton.setText(buttonText);
        } else {
            confirmButton.setText(buttonText + "(" + text + ")");
        }
    }
    
    public void setDialogHeight(int height) {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }
    
    /**
     * The eye button is debounced, so taps less than 500 ms after the last accepted toggle return
     * early. An accepted tap flips the state and reports the new one; the dialog itself does not
     * hide the icons.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(confirmButton)) {
            listener.onFinish(true);
            dismiss();
        } else if (v.equals(cancelButton)) {
            listener.onFinish(false);
            dismiss();
        } else if(v.equals(eyeButton)) {
            long now = System.currentTimeMillis();
            if (now - lastToggleTime < 500) {
                return ;
            }
            lastToggleTime = now ;
            if (iconsVisible) {
                updateEyeIcon(false);
                listener.onEyeToggle(false);
            } else {
                updateEyeIcon(true);
                listener.onEyeToggle(true);
            }
        }
    }
    
    /**
     * Records the state before changing the image, so iconsVisible matches the shown icon.
     */
    private void updateEyeIcon(boolean open) {
        iconsVisible = open;
        if (open) {
            eyeButton.setImageResource(R.drawable.install_listen_dialog_eyesicon);
        } else {
            eyeButton.setImageResource(R.drawable.install_listen_dialog_close_eyesicon);
        }
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<InstalledAppInfo> getInstalledApps() {
        return installedApps;
    }
    
    public static interface InstallListenDialogListener {
        public void onFinish(boolean isOk);
        public void onEyeToggle(boolean open);
        public void onIconToggle(boolean isSelected, InstalledAppInfo info);
    }
}
