package com.ah.common.util.json;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

public class JSON {

	private static final ObjectMapper MAPPER = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

	/** @return the request body parsed as JSON into the type */
	public static Object read(ServletRequest request, Class type) throws IOException {
		return MAPPER.readValue(request.getInputStream(), type);
	}

	/** writes the object as the JSON body of the response */
	public static void write(ServletResponse response, Object object) throws IOException {
		response.setContentType("application/json");
		response.setCharacterEncoding("UTF-8");
		MAPPER.writeValue(response.getOutputStream(), object);
	}
}
