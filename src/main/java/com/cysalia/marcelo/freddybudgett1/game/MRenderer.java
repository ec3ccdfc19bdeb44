/*
 * Runs one game session on the GL thread: it builds a jPCT scene and a JBullet dynamics world for
 * the level file picked from the episode's asset folder, then each frame steps physics at a
 * clamped frame time, draws, and checks falling boxes, key pickups and the goal. The constructor
 * sets global jPCT config, initAll builds the worlds and loads the first level, and
 * onSurfaceChanged creates the FrameBuffer and background plane; onDrawFrame does nothing until
 * all of these exist. Touches (apertouTela) open doors and release the start overlay, while tilt
 * input goes through setForce. Objects hidden during play are kept in level_aux and brought back
 * by restartLevel. Their rigid bodies are queued in RBtoRemove and only removed after the physics
 * step.
 */
package com.cysalia.marcelo.freddybudgett1.game;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.bulletphysics.collision.broadphase.AxisSweep3;
import com.bulletphysics.collision.dispatch.CollisionDispatcher;
import com.bulletphysics.collision.dispatch.DefaultCollisionConfiguration;
import com.bulletphysics.dynamics.DiscreteDynamicsWorld;
import com.bulletphysics.dynamics.RigidBody;
import com.bulletphysics.dynamics.constraintsolver.ContactSolverInfo;
import com.bulletphysics.dynamics.constraintsolver.SequentialImpulseConstraintSolver;
import com.cysalia.marcelo.freddybudgett1.R;
import com.cysalia.marcelo.freddybudgett1.TelaGamePlay;
import com.cysalia.marcelo.freddybudgett1.utils.ClassePonte;
import com.cysalia.marcelo.freddybudgett1.utils.Clock;
import com.cysalia.marcelo.freddybudgett1.utils.GameConfigs;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaEfeitos;
import com.cysalia.marcelo.freddybudgett1.utils.ManejaModelos;
import com.threed.jpct.Config;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Light;
import com.threed.jpct.Loader;
import com.threed.jpct.Logger;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.vecmath.Vector3f;

import raft.glfont.android.AGLFont;
import raft.glfont.android.Rectangle;

/**
 * <b>MRenderer is an OpenGL ES renderer that is for rendering the scene. </b>
 */
public class MRenderer implements GLSurfaceView.Renderer {

	/**
	 * File names listed under the episode folder; getLevel indexes this array by level number.
	 */
	private String[] assets = null;
	/**
	 * Guard that makes apertouTela skip the door scan while another scan is already running.
	 */
	private boolean ver_aux = false;
	/**
	 * While true, onDrawFrame only sleeps; after finishAll it stays true, so later frames never
	 * touch the freed fields.
	 */
	private boolean carregando = false;
	/**
	 * A value of -1 means no level cap; chegouFim only compares against it otherwise.
	 */
	private int maxlvl = 16;

	private FrameBuffer fb = null;
	private World world = null;
	private MCamera cam = null;
	private Light sun = null;
	/**
	 * Level label drawn every frame at (xs, ys); static so setFase can change it without an
	 * instance.
	 */
	private static String numeroFase = "0";
	private static int xs;
	private static int ys;

	private AssetManager am;
	private String episode;
	private int level;
	private Resources res;
	private ManejaModelos loadResources;

	private Level lvlH;
	private SimpleVector pos_aux = new SimpleVector();
	private SimpleVector moves_aux = new SimpleVector();

	private ArrayList<ObjetoBase> levelList;
	/**
	 * Objects hidden during the current attempt; unHideObjects restores them and freeLevel drops
	 * them.
	 */
	private ArrayList<ObjetoBase> level_aux;
	private ArrayList<ObjetoChave> ChaveList;
	private ArrayList<ObjetoPorta> portaList;
	/**
	 * Doors still closed, scanned by pegouChave to attach a collected key to a door of the same
	 * colour.
	 */
	private ArrayList<ObjetoPorta> portaList_aux;
	private ArrayList<ObjetoCaixa> caixas;
	/**
	 * Boxes that fell past ALTURA_DEADEND; they are never restored on restart.
	 */
	private ArrayList<ObjetoCaixa> caixas_aux;
	private ArrayList<ObjetoSerra> serras;

	private static AGLFont glFont;
	private ObjetoBase bandeira_aux;

	private Clock clock = new Clock();
	private float delta = 0;
	private static final float fixed_dt_inv = 60f;
	private static final float fixed_dt_inv_10 = 24f;
	/**
	 * Fixed step in ms rounded to 0.1: 1/60 = 0.016667, times 10000 gives 166.67, rounds to 167,
	 * over 10 gives 16.7 ms.
	 */
	protected static final float fixed_dt_msF = Math.round((1f / fixed_dt_inv) * 10000) / 10f;
	/**
	 * Slowest allowed step: 1/24 = 0.041667, times 10000 rounds to 417, over 10 gives 41.7 ms.
	 */
	protected static final float fixed_dt_ms_10F = Math.round((1f / fixed_dt_inv_10) * 10000) / 10f;
	private ObjetoPlayer player = null;

	private DefaultCollisionConfiguration collisionConfiguration;
	private CollisionDispatcher dispatcher;
	private DiscreteDynamicsWorld dynamicWorld;
	private ArrayList<RigidBody> tiles_chao;
	private Vector3f v1 = new Vector3f();

	/**
	 * Reset per level so the next frame compiles the newly loaded objects through setSome.
	 */
	private boolean japreotimizou = false;
	/**
	 * Set once per renderer, so textures are prewarmed and comunica.startCr runs only on the first
	 * compile.
	 */
	private boolean japreotimizou_aux = false;
	protected boolean pause = false;
	private boolean tutorial = false;
	/**
	 * Makes tutorial message 1 fire only once.
	 */
	private int tutorialaux = 0;

	private static String starttext = "TOUCH TO START";
	/**
	 * Start-text position, computed once from the framebuffer size and cached statically.
	 */
	private static int xst, yst;
	private static int fbW, fbH;
	private static boolean calculouXYtext = false;
	private RGBColor white = RGBColor.WHITE;
	/**
	 * Full-screen overlay blitted while stoped is true; assigned outside this class.
	 */
	public static Texture sombra;
	private ClassePonte comunica;

	/**
	 * Bodies queued by HideObject, removed by removeToRemoveRB right after stepSimulation, so the
	 * dynamics world changes at one fixed point in the frame.
	 */
	private ArrayList<RigidBody> RBtoRemove = new ArrayList<RigidBody>();

	public static final float tiles_wh = 30.f;
	public static final float tam_models = 10f;

	/**
	 * Depths used to reproject a touch into near and far points of the picking ray.
	 */
	public static final float DIST = 1E6f;
	public static final float PROX = 10f;

	public static final float WORLD_SCALE = 3f;

	public static final int ALTURA_CAM = -148;
	public static final int ALTURA_LUZ = -80;
	public static final int ALTURA_PLAYER_INI = -20;

	/**
	 * Objects whose jPCT center z reaches this value count as fallen out; the background plane
	 * sits at this z too.
	 */
	public static final int ALTURA_DEADEND = 100;

	/**
	 * Multiplier for tilt input; the negative sign flips the input direction.
	 */
	public static final int SENSIBILIDADE = -22;

	/**
	 * Pi over 360, half a degree in radians; saws turn 10 of these (5 degrees) per frame, unpicked
	 * keys one.
	 */
	public static final float GRAU = 0.00872664625997164788135806144041f;
	public static final float GRAVITY = -10.f;

	/**
	 * True until the first touch; setForce ignores input and the start overlay is drawn while it
	 * holds.
	 */
	public boolean stoped = true;
	private float segF = 0;

	public MRenderer(TelaGamePlay tt, Context context, String episode, int level, int maxlvl, int modo) {

		this.episode = episode;
		// The jPCT Config values are static, so they are set here before any World or FrameBuffer
		// exists.
		Config.maxPolysVisible = 2000; // 2000

		// 148 + 100 = 248, so the far plane reaches the background plane under the camera.
		Config.farPlane = Math.abs(ALTURA_CAM) + Math.abs(ALTURA_DEADEND);
		Config.maxLights = 1; // 1
		Config.glTransparencyMul = 0.1f;
		Config.glTransparencyOffset = 0.1f;

		Config.useVBO = false;// ATENCAO!!!!!!!!!!!!!!!!!!!!!!!!

		Texture.defaultToMipmapping(false);
		Texture.defaultTo4bpp(false);
		Config.glUseIgnorantBlits = true;
		Config.vectorCacheSize = 500; // 500

		Config.glDither = false;
		Logger.setLogLevel(0);
		this.maxlvl = maxlvl;

		am = context.getAssets();
		this.level = level;
		res = context.getResources();

		loadResources = ManejaModelos.getInstancia(res);

		lvlH = new Level(tiles_wh, loadResources.getModelos());

		// Channel for load, level, tutorial, finish and quit events sent to the gameplay screen.
		comunica = new ClassePonte(new Handler(), tt);

		if (modo == 1 && level == 0)
			tutorial = true;

		// setFase measures text with this font, so it must not run before a renderer is
		// constructed.
		glFont = GameConfigs.getFonte(26, res);
	}

	public static void setFase(String num) {
		numeroFase = num;
		Rectangle bounds = new Rectangle();
		glFont.getStringBounds(numeroFase, bounds);
		// ys adds the label's height to a margin, so the whole label sits inside the top edge.
		xs = GameConfigs.getCorrecterTam(2);
		ys = bounds.height + GameConfigs.getCorrecterTam(2);
	}

	/**
	 * Order matters: the physics world must exist before loadLevel adds bodies, and textures and
	 * models before the level is parsed. The camera is created after loadLevel, so the first load
	 * adds no background plane; onSurfaceChanged creates it later.
	 */
	public void initAll(String atributos) {
		world = new World();

		level_aux = new ArrayList<ObjetoBase>();
		ChaveList = new ArrayList<ObjetoChave>();
		portaList = new ArrayList<ObjetoPorta>();
		portaList_aux = new ArrayList<ObjetoPorta>();
		caixas = new ArrayList<ObjetoCaixa>();
		caixas_aux = new ArrayList<ObjetoCaixa>();
		serras = new ArrayList<ObjetoSerra>();

		setPhisycWorld();
		setSun();

		loadResources.setTextures();
		loadResources.setAtrr(atributos);
		loadResources.setModels();

		lvlH.setModelos(loadResources.getModelos());

		try {
			assets = am.list(episode);
		} catch (IOException e) {
			e.printStackTrace();
		}

		loadLevel(getLevel(level));

		cam = new MCamera(0, 0, ALTURA_CAM);
		world.setCameraTo(cam);
		world.setAmbientLight(165, 165, 165);

		world.buildAllObjects();
		comunica.carregou();
		comunica.setNumFase(level);

	}

	/**
	 * Unloads every texture from the framebuffer before disposing it. It then nulls the
	 * references, after which onDrawFrame's null checks skip all drawing.
	 */
	public void finishAll() {
		if (fb != null) {
			TextureManager tm = TextureManager.getInstance();
			String sn[] = tm.getNames();
			for (String tx : sn)
				tm.unloadTexture(fb, tm.getTexture(tx));
			fb.freeMemory();
			fb.dispose();
		}
		if (world != null)
			world.removeAllObjects();

		res = null;
		am = null;
		episode = null;
		loadResources = null;
		fb = null;
		world = null;
		cam = null;
		sun = null;
		pos_aux = null;
		dynamicWorld = null;
		clock = null;
		player = null;
		lvlH = null;
		levelList = null;
		level_aux = null;
		ChaveList = null;
		portaList = null;
		portaList_aux = null;
		bandeira_aux = null;
		tiles_chao = null;
		caixas = null;
		serras = null;
		v1 = null;

		MemoryHelper.compact();
	}

	/**
	 * Builds the Bullet world with a sweep-and-prune broadphase bounded at ±10000 on each axis and
	 * gravity of -10 along z.
	 */
	private void setPhisycWorld() {
		collisionConfiguration = new DefaultCollisionConfiguration();

		dispatcher = new CollisionDispatcher(collisionConfiguration);

		Vector3f worldAabbMin = new Vector3f(-10000, -10000, -10000);
		Vector3f worldAabbMax = new Vector3f(10000, 10000, 10000);

		AxisSweep3 broadphase = new AxisSweep3(worldAabbMin, worldAabbMax);

		SequentialImpulseConstraintSolver solver = new SequentialImpulseConstraintSolver();

		dynamicWorld = new DiscreteDynamicsWorld(dispatcher, broadphase, solver, collisionConfiguration);
		dynamicWorld.setGravity(new Vector3f(0, 0, GRAVITY));

		dynamicWorld.getDispatchInfo().allowedCcdPenetration = 0.4f;

		ContactSolverInfo solverInfo = dynamicWorld.getSolverInfo();

		// Five solver iterations per step trade contact accuracy for speed.
		solverInfo.numIterations = 5;
		solverInfo.linearSlop = 0.000001f;

	}

	public ObjetoPlayer getPlayer() {
		return player;
	}

	private void setSun() {
		sun = new Light(world);
		sun.setIntensity(250.f, 250.f, 250.f); // 250 250 250
		pos_aux.set(0, 0, ALTURA_LUZ);
		sun.setPosition(pos_aux);
	}

	/**
	 * Builds the background plane under the camera at ALTURA_DEADEND. With FOV 0.56 the plane
	 * scale is 0.56 × 248 / 4 = 34.72, and dividing matrix cell (1,1) by the FOV stretches one
	 * axis by about 1.79. It needs cam to be set.
	 */
	private void setDeadEnd() {

		Object3D plane = Primitives.getPlane(4, cam.getFOV() * 248 / 4);
		plane.setTexture("fundo");
		plane.setOrigin(new SimpleVector(cam.getPosition().x, cam.getPosition().y, ALTURA_DEADEND));
		Matrix mat = plane.getRotationMatrix();
		mat.set(1, 1, mat.get(1, 1) / cam.getFOV());
		plane.setRotationMatrix(mat);

		plane.setScale(1.25f);
		cam.setFundo(plane, ALTURA_DEADEND);
		world.addObject(plane);
	}

	private void loadLevel(InputStreamReader lvl) {
		comunica.setNumFase(level);

		// Parsing the level creates the objects; add_to_world creates the player when it meets the
		// START object, so the player is added after the list.
		levelList = lvlH.Load(lvl);

		this.add_to_world(levelList);
		this.add_to_world(player);
		// On later levels freeLevel has emptied the world, so the camera's background plane is
		// added again here.
		if (cam != null && cam.getFundo() != null)
			world.addObject(cam.getFundo());

		world.buildAllObjects();

		tiles_chao = lvlH.getTilesChao();

		for (RigidBody rb : tiles_chao) {
			dynamicWorld.addRigidBody(rb);
		}

	}

	private void setCarregando(boolean car) {
		// Clearing here keeps a blank screen while onDrawFrame sleeps during loading.
		if (car)
			fb.clear();

		carregando = car;
	}

	/**
	 * Restores hidden keys, doors and the player, then hides the keys shown on doors, so every key
	 * must be collected again.
	 */
	private void restartLevel() {
		unHideObjects();
		restartDoorKey();
	}

	private void freeLevel() {
		if (level_aux != null) {
			// Hidden objects already had their bodies removed through RBtoRemove, so they are
			// dropped before remove_from_world runs; world.removeAllObjects below still clears
			// their meshes.
			levelList.removeAll(level_aux);
			this.remove_from_world(levelList);
			this.remove_from_world(player);

			level_aux.clear();
			ChaveList.clear();
			portaList.clear();
			portaList_aux.clear();
			serras.clear();

			bandeira_aux = null;
			for (RigidBody rb : tiles_chao) {
				dynamicWorld.removeRigidBody(rb);
			}
			tiles_chao.clear();

			// Only boxes still in play have bodies in the dynamics world; fallen ones were removed
			// when hidden.
			for (ObjetoBase caixa : caixas) {
				dynamicWorld.removeRigidBody(caixa.getRigidBody());
			}

			caixas.clear();
			caixas_aux.clear();

			RBtoRemove.clear();

			world.removeAllObjects();

			MemoryHelper.compact();
		}
	}

	private void restartDoorKey() {
		for (ObjetoPorta porta : portaList) {
			porta.getKey().setVisibility(false);
		}
	}

	/**
	 * Returns null when the index is past the listed files or the open fails; chegouFim treats
	 * null as the end of the episode.
	 */
	private InputStreamReader getLevel(int i) {

		InputStream is = null;
		InputStreamReader inls = null;

		try {
			if (i < assets.length)
				is = am.open(episode + "/" + assets[i]);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (is != null)
			inls = new InputStreamReader(is);

		return inls;
	}

	private void add_to_world(ArrayList<ObjetoBase> add) {
		for (ObjetoBase obj : add) {
			add_to_world(obj);
		}
	}

	private void remove_from_world(ArrayList<ObjetoBase> add) {
		for (ObjetoBase obj : add) {
			remove_from_world(obj);
		}
	}

	private void add_to_world(ObjetoBase obj) {
		if (obj != null) {
			world.addObject(obj.getObj());

			// The START tile spawns the player above its center at ALTURA_PLAYER_INI and gets a
			// random yaw between 0 and pi.
			if (obj.getType().equals(Level.START)) {
				moves_aux = obj.getCentrojPCT(moves_aux);

				player = loadResources.setPlayer(new SimpleVector(moves_aux.x, moves_aux.y, ALTURA_PLAYER_INI));

				obj.getObj().rotateZ((float) Math.random() * (float) Math.PI);
			}

			if (obj.getType().equals(Level.CHAVE)) {
				reg_Chave((ObjetoChave) obj);
			}

			if (obj.getType().equals(Level.PORTA)) {
				reg_porta((ObjetoPorta) obj);
			}

			if (obj.getType().equals(Level.CAIXA)) {
				if (caixas == null)
					caixas = new ArrayList<ObjetoCaixa>();

				caixas.add((ObjetoCaixa) obj);
			}

			if (obj.getType().equals(Level.SERRA)) {
				if (serras == null)
					serras = new ArrayList<ObjetoSerra>();

				serras.add((ObjetoSerra) obj);
			}

			// This object becomes bandeira_aux, the goal that chegouFim measures against.
			if (obj.getType().equals(Level.PARDAL)) {
				obj.getObj().rotateZ((float) Math.random() * (float) Math.PI);
				bandeira_aux = obj;
			}

			if (obj.getType().equals(Level.ARV) || obj.getType().equals(Level.ARV2)) {
				obj.getObj().rotateZ((float) Math.random() * (float) Math.PI);
			}

			// The player's limbs are a separate mesh and must be added next to its body mesh.
			if (obj.equals(player) && player.getMembros() != null)
				world.addObject(player.getMembros());

			if (obj.getRigidBody() != null)
				dynamicWorld.addRigidBody(obj.getRigidBody());
		}
	}

	private void removeToRemoveRB() {
		int ts = RBtoRemove.size();
		if (ts > 0) {
			for (int i = 0; i < ts; i++)
				dynamicWorld.removeRigidBody(RBtoRemove.get(i));

			RBtoRemove.clear();
		}
	}

	/**
	 * Boxes are kept out of level_aux, so a box that fell stays gone after a restart. The body is
	 * queued rather than removed at once.
	 */
	private synchronized void HideObject(ObjetoBase obj) {
		if (!obj.getType().equals(Level.CAIXA)) {
			level_aux.add(obj);
		}

		if (obj.getRigidBody() != null)
			RBtoRemove.add(obj.getRigidBody());

		obj.visivel(false);

		if (obj.getType().equals(Level.PORTA))
			((ObjetoPorta) obj).getKey().setVisibility(false);

		if (obj.equals(player) && player.getMembros() != null)
			player.getMembros().setVisibility(false);

	}

	private void unHideObjects() {

		for (ObjetoBase obj : level_aux) {
			if (obj.equals(player) && player.getMembros() != null)
				player.getMembros().setVisibility(true);

			// activate wakes the body again after it comes back into the simulation.
			if (obj.getRigidBody() != null) {
				dynamicWorld.addRigidBody(obj.getRigidBody());
				obj.getRigidBody().activate();
			}

			// Restored keys and doors go back into their lists so they can be collected or opened
			// again.
			if (obj.getType().equals(Level.CHAVE))
				ChaveList.add((ObjetoChave) obj);

			if (obj.getType().equals(Level.PORTA)) {
				portaList.add((ObjetoPorta) obj);
				portaList_aux.add((ObjetoPorta) obj);
			}

			obj.visivel(true);
		}

		level_aux.clear();
	}

	private void remove_from_world(ObjetoBase obj) {
		if (obj.getRigidBody() != null)
			dynamicWorld.removeRigidBody(obj.getRigidBody());

		world.removeObject(obj.getObj());

		if (obj.getType().equals(Level.PORTA))
			world.removeObject(((ObjetoPorta) obj).getKey());

		if (obj.equals(player) && player.getMembros() != null)
			world.removeObject(player.getMembros());
	}

	private void reg_Chave(ObjetoChave chave) {
		ChaveList.add(chave);

		// Colours 2, 3 and 4 get red, green and blue textures; other values keep the model's
		// texture.
		if (chave.getColor() == 2)
			chave.setTexture("redkey");
		if (chave.getColor() == 3)
			chave.setTexture("greenkey");

		if (chave.getColor() == 4)
			chave.setTexture("bluekey");
	}

	private void reg_porta(ObjetoPorta porta) {
		// Each door loads its own key-on-door model, hidden until a matching key is picked up.
		Object3D obj = Loader.loadSerializedObject(res.openRawResource(R.raw.model_oldkey_on_door));

		obj.setVisibility(false);

		portaList.add(porta);
		portaList_aux.add(porta);

		if (porta.getColor() == 2) {
			porta.setTexture("reddoor");

			obj.setTexture("redkey");
			porta.addKey(obj);
			world.addObject(porta.getKey());
		}

		if (porta.getColor() == 3) {
			porta.setTexture("greendoor");
			obj.setTexture("greenkey");

			porta.addKey(obj);

			world.addObject(porta.getKey());
		}

		if (porta.getColor() == 4) {
			porta.setTexture("bluedoor");
			obj.setTexture("bluekey");
			porta.addKey(obj);
			world.addObject(porta.getKey());
		}
	}

	/**
	 * Runs once per frame. It tests each remaining key against the player's reach and spins the
	 * keys it passes by half a degree.
	 */
	private synchronized void pegouChave() {
		if (ChaveList != null && ChaveList.size() > 0) {

			for (ObjetoChave chave : ChaveList) {
				moves_aux = chave.getObj().getTransformedCenter(moves_aux);
				if (player.noAlcance(moves_aux)) {

					ChaveList.remove(chave);
					this.HideObject(chave);
					ManejaEfeitos.vibra(30);
					ManejaEfeitos.playSound(0);
					
					// Shows the key on the first unopened door of the same color that has no key yet,
					// which marks that door as openable.
					for (ObjetoPorta porta : portaList_aux) {
						if (porta.getColor() == chave.getColor() && !porta.getKey().getVisibility()) {
							porta.getKey().setVisibility(true);
							break;
						}
					}

					if (tutorial)
						comunica.tutorial(2);

					// Leaving the loop is required after the key was removed from ChaveList during
					// the for-each; continuing would make the iterator fail.
					break;
				}

				chave.rotate(GRAU * 1f);
			}
		}
	}

	/**
	 * Calls processaAlgo on each box and hides the box once its center z reaches ALTURA_DEADEND.
	 * The loop branch breaks after a removal, so at most one box leaves per frame.
	 */
	private void derrubouCaixa() {
		if (caixas != null && caixas.size() > 0) {

			if (caixas.size() == 1) {

				ObjetoCaixa caixa = caixas.get(0);
				caixa.processaAlgo();

				moves_aux = caixa.getCentrojPCT(moves_aux);
				if (moves_aux.z >= ALTURA_DEADEND) {
					caixas_aux.add(caixa);
					caixas.remove(caixa);
					this.HideObject(caixa);
				}

			} else {

				for (ObjetoCaixa caixa : caixas) {
					caixa.processaAlgo();

					moves_aux = caixa.getCentrojPCT(moves_aux);
					if (moves_aux.z >= ALTURA_DEADEND) {
						caixas_aux.add(caixa);
						caixas.remove(caixa);
						this.HideObject(caixa);
						break;
					}
				}
			}
		}
	}

	/**
	 * Goal check, using a reach of 15 around the flag. On success it reports level + 1, frees the
	 * level and loads the next file. With maxlvl 16, finishing level 15 makes level 16, so the
	 * episode ends with concluiu.
	 */
	private void chegouFim() {

		if (bandeira_aux != null)
			moves_aux = player.getObj().getTransformedCenter(moves_aux);

		if (bandeira_aux != null && bandeira_aux.noAlcance(moves_aux, 15f)) {

			if (tutorial)
				tutorial = false;

			ManejaEfeitos.playSound(0);
			comunica.stopCr();
			comunica.passou(level + 1);
			setCarregando(true);

			freeLevel();
			level++;
			japreotimizou = false;

			if (maxlvl != -1 && level >= maxlvl) {
				fb.clear();
				finishAll();
				comunica.concluiu();
			} else {
				InputStreamReader inls = getLevel(level);

				if (inls != null) {
					loadLevel(inls);
					PlayerRetorna(false);
					comunica.resumeCr();
					setCarregando(false);
				} else {
					fb.clear();
					finishAll();
					comunica.concluiu();
				}
			}
		}
	}

	/**
	 * Toggles pause; paused frames still draw but skip physics and the post-render checks.
	 */
	public void onBack() {
		if (pause) {
			pause = false;
		} else {
			MemoryHelper.compact();
			pause = true;
		}
	}

	/**
	 * Quits mid-level: frees the level, stops the counter, releases everything and reports giving
	 * up.
	 */
	public void terminate() {

		freeLevel();
		if (fb != null)
			fb.clear();

		comunica.stopCr();
		finishAll();
		comunica.desistiu();
	}

	public void setForce(float x, float y) {
		if (!stoped && player != null)
			player.setForce(x * SENSIBILIDADE, y * SENSIBILIDADE);
	}

	/**
	 * Camera follows the player's center; a fall past ALTURA_DEADEND returns the player and
	 * restores the level. The light is then placed over the player at ALTURA_LUZ.
	 */
	public void posDepend() {
		pos_aux = player.getCentrojPCT(pos_aux);

		cam.moveHorizontal(pos_aux);

		if (pos_aux.z >= ALTURA_DEADEND) {
			ManejaEfeitos.playSound(6);

			PlayerRetorna(true);
			restartLevel();
		}

		pos_aux.z = ALTURA_LUZ;
		sun.setPosition(pos_aux);
	}

	/**
	 * Sets stoped, so control is off until the next touch and the start overlay shows.
	 */
	private void PlayerRetorna(boolean caiu) {
		stoped = true;
		player.retorna();
		pos_aux = player.getCentrojPCT(pos_aux);
		cam.moveHorizontal(pos_aux);
		pos_aux.z = ALTURA_LUZ;
		sun.setPosition(pos_aux);
	}

	/**
	 * Builds a picking ray from the touch point. A door opens only if it is hit and its key
	 * overlay is visible, meaning a matching key was collected. The break is needed because the
	 * door is removed from portaList during the loop.
	 */
	public synchronized void apertouTela(float x, float y) {

		SimpleVector altP = Interact2D.reproject2D3D(cam, fb, (int) x, (int) y, PROX);
		SimpleVector profP = Interact2D.reproject2D3D(cam, fb, (int) x, (int) y, DIST);

		// Convert the near and far points from camera space to world space
		SimpleVector sub = cam.getPosition();
		Matrix mt = cam.getBack().invert3x3();
		altP.matMul(mt);
		altP.add(sub);
		profP.matMul(mt);
		profP.add(sub);

		if (ver_aux == false) {
			ver_aux = true;
			for (ObjetoPorta porta : portaList) {
				if (porta.touch(altP, profP) && porta.getKey().getVisibility()) {
					portaList.remove(porta);
					portaList_aux.remove(porta);
					HideObject(porta);
					ManejaEfeitos.vibra(30);
					ManejaEfeitos.playSound(1);
					break;
				}
			}
			ver_aux = false;
		}

		// Any touch also releases the start overlay and enables tilt control.
		if (stoped == true)
			stoped = false;
	}

	/**
	 * A new FrameBuffer is made on every size change. The background plane is built only once the
	 * camera exists, after the FOV that its size depends on is set.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		if (fb != null)
			fb.dispose();

		fb = new FrameBuffer(gl, width, height);
		fbW = fb.getWidth();
		fbH = fb.getHeight();

		if (cam != null) {
			cam.setFOV(0.56f);

			if (cam.getFundo() == null)
				setDeadEnd();
		}

	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glClearColor(255, 0, 0, 1);

	}

	/**
	 * Compiles the objects for the current framebuffer. The clock is reset so the compile time is
	 * not taken as the next frame's delta.
	 */
	public void setSome() {
		if (!japreotimizou_aux) {
			TextureManager.getInstance().preWarm(fb);
			comunica.startCr();
			japreotimizou_aux = true;
		}
		world.compileAllObjects(fb);
		
		MemoryHelper.compact();
		clock.reset();
	}

	/**
	 * Applies gravity ten extra times per frame to the player. Boxes get the same only while
	 * moving vertically at 2 or more, so a box with v.z = -3 gets it and one at 1.5 does not.
	 * clearForces after the step removes these forces.
	 */
	public void processaGravidade() {
		for (int i = 0; i < 10; i++)
			player.getRigidBody().applyGravity();

		if (caixas != null && caixas.size() > 0) {

			if (caixas.size() == 1) {
				RigidBody rb = caixas.get(0).getRigidBody();
				rb.getLinearVelocity(v1);

				if (v1.z <= -2f || v1.z >= 2f) {
					for (int i = 0; i < 10; i++)
						rb.applyGravity();
				}
			} else {

				for (ObjetoCaixa caixa : caixas) {
					RigidBody rb = caixa.getRigidBody();
					rb.getLinearVelocity(v1);

					if (v1.z <= -2f || v1.z >= 2f) {
						for (int i = 0; i < 10; i++)
							rb.applyGravity();
					}
				}
			}
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {

		if (!carregando) {
			if (dynamicWorld != null && world != null && cam != null && player != null && fb != null) {
				if (!japreotimizou) {
					setSome();
					japreotimizou = true;
				}

				// Keep the frame time between the fixed step and the slowest allowed step
				delta = clock.getTimeMilliseconds();

				// Example: delta 10 gives 16.7 - 10 - 1 = 5.7, cast to 5, so the thread sleeps
				// floor(6.7) = 6 ms. It then spins until 16.7 ms. At delta 15.5 the cast gives 0,
				// so it only spins.
				if (delta <= fixed_dt_msF) {
					if ((long) (fixed_dt_msF - delta - 1) > 0) {
						try {
							Thread.sleep((long) Math.floor(fixed_dt_msF - delta));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					while (delta < fixed_dt_msF) {
						delta = clock.getTimeMilliseconds();
					}
					delta = fixed_dt_msF;
				} else {
					if (delta >= fixed_dt_ms_10F)
						delta = fixed_dt_ms_10F;
					else
						delta = (float) Math.round(clock.getTimeMilliseconds() * 10) / 10f;
				}

				segF = delta * 0.001f;
				clock.reset();

				if (!pause) {

					processaGravidade();

					if (serras != null && serras.size() > 0) {
						for (ObjetoSerra serra : serras) {
							serra.rotate(GRAU * 10f);
							serra.atualiza(segF);

							moves_aux = player.getCentrojPCT(moves_aux);

							// A saw reaching within 18 of the player restarts the attempt; serras
							// itself is not changed by the restart, so the loop can continue.
							if (serra.noAlcance(moves_aux, 18f)) {
								ManejaEfeitos.playSound(7);
								PlayerRetorna(true);
								restartLevel();
							}
						}
					}

					// The step is twice segF with a fixed substep of segF, so usually two substeps
					// of 16.7 ms each, at most five.
					dynamicWorld.stepSimulation(segF * 2f, 5, segF);
					dynamicWorld.clearForces();

					this.removeToRemoveRB();

					player.movethis();
					player.tranformMembros();
					posDepend();

					player.filtroRestituicao();

					// bloqueado is only cleared once the player is not falling; the first time,
					// during the tutorial, it sends tutorial step 1.
					if (player.bloqueado && !player.isCaindo()) {
						if (tutorial && tutorialaux == 0) {
							tutorialaux = 1;
							comunica.tutorial(1);
						}
						player.bloqueado = false;
					}
				}

				fb.clear();
				world.renderScene(fb);
				world.draw(fb);
				glFont.blitString(fb, numeroFase, xs, ys, 10, white);

				if (stoped) {

					if (!calculouXYtext) {
						Rectangle bounds = new Rectangle();

						glFont.getStringBounds(starttext, bounds);

						// Centers the start text, for example (1280 - 300) / 2 = 490 for a
						// 300-pixel-wide string.
						xst = (fbW - bounds.width) / 2;
						yst = (fbH + bounds.height) / 2;
						calculouXYtext = true;
					}

					// Stretches the 256×256 overlay texture over the whole framebuffer before the
					// text is drawn on top.
					fb.blit(sombra, 0, 0, 0, 0, 256, 256, fb.getWidth(), fb.getHeight(), 3, false);
					glFont.blitString(fb, starttext, xst, yst, 10, white);
				}

				fb.display();

				if (!pause) {
					derrubouCaixa();

					pegouChave();

					// Runs last because it may free the level or call finishAll.
					chegouFim();

					ManejaEfeitos.posRender();
				}
			}
		} else {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Setting stoped disables tilt input and shows the start overlay until the next touch.
	 */
	public void onLeave() {
		stoped = true;
	}

}
