/*
 * Holds one score entry, filled field by field through setters. The score and data fields are kept
 * as strings, and id can be set but has no getter.
 */
package com.cysalia.marcelo.freddybudgett1.bd;

/**
 * One row of the scores table.
 */
public class Score {
    private int id;
    private String nome;
    private String score;
    private String data;

    public String getNome() {
        return nome;
    }

    public String getScore() {
        return score;
    }

    public String getData() {
        return data;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setData(String data) {
        this.data = data;
    }
}
