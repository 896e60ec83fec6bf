/*
 * Receives the completion message that MarketUpdateTask posts. It applies the downloaded title and
 * icon to the owning MarketItem, saves the item, redraws it and stores the current time as the
 * last market update.
 */
package com.lanvafen.v8launcher.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvafen.v8launcher.data.AppItem;
import com.lanvafen.v8launcher.utils.SystemUtils;

import java.util.Date;

class MarketUpdateHandler extends Handler{

	final MarketItem owner;
	MarketUpdateHandler(MarketItem owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Only messages whose what equals owner.status are handled, and that is the value the task
		// sends.
		if (msg.what == owner.status) {
			owner.setLabel(owner.info.title);
			owner.setIcon(owner.info.icon);
			AppItem.saveItem(owner.context2, owner.info);			
			owner.invalidateBounds();
			SystemUtils.setStringPref(owner.context2, "last_update_market", new Date().getTime() + "");
			Log.i("icon", "UPDATE_MARKET_SUCCESS!!!!");
		}
	}
}
