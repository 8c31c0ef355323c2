package com.ah.common;

import com.ah.common.config.impl.ChangeListener;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Test helper: a configuration.properties in a new folder, whose bindings are the shipped ones with
 * some lines replaced, and whose file cache, sessions and call-back ids lie in that folder.
 */
public class TestConfiguration {

	public static Path folder;

	/** @param bindings lines NAME=VALUE that replace the shipped bindings of NAME, or add to them */
	public static Path write(String factory, String... bindings) throws IOException {
		folder = Files.createTempDirectory("hm-configuration");
		List<String> lines = new ArrayList<>();
		List<String> replaced = new ArrayList<>();
		for (String binding : bindings)
			replaced.add(binding.substring(0, binding.indexOf('=') + 1));
		replaced.add("CallBackId=");
		replaced.add("SessionsStorage=");
		for (String line : Files.readAllLines(Paths.get("src/main/webapp/WEB-INF/configuration/bindings/default.properties")))
			if (!replaced.stream().anyMatch(line::startsWith))
				lines.add(line);
		for (String binding : bindings)
			lines.add(binding);
		lines.add("CallBackId=" + folder.resolve("CallBack.id"));
		lines.add("SessionsStorage=" + folder.resolve("sessions"));
		Files.write(Files.createDirectories(folder.resolve("bindings")).resolve("default.properties"), lines);

		Properties environment = new Properties();
		environment.setProperty("java.naming.factory.initial", factory);
		environment.setProperty("org.osjava.sj.root", folder.resolve("bindings").toString());
		environment.setProperty("org.osjava.sj.delimiter", "/");
		environment.setProperty("org.osjava.sj.jndi.shared", "true");
		environment.setProperty("JNDI.HighAvailability", folder.resolve("JNDI.HighAvailability").toString());
		Path file = folder.resolve("configuration.properties");
		try (Writer writer = Files.newBufferedWriter(file)) {
			environment.store(writer, null);
		}
		return file;
	}

	/** points Configuration at a new configuration with simple-jndi */
	public static Path use(String... bindings) throws IOException {
		Path file = write("org.osjava.sj.SimpleJndiContextFactory", bindings);
		ChangeListener.location = file.toString();
		return file;
	}
}
