/*
 * Serializable holder for a code, a status and returned text.
 */
package br.com.lormeza.dfe.to;

import java.io.Serializable;

public class RetornoServerTO implements Serializable{

	public int codigo;
	public String status;
	public String retorno;
	
	
}
