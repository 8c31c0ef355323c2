package com.ah.common.util.dataobjects;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class JAXB {

	/** A context of no classes, for callers that need a marker. */
	public static final JAXBContext CONTEXT = context(new Class[0]);

	/** @return the JAXBContext of the classes; a failure is thrown unchecked */
	public static JAXBContext context(Class[] classes) {
		try {
			return JAXBContext.newInstance(classes);
		} catch (JAXBException exception) {
			throw new IllegalArgumentException(exception);
		}
	}
}
