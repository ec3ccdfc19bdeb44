package com.cysalia.marcelo.freddybudgett1.utils;

//Matriz de dados do config do mapa
public final class LevelMatrix
{
	private final String data[][];//Matriz que guarda o dado correspondente aquela posicao 
	/**
	 * M is the row count and N the column count.
	 */
	private final int M;//Dimensao da matriz
	private final int N;//Dimensao da matriz
	
	//Inicia a matriz com as dimensoes recebidas
	public LevelMatrix(int M, int N)
	{
		this.M = M;
		this.N = N;
		// Every cell starts null and must be set before a getIJ result is compared, since equals
		// on null throws.
		data = new String[M][N];
	}
	
	//Imprime matriz, OBS: Para debug
	public void printMatrix() {
		for (int i = 0; i < M; i++) {
			for (int j = 0; j < N; j++) {
				System.out.println(data[i][j]);
			}
			System.out.println("------------");
		}
	}
	
	//Insere dado de uma posicao da matriz
	public void setIJ(int i, int j, String v) {
		data[i][j]=v;
	}
	
	//Retorna o dado conforme i e j que sao enviados
	public String getIJ(int i, int j) { return data[i][j];  }
	public int getLinhas() { return M; }
	public int getColunas() { return N; }

	//Prepara a matriz para o calculo de shapes,
	//fazendo apenas os quadrados serem 1 e o restante 0
	public void resetToShapeCalc()
	{
		// Overwrites the level codes in place. Afterwards no cell reads t_0, so tile building must
		// run before this.
		for (int i = 0; i < M; i++)
			for (int j = 0; j < N; j++)
				if(data[i][j].equals("t_1") || data[i][j].equals("t_2") || data[i][j].equals("t_7"))
					data[i][j]="1";
				else
					data[i][j]="0";
	}
}
