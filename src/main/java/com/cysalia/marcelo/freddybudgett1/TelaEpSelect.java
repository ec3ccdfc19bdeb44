/*
 * Builds the episode list from the eps_* string arrays and opens the level screen for a tapped
 * episode. onCreate makes one Eps and one Button per entry, kept at the same index in eps and
 * buttons. resetView then colours each button from the saved progress, and it runs again whenever
 * the level screen returns. Taps on locked episodes are ignored, and both ways of leaving call
 * AComum.mudouTela first so the pause that follows keeps the menu music playing.
 */
package com.cysalia.marcelo.freddybudgett1;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.bd.Eps;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;

import java.util.ArrayList;

/**
 * Episode screen: one button per episode of the eps_* arrays. Episode n (from 1) is open when
 * n <= episodio_atual, which TelaLevelSelect.save moves on.
 */
public class TelaEpSelect extends Activity implements View.OnClickListener {

	private Button back;
	private ArrayList<Eps> eps = new ArrayList<Eps>();
	private ArrayList<Button> buttons = new ArrayList<Button>();
	/**
	 * Cached by resetView so onClick can test locks without reading the preferences again.
	 */
	private int episodio_geral = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.epsel);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/armalite.ttf");

		TextView t1 = (TextView) findViewById(R.id.UpEp01);
		t1.setTypeface(font);
		t1.setTextSize(24);

		back = (Button) findViewById(R.id.BotaoBack);
		back.setOnClickListener(this);

		Resources r = getResources();
		String[] nomes = r.getStringArray(R.array.eps_nome);
		String[] autores = r.getStringArray(R.array.eps_autor);
		String[] dirs = r.getStringArray(R.array.eps_dir);
		String[] attrs = r.getStringArray(R.array.eps_attr);
		LinearLayout lista = (LinearLayout) findViewById(R.id.listaEps);

		// eps_autor, eps_dir and eps_attr must have at least as many entries as eps_nome, since
		// all four are read at index i.
		for (int i = 0; i < nomes.length; i = i + 1) {
			Eps ep = new Eps(nomes[i], autores[i], dirs[i]);
			ep.setAttrs(attrs[i]);
			eps.add(ep);

			Button b = new Button(this);
			b.setText(ep.getNome());
			b.setTypeface(font);
			b.setOnClickListener(this);
			lista.addView(b);
			buttons.add(b);
		}

		resetView();
	}

	/**
	 * Locked, played (preference String.valueOf(n) is 1) or open, as TelaLevelSelect shows
	 * levels.
	 */
	private void resetView() {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Fresh preferences give 1, so only the first episode is open.
		episodio_geral = preferences.getInt("episodio_atual", 1);

		for (int i = 0; i < buttons.size(); i = i + 1) {
			int n = i + 1;
			// Example: with episodio_atual at 2, buttons 1 and 2 each get 1 or 2 by their own key,
			// and buttons 3 onward get 0.
			if (n > episodio_geral) TelaLevelSelect.setFundo(buttons.get(i), 0);
			else if (preferences.getInt(String.valueOf(n), 0) == 1) TelaLevelSelect.setFundo(buttons.get(i), 1);
			else TelaLevelSelect.setFundo(buttons.get(i), 2);
		}
	}

	public void onClick(View v) {
		if (v == back) bakcB();
		else {
			// A match whose i + 1 is above episodio_geral does nothing, so a locked button is
			// inert.
			for (int i = 0; i < buttons.size(); i = i + 1)
				if ((v == buttons.get(i)) && (i + 1 <= episodio_geral)) playEpisodio(i);
		}
	}

	public void playEpisodio(int i) {
		ManejaEfeitos.efeitosIn();
		ManejaEfeitos.posRender();
		Eps ep = eps.get(i);
		Intent child = new Intent(this, TelaLevelSelect.class);
		child.putExtra("episodio", ep.getDir());
		child.putExtra("nome", ep.getNome());
		// Numbered from 1, the same n that resetView uses.
		child.putExtra("episodio_number", i + 1);
		child.putExtra("attr", ep.getAttrs());
		// Must come before startActivityForResult, so this screen's onPause does not pause the
		// menu music.
		AComum.mudouTela();
		startActivityForResult(child, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs for every result code, so progress saved by the level screen shows as soon as it
		// closes.
		resetView();
	}

	@Override
	public void onBackPressed() {
		bakcB();
	}

	public void bakcB() {
		ManejaEfeitos.efeitosOut();
		ManejaEfeitos.posRender();
		// As in playEpisodio: finishing pauses this screen, and that pause must not stop the
		// music.
		AComum.mudouTela();
		finish();
	}

	@Override
	protected void onPause() {
		AComum.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		AComum.onResume(this);
		super.onResume();
	}
}
