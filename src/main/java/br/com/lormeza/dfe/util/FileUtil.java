package br.com.lormeza.dfe.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class FileUtil {

	/**
	 * Returns null when the path is missing, is not a directory, is empty or can't be read.
	 * Otherwise returns the XML files of the root and every subdirectory first, then the PDF files.
	 * A null date disables the date filter.
	 */
	public static List<File> getFiles(String pathName, final Date acimaDe) throws FileNotFoundException {
		List<File> toReturn = new ArrayList<File>();
		List<File> diretoriosLeitura = new ArrayList<File>();
		List<File> arqXml = new ArrayList<File>(); 
		List<File> arqPdf = new ArrayList<File>(); 
		
		File diretorioPrincipal = new File(pathName);
		if(!diretorioPrincipal.exists()){
			return null;
		}
		if(!diretorioPrincipal.isDirectory()){
			return null;
		}
		if(diretorioPrincipal.listFiles()==null || diretorioPrincipal.listFiles().length==0){
			return null;
		}
		
		diretoriosLeitura.add(diretorioPrincipal);
		diretoriosLeitura.addAll(diretorios(diretorioPrincipal));
		for (File diretorio: diretoriosLeitura) {
			arqXml.addAll(filesByExtencao("xml", diretorio, acimaDe));
			arqPdf.addAll(filesByExtencao("pdf", diretorio, acimaDe));
		}

		toReturn.addAll(arqXml);
		toReturn.addAll(arqPdf);
		
		return toReturn;
	}

	/**
	 * The extension match is case-sensitive. The date bound is inclusive: with a bound of 1000 ms,
	 * a file modified at 1000 ms is kept.
	 */
	public static List<File> filesByExtencao(final String extencao, File diretorio, final Date filterDataAcimaDe) {
		if(diretorio==null || diretorio.listFiles()==null || diretorio.listFiles().length==0){
			return new ArrayList<File>();
		}

		FilenameFilter filtroExtencao = new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				return name.endsWith("." + extencao) && (filterDataAcimaDe == null || filterDataAcimaDe.getTime() <= new File(dir, name).lastModified());
			}
		};

		return Arrays.asList(diretorio.listFiles(filtroExtencao));
	}

	
	/**
	 * Lists every subdirectory recursively, each one followed by its own subtree. Returns empty
	 * for a non-directory; an unreadable subdirectory is listed without its subtree.
	 */
	public static List<File> diretorios(File dir) {
		List<File> arquivos = new ArrayList<File>();
		if (dir.isDirectory()) {
			File[] sub = dir.listFiles();
			for (File f : sub == null ? new File[0] : sub) {
				if (f.isDirectory()) {
					arquivos.add(f);
					arquivos.addAll(diretorios(f));
				}
			}
		}
		return arquivos;
	}
}
