// Stand-in for the DF-e portal, which can't be had here: it stores each file POSTed to it
// (name in the query, bytes in the body) and replies in JSON with codigo, status and retorno.
// Start: java stubs/PortalServer.java PORT FOLDER
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PortalServer {

	public static void main(String[] args) throws IOException {
		final Path pasta = Files.createDirectories(Paths.get(args[1]));
		HttpServer servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		servidor.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange troca) throws IOException {
				String query = troca.getRequestURI().getQuery();
				// Only the last part of the name, so nothing is written outside the folder.
				String nome = Paths.get(query.substring(query.indexOf('=') + 1)).getFileName().toString();
				byte[] corpo = troca.getRequestBody().readAllBytes();
				int codigo = 400;
				String status = "Arquivo vazio";
				if (corpo.length > 0) {
					Files.write(pasta.resolve(nome), corpo);
					codigo = 200;
					status = "Recebido";
				}
				byte[] resposta = String.format("{\"codigo\":%d,\"status\":\"%s\",\"retorno\":\"%s (%d bytes)\"}", codigo, status, nome, corpo.length).getBytes("UTF-8");
				troca.getResponseHeaders().set("Content-Type", "application/json");
				troca.sendResponseHeaders(codigo, resposta.length);
				OutputStream os = troca.getResponseBody();
				os.write(resposta);
				os.close();
			}
		});
		servidor.start();
		System.out.println("Portal DF-e (stand-in) em http://localhost:" + args[0] + "/, arquivos em " + pasta.toAbsolutePath());
	}
}
