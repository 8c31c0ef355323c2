package com.ah.common.util.reflect;

public class ClassX {

	/** @return an instance made by the public no-arg constructor of the named class */
	public static Object newInstance(String className) throws Exception {
		return Class.forName(className).getConstructor().newInstance();
	}
}
