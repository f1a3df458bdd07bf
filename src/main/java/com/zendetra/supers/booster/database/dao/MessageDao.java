/*
 * Persists messages as raw JSON in msg_table, keyed by message_id, together with a receive_time
 * that acts as an expiry deadline. saveMessage derives the deadline from the message type, and
 * markReceived sets it to zero. loadMessages first purges every row whose deadline is before now,
 * then parses the rest back through MessageParser. A message therefore disappears on the first
 * load after it expires or is marked received.
 */
package com.zendetra.supers.booster.database.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zendetra.supers.booster.database.BaseDatabaseHelper;
import com.zendetra.supers.booster.database.DatabaseException;
import com.zendetra.supers.booster.message.bean.BannerMsgBean;
import com.zendetra.supers.booster.message.bean.DialogMsgBean;
import com.zendetra.supers.booster.message.bean.MsgBean;
import com.zendetra.supers.booster.message.bean.PromoMsgBean;
import com.zendetra.supers.booster.message.cache.MessageParser;
import com.zendetra.supers.booster.util.log.Loger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDao {
    private BaseDatabaseHelper database;
    /**
     * Formats the deadline for the log line only and plays no part in what is stored.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd - HH:mm:ss");

    public MessageDao(BaseDatabaseHelper databaseHelper) {
        database = databaseHelper;
    }


    public void saveMessage(MsgBean bean, String json) {
        ContentValues values = new ContentValues();
        values.put("message_id", bean.getId());
        values.put("json", json);

        long receiveTime = computeReceiveTime(bean);
        Loger.w("Msg", "过期时间 : " + dateFormat.format(new Date(receiveTime)) + " , ID" + bean.getId());
        values.put("receive_time", receiveTime);

        try {
            database.insert("msg_table", values);
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    // Stored as receive_time; rows whose value lies in the past are purged by deleteExpired()
    private long computeReceiveTime(MsgBean bean) {
        switch (bean.getType()) {
            case 3:
                // Types 3, 4 and 5 cast to their bean classes and use the content's own
                // expiration; a bean whose type does not match its class throws ClassCastException
                // here.
                DialogMsgBean dBean = (DialogMsgBean) bean;
                return dBean.getContent().getExpiration();
            case 4:
                BannerMsgBean bBean = (BannerMsgBean) bean;
                return bBean.getContent().getExpiration();
            case 5:
                PromoMsgBean pBean = (PromoMsgBean) bean;
                return pBean.getContent().getExpiration();
            default:
                // Any other type expires one day after saving: 24*60*60*1000 = 86,400,000 ms added
                // to the current time.
                return System.currentTimeMillis() + 24 * 60 * 60 * 1000;
        }
    }

    public void markReceived(long id) {
        ContentValues values = new ContentValues();
        // Zero lies before any current time, so the next deleteExpired call removes this row.
        values.put("receive_time", 0);
        try {
            database.update("msg_table", values, "message_id=?", new String[]{id + ""});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }

    public List<MsgBean> loadMessages() {
        // Purging first keeps expired or received rows from being parsed or returned.
        deleteExpired();

        List<MsgBean> beanList = new ArrayList<MsgBean>();

        Cursor cursor = null;
        try {
            cursor = database.query("msg_table", null, null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    // An exception while parsing a row ends the loop, and the messages read so far
                    // are returned.
                    String json = cursor.getString(cursor.getColumnIndex("json"));
                    MsgBean msgBean = MessageParser.parse(json);
                    beanList.add(msgBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beanList;
    }

    private void deleteExpired() {
        try {
            // Compares against now in milliseconds and deletes only deadlines strictly before the
            // current instant.
            database.delete("msg_table", "receive_time<?", new String[]{System.currentTimeMillis() + ""});
        } catch (DatabaseException e) {
            e.printStackTrace();
        }
    }
}
