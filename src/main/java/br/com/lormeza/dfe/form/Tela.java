package br.com.lormeza.dfe.form;

import br.com.lormeza.dfe.job.Agendador;
import br.com.lormeza.dfe.util.SystemTrayUtil;

import java.awt.SystemTray;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class Tela extends JFrame {

	private JTextPane log = new JTextPane();

	private String configuracao;

	public Tela(String configuracao) {
		super("Send Portal DF-e");
		this.configuracao = configuracao;
		log.setEditable(false);
		getContentPane().add(new JScrollPane(log));
		setSize(700, 400);
	}

	public void vasculhar() {
	}

	/**
	 * The first argument is the settings file, config.properties by default.
	 */
	public static void main(String[] args) throws Exception {
		Tela tela = new Tela(args.length > 0 ? args[0] : "config.properties");
		new SystemTrayUtil().add(tela);
		// Closing only hides the window while the tray icon can bring it back.
		if (!SystemTray.isSupported()) {
			tela.setDefaultCloseOperation(EXIT_ON_CLOSE);
		}
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("tela", tela);
		new Agendador().agendarLeitura(parametros);
		tela.setVisible(true);
	}
}
