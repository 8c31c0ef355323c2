/*
 * Contract for named checks returning a type constant and GroupInfo lists.
 */
package com.ah.common.schedule;

import java.util.List;

public interface CheckInf {
	
	int DATE_CHECK = 1;
	
	int WEEK_CHECK = 2;
	
	int getCheckType();
	
	List<GroupInfo> check(QuartzConfigure configure);
	
	String getName();
	
	void setName(String name);

}
