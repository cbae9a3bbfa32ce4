/*
 * Saves and reads the time of the last reading as epoch milliseconds under the key ultimaLeitura
 * in a properties file at the given path.
 */
package br.com.lormeza.dfe.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

public class PropertiesUtil {
	public static void setData(Date data, String location) {
		Properties properties = new Properties();
		try (FileInputStream fis = new FileInputStream(location)) {
			// The file is loaded first so its other keys survive the rewrite below; a missing or
			// unreadable file starts from empty properties.
			properties.load(fis);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		properties.setProperty("ultimaLeitura", String.valueOf(data.getTime()));
		try (FileOutputStream fos = new FileOutputStream(location)) {
			properties.store(fos, "FILE CONFIG PROPERTIES:");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static Date getData(String location) {

		Properties properties = new Properties();

		try (FileInputStream fis = new FileInputStream(location)) {
			properties.load(fis);
			String time = properties.getProperty("ultimaLeitura");
			if (time != null && !"".equals(time)) {
				// For example, a stored 0 gives the Date at the epoch start; a non-numeric value
				// throws NumberFormatException, which is not caught here.
				return new Date(Long.valueOf(time));
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		// Reached when the file is missing or unreadable, or the key is absent or empty.
		return null;

	}
}
