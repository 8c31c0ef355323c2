package com.ah.common.async;

import example.EchoServlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/** Test helper: Jetty on 127.0.0.1 with the example servlet at /echo, /management, /pipe, /nowork and /other */
public class Http {

	public final Server server = new Server();
	public final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
	public final ServLet.ContextListener listener = new ServLet.ContextListener();
	/**
	 * Holds the name=value part of the last Set-Cookie header seen; each later post sends it back,
	 * so the calls share one server session.
	 */
	public String cookie;

	public Http() throws Exception {
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletHolder holder = new ServletHolder(new EchoServlet());
		holder.setAsyncSupported(true);
		for (String path : new String[] { "/echo/*", "/management/*", "/pipe/*", "/nowork/*", "/other/*" })
			context.addServlet(holder, path);
		context.addEventListener(listener);
		server.setHandler(context);
		server.start();
	}

	/** @return the answer, or null when none came within the timeout */
	public String post(String path, String json, int timeOut) throws IOException {
		// The connector was given no port, so the port is read from the first connector after
		// start.
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path).openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setReadTimeout(timeOut);
		if (null != cookie)
			http.setRequestProperty("Cookie", cookie);
		try (OutputStream body = http.getOutputStream()) {
			body.write(json.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream answer = http.getInputStream()) {
			String set = http.getHeaderField("Set-Cookie");
			if (null != set)
				cookie = set.split(";")[0];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			answer.transferTo(bytes);
			return bytes.toString("UTF-8");
		} catch (java.net.SocketTimeoutException none) {
			return null;
		}
	}
}
