/*
 * Declares send, which pushes the data for one GroupInfo.
 */
package com.ah.common.schedule;

public interface SenderInf {
	
	/**
	 * 推送单个group的数据
	 * 
	 * */
	public void send(GroupInfo group);
}
