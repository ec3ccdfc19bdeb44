/*
 * Holds the descriptive data of one level: its name, author and internal directory, plus an extra
 * attribute string. The no-argument constructor leaves every field null. The three-argument
 * constructor fills name, author and directory but leaves the attribute string null, so it can
 * only be filled later through setAttrs. The getters return the stored references as they are, and
 * the setters replace them without any checks.
 */
package com.cysalia.marcelo.freddybudgett1.bd;

public class Eps {
    // Nome do nível
    private String nome;

    // Autor do nível
    private String autor;

    // Diretório interno do nível
    private String dir;

    /**
     * Neither constructor fills this, so it stays null until setAttrs is called.
     */
    private String attrs;

    ////////////////////////////////////////////////////
    // Construtores
    ////////////////////////////////////////////////////
    public Eps(){
        this.nome = null;
        this.autor = null;
        this.dir = null;
        this.attrs = null;
    }

    public Eps(String nome, String autor, String dir){
        this.attrs = null;
        this.nome = nome;
        this.autor = autor;
        this.dir = dir;
    }

    ////////////////////////////////////////////////////
    // Getter's
    ////////////////////////////////////////////////////
    public String getAttrs() {
        return attrs;
    }

    public String getAutor() {
        return autor;
    }

    public String getDir() {
        return dir;
    }

    public String getNome() {
        return nome;
    }

    ////////////////////////////////////////////////////
    // Setter's
    ////////////////////////////////////////////////////
    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public void setAutor(String autor) {
        this.autor = autor;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }
}
