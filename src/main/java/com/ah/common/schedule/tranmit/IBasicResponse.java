/*
 * Contract with three operations: handle a GroupInfo, return a GroupInfo, and stop.
 */
package com.ah.common.schedule.tranmit;

import com.ah.common.schedule.GroupInfo;

public interface IBasicResponse {
	Object executeGourpInfo(GroupInfo result);
	
	GroupInfo getGourpInfo();
	
	void stop();
}
