/*
 * Holds the settings read from one .tasks file: the job name, the schedule expression, a CheckInf
 * instance, and the group, sample, rollup, check-times and delay values. QuartzMgr fills it, and
 * BasicJobFactory then builds the job and its trigger from it.
 */
package com.ah.common.schedule;

/**
 * Settings read from one .tasks file. Groups are split on ';'; the other values stay raw strings,
 * and any parsing is left to whoever reads them.
 */
public class QuartzConfigure {
	/**
	 * 共同的名字和表达式
	 */
	private String name;
	
	private String expression;

	/**
	 * 检查类的实例
	 */
	private CheckInf check;

	/**
	 * report groups
	 */
	private  String[] groups;
	/**
	 * sample rate
	 */
	private  String sample;
	/**
	 * rollup mode
	 */
	private  String rollupMode;
	/**
	 * previous check
	 */
	private  String previousCheckTimes;
	/**
	 * delay time
	 */
	private  String delayHour;
	
	
	/**
	 * These constants are property-key names, not values.
	 */
	public static final String OWNER = "owner";

	public static final String GROUPOWNER = "groupowner";

	public static final String MANAGER = "manager";
	
	public static final String EXPRESSION = "expression";

	public static final String IMPLEMENTATION = "checkImplementation";

	/**
	 * 邮件接收者
	 */
	public static final String RECEIVERS="receivers";
	/**
	 * 邮件发送者的实现类
	 */
	public static final String SENDERCLASS="sendImplementation";
	
	/**
	 * Properties keys are case-sensitive, so a .tasks file has to spell Groups with a capital G
	 * for the loader to find the group list.
	 */
	public static final String GROUPS="Groups";
	public static final String SAMPLE="sample";
	public static final String ROLLUPMODE="rollupMode";
	public static final String CHECKTIMES="previousCheckTimes";
	public static final String DELAYTIME="delayTime";


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public CheckInf getCheck() {
		return check;
	}

	public void setCheck(CheckInf check) {
		this.check = check;
	}

	public  String[] getGroups() {
		return groups;
	}

	public  void setGroups(String[] groups) {
		this.groups = groups;
	}

	public  String getSample() {
		return sample;
	}

	public  void setSample(String sample) {
		this.sample = sample;
	}
	
	public  String getRollupMode() {
		return rollupMode;
	}

	public  void setRollupMode(String rollupMode) {
		this.rollupMode = rollupMode;
	}

	public  String getPreviousCheckTimes() {
		return previousCheckTimes;
	}

	public  void setPreviousCheckTimes(String previousCheckTimes) {
		this.previousCheckTimes = previousCheckTimes;
	}

	/**
	 * The loader fills this from the delayTime key, not from a key named after this field.
	 */
	public  String getDelayHour() {
		return delayHour;
	}

	public  void setDelayHour(String delayHour) {
		this.delayHour = delayHour;
	}
	
}
