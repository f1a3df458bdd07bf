/*
 * Downloads the images a parsed message needs and tracks when all of them are stored.
 * prepareResources picks the URLs by message type, queues one disk-cache request per URL and
 * records that set of URLs under the message id in pendingByMessage. ResourceResponseListener,
 * created per request, writes each finished URL's local path into resources and shrinks the
 * pending set. Once the set is empty it calls notifyLoaded, which posts a TimeEvent for the id.
 * isComplete and getResource read the same two maps.
 */
package com.zendetra.supers.booster.message.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.zendetra.supers.booster.application.BCleanerApplication;
import com.zendetra.supers.booster.message.bean.BannerMsgBean;
import com.zendetra.supers.booster.message.bean.MsgBean;
import com.zendetra.supers.booster.message.bean.NotifyMsgBean;
import com.zendetra.supers.booster.message.bean.PromoMsgBean;
import com.zendetra.supers.booster.message.bean.WrapperMsgBean;
import com.zendetra.supers.booster.message.event.TimeEvent;
import com.zendetra.supers.booster.message.model.data.DialogMsgShowBean;
import com.zendetra.supers.booster.message.model.data.NotifyMsgShowBean;
import com.zendetra.supers.booster.message.model.data.PublicityMsgShowBean;
import com.zendetra.supers.booster.message.model.data.ResChangeMsgShowBean;
import com.zendetra.supers.booster.util.log.Loger;
import com.zendetra.supers.booster.util.volleyplus.DiskCacheFileRequest;
import com.zendetra.supers.booster.util.volleyplus.DiskCacheManager;

import java.util.HashMap;
import java.util.HashSet;

public class MessageResourceCache {

    /**
     * Created lazily by getInstance on the first call and then held in this static field.
     */
    private static MessageResourceCache instance;

    /**
     * Maps a download URL to the local path its request returned. It is package-private so
     * ResourceResponseListener can write to it.
     */
    HashMap<String, String> resources;
    // urls still being downloaded, keyed by message id
    HashMap<Long, HashSet<String>> pendingByMessage;

    private MessageResourceCache() {
        resources = new HashMap<>();
        pendingByMessage = new HashMap<>();
    }

    public static MessageResourceCache getInstance(){
        if(instance == null){
            instance = new MessageResourceCache();
        }
        return instance;
    }

    /**
     * Returns the stored path for a URL, or null until its download has succeeded.
     */
    public String getResource(String url){
        return resources.get(url);
    }

    /**
     * Type 1 fetches icon and banner, 2 banner and icon, 4 the material path and 5 the icon. Type
     * 3 and any other type queue nothing and leave no pending entry, so isComplete is true at
     * once. A pending set is stored only when it holds at least one URL, and being a HashSet it
     * keeps an icon equal to the banner only once.
     */
    public void prepareResources(MsgBean message){
        switch (message.getType()){
            case 1:
                NotifyMsgBean notifyMsg = (NotifyMsgBean) message;
                NotifyMsgShowBean notifyBean = notifyMsg.getShowBean();
                HashSet<String> notifyUrls = new HashSet<>();
                String iconUrl = notifyBean.getIconPath();
                if(!TextUtils.isEmpty(iconUrl)){
                    downloadResource(iconUrl, notifyMsg.getId());
                    notifyUrls.add(iconUrl);
                }
                String banner = notifyBean.getBannerPath();
                if(!TextUtils.isEmpty(banner)){
                    downloadResource(banner, notifyMsg.getId());
                    notifyUrls.add(banner);
                }
                if(!notifyUrls.isEmpty()){
                    pendingByMessage.put(notifyMsg.getId(), notifyUrls);
                }
                break;
            case 2:
                WrapperMsgBean dialogMsg = (WrapperMsgBean) message;
                DialogMsgShowBean dialogBean = dialogMsg.getSource();
                HashSet<String> dialogUrls = new HashSet<>();
                String pic = dialogBean.getBannerPath();
                if(!TextUtils.isEmpty(pic)){
                    downloadResource(pic, dialogMsg.getId());
                    dialogUrls.add(pic);
                }
                String icon = dialogBean.getIconPath();
                if(!TextUtils.isEmpty(icon)){
                    downloadResource(icon, dialogMsg.getId());
                    dialogUrls.add(icon);
                }
                if(!dialogUrls.isEmpty()){
                    pendingByMessage.put(dialogMsg.getId(), dialogUrls);
                }

                break;
            case 4:
                BannerMsgBean bannerMsg = (BannerMsgBean) message;
                ResChangeMsgShowBean bannerBean = bannerMsg.getContent();
                HashSet<String> bannerUrls = new HashSet<>();
                String bannerUrl = bannerBean.getPath();
                if(!TextUtils.isEmpty(bannerUrl)){
                    downloadResource(bannerUrl, bannerMsg.getId());
                    bannerUrls.add(bannerUrl);
                }
                if(!bannerUrls.isEmpty()){
                    pendingByMessage.put(bannerMsg.getId(), bannerUrls);
                }

                break;
            case 5:
                PromoMsgBean publicMsg = (PromoMsgBean) message;
                PublicityMsgShowBean publicBean = publicMsg.getContent();
                HashSet<String> publicUrls = new HashSet<>();
                String businessLink = publicBean.getIconPath();
                if(!TextUtils.isEmpty(businessLink)){
                    downloadResource(businessLink, publicMsg.getId());
                    publicUrls.add(businessLink);
                }
                if(!publicUrls.isEmpty()){
                    pendingByMessage.put(publicMsg.getId(), publicUrls);
                }

                break;
        }
    }

    /**
     * Each request gets its own response listener carrying the URL and message id, so the response
     * can be matched to its pending set.
     */
    private void downloadResource(String url, long messageId){
        if(TextUtils.isEmpty(url)){
            return;
        }
        DiskCacheFileRequest request = new DiskCacheFileRequest(url,
                new ResourceResponseListener(this, url, messageId), 0, 0, Bitmap.Config.RGB_565, new ResourceErrorListener(this));
        DiskCacheManager.getInstance(BCleanerApplication.getAppContext()).addQueue(request);
    }

    /**
     * Posts a TimeEvent carrying the id on the application event bus. It is called from
     * ResourceResponseListener once a message's pending URLs are gone.
     */
    final void notifyLoaded(long messageId){
        Loger.i("Msg", "通知资源下载完成，消息Id: " + messageId);
        BCleanerApplication.getEventBus(). post(new TimeEvent(messageId));
    }

    /**
     * True when no pending set exists for the id. That also holds for ids never passed to
     * prepareResources and for types that need no resources.
     */
    public boolean isComplete(long messageId){
        return !pendingByMessage.containsKey(messageId);
    }
}
