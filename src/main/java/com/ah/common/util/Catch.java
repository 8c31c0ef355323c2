package com.ah.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Catch {

	/** @return the printed stack trace of the throwable */
	public static String getStackTrace(Throwable throwable) {
		StringWriter trace = new StringWriter();
		try (PrintWriter writer = new PrintWriter(trace)) {
			throwable.printStackTrace(writer);
		}
		return trace.toString();
	}
}
