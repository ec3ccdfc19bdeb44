/*
 * Builds a level from a text stream in which each line is a grid row and each whitespace-separated
 * token describes one cell. processaValores splits a token into a tile code, a content code and
 * four side codes; it returns the cell's game objects and also fills the two shared lists,
 * shapes_chao with static border rigid bodies and new_bordas_aux with border meshes. Load then
 * writes every cell's tile code into a LevelMatrix, which LevelFurnAuto turns into floor objects
 * and LevelShape into floor bodies. Finally the border meshes are merged into terrain batches.
 * Physics positions use the scene position with y and z negated.
 */
package com.cysalia.marcelo.freddybudgett1.game;

import com.bulletphysics.dynamics.RigidBody;
import com.cysalia.marcelo.freddybudgett1.utils.LevelFurnAuto;
import com.cysalia.marcelo.freddybudgett1.utils.LevelMatrix;
import com.cysalia.marcelo.freddybudgett1.utils.LevelShape;
import com.cysalia.marcelo.freddybudgett1.utils.Modelo3DRef;
import com.cysalia.marcelo.freddybudgett1.utils.TerrainObject3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.util.MemoryHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.vecmath.Vector3f;

public class Level {

    ///////// CONSTANTES ///////////////////
    private final int tam_grupo_cercas = 25;

    // Modelos TILES
    public final static String TIPOTILE = "t_";
    /**
     * Each code is a type prefix (t_, c_ or b_) plus one character read from a token, so a code
     * can only be matched when its prefix is the one processaValores builds for that token
     * position.
     */
    public final static String TILE1 = "t_1";
    public final static String TILE2 = "t_2";
    public final static String TILEALTO = "t_s";
    public final static String TILEALTO_A = "t_w";
    public final static String TILEALTO_B = "t_x";
    public final static String TILEALTO_D = "t_d";
    public final static String TILEALTO_E = "t_a";
    public final static String TILEALTO_AD = "c_e";
    public final static String TILEALTO_AE = "c_q";
    public final static String TILEALTO_BD = "c_c";
    public final static String TILEALTO_BE = "c_z";
    public final static String TILEBAIXO = "t_g";
    public final static String TILEBAIXO_A = "t_t";
    public final static String TILEBAIXO_B = "t_b";
    public final static String TILEBAIXO_D = "t_h";
    public final static String TILEBAIXO_E = "t_f";
    public final static String TILEBURACO1 = "t_3";
    public final static String TILEBURACO2 = "t_4";
    public final static String PIRAMIDE = "t_p";
    public final static String PONTE_HORI = "t_5";
    public final static String PONTE_VERT = "t_6";
    public final static String FINISH = "t_7";

    // Modelos BORDAS
    public final static String TIPOBORDA = "b_";
    /**
     * processaValores also treats b_2 and b_4 as doors, and the digit after "b_" becomes the
     * door's color.
     */
    public final static String PORTA = "b_3";
    public final static String CERCA = "b_1";
    public final static String SIMPLECERCA = "b_7";
    public final static String MURO_BAIXO = "b_m";

    // Modelos CONTENT
    public final static String TIPOCONTENT = "c_";
    public final static String CHAVE = "c_2";
    public final static String CAIXA = "c_1";
    public final static String ARV = "c_6";
    public final static String ARV2 = "c_9";
    public final static String PARDAL = "c_7";
    public final static String START = "c_5";
    public final static String PONTE_CONTENT_HORI = "c_#";
    public final static String PONTE_CONTENT_VERT = "c_$";
    // Muros
    public final static String MURO_AD = "c_t";
    public final static String MURO_AE = "c_w";
    public final static String MURO_BD = "c_b";
    public final static String MURO_BE = "c_x";
    public final static String MURO_HORI = "c_d";
    public final static String MURO_VERT = "c_f";
    // Serras
    public final static String SERRA_HORI_1 = "c_k";
    public final static String SERRA_HORI_2 = "c_l";
    public final static String SERRA_VERT_1 = "c_o";
    public final static String SERRA_VERT_2 = "c_m";

    /**
     * All four saw content codes load this one model key, so one model is shared by both
     * directions and both variants.
     */
    public final static String SERRA = "serra";

    ////////// FIM CONSTANTES /////////////

    private HashMap<String,Modelo3DRef> modelos;
    /**
     * Edge length of one cell in world units; a cell at row i and column j is centred at x =
     * j*tiles_wh, y = i*tiles_wh.
     */
    private final float tiles_wh;

    // usado para juntar as bordas do piso (cercas) num Terrain Object3D
    private ArrayList<Object3D> new_bordas_aux;
    // shapes do chão carregadas do arquivo do nível
    private ArrayList<RigidBody> shapes_chao = null;

    //construtor Nivel
    public Level(float tiles_w_h, HashMap<String, Modelo3DRef> modelos) {

        // The map is keyed both by token codes such as "c_1" and by plain names such as
        // "bordaVert" or "plataforma", and every key a level uses must be present or the lookup
        // fails.
        this.modelos= modelos;
        this.tiles_wh = tiles_w_h;

    }

    /**
     * Replacing the map only affects objects built by later calls to Load.
     */
    public void setModelos(HashMap<String, Modelo3DRef> modelos) {
        this.modelos= modelos;
    }

    /**
     * Holds the floor and border bodies from the most recent Load; the same list object is cleared
     * and refilled on each call.
     */
    public ArrayList<RigidBody> getTilesChao() {
        return shapes_chao;
    }

    /**
     * Returns every visual object of the level; the matching collision bodies are left in
     * shapes_chao for getTilesChao.
     */
    public ArrayList<ObjetoBase> Load(InputStreamReader is) {

        // Both shared lists are reset first because processaValores appends to them while parsing,
        // and old entries would otherwise carry over into the new level.
        if (shapes_chao != null)
            shapes_chao.clear();
        else
            shapes_chao = new ArrayList<RigidBody>();

        if (new_bordas_aux != null)
            new_bordas_aux.clear();
        else
            new_bordas_aux = new ArrayList<Object3D>();

        // Asks jPCT's MemoryHelper to compact memory before the new level's objects are allocated.
        MemoryHelper.compact();

        ArrayList<ObjetoBase> all_objs = new ArrayList<ObjetoBase> ();

        BufferedReader input = null;

        // Collects one tile code per cell in row-major order, to be copied into the LevelMatrix
        // after reading.
        ArrayList<String> all_tiles = new ArrayList<String> ();

        int linhas=0,colunas=0;

        // With a null reader nothing is parsed and the matrix is built with zero rows and columns.
        if (is != null) {
            try {

                // converte para Buffered
                input = new BufferedReader(is);

                // Le cada linha do arquivo
                String linha;
                while ((linha = input.readLine()) != null) {

                    // Definicao de Tokenizer para usar nos espaços (SPACE)..
                    StringTokenizer dados = new StringTokenizer(linha);

                    int coluna = 0;

                    // Cada valor
                    String valor;
                    while (dados.hasMoreTokens()) {

                        valor = dados.nextToken();

                        // A null result means the cell's tile character is '0', an empty cell.
                        ArrayList<ObjetoBase> tmp = processaValores(valor,linhas,coluna);

                        if(tmp!=null) {
                            all_objs.addAll(tmp);

                            // Only the first character matters for the matrix; for example token
                            // "110100" is stored as "t_1".
                            valor = TIPOTILE + valor.substring(0,1);

                            // tiles ponte entram na matriz como vazios
                            if (valor.equals(PONTE_HORI) || valor.equals(PONTE_VERT)) {
                                // Bridge cells are stored as empty here, so the floor and
                                // floor-shape passes skip them.
                                valor = "t_0";
                            }

                            all_tiles.add(valor);

                        } else {
                            all_tiles.add("t_0");
                        }

                        coluna ++;
                    }
                    linhas ++;
                    // The column count is taken from the last line read, so every line must hold
                    // the same number of tokens for the row-major copy below to line up.
                    colunas = coluna;
                }

            } catch (Exception e) {
                // A read or parse failure is only printed, and building continues with the rows
                // and cells gathered before the failure.
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        // salva todos os tiles em matriz
        int k = 0;
        // Cell (i, j) takes the element at index k = i*colunas + j; with 3 columns, cell (1, 2)
        // reads index 5.
        LevelMatrix terreno_logica = new LevelMatrix(linhas, colunas);

        for (int i = 0; i < linhas; i++) {
            for (int j = 0; j < colunas; j++) {

                terreno_logica.setIJ(i,j,all_tiles.get(k));
                k++;

            }
        }
        all_tiles.clear();

        // Calcula os tiles do nível (tudo exceto o shape)
        LevelFurnAuto tiles = new LevelFurnAuto(tiles_wh, modelos.get("plataforma").getObj(), modelos.get("lodoHori").getObj(),modelos.get("lodoVert").getObj());
        all_objs.addAll(tiles.getLevelTiles(terreno_logica));

        // Calcula os Shapes do nível
        terreno_logica.resetToShapeCalc();
        LevelShape shapes = new LevelShape(tiles_wh);
        // Floor bodies are appended after the border bodies already added during parsing.
        shapes_chao.addAll(shapes.getLevelShapes(terreno_logica));

        // Cria Terrain Objs 3D com as bordas
        TerrainObject3D tmp_bordas = null;
        int cont=0;
        // Border meshes are merged in groups of tam_grupo_cercas (25) so that many cells share one
        // object; a new TerrainObject3D is started whenever the counter is back at zero.
        for(Object3D c : new_bordas_aux) {
            if(cont==0)
                tmp_bordas = new TerrainObject3D(1450);
            tmp_bordas.addNewTerrainCell(c,0,0);
            cont++;

            // For example, 60 borders give two full groups of 25 here and a final group of 10
            // after the loop.
            if(cont==tam_grupo_cercas){
                Object3D b_tmp = tmp_bordas.getTerrain();
                b_tmp.enableLazyTransformations();
                // shape vazio, físicas aplicadas separadamente
                all_objs.add(new ObjetoBase(b_tmp, null, 0, null, "0"));
                cont = 0;
            }
        }

        // Emits the last, partly filled group; when the count is an exact multiple of 25, cont is
        // zero here and nothing more is added.
        if(cont!=0) {
            Object3D b_tmp = tmp_bordas.getTerrain();
            b_tmp.enableLazyTransformations();
            // shape vazio, físicas aplicadas separadamente
            all_objs.add(new ObjetoBase(b_tmp, null, 0, null, "0"));
        }

        return all_objs;
    }

    /**
     * Tokens need at least five characters: characters 0 to 4 give tile, content and sides 1 to 3,
     * and everything from index 5 on forms side 4. For "110100" that is tile t_1, content c_1, a
     * fence on side 2 and nothing elsewhere. Returns null for an empty tile, so the contents and
     * sides of such a cell are ignored.
     */
    private ArrayList<ObjetoBase> processaValores(String valores, int linha, int coluna){

        ArrayList<ObjetoBase> c = new ArrayList<ObjetoBase> ();

        // PEGA CADA TIPO E SEU VALOR EM UM DETERMINADO TILE
        String tile = TIPOTILE + valores.substring(0,1);
        String content = TIPOCONTENT + valores.substring(1,2);
        String borda_1 = TIPOBORDA + valores.substring(2,3);
        String borda_2 = TIPOBORDA + valores.substring(3,4);
        String borda_3 = TIPOBORDA + valores.substring(4,5);
        String borda_4 = TIPOBORDA + valores.substring(5);

        // Any tile other than '0' produces a list, which may be empty when the cell holds only a
        // plain floor tile.
        if(!tile.equals("t_0")) {

            // Adiciona tipo do Tile em objeto estatico, exceto para tiles simples e finish
            if(!tile.equals(TILE1) && !tile.equals(TILE2) && !tile.equals(FINISH)) {
                c.add(addTileSpecial(tile, linha, coluna));
            }

            // Adiciona a posição inicial do jogador
            if(content.equals(START)) {
                // The start marker is built from the model stored under "c_5" and tagged START.
                ObjetoBase initial = addTileSpecial(content, linha, coluna);
                initial.setType(START);
                c.add(initial);
            }

            // Encher de Bordas
            if(borda_1.equals(CERCA)) {
                new_bordas_aux.add(addBorda(1,linha,coluna));
                shapes_chao.add(addShapeBorda(1,linha,coluna));
            }
            if(borda_2.equals(CERCA)) {
                new_bordas_aux.add(addBorda(2,linha,coluna));
                shapes_chao.add(addShapeBorda(2,linha,coluna));
            }
            if(borda_3.equals(CERCA)) {
                new_bordas_aux.add(addBorda(3,linha,coluna));
                shapes_chao.add(addShapeBorda(3,linha,coluna));
            }
            if(borda_4.equals(CERCA)) {
                new_bordas_aux.add(addBorda(4,linha,coluna));
                shapes_chao.add(addShapeBorda(4,linha,coluna));
            }

            // Encher de Simples Bordas (linhas)
            if(borda_1.equals(SIMPLECERCA)) {
                new_bordas_aux.add(addBorda(5,linha,coluna));
                shapes_chao.add(addShapeBorda(5,linha,coluna));
            }
            if(borda_2.equals(SIMPLECERCA)) {
                new_bordas_aux.add(addBorda(6,linha,coluna));
                shapes_chao.add(addShapeBorda(6,linha,coluna));
            }
            if(borda_3.equals(SIMPLECERCA)) {
                new_bordas_aux.add(addBorda(7,linha,coluna));
                shapes_chao.add(addShapeBorda(7,linha,coluna));
            }
            if(borda_4.equals(SIMPLECERCA)) {
                new_bordas_aux.add(addBorda(8,linha,coluna));
                shapes_chao.add(addShapeBorda(8,linha,coluna));
            }

            // Muros (Paredes)
            if(borda_1.equals(MURO_BAIXO)) {
                new_bordas_aux.add(addBorda(9,linha,coluna));
                shapes_chao.add(addShapeBorda(9,linha,coluna));
            }
            if(borda_2.equals(MURO_BAIXO)) {
                new_bordas_aux.add(addBorda(10,linha,coluna));
                shapes_chao.add(addShapeBorda(10,linha,coluna));
            }
            if(borda_3.equals(MURO_BAIXO)) {
                new_bordas_aux.add(addBorda(11,linha,coluna));
                shapes_chao.add(addShapeBorda(11,linha,coluna));
            }
            if(borda_4.equals(MURO_BAIXO)) {
                new_bordas_aux.add(addBorda(12,linha,coluna));
                shapes_chao.add(addShapeBorda(12,linha,coluna));
            }

            // *** DOORS ***
            if(borda_1.equals(PORTA)||borda_1.equals("b_2")||borda_1.equals("b_4")) {
                c.add(addPorta(1,linha,coluna,Integer.valueOf(borda_1.substring(2))));
            }
            if(borda_2.equals(PORTA)||borda_2.equals("b_2")||borda_2.equals("b_4")) {
                c.add(addPorta(2,linha,coluna,Integer.valueOf(borda_2.substring(2))));
            }
            if(borda_3.equals(PORTA)||borda_3.equals("b_2")||borda_3.equals("b_4")) {
                c.add(addPorta(3,linha,coluna,Integer.valueOf(borda_3.substring(2))));
            }
            if(borda_4.equals(PORTA)||borda_4.equals("b_2")||borda_4.equals("b_4")) {
                c.add(addPorta(4,linha,coluna,Integer.valueOf(borda_4.substring(2))));
            }

            // Adiciona Content em objeto estatico, exceto para o tipo "c_0" (que é vazio) e "c_5" que já foi feito acima
            if(!content.equals("c_0") && !content.equals(START)) {
                c.add(addContent(content,linha, coluna));
            }

            return c;
        } else {
            return null;
        }
    }

    // Adiciona objeto visual estático da borda
    private Object3D addBorda(int id, int i, int j){

        // Side 1 sits half a cell towards smaller y and side 3 half a cell towards larger y, both
        // with the vertical model; side 2 sits half a cell towards larger x and side 4 towards
        // smaller x, both with the horizontal model. With tiles_wh 10, row 2, column 3 and id 2
        // the origin is (35, 20, -1).
        if(id==1) {

            // Each border clones the shared model so that every cell gets its own mesh to position
            // and merge.
            Object3D o3d = modelos.get("bordaVert").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh , (i*tiles_wh) - (1*tiles_wh/2), (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==2) {

            Object3D o3d = modelos.get("bordaHori").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh + (1*tiles_wh/2), i*tiles_wh , (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==3) {

            Object3D o3d = modelos.get("bordaVert").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh , (i*tiles_wh) + (1*tiles_wh/2), (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==4) {

            Object3D o3d = modelos.get("bordaHori").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh - (1*tiles_wh/2), i*tiles_wh , (tiles_wh*-1)/10 ));

            return o3d;

        } else if(id==9) {

            Object3D o3d = modelos.get("muro_baixoVert").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh , (i*tiles_wh) - (1*tiles_wh/2), (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==10) {

            Object3D o3d = modelos.get("muro_baixoHori").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh + (1*tiles_wh/2), i*tiles_wh , (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==11) {

            Object3D o3d = modelos.get("muro_baixoVert").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh , (i*tiles_wh) + (1*tiles_wh/2), (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==12) {

            Object3D o3d = modelos.get("muro_baixoHori").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh - (1*tiles_wh/2), i*tiles_wh , (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==5) {

            Object3D o3d = modelos.get("paredeVert").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh , (i*tiles_wh) - (1*tiles_wh/2), (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==6) {

            Object3D o3d = modelos.get("paredeHori").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh + (1*tiles_wh/2), i*tiles_wh , (tiles_wh*-1)/10 ));

            return o3d;

        } else if (id==7) {

            Object3D o3d = modelos.get("paredeVert").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh , (i*tiles_wh) + (1*tiles_wh/2), (tiles_wh*-1)/10 ));

            return o3d;

        } else {

            // Reached for id 8, the side-4 simple fence, and for any id not matched above.
            Object3D o3d = modelos.get("paredeHori").getObj().cloneObject();
            o3d.setOrigin(new SimpleVector( j*tiles_wh - (1*tiles_wh/2), i*tiles_wh , (tiles_wh*-1)/10 ));

            return o3d;

        }
    }

    // Adiciona objeto shape (proxy)
    private RigidBody addShapeBorda(int id, int i, int j){

        // Uses the same offsets as addBorda with y and z negated for the physics world; the id 2
        // example at row 2, column 3 with tiles_wh 10 translates to (35, -20, 1).
        if(id==1) {

            // Mass 0 with a null motion state builds a static body that uses the model's shared
            // collision shape.
            RigidBody s = new RigidBody(0,null,modelos.get("bordaVert").getShape());
            s.translate(new Vector3f(j*tiles_wh , ((i*tiles_wh) - (1*tiles_wh/2))*-1, (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==2) {

            RigidBody s = new RigidBody(0,null,modelos.get("bordaHori").getShape());
            s.translate(new Vector3f(j*tiles_wh + (1*tiles_wh/2), i*tiles_wh*-1 , (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==3) {

            RigidBody s = new RigidBody(0,null,modelos.get("bordaVert").getShape());
            s.translate(new Vector3f(j*tiles_wh , ((i*tiles_wh) + (1*tiles_wh/2))*-1, (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==4) {

            RigidBody s = new RigidBody(0,null,modelos.get("bordaHori").getShape());
            s.translate(new Vector3f(j*tiles_wh - (1*tiles_wh/2), i*tiles_wh*-1 , (tiles_wh*-1)/10*-1));

            return s;

        } else if(id==9) {

            RigidBody s = new RigidBody(0,null,modelos.get("muro_baixoVert").getShape());
            s.translate(new Vector3f(j*tiles_wh , ((i*tiles_wh) - (1*tiles_wh/2))*-1, (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==10) {

            RigidBody s = new RigidBody(0,null,modelos.get("muro_baixoHori").getShape());
            s.translate(new Vector3f(j*tiles_wh + (1*tiles_wh/2), i*tiles_wh*-1 , (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==11) {

            RigidBody s = new RigidBody(0,null,modelos.get("muro_baixoVert").getShape());
            s.translate(new Vector3f(j*tiles_wh , ((i*tiles_wh) + (1*tiles_wh/2))*-1, (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==12) {

            RigidBody s = new RigidBody(0,null,modelos.get("muro_baixoHori").getShape());
            s.translate(new Vector3f(j*tiles_wh - (1*tiles_wh/2), i*tiles_wh*-1 , (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==5) {

            RigidBody s = new RigidBody(0,null,modelos.get("paredeVert").getShape());
            s.translate(new Vector3f(j*tiles_wh , ((i*tiles_wh) - (1*tiles_wh/2))*-1, (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==6) {

            RigidBody s = new RigidBody(0,null,modelos.get("paredeHori").getShape());
            s.translate(new Vector3f(j*tiles_wh + (1*tiles_wh/2), i*tiles_wh*-1 , (tiles_wh*-1)/10*-1));

            return s;

        } else if (id==7) {

            RigidBody s = new RigidBody(0,null,modelos.get("paredeVert").getShape());
            s.translate(new Vector3f(j*tiles_wh , ((i*tiles_wh) + (1*tiles_wh/2))*-1, (tiles_wh*-1)/10*-1));

            return s;

        } else {

            // Reached for id 8 and any unmatched id, in step with the last branch of addBorda.
            RigidBody s = new RigidBody(0,null,modelos.get("paredeHori").getShape());
            s.translate(new Vector3f(j*tiles_wh - (1*tiles_wh/2), i*tiles_wh*-1 , (tiles_wh*-1)/10*-1));

            return s;

        }

    }

    // Porta (Desenho 3D)
    private ObjetoBase addPorta(int pos, int i, int j, int color){

        // Door sides use the same half-cell offsets as the border ids 1 to 4, with a height of
        // -tiles_wh/10, and every door is typed PORTA whatever its color.
        if(pos==1) {

            return new ObjetoPorta(modelos.get("portaVert").getObj().cloneObject(),modelos.get("portaVert").getShape(),-1*tiles_wh/10,tiles_wh*j,(tiles_wh*i) - (tiles_wh*1)/2, PORTA, color);

        } else if (pos==2) {

            return new ObjetoPorta(modelos.get("portaHori").getObj().cloneObject(),modelos.get("portaHori").getShape(),-1*tiles_wh/10,(tiles_wh*j) + (tiles_wh*1)/2,tiles_wh*i, PORTA, color);

        } else if (pos==3) {

            return new ObjetoPorta(modelos.get("portaVert").getObj().cloneObject(),modelos.get("portaVert").getShape(),-1*tiles_wh/10,tiles_wh*j,(tiles_wh*i) + (tiles_wh*1)/2, PORTA, color);

        } else {

            return new ObjetoPorta(modelos.get("portaHori").getObj().cloneObject(),modelos.get("portaHori").getShape(),-1*tiles_wh/10,(tiles_wh*j) - (tiles_wh*1)/2,tiles_wh*i, PORTA, color);

        }

    }

    // Adiciona Tile estático, passando modelos de acordo com o Type (tipo) definido
    private ObjetoBase addTileSpecial(String type,int i, int j){

        // Used for special tiles and for the start marker; the type code is also the model key, so
        // a tile code without a registered model cannot be loaded.
        return new ObjetoBase(modelos.get(type).getObj().cloneObject(), modelos.get(type).getShape(),0, tiles_wh*j, tiles_wh*i, type);

    }

    // Adiciona Content estático, passando modelos e altura de acordo com o Type (tipo) definido
    private ObjetoBase addContent(String type,int i , int j){

        if(type.equals(CAIXA)) {

            // Boxes are placed at a fixed height of -7 (-1.4 * 5), independent of tiles_wh.
            return new ObjetoCaixa(modelos.get(type).getObj().cloneObject(), modelos.get(type).getShape(), -1.4f * 5, tiles_wh * j, tiles_wh * i, type);

        }  else if(type.equals(CHAVE) || type.equals("c_3") || type.equals("c_4")) {

            // Codes c_2, c_3 and c_4 all use the CHAVE model and are typed CHAVE; the digit after
            // "c_" becomes the key's color, so "c_3" gives 3.
            return new ObjetoChave(modelos.get(CHAVE).getObj().cloneObject(), modelos.get(CHAVE).getShape(),0, tiles_wh*j, tiles_wh*i, CHAVE, Integer.valueOf(type.substring(2)));

        }  else if(type.equals(SERRA_HORI_1)|| type.equals(SERRA_VERT_1)) {

            // The "_1" saw codes pass false and the "_2" codes pass true; the original code is
            // passed last, so the saw still knows whether it was horizontal or vertical.
            return new ObjetoSerra(modelos.get(SERRA).getObj().cloneObject(), modelos.get(SERRA).getShape(),0, tiles_wh*j, tiles_wh*i, 0, SERRA, false,  type);

        }  else if(type.equals(SERRA_HORI_2)|| type.equals(SERRA_VERT_2)) {

            return new ObjetoSerra(modelos.get(SERRA).getObj().cloneObject(), modelos.get(SERRA).getShape(),0, tiles_wh*j, tiles_wh*i, 0, SERRA, true,  type);

        }

        // Any other content code, such as a tree or a bridge piece, is built from the model stored
        // under that same code.
        return new ObjetoBase(modelos.get(type).getObj().cloneObject(), modelos.get(type).getShape(),0, tiles_wh*j, tiles_wh*i, type);

    }

}
