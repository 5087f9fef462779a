/*
 * Plain holder for a method's name, its owning class name and integer start and end positions;
 * DDGObject.eIgual compares entries through the class and method names, and nothing here ties
 * inicio_do_metodo to fim_do_metodo.
 */
package SDG.parsing;

public class Metodo {
	
	private String nome_do_metodo;
	private int inicio_do_metodo;
	private int fim_do_metodo;
	private String nome_da_class;
	
	public int getFim_do_metodo() {
		return fim_do_metodo;
	}
	public void setFim_do_metodo(int fim_do_metodo) {
		this.fim_do_metodo = fim_do_metodo;
	}
	public int getInicio_do_metodo() {
		return inicio_do_metodo;
	}
	public void setInicio_do_metodo(int inicio_do_metodo) {
		this.inicio_do_metodo = inicio_do_metodo;
	}
	public String getNome_da_class() {
		return nome_da_class;
	}
	public void setNome_da_class(String nome_da_class) {
		this.nome_da_class = nome_da_class;
	}
	public String getNome_do_metodo() {
		return nome_do_metodo;
	}
	public void setNome_do_metodo(String nome_do_metodo) {
		this.nome_do_metodo = nome_do_metodo;
	}
}
