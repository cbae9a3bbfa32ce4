/*
 * Appends one line of text to the end of a text pane's styled document in Arial, colored by a
 * numeric type.
 */
package br.com.lormeza.dfe.util;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class InsertTextColorTextPane {
	public static void insert(JTextPane panel, String text, int tipo) {

		StyledDocument doc = panel.getStyledDocument();
		// The added newline makes each call end its own line.
		text += "\n";
		Style style = panel.addStyle("Meu estilo", null);
		StyleConstants.setFontFamily(style, "arial");
		// Type 1 is blue and 3 is red, 2 is a darker gray (102, 102, 102), and 0 or any other
		// value is gray.
		switch (tipo) {
		case 0:
			StyleConstants.setForeground(style, Color.GRAY);
			break;
		case 1:
			StyleConstants.setForeground(style, Color.BLUE);
			break;
		case 2:
			StyleConstants.setForeground(style, new Color(102, 102, 102));
			break;
		case 3:
			StyleConstants.setForeground(style, Color.RED);
			break;
		default:
			StyleConstants.setForeground(style, Color.GRAY);
			break;
		}

		try {
			// Inserting at getLength() appends; a BadLocationException is ignored.
			doc.insertString(doc.getLength(), text, style);
		} catch (BadLocationException e) {
		}
	}
}
