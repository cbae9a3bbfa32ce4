/*
 * Checks FileUtil.getFiles on folders whose files have set modification times: which files it
 * picks, in what order, and when it gives null.
 */
package br.com.lormeza.dfe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assume.assumeFalse;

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
		// With no date, subfolders are searched, XML comes before PDF, and d.XML and e.txt are
		// left out.
		assertEquals(Arrays.asList(b, c, a), FileUtil.getFiles(raiz.getPath(), null));
		// From Date(1000), b at 999 drops while c and a at exactly 1000 stay, so the bound is
		// inclusive.
		assertEquals(Arrays.asList(c, a), FileUtil.getFiles(raiz.getPath(), new Date(1000)));
		assertNull(FileUtil.getFiles(new File(raiz, "inexistente").getPath(), null));
		assertNull(FileUtil.getFiles(temp.newFolder("vazia").getPath(), null));
	}

	@Test
	public void subpastaIlegivelNaoInterrompeLeitura() throws Exception {
		File raiz = temp.newFolder("raiz");
		File fechada = new File(raiz, "fechada");
		fechada.mkdir();
		novo(raiz, "fechada/b.xml", 1000);
		novo(raiz, "a.xml", 1000);
		// Made unreadable after its file exists, so the file can still be created.
		fechada.setReadable(false);
		// Root reads any folder, so the case only runs for another user.
		assumeFalse(fechada.canRead());
		assertEquals(Arrays.asList(new File(raiz, "a.xml")), FileUtil.getFiles(raiz.getPath(), null));
		// Restores access so TemporaryFolder can delete the folder.
		fechada.setReadable(true);
	}

	private void novo(File raiz, String nome, long modificado) throws Exception {
		File arquivo = new File(raiz, nome);
		arquivo.createNewFile();
		arquivo.setLastModified(modificado);
	}
}
