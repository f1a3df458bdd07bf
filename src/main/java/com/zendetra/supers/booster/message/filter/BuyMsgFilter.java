/*
 * Accepts a message when its buy-type flag is null or EMPTY, or when it equals TRUE or FALSE from
 * DataSync's buy-user check.
 */
package com.zendetra.supers.booster.message.filter;

import com.zendetra.supers.booster.message.model.value.MatchResult;
import com.zendetra.supers.booster.sync.DataSync;
import com.zendetra.supers.booster.util.log.Loger;

public class BuyMsgFilter extends BaseMsgFilter {

	private MatchResult buyState = MatchResult.EMPTY;

	public BuyMsgFilter() {
		// Refresh on every check
		super(-2);
	}

	@Override
	boolean matches(MsgBeanSource msg) {
		MatchResult poolResult = msg.getBuyType();
		return poolResult == null || poolResult.equals(MatchResult.EMPTY)
				|| poolResult.equals(buyState);
	}

	@Override
	void refresh() {
		boolean isBuyer = DataSync.getInstance().isBuyUser();
		// Because the interval is -2, this check and its error-level log run on every accept call.
		Loger.e("Msg", "是否为买量用户 : " + isBuyer);
		buyState = isBuyer ? MatchResult.TRUE
				: MatchResult.FALSE;
	}

	@Override
	public String toString() {
		return super.toString()+"MsgBuyFilter";
	}
}
