/*
 * Holds one variable occurrence: its line, the variable name, the owning Metodo, a list of linked
 * DDGObject entries and a vertex id. eIgual matches entries by class name, method name and
 * variable alone.
 */
package SDG.parsing;

import java.util.ArrayList;

public class DDGObject {
	
	private int linha;
	private String variavel;
	private Metodo metodo;
	/**
	 * setLigados stores the given list reference and getLigados hands that same list back.
	 */
	private ArrayList<DDGObject> ligados;
	private int id_vertice;
	
	public boolean eIgual(DDGObject ddgobj){
		if(
		   this.metodo.getNome_da_class().equals(ddgobj.getMetodo().getNome_da_class())
		   &&
		   this.metodo.getNome_do_metodo().equals(ddgobj.getMetodo().getNome_do_metodo())
		   &&
		   this.variavel.equals(ddgobj.getVariavel())
		  ){return true;}else{return false;}
	}
	
	public ArrayList<DDGObject> getLigados() {
		return ligados;
	}
	
	public void setLigados(ArrayList<DDGObject> ligados) {
		this.ligados = ligados;
	}
	
	public Metodo getMetodo() {
		return metodo;
	}
	
	public void setMetodo(Metodo metodo) {
		this.metodo = metodo;
	}
	
	public int getLinha() {
		return linha;
	}

	public void setLinha(int linha) {
		this.linha = linha;
	}

	public String getVariavel() {
		return variavel;
	}

	public void setVariavel(String variavel) {
		this.variavel = variavel;
	}

	public int getId_vertice() {
		return id_vertice;
	}
	
	public void setId_vertice(int id_vertice) {
		this.id_vertice = id_vertice;
	}
}
