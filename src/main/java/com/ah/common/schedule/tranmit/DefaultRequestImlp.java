/*
 * Sends a GroupInfo in-process by putting it on the queue that QuartzMgr returns, then returns
 * null.
 */
package com.ah.common.schedule.tranmit;

import com.ah.common.schedule.GroupInfo;
import com.ah.common.schedule.QuartzMgr;

public class DefaultRequestImlp extends BasicRequest {

	public DefaultRequestImlp() {
		super();
	}

	public Object sendGourpInfo(GroupInfo result) {
		QuartzMgr.getInstance().getQueue().put(result);
		return null;
	}
}
