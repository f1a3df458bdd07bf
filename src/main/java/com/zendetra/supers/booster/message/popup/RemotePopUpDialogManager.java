/*
 * Turns queued popup messages into popup activities. The singleton registers itself on the
 * application event bus when first created, so getInstance must run before events can reach it; on
 * a CodeEvent with code 2 it pulls MessageManager's popup messages, shows each through showDialog
 * and removes it by message id. showDialog copies the message fields into the "dialog_data" bundle
 * that RemotePopUpDialogActivity reads.
 */
package com.zendetra.supers.booster.message.popup;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.message.MessageManager;
import com.zendetra.supers.booster.message.event.CodeEvent;
import com.zendetra.supers.booster.message.model.data.DialogMsgShowBean;
import com.zendetra.supers.booster.util.log.Loger;

public class RemotePopUpDialogManager
{
    private static RemotePopUpDialogManager instance;

    private RemotePopUpDialogManager()
    {
        BCleanerApplication.getEventBus().register(this);
    }

    public static RemotePopUpDialogManager getInstance()
    {
        if (instance == null)
        {
            instance = new RemotePopUpDialogManager();
        }
        return instance;
    }

    public void onEventMainThread(CodeEvent event)
    {
        // Other codes are ignored; messages are handled one after another in list order, so a list
        // of three starts three popup activities.
        if (event.getCode() == 2)
        {
            MessageManager manager = MessageManager.getInstance();
            List<DialogMsgShowBean> list = manager.getPopupMessages();
            for (DialogMsgShowBean dialogMsgShowBean : list)
            {
                Loger.d("RemotePopUpDialogManager", dialogMsgShowBean.toString());
                showDialog(dialogMsgShowBean);
                manager.removeMessage(dialogMsgShowBean.getMsgId());
            }
        }
    }

    public void showDialog(DialogMsgShowBean dialogMsgShowBean)
    {
        Intent intentDialog = new Intent(BCleanerApplication.getAppContext(), RemotePopUpDialogActivity.class);
        Bundle bundleDialog = new Bundle();
        bundleDialog.putInt("dialog_style", dialogMsgShowBean.getStyle());
        bundleDialog.putString("dialog_title", dialogMsgShowBean.getTitle());
        bundleDialog.putString("dialog_desc_text", dialogMsgShowBean.getContent());
        // The icon path is resolved through MessageManager before it is stored, and the activity
        // decodes the image file from this path.
        bundleDialog.putString("dialog_img_path", MessageManager.getInstance().resolveResourcePath(dialogMsgShowBean.getIconPath()));
        bundleDialog.putInt("dialog_action", dialogMsgShowBean.getActionType());
        bundleDialog.putString("dialog_action_url", dialogMsgShowBean.getActionParam());
        bundleDialog.putString("dialog_ok_btn_name", dialogMsgShowBean.getJumpBtnName());
        bundleDialog.putString("dialog_id", String.valueOf(dialogMsgShowBean.getMsgId()));
        intentDialog.putExtra("dialog_data", bundleDialog);
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intentDialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Setting the type to the message id makes intents for different messages unequal under
        // Intent.filterEquals.
        intentDialog.setType(String.valueOf(dialogMsgShowBean.getMsgId()));
        BCleanerApplication.getAppContext().startActivity(intentDialog);
    }
}
