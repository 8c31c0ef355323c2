package com.ah.common.util.reflect;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class Reflection {

	/** @return a dynamic proxy of one interface */
	public static <T> T proxy(InvocationHandler handler, Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler));
	}

	private static final InvocationHandler NOTHING = new InvocationHandler() {
		public Object invoke(Object proxy, Method method, Object[] arguments) {
			Class<?> type = method.getReturnType();
			if (!type.isPrimitive() || void.class == type)
				return null;
			if (boolean.class == type)
				return Boolean.FALSE;
			if (char.class == type)
				return Character.MIN_VALUE;
			return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
		}
	};

	/** @return a proxy that does nothing, answering null or a primitive's default value */
	public static <T> T pseudo(Class<T> type) {
		return proxy(NOTHING, type);
	}
}
