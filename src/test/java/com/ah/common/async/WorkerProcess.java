package com.ah.common.async;

import com.ah.common.async.impl.Messages;
import com.ah.common.config.impl.ChangeListener;

/** Test helper: Messages.main with the configuration file given; exits 0 once main returns */
public class WorkerProcess {

	public static void main(String[] arguments) throws Exception {
		ChangeListener.location = arguments[0];
		Messages.main(new String[0]);
		System.exit(0);
	}
}
