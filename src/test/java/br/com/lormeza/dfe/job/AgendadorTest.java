/*
 * Runs Agendador's job against an in-process HTTP server and a temporary folder to check what each
 * reading sends and how it colours the log. The cron trigger is paused and ler fires job01 by
 * hand, then waits for the stored ultimaLeitura to change; cor finds a log line and reads its
 * foreground colour. The three readings share one config file, so each depends on the date the one
 * before stored.
 */
package br.com.lormeza.dfe.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import br.com.lormeza.dfe.form.Tela;
import br.com.lormeza.dfe.util.PropertiesUtil;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.quartz.JobKey;
import org.quartz.TriggerKey;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class AgendadorTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Synchronized because the server handles requests on its own thread while the test reads the
	 * list.
	 */
	private final List<String> recebidos = Collections.synchronizedList(new ArrayList<String>());

	@Test
	public void leituraEnviaArquivosNovosAoPortal() throws Exception {
		// Plays the portal: records each name and body, replies 400 to an empty body.
		HttpServer portal = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		portal.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange troca) throws IOException {
				String corpo = new String(troca.getRequestBody().readAllBytes(), "UTF-8");
				recebidos.add(troca.getRequestURI().getQuery() + ":" + corpo);
				// The 400 makes enviar read the reply from the error stream.
				int codigo = corpo.isEmpty() ? 400 : 200;
				byte[] resposta = ("{\"codigo\":" + codigo + ",\"status\":\"st\",\"retorno\":\"ret\"}").getBytes("UTF-8");
				troca.sendResponseHeaders(codigo, resposta.length);
				OutputStream os = troca.getResponseBody();
				os.write(resposta);
				os.close();
			}
		});
		portal.start();

		File pasta = temp.newFolder("pasta");
		new File(pasta, "sub").mkdir();
		Files.write(new File(pasta, "b.pdf").toPath(), "pdf".getBytes());
		Files.write(new File(pasta, "sub/a.xml").toPath(), "xml".getBytes());
		Files.write(new File(pasta, "vazio.xml").toPath(), new byte[0]);
		Properties propriedades = new Properties();
		propriedades.setProperty("pasta", pasta.getPath());
		// Port 0 lets the system choose a free port, which is read back here.
		propriedades.setProperty("portal", "http://localhost:" + portal.getAddress().getPort() + "/");
		String config = temp.newFile("config.properties").getPath();
		propriedades.store(new FileOutputStream(config), null);

		Tela tela = new Tela(config);
		// Reaches the private log by its place: the first component of the content pane is the
		// scroll pane Tela adds.
		StyledDocument log = ((JTextPane) ((JScrollPane) tela.getContentPane().getComponent(0)).getViewport().getView()).getStyledDocument();
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("tela", tela);
		Agendador agendador = new Agendador();
		// Only the test fires the job: scheduled in the second after a whole minute, the cron
		// trigger would fire at once, and elsewhere pausing it stops it.
		while ((System.currentTimeMillis() + 1000) % 60000 < 3000) {
			// The loop waits while the clock is in the last second of a minute or its first two:
			// at 12:00:01.5, 1500 + 1000 = 2500 is below 3000.
			Thread.sleep(100);
		}
		agendador.agendarLeitura(parametros);
		// These names must match the ones Agendador gives its trigger and job.
		agendador.scheduler.pauseTrigger(new TriggerKey("trigger01", "group01"));

		ler(agendador, config);
		// vazio.xml and a.xml come before b.pdf because XML goes first, and a.xml from sub is
		// named without its folder.
		assertEquals("[nome=vazio.xml:, nome=a.xml:xml, nome=b.pdf:pdf]", recebidos.toString());
		assertEquals(Color.BLUE, cor(log, "a.xml - 200 - st - ret"));
		assertEquals(Color.RED, cor(log, "vazio.xml - 400 - st - ret"));

		// Only a file changed after the first reading is sent again.
		recebidos.clear();
		// Written after the first reading started, so only this file is newer than the stored
		// date.
		Files.write(new File(pasta, "sub/c.xml").toPath(), "novo".getBytes());
		ler(agendador, config);
		assertEquals("[nome=c.xml:novo]", recebidos.toString());

		// An unreachable portal gives a red line, and the reading still ends.
		portal.stop(0);
		Files.write(new File(pasta, "d.xml").toPath(), "d".getBytes());
		ler(agendador, config);
		// ConnectException's toString starts with its class name, which is what the logged line
		// holds.
		assertEquals(Color.RED, cor(log, "d.xml - erro: java.net.ConnectException"));
		agendador.scheduler.shutdown(true);
	}

	/**
	 * Fires the job now and waits until the reading has stored a new ultimaLeitura.
	 */
	private void ler(Agendador agendador, String config) throws Exception {
		Date antes = PropertiesUtil.getData(config);
		agendador.scheduler.triggerJob(new JobKey("job01", "group01"));
		Date depois = null;
		// Polls up to 100 times, 100 ms apart, so a reading has about ten seconds.
		for (int i = 0; i < 100 && (depois == null || depois.equals(antes)); i++) {
			Thread.sleep(100);
			depois = PropertiesUtil.getData(config);
		}
		assertNotNull(depois);
		assertTrue(!depois.equals(antes));
	}

	private Color cor(StyledDocument log, String linha) throws Exception {
		int inicio = log.getText(0, log.getLength()).indexOf(linha);
		assertTrue(linha, inicio >= 0);
		return StyleConstants.getForeground(log.getCharacterElement(inicio).getAttributes());
	}
}
