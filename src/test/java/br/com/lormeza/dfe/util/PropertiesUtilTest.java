/*
 * Checks that PropertiesUtil gives no date for an empty or missing file, and that storing a date
 * leaves other keys in place.
 */
package br.com.lormeza.dfe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void dataGuardadaMantemOutrasChaves() throws Exception {
		File config = temp.newFile("config.properties");
		assertNull(PropertiesUtil.getData(config.getPath()));
		assertNull(PropertiesUtil.getData(new File(temp.getRoot(), "inexistente").getPath()));

		// A pasta key written first shows that setData keeps the keys already there.
		Files.write(config.toPath(), "pasta=entrada\n".getBytes());
		PropertiesUtil.setData(new Date(1000), config.getPath());
		// The date comes back equal to the millisecond.
		assertEquals(new Date(1000), PropertiesUtil.getData(config.getPath()));
		Properties propriedades = new Properties();
		propriedades.load(new FileInputStream(config));
		assertEquals("entrada", propriedades.getProperty("pasta"));
	}
}
