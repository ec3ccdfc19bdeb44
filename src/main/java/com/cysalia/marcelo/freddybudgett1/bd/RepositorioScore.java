/*
 * Reads and writes rows of the scores table through a SQLiteDatabase that the caller supplies and
 * keeps open. inserir turns one Score into a row. buscarScores reads every row, ordered by numeric
 * score, and fillScore turns each cursor row back into a Score.
 */
package com.cysalia.marcelo.freddybudgett1.bd;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class RepositorioScore {

    private SQLiteDatabase db;

    public RepositorioScore(SQLiteDatabase db) {
        this.db = db;
    }

    public long inserir(Score score){

        ContentValues values = new ContentValues();
        values.put("nome",score.getNome());
        values.put("score",score.getScore());
        values.put("data",score.getData());

        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        return db.insert("scores", null, values);
    }

    public List<Score> buscarScores(){
        String colunas[] = {"_id", "nome", "score", "data"};
        // The nome column is declared not null, so "like '%'" matches every row and works as no
        // filter.
        String where = "nome like ?";
        String parametros[] = {"%"};
        // score is a text column, so it is ordered as a number: "9" comes before "10".
        String orderBy = "CAST(score AS REAL) ASC";
        List<Score> lista = new ArrayList<>();

        // SQLite table names are case-insensitive, so "Scores" names the same table as "scores".
        Cursor cursor = db.query("Scores", colunas, where, parametros, null, null, orderBy);

        // On an empty result the cursor is already after the last row, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            lista.add(fillScore(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return lista;
    }

    private Score fillScore(Cursor cursor){
        Score score = new Score();

        // These column indexes follow the order of the colunas array: _id, nome, score, data.
        score.setId((int)cursor.getLong(0));
        score.setNome(cursor.getString(1));
        score.setScore(cursor.getString(2));
        score.setData(cursor.getString(3));

        return score;

    }
}
