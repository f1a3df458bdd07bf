/*
 * Shows a detail dialog for one installed app, with its icon, name and version and a three-line
 * summary of version, install date and total size. Four buttons are handled by an inner listener.
 * The constructor fills the content only after the base class is built, and it uses the views that
 * inflateContent assigns. setup sizes the window and shows it. All four button actions dismiss the
 * dialog, and every action except the left one also reports a statistics event.
 */
package com.zendetra.supers.booster.common.ui.dialog;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendetra.supers.booster.R;
import com.zendetra.supers.booster.function.appmanager.AppManagerUtils;
import com.zendetra.supers.booster.function.appmanager.model.AppItem;
import com.zendetra.supers.booster.function.clean.CleanActions;
import com.zendetra.supers.booster.function.clean.bean.AppItemInfo;
import com.zendetra.supers.booster.statistics.StatisticsReporter;
import com.zendetra.supers.booster.util.AppUtils;
import com.zendetra.supers.booster.util.ConvertUtils;
import com.zendetra.supers.booster.util.TimeUtils;
import com.zendetra.supers.booster.util.graphic.DrawUtil;

import java.util.ArrayList;
import java.util.List;

public class AppDetailDialog extends DetailDialog {

    private TextView detailText;
    private TextView versionText;
    private TextView versionTipView;
    private ViewGroup contentRoot;
    private AppItem appInfo;
    private Fragment fragment ;

    /**
     * appInfo and fragment are assigned before initContent because initContent reads appInfo at
     * once; fragment is only used later by the uninstall action.
     */
    public AppDetailDialog(Activity activity, Fragment fragment ,Boolean isEdit, AppItem info) {
        super(activity, isEdit);
        appInfo = info;
        this.fragment = fragment;
        initContent() ;
    }

    /**
     * Relies on versionText and detailText having already been assigned by inflateContent, since
     * setVersion and setDetail dereference them directly. The size line passes the sum of data,
     * code and cache bytes to the formatter with the pattern ####.##, so 10 MB, 4 MB and 1 MB are
     * shown as one 15 MB total.
     */
    private void initContent() {
        background.setRoundRadius(DrawUtil.dip2px(4.0F));
        AppItemInfo info = appInfo.getSource();
        setIcon(AppUtils.getIconByPkgname(activity, info.getPackageName()));
        setAppName(info.getAppName());
        setDetailIconRes(R.drawable.dialog_common_detail_info);
        setVersion(info.getVersionName());
        setDetail(activity.getString(R.string.common_vertion) +  ":" + info.getVersionName() + "\n" +
                activity.getString(R.string.app_manager_tab_text_date)  + ":" +
                TimeUtils.getTime(info.getFirstInstallTime(), TimeUtils.DATE_FORMATTER_DATE) + "\n" +
                activity.getString(R.string.app_manager_tab_text_size)  + ":" +
                ConvertUtils.convertSizeToString(info.getAppDataSize()+info.getAppCodeSize()+info.getAppCacheSize(),"####.##"));
        setButtonListener(new AppDetailActionListener(this));
    }

    @Override
    void inflateContent(RelativeLayout container) {
        // With attachToRoot true, inflate returns the root, so contentRoot is the container passed
        // in.
        contentRoot = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_detail_style1_layout, container, true);
        versionTipView = (TextView) contentRoot.findViewById(R.id.vertion_tip);
        versionText = (TextView) contentRoot.findViewById(R.id.version);
        versionText.setFocusable(true);
        detailText = (TextView) contentRoot.findViewById(R.id.detail);
        versionTipView.setText(R.string.common_vertion);
    }

    public void setVersion(String Version) {
        versionText.setText(Version);
    }

    public void setDetail(String detail) {
        detailText.setText(detail);
    }

    /**
     * Width stays WRAP_CONTENT while the height comes from a fixed dimension resource rather than
     * the display, and the dialog is shown right after sizing.
     */
    public void setup() {
        int mScreenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int mScreenHeight = activity.getResources().getDimensionPixelSize(
                R.dimen.dialog_common_appmanager_height);
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT,
                mScreenHeight);
        show() ;
    }

    /**
     * Holds the dialog it was created for. The handlers also reach the outer instance's appInfo,
     * activity and fragment directly, and their bare dismiss() calls close that same dialog.
     */
    class AppDetailActionListener implements DetailDialog.DetailButtonListener {

        private AppDetailDialog dialog;

        public AppDetailActionListener(AppDetailDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onLeft() {
            dialog.dismiss();
        }

        @Override
        public void onMiddle() {
            // The backup dialog takes a list, so the single app is wrapped in a one-element list.
            List<AppItem> tempList = new ArrayList<AppItem>();
            tempList.add(appInfo) ;
            AppManagerUtils.showBackupDialog(activity, tempList);
            StatisticsReporter.report("app_det_backup");
            dismiss();
        }

        @Override
        public void onRight() {
            // Runs the clean action before starting the uninstall, and uninstallPackage receives
            // the fragment and the code 1.
            CleanActions.getInstance(activity.getApplicationContext()).clean();
            AppManagerUtils.uninstallPackage(fragment, appInfo.getPackageName(), 1);
            // The uninstall event carries the package name as a one-element list.
            List<String> pkName = new ArrayList<String>();
            pkName.add(appInfo.getPackageName());
            StatisticsReporter.report("app_det_unin", pkName);
            dismiss();
        }

        @Override
        public void onTop() {
            AppManagerUtils.openAppDetails(activity, appInfo.getSource().getPackageName());
            StatisticsReporter.report("app_det_det");
            dismiss();
        }
    }
}
