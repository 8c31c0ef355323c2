/*
 * Abstract base for the request implementations that adds only a no-arg constructor.
 */
package com.ah.common.schedule.tranmit;

public abstract class BasicRequest implements IBasicRequest {

	public BasicRequest() {
		super();
	}

}
