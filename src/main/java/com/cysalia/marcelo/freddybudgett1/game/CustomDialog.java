/*
 * Builds the game's dialog through a builder: the setters record a message, button texts with
 * their listeners and, through the protected figura, a picture. create then puts all of them into
 * the dialogo layout in one pass.
 */
package com.cysalia.marcelo.freddybudgett1.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysalia.marcelo.freddybudgett1.R;

/**
 * The game's dialog: a message, an optional picture and up to two buttons, in its own layout.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context contexto;
		private String mensagem;
		private String textoSim, textoNao;
		private DialogInterface.OnClickListener ouvinteSim, ouvinteNao;
		/**
		 * Resource id of the picture, where 0 means none. It is protected so that
		 * CustomDialogTut.Builder can set it.
		 */
		protected int figura = 0;

		public Builder(Context contexto) {
			this.contexto = contexto;
		}

		public Builder setMessage(String mensagem) {
			this.mensagem = mensagem;
			return this;
		}

		public Builder setPositiveButton(String texto, DialogInterface.OnClickListener ouvinte) {
			textoSim = texto;
			ouvinteSim = ouvinte;
			return this;
		}

		public Builder setNegativeButton(String texto, DialogInterface.OnClickListener ouvinte) {
			textoNao = texto;
			ouvinteNao = ouvinte;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(contexto);
			// Must come before setContentView, because Android throws when a window feature is
			// requested after the content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogo);
			((TextView) dialog.findViewById(R.id.mensagem)).setText(mensagem);
			// Each button reports which one was tapped as BUTTON_POSITIVE or BUTTON_NEGATIVE, as
			// an AlertDialog's buttons do.
			botao(dialog, R.id.botaoSim, textoSim, ouvinteSim, DialogInterface.BUTTON_POSITIVE);
			botao(dialog, R.id.botaoNao, textoNao, ouvinteNao, DialogInterface.BUTTON_NEGATIVE);
			// Only a nonzero id touches the picture view; otherwise the view keeps the visibility
			// the layout gives it.
			if (figura != 0) {
				ImageView img = (ImageView) dialog.findViewById(R.id.figura);
				img.setImageResource(figura);
				img.setVisibility(View.VISIBLE);
			}
			return dialog;
		}

		/**
		 * A button with no text set stays hidden.
		 */
		private void botao(final CustomDialog dialog, int id, String texto,
				final DialogInterface.OnClickListener ouvinte, final int qual) {
			Button b = (Button) dialog.findViewById(id);
			if (texto == null) {
				b.setVisibility(View.GONE);
				return;
			}
			b.setText(texto);
			// The click only calls the listener with the dialog and which button it was. Nothing
			// here dismisses the dialog, so the listener has to.
			b.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ouvinte.onClick(dialog, qual);
				}
			});
		}
	}
}
