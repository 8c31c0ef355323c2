/*
 * Exercises SessionHTTP with SessionsThreshold 1 and MaxInactiveInterval 1000. One test creates a
 * session, sets attributes and an interval, reopens it by id, and checks the attributes, their
 * names, removal and invalidation. The other backdates one session's access folder and keeps
 * creating sessions until that folder is removed. settle separates each write from the read that
 * checks it.
 */
package com.ah.common.async.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ah.common.TestConfiguration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

/** Worker-side HTTP sessions kept in files under SessionsStorage */
public class SessionHTTPTest {

	/**
	 * A fixed 300 ms pause; the assertions that follow rely on the stored updates being visible
	 * within that time.
	 */
	private static void settle() throws InterruptedException {
		Thread.sleep(300);
	}

	@BeforeClass
	public static void configuration() throws Exception {
		// Set once for the class, before either test creates a session.
		TestConfiguration.use("SessionsThreshold=1", "MaxInactiveInterval=1000");
	}

	@Test
	public void attributesNamesIntervalAndInvalidation() throws Exception {
		SessionHTTP created = SessionHTTP.create("echo");
		created.setAttribute("user.name/first", "Ann");
		created.setAttribute("count", 2);
		assertEquals(2, created.getAttribute("count"));
		created.setMaxInactiveInterval(600);
		assertEquals(600, created.getMaxInactiveInterval());
		assertTrue(created.getLastAccessedTime() >= created.getCreationTime());
		settle();

		// Reopens the session by id and module name, so the checks go through access rather than
		// the object that made the changes.
		SessionHTTP session = (SessionHTTP) SessionHTTP.access(created.getId(), "echo");
		assertTrue(session.valid());
		assertEquals("Ann", session.getAttribute("user.name/first"));
		assertNull(session.getAttribute("absent"));
		assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("count", "user.name/first")),
				new java.util.HashSet<>(Collections.list(session.getAttributeNames())));
		assertEquals(2, session.getValueNames().length);
		assertEquals(600, session.getMaxInactiveInterval());
		session.removeAttribute("count");
		settle();
		assertArrayEquals(new String[] { "user.name/first" }, session.getValueNames());

		session.invalidate();
		settle();
		// After invalidate, access still returns an object for the id, but valid reports false.
		assertFalse(((SessionHTTP) SessionHTTP.access(created.getId(), "echo")).valid());
	}

	@Test
	public void expiredSessionsAreCleanedOncePastTheThreshold() throws Exception {
		SessionHTTP old = SessionHTTP.create("echo");
		settle();
		Path folder = TestConfiguration.folder.resolve("sessions").resolve(old.getId());
		Files.createDirectories(folder.resolve("access"));
		// Moves the access folder's modification time a minute into the past, and the clean-up is
		// expected to treat the session as expired.
		Files.setLastModifiedTime(folder.resolve("access"), FileTime.fromMillis(System.currentTimeMillis() - 60000));
		assertTrue(Files.exists(folder));

		// each session created past the threshold starts a clean-up of the expired ones
		for (int i = 0; i < 30 && Files.exists(folder); i++) {
			SessionHTTP.create("echo");
			Thread.sleep(200);
		}
		assertFalse("expired session cleaned", Files.exists(folder));
	}
}
