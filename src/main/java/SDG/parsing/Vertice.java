/*
 * Plain record for one graph vertex: its text content, line, method and class names, its own id
 * and the id of a parent vertex. The constructor sets all six fields, and each has a setter, so
 * any of them can be replaced afterwards.
 */
package SDG.parsing;

public class Vertice {
	
	private String conteudo_vertice;
	private int linha_vertice;
	private String nome_do_metodo;
	private int id_vertice;
	private int id_vertice_pai;
	private String nome_class;
	
	/**
	 * Parameter order differs from field order: content, method name, line, id, parent id, class
	 * name; swapping the two int ids or the two name strings still compiles, so callers must keep
	 * this order.
	 */
	public Vertice(String conteudoVertice, String nomeMetodo, int linhaVertice,int idVertice,int idVerticePai,String nomeClass){
		this.conteudo_vertice = conteudoVertice;
		this.nome_do_metodo = nomeMetodo;
		this.linha_vertice = linhaVertice;
		this.id_vertice = idVertice;
		this.id_vertice_pai = idVerticePai;
		this.nome_class = nomeClass;
	}
	
	public String getConteudo_vertice() {
		return conteudo_vertice;
	}
	public int getLinha_vertice() {
		return linha_vertice;
	}
	public int getId_vertice() {
		return id_vertice;
	}
	public String getNome_do_metodo() {
		return nome_do_metodo;
	}
	public int getId_vertice_pai() {
		return id_vertice_pai;
	}
	public String getNome_class() {
		return nome_class;
	}
	public void setNome_class(String nome_class) {
		this.nome_class = nome_class;
	}
	public void setConteudo_vertice(String conteudo_vertice) {
		this.conteudo_vertice = conteudo_vertice;
	}
	public void setId_vertice(int id_vertice) {
		this.id_vertice = id_vertice;
	}
	public void setId_vertice_pai(int id_vertice_pai) {
		this.id_vertice_pai = id_vertice_pai;
	}
	public void setLinha_vertice(int linha_vertice) {
		this.linha_vertice = linha_vertice;
	}
	public void setNome_do_metodo(String nome_do_metodo) {
		this.nome_do_metodo = nome_do_metodo;
	}
}
