/*
 * Desktop window that posts files from a configured folder to an HTTP portal and logs each reply
 * in colour. main builds it around a settings-file path and hands it to Agendador, whose job runs
 * vasculhar. Each reading loads pasta and portal from that file, asks FileUtil for the files
 * changed since the date PropertiesUtil keeps, posts each one through enviar and decodes the JSON
 * reply into RetornoServerTO.
 */
package br.com.lormeza.dfe.form;

import br.com.lormeza.dfe.job.Agendador;
import br.com.lormeza.dfe.to.RetornoServerTO;
import br.com.lormeza.dfe.util.FileUtil;
import br.com.lormeza.dfe.util.InsertTextColorTextPane;
import br.com.lormeza.dfe.util.PropertiesUtil;
import br.com.lormeza.dfe.util.SystemTrayUtil;

import java.awt.SystemTray;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import com.google.gson.Gson;

public class Tela extends JFrame {

	private JTextPane log = new JTextPane();

	private String configuracao;

	/**
	 * The file is loaded anew at each reading, so edits to pasta or portal apply from the next
	 * one.
	 */
	public Tela(String configuracao) {
		super("Send Portal DF-e");
		this.configuracao = configuracao;
		log.setEditable(false);
		getContentPane().add(new JScrollPane(log));
		setSize(700, 400);
	}

	/**
	 * Sends the files changed since the last reading to the portal, XML first, and logs each
	 * reply. A missing or empty folder ends the reading without storing its time.
	 */
	public void vasculhar() {
		// Taken before the folder is scanned, so a file changed while sending is newer than the
		// stored date and is picked up next time.
		Date inicio = new Date();
		InsertTextColorTextPane.insert(log, "Iniciando leitura: " + inicio, 0);
		Properties propriedades = new Properties();
		List<File> arquivos = null;
		// If the settings file can't be read, arquivos stays null and the folder message below is
		// logged.
		try (FileInputStream fis = new FileInputStream(configuracao)) {
			propriedades.load(fis);
			// An absent pasta key gives an empty path, and a null stored date lets getFiles return
			// every matching file.
			arquivos = FileUtil.getFiles(propriedades.getProperty("pasta", ""), PropertiesUtil.getData(configuracao));
		} catch (IOException e) {
		}
		if (arquivos == null) {
			InsertTextColorTextPane.insert(log, "Pasta inexistente ou vazia: " + propriedades.getProperty("pasta"), 3);
			return;
		}
		InsertTextColorTextPane.insert(log, arquivos.size() + " arquivo(s) para enviar", 2);
		for (File arquivo : arquivos) {
			try {
				RetornoServerTO retorno = enviar(arquivo, propriedades.getProperty("portal"));
				// A 200 code gives level 1, which AgendadorTest checks as blue; any other code
				// gives level 3, red.
				InsertTextColorTextPane.insert(log, arquivo.getName() + " - " + retorno.codigo + " - " + retorno.status + " - " + retorno.retorno, retorno.codigo == 200 ? 1 : 3);
			} catch (Exception e) {
				InsertTextColorTextPane.insert(log, arquivo.getName() + " - erro: " + e, 3);
			}
		}
		// Stored even when some sends failed, so such a file is sent again only after it changes.
		PropertiesUtil.setData(inicio, configuracao);
	}

	private RetornoServerTO enviar(File arquivo, String portal) throws IOException {
		// Only the file name goes in nome, URL-encoded, so sub/a.xml is posted as nome=a.xml and a
		// space becomes +.
		HttpURLConnection conexao = (HttpURLConnection) new URL(portal + "?nome=" + URLEncoder.encode(arquivo.getName(), "UTF-8")).openConnection();
		conexao.setRequestMethod("POST");
		conexao.setDoOutput(true);
		OutputStream os = conexao.getOutputStream();
		os.write(Files.readAllBytes(arquivo.toPath()));
		os.close();
		// An error status still carries the JSON reply.
		InputStreamReader reader = new InputStreamReader(conexao.getResponseCode() < 400 ? conexao.getInputStream() : conexao.getErrorStream(), "UTF-8");
		try {
			return new Gson().fromJson(reader, RetornoServerTO.class);
		} finally {
			reader.close();
		}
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
		// The scheduled job reaches this window through the tela entry.
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("tela", tela);
		new Agendador().agendarLeitura(parametros);
		tela.setVisible(true);
	}
}
