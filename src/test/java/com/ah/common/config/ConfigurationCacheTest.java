/*
 * Points the configuration at a naming factory class that does not exist and seeds one value
 * through ChangeListener.main. It then expects lookup to return the seeded value and to throw
 * NamingException for a name never seeded.
 */
package com.ah.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ah.common.TestConfiguration;
import com.ah.common.config.impl.ChangeListener;

import javax.naming.NamingException;

import org.junit.Test;

/** With a naming provider that cannot start, lookups are served from the file cache */
public class ConfigurationCacheTest {

	@Test
	public void cachedValuesAreServedWhenTheContextFails() throws Exception {
		ChangeListener.location = TestConfiguration.write("com.ah.NoSuchContextFactory").toString();
		ChangeListener.main(new String[] { "Test.Seeded", "seeded value" });

		assertEquals("seeded value", Configuration.lookup("Test.Seeded", (NamesListener<Object>) null));
		try {
			Configuration.lookup("Test.NeverCached", (NamesListener<Object>) null);
			fail();
		} catch (NamingException expected) {
		}
	}
}
