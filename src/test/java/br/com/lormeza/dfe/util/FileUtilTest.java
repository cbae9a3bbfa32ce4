package br.com.lormeza.dfe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void xmlAntesDoPdfComSubpastasEDataInclusiva() throws Exception {
		File raiz = temp.newFolder("raiz");
		new File(raiz, "sub").mkdir();
		novo(raiz, "a.pdf", 1000);
		novo(raiz, "b.xml", 999);
		novo(raiz, "sub/c.xml", 1000);
		novo(raiz, "d.XML", 1000);
		novo(raiz, "e.txt", 1000);

		File a = new File(raiz, "a.pdf");
		File b = new File(raiz, "b.xml");
		File c = new File(raiz, "sub/c.xml");
		assertEquals(Arrays.asList(b, c, a), FileUtil.getFiles(raiz.getPath(), null));
		assertEquals(Arrays.asList(c, a), FileUtil.getFiles(raiz.getPath(), new Date(1000)));
		assertNull(FileUtil.getFiles(new File(raiz, "inexistente").getPath(), null));
		assertNull(FileUtil.getFiles(temp.newFolder("vazia").getPath(), null));
	}

	private void novo(File raiz, String nome, long modificado) throws Exception {
		File arquivo = new File(raiz, nome);
		arquivo.createNewFile();
		arquivo.setLastModified(modificado);
	}
}
