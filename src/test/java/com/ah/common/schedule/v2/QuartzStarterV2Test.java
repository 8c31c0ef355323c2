/*
 * Runs the v2 rollup scheduler's context listener against a temporary web root and checks, through
 * the rowup_v2_calls table, which database functions ran. With no tasks file nothing may be
 * recorded; with a tasks file present the listener starts, runs 2.5 seconds, then is destroyed.
 */
package com.ah.common.schedule.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ah.common.Database;
import com.ah.common.schedule.DataBaseUtil;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Test;

/** Rollup scheduler v2 started and stopped by its listener, against the stand-in functions */
public class QuartzStarterV2Test {

	private static ServletContextEvent context(Path root) {
		// Only getRealPath is answered, by dropping the leading slash and resolving under root;
		// every other method returns null.
		ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
				new Class[] { ServletContext.class },
				(proxy, method, arguments) -> "getRealPath".equals(method.getName()) ? root.resolve(((String) arguments[0]).substring(1)).toString() : null);
		return new ServletContextEvent(context);
	}

	private static List<?> calls() {
		return DataBaseUtil.executeQuery("SELECT name, argument FROM rowup_v2_calls ORDER BY id");
	}

	@Test
	public void listenerInitializesThenRollsUpEachTickUntilDestroyed() throws Exception {
		Path root = Files.createTempDirectory("webapp");
		Path qzconf = Files.createDirectories(root.resolve("WEB-INF/report/qzconf"));
		QuartzStarter_V2.ContextListener listener = new QuartzStarter_V2.ContextListener();

		// Clearing earlier rows makes index 0 the first call of this run.
		Database.sql("DELETE FROM rowup_v2_calls");
		listener.contextInitialized(context(root));
		assertTrue("no tasks file, nothing scheduled", calls().isEmpty());

		Files.write(qzconf.resolve("RowupConfig_v2.tasks"), "expression=* * * * * ?\n".getBytes());
		long started = System.currentTimeMillis();
		listener.contextInitialized(context(root));
		Thread.sleep(2500);
		listener.contextDestroyed(null);
		long stopped = System.currentTimeMillis();

		List<?> calls = calls();
		assertEquals("f_init_rowup_v2", ((Object[]) calls.get(0))[0]);
		// Four rows means the initial init plus at least one full init, create and roll-up run.
		assertTrue(calls.size() >= 4);
		// each run calls init, create and roll-up in that order; two ticks may overlap
		int inits = 0, creates = 0, rollups = 0;
		for (int i = 1; i < calls.size(); i++) {
			Object[] call = (Object[]) calls.get(i);
			if ("f_init_rowup_v2".equals(call[0])) {
				inits++;
				long cutoff = (Long) call[1];
				// Each later init gets a cutoff one hour before its tick, e.g. started at 7200000
				// allows no cutoff below 3600000.
				assertTrue(cutoff >= started - 3600000 && cutoff <= stopped - 3600000);
			} else if ("f_create_rowup_job_v2".equals(call[0]))
				assertTrue(++creates <= inits);
			else
				assertTrue("f_rowup_all_v2".equals(call[0]) && ++rollups <= creates);
		}
		// Equal counts mean no started run was left unfinished.
		assertTrue(rollups > 0 && rollups == inits);
		Thread.sleep(1500);
		// No new rows after 1.5 more seconds shows destruction stopped the schedule.
		assertEquals("stopped", calls.size(), calls().size());
	}
}
