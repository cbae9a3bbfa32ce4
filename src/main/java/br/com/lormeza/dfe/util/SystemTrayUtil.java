/*
 * Puts an icon with a popup menu in the desktop system tray for the given window. The menu's
 * single item ends the program, and the icon's own action shows the window or disposes it. Does
 * nothing when the platform has no tray.
 */
package br.com.lormeza.dfe.util;

import br.com.lormeza.dfe.img.GetImage;

import java.awt.AWTException;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class SystemTrayUtil {
	public void add(final JFrame frame) {
		if (!SystemTray.isSupported()) {
			return;
		}

		SystemTray tray = SystemTray.getSystemTray();
		TrayIcon ti;
		try {
			final PopupMenu popup = new PopupMenu();
			MenuItem miExit = new MenuItem("Fechar Rodo DF-e");
			ActionListener al = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Ends the whole JVM, not just this window.
					System.exit(0);
				}
			};
			miExit.addActionListener(al);
			popup.add(miExit);

			ti = new TrayIcon(GetImage.get(GetImage.ICONE_TRAY).getImage(), "Send Portal DF-e", popup);

			// clicking the tray icon toggles the window
			al = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (frame.isVisible()) {
						// Dispose releases the window's native resources; a later setVisible(true)
						// recreates them, so the same frame can be shown again.
						frame.dispose();
					} else {
						frame.setVisible(true);
					}
				}
			};
			ti.addActionListener(al);
			tray.add(ti);
		} catch (AWTException e) {
			// The tray add throws AWTException when the desktop tray is not present; only the
			// message is printed and no icon appears.
			System.out.println(e.getMessage());
		}

	}
}
