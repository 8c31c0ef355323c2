/*
 * Holds one settable expression string, null until setExpression is called.
 */
package com.ah.common.schedule.v2;

/**
 * Settings read from RowupConfig_v2.tasks
 */
public class RowupConfig {

	private String expression;

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
}
