/*
 * Loads an image icon from a resource path relative to this class's package, or null on failure.
 */
package br.com.lormeza.dfe.img;

import javax.swing.ImageIcon;

public class GetImage {

	public static final String ICONE_TRAY = "icon-tray.png";
	
	public static ImageIcon get(String nome){
		try{
			return new ImageIcon(GetImage.class.getResource(nome));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
