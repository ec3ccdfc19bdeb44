package com.cysalia.marcelo.freddybudgett1.game;

import android.content.Context;

/**
 * The tutorial dialog: a CustomDialog that also shows a picture.
 */
public class CustomDialogTut {

	public static class Builder extends CustomDialog.Builder {

		public Builder(Context contexto) {
			super(contexto);
		}

		public Builder setFigura(int figura) {
			this.figura = figura;
			return this;
		}
	}
}
