/*
 * Contract for sending one GroupInfo; both request implementations shown return null.
 */
package com.ah.common.schedule.tranmit;

import com.ah.common.schedule.GroupInfo;

public interface IBasicRequest {
	Object sendGourpInfo(GroupInfo result);
}
