/*
 * Base for named checks that keeps a name and a constant group name.
 */
package com.ah.common.schedule;

public class CheckBase {
	
	private String name;
	
	public static final String MANAGER_GROUP_NAME = "NMS-Manager"; 
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Builds a semicolon-joined list, skipping blank input and any value already found as a
	 * substring, so "a" after "ab" is dropped.
	 */
	private void addReceiver(StringBuffer currentReceiver,String newReceiver) {
		if (newReceiver==null || "".equals(newReceiver.trim())) {
			return;
		} else {
			//avoid repeat
			if (currentReceiver.indexOf(newReceiver) >=0) {
				return;
			}
			if (currentReceiver.length() == 0) {
				currentReceiver.append(newReceiver);
			} else {
				currentReceiver.append(";" + newReceiver);
			}
		}
	}
	
}
