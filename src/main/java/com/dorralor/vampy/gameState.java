/*
 * Runs the in-game part of the program: it loads sprites and sounds, builds each level, steps the
 * actors every frame, and draws either the room, the floor map or a message window. init() sets
 * currentLevel to -1 and loadingLevelProcess to 1. The first process() call then shows a loading
 * message. The next call tears down the previous level, advances currentLevel and runs
 * initLevel(). After that, each process() call goes to the in-game menu, to the current movie, or
 * to the handler for gameSubState. Touch callbacks record the finger that moves the player and the
 * finger on an on-screen button, and they set the engine's soft-key flags. process() acts on the
 * engine's PadSOFTLEFTex and PadSOFTRIGHTex values. finish() releases everything and reloads the
 * images that init() removed.
 */
package com.dorralor.vampy;

/**
 * Acts as the menu listener (menuOptionPressed and menuOptionReleased decide what the in-game menu
 * does), as a text listener, and as the touch listener that init() registers with the engine and
 * finish() removes.
 */
class gameState extends myState implements menuListener, textListener, TouchListener
{
	/**
	 * Values for gameSubState. init() sets it to -1 so that the first changeSubState call matches
	 * none of the cases for leaving a message state.
	 */
	public static final int STATE_PLAYING				= 0;
	public static final int STATE_MAP						= 1;
	public static final int STATE_BOOK_MSG			= 2;
	public static final int STATE_NARRATOR_MSG	= 3;
	public static final int STATE_SCENARIO_MSG	= 4;
	public static final int STATE_BLACKSCREEN		= 5;
	
	/**
	 * Number of frames added to currentPlayingFrame to set the first crucifix deadline. Once
	 * currentPlayingFrame passes levelExtraTime, process() shows the hurry-up message.
	 */
	public static final int extraTimeLimit_crucifix		= 27000;
	/**
	 * Number of frames (60 * 60 = 3600) that initExtraTime_vampyScaped adds to the current frame.
	 */
	public static final int extraTimeLimit_vampyScaped	= 60 * 60;

	/**
	 * Starting value of theEndCount. process() lowers it once per call while the scenario message
	 * is shown, and returns to the menu when it reaches zero.
	 */
	private static final int theEndCountTime			= 320;
	/**
	 * A touch can end the closing screen only once theEndCount is below this value. Starting from
	 * 320, that is after 21 decrements, when the count is 299.
	 */
	private static final int theEndCountTime_toExit	= 300;
	/**
	 * Floor titles indexed by currentLevel in paintMap, so the index runs from 0 to 3.
	 */
	static final int[] mapTitles			= new int[]{R.string.TEXT_NARRATOR_1ST_FLOOR, R.string.TEXT_NARRATOR_2ND_FLOOR, R.string.TEXT_NARRATOR_3RD_FLOOR, R.string.TEXT_NARRATOR_4TH_FLOOR};

	/**
	 * Control mode as of init() or the last save. When the menu closes it is compared with
	 * controlMode to decide whether the control setting must be saved.
	 */
	int ini_controlMode;
	/**
	 * While this is non-null, process() runs the movie instead of the sub-state logic, and the
	 * on-screen buttons are not drawn.
	 */
	movie currentMovie;

	// MANAGERS
	timerEventMng eventMng;
	
	// STATE
	boolean anyBookReaded;
	/**
	 * Once true, process() skips the check that makes the vampire appear or starts a vampire
	 * movie.
	 */
	boolean canAppearsVampy; 
	/**
	 * Set by showEndMsg. While true, touches cannot dismiss the scenario message, leaving a book
	 * message goes to backToMenu, and the scenario message is drawn on a black screen.
	 */
	boolean theEnd;
	/**
	 * Countdown for the closing screen. It is started at theEndCountTime and counted down in
	 * process().
	 */
	int theEndCount;
	/**
	 * Frame at which the hurry-up message fires. Integer.MAX_VALUE means no deadline; initLevel
	 * resets it to that value.
	 */
	int levelExtraTime;
	/**
	 * Makes the hurry-up message appear only once per level.
	 */
	boolean extraTime;
	/**
	 * The vampire check in process() runs only after currentPlayingFrame passes this frame.
	 */
	int appearsVampyFrame;
	/**
	 * _final marks the pass through level 0 that follows the last level; it also selects the tiles
	 * and the scare sprite for that pass. _dead takes the partner's isDead() result when the
	 * partner is not alive at that point.
	 */
	boolean _dead, _final;
	/**
	 * Gates the random atmospheric sounds in process().
	 */
	boolean allowGameSfxs;
	/**
	 * Loading stage: 1 shows the loading message, 2 swaps levels, 0 means nothing is pending.
	 */
	int loadingLevelProcess;
	/**
	 * Earliest Engine.getTime() value at which a touch may dismiss a map or message.
	 * Long.MAX_VALUE blocks dismissal until changeSubState sets a real time.
	 */
	long firstTimeMsg = Long.MAX_VALUE;

	/**
	 * Seed taken at init() and reused each time level 0 is built. Reseeding with the same value
	 * restarts the engine's random sequence the same way on the final pass.
	 */
	long level1Seed;
	
	/* ----------------- CONTROLS ------------------ */
	static final int nTouchButtons = 2;
	/**
	 * Movement direction used in the pad control modes. movePlayer sets it with a length of 40,
	 * and resetVectorMov clears it.
	 */
	double vector_xmov	= 0;
	double vector_ymov	= 0;
	/**
	 * The touch that is steering the player, matched by id in the release and drag callbacks.
	 */
	TouchEvent motionEvent;
	/**
	 * The touch that began on an on-screen button, matched by id so that its release reaches
	 * touchButtonsReleased.
	 */
	TouchEvent buttonEvent;
	/**
	 * Button centres and sizes, rebuilt by initTouchButtons for the current control mode.
	 */
	int[] touchButtons_x, touchButtons_y, touchButtons_w, touchButtons_h;
	/**
	 * Bounding boxes derived from the centres and sizes and used by touchButtonsCollision.
	 */
	int[] touchButtons_x1 = new int[nTouchButtons];
	int[] touchButtons_y1 = new int[nTouchButtons];
	int[] touchButtons_x2 = new int[nTouchButtons];
	int[] touchButtons_y2 = new int[nTouchButtons];
	/**
	 * 1 while the matching button is held, 0 otherwise.
	 */
	int[] touchButtonPressed = new int[nTouchButtons];
	/**
	 * Pad centre and radius. After initTouchButtons, touchPad_r holds the squared radius.
	 */
	int touchPad_r, touchPad_xo, touchPad_yo;
	
	public void resetVectorMov()
	{
		// Stops pad-driven movement. It is called on pad release, when a touch falls outside the
		// pad, and on state changes.
		vector_xmov = vector_ymov = 0;
	}
	
	/**
	 * Sets a deadline only if none is active, so later calls keep the first one. For example, at
	 * frame 1000 the deadline becomes 28000.
	 */
	public void initExtraTime_crucifix()
	{
		if(levelExtraTime == Integer.MAX_VALUE)
			levelExtraTime = currentPlayingFrame + extraTimeLimit_crucifix;
	}
	
	/**
	 * Overwrites any deadline, even an earlier or later one. For example, at frame 1000 it becomes
	 * 4600.
	 */
	public void initExtraTime_vampyScaped()
	{
			levelExtraTime = currentPlayingFrame + extraTimeLimit_vampyScaped;
	}
	
	public boolean isPlaying()
	{
			return (gameSubState == STATE_PLAYING);
	}
	
	/* --------------- MANAGE STATE --------------- */
	public void init()
	{
		// initialize variables
		ini_controlMode		= controlMode;
		// No sub-state yet, so the first changeSubState call has nothing to leave.
		gameSubState = -1;
		
		// Publishes this instance through the gameState field; finish() sets it back to null.
		gameState	= this;
		
		inGameMenu = false;
		// Timed event manager, stepped once per playing frame in process().
		eventMng = new timerEventMng(20);
		
		// Frees the background and the images in slots 9 and 10; finish() reloads slots 9 and 10
		// before the menu music starts.
		gs.removeImage(Gfxbuf_backgroundImage);
		gs.removeImage(9);
		gs.removeImage(10);

		// MAP SYMBOLS
		gs.loadImagesHorizontal(293, 16, R.drawable.spr_mapsym01);
		
		//GFX items
		gs.loadImage(12, R.drawable.luz_c1);
		// These images stay loaded for the whole game, across every level, and removeAllGameGfxs
		// frees them in finish().
		gs.loadImage(13, R.drawable.luz_c2);
		
		gs.loadImage(310, R.drawable.the_end);
		gs.loadImage(311, R.drawable.sb_heart1);
		gs.loadImage(312, R.drawable.sb_heart2);
		// Slot 313 holds a colour-filtered copy of the same heart drawable as slot 311.
		gs.loadImage(313, R.drawable.sb_heart1, new colorFilter(131072, 1024));
		gs.loadImage(314, R.drawable.sb_jonny);
		gs.loadImage(315, R.drawable.sb_lucy);
		gs.loadImage(316, R.drawable.swap_button_jonny);
		gs.loadImage(317, R.drawable.swap_button_lucy);
		gs.loadImage(318, R.drawable.lg_options_button);
		gs.loadImage(319, R.drawable.pad);
		gs.loadImage(84, R.drawable.ojos_jonny_d);
		gs.loadImage(85, R.drawable.ojos_jonny_dl);
		gs.loadImage(86, R.drawable.ojos_jonny_l);
		gs.loadImage(87, R.drawable.ojos_jonny_ul);
		gs.loadImage(88, R.drawable.ojos_vjonny);
		gs.loadImage(89, R.drawable.ojos_lucy_d);
		gs.loadImage(90, R.drawable.ojos_lucy_dl);
		gs.loadImage(91, R.drawable.ojos_lucy_l);
		gs.loadImage(92, R.drawable.ojos_lucy_ul);
		gs.loadImage(93, R.drawable.ojos_vlucy);
		gs.loadImage(94, R.drawable.ojos_collision_d);
		gs.loadImage(95, R.drawable.ojos_collision_dl);
		gs.loadImage(96, R.drawable.ojos_collision_l);
		gs.loadImage(97, R.drawable.ojos_collision_ul);
		gs.loadImage(129, R.drawable.ojos_draky_r);
		gs.loadImage(130, R.drawable.ojos_draky_ur);
		gs.loadImage(131, R.drawable.ojos_draky_d);
		gs.loadImage(132, R.drawable.ojos_draky_dr);
		gs.loadImage(133, R.drawable.ojos_draky_shy_r);
		gs.loadImage(134, R.drawable.ojos_draky_shy_ur);
		gs.loadImage(135, R.drawable.ojos_draky_shy_d);
		gs.loadImage(136, R.drawable.ojos_draky_shy_dr);
		gs.loadImage(137, R.drawable.ojos_draky_nip_r);
		gs.loadImage(138, R.drawable.ojos_draky_nip_ur);
		gs.loadImage(139, R.drawable.ojos_draky_nip_d);
		gs.loadImage(140, R.drawable.ojos_draky_nip_dr);
		gs.loadImage(141, R.drawable.spr_batdraky);
		// One filter is shared by the three wing frames. The same drawables are loaded again
		// without this filter into slots 217 to 219 for each level.
		colorFilter _cf = new colorFilter(-131072, 1024);
		gs.loadImage(142, R.drawable.spr_bat_wings1, _cf);
		gs.loadImage(143, R.drawable.spr_bat_wings2, _cf);
		gs.loadImage(144, R.drawable.spr_bat_wings3, _cf);
		gs.loadImage(98,R.drawable.traces_jon_du);
		gs.loadImage(99,R.drawable.traces_jon_dul);
		gs.loadImage(100,R.drawable.traces_lu_du);
		gs.loadImage(101,R.drawable.traces_lu_dul);
		 		
		gs.loadImagesHorizontal(145, 4, R.drawable.love1);
		// items
		gs.loadImage(183, R.drawable.sspr_calavera);
		gs.loadImage(184, R.drawable.sspr_mesita);
		gs.loadImage(185, R.drawable.sspr_mesah);
		gs.loadImage(186, R.drawable.sspr_ataud);
		gs.loadImage(208, R.drawable.spr_x);
		gs.loadImage(215, R.drawable.spr_stain);
		gs.loadImage(220, R.drawable.spr_ghost);
		gs.loadImage(247, R.drawable.crucifix);
        gs.loadImage(214, R.drawable.spr_showcase);
        gs.loadImage(257, R.drawable.pumpkin);
        gs.loadImage(292, R.drawable.fruits);
        gs.loadImage(250, R.drawable.potion);
        gs.loadImage(251, R.drawable.potion2);
        gs.loadImage(244, R.drawable.map);
        gs.loadImage(245, R.drawable.book);
        gs.loadImage(280, R.drawable.note);
        gs.loadImage(248, R.drawable.lamp);
        gs.loadImage(249, R.drawable.crowbar);
        gs.loadImage(261, R.drawable.glasses);
        gs.loadImage(264, R.drawable.shovel);
        gs.loadImage(272, R.drawable.pick);
        gs.loadImage(246, R.drawable.dkey);
        gs.loadImage(265, R.drawable.ring);
        gs.loadImage(267, R.drawable.disk);
        gs.loadImagesHorizontal(268, 3, R.drawable.gramophone1);
        
        // Scoreboard layout comes from image sizes. With screenWidth 800, trValueX returning its
        // argument and a name image 100 wide, nameScoreboardX is 800 - 15 - 100 = 685. With a
        // heart 40 wide, heartScoreboardX is 685 - 5 - 20 = 660.
        room.lamp_l_size = gs.getImageWidth(Gfx_lamp_l1);
        player.itemScoreboardY = gs.trValueY(20) + (gs.getImageHeight(Gfx_boton) >> 1);
        player.nameScoreboardX = gs.screenWidth - gs.trValueX(15) - gs.getImageWidth(Gfx_scoreboard_jonny); 
        player.heartScoreboardX = player.nameScoreboardX - gs.trValueX(5) - (gs.getImageWidth(Gfx_scoreboard_heart1) >> 1);
        
        // GLOBAL OJECTS
        ghost.width = gs.itrValueX(gs.getImageWidth(Gfx_sprites_ghost));
        ghost.height = gs.itrValueY(gs.getImageHeight(Gfx_sprites_ghost));
        
        // The engine's own touch buttons are set up first, then this class's pad and button layout
        // for the current controlMode.
        myEngine.initTouchButtons();
        initTouchButtons();
        
        myEngine.addTouchListener(this);
		
		// With currentLevel at -1, the first load's finishLevel matches no level case and its
		// actor checks find null references. currentLevel++ then makes it 0 for initLevel.
		currentLevel = -1;
		loadingLevelProcess = 1;
		
		// Engine.getTime() supplies the seed, so the first floor differs between games but repeats
		// within a game.
		level1Seed = Engine.getTime();
		
		//PRELOAD START
		if(OPTIMIZE_MAP && !gs.createImage(Gfxbuf_map, gs.trValue(960), gs.trValue(960), false))
			OPTIMIZE_MAP = false;

		// Forces a full redraw on the next paint.
		paintAll = true;
	}
	
	public void initMovie(movie mov)
	{
		currentMovie = mov;
		currentMovie.init();
		// Clears any pending touch action so a touch still held cannot skip or drive the new
		// movie.
		myEngine.touchAction = 0;
	}
	
	/**
	 * The cases deliberately fall through. Leaving a book message first shows the actors' message
	 * the first time any book has been read. It then applies the scenario rule, which goes
	 * straight to backToMenu and returns without changing state if the game has ended. Otherwise
	 * it reaches the narrator case, which drops currentMsg. Leaving STATE_PLAYING or STATE_MAP
	 * changes nothing here.
	 */
	public void changeSubState(int _substate)
	{
		// leaving a message state
		switch(gameSubState)
		{
			case STATE_BOOK_MSG: 
				if(!anyBookReaded)
				{
					anyBookReaded = true;
					currentPlayer.showActorMsg(R.string.TEXT_ACTOR_READ_BOOKS_MSG);
				}
			case STATE_SCENARIO_MSG:
				if(theEnd)
				{
					backToMenu();
					return;
				}
			case STATE_NARRATOR_MSG:
				currentMsg = null; 
		}
		
		// Entering the map or a message state removes the actors' speech messages and blocks
		// dismissal for 500 time units, so a touch just after opening cannot close it at once.
		gameSubState = _substate;
		
		switch(gameSubState)
		{
			case STATE_BOOK_MSG:
			case STATE_NARRATOR_MSG:
			case STATE_SCENARIO_MSG:
			case STATE_MAP:
				if(currentPlayer != null)currentPlayer.removeAllPlayersMsg();
				firstTimeMsg = Engine.getTime() + 500;
		}
		
		// Every state change also drops movement, the touch destination and tracked touches, so a
		// finger held across the change does not keep steering.
		resetCurrentPlayerPos();
		paintAll = true;
	}
	
	private void resetCurrentPlayerPos()
	{
		//RESET DPAD
		if(currentPlayer != null)currentPlayer.resetTouchDestination();
		resetVectorMov();
		myEngine.touchAction = 0;
		motionEvent = null;
		buttonEvent = null;
	}
	
	public void backToMenu()
	{
		// A score strictly below entry 5 of record_points in states[6] goes to state 3; an equal
		// or higher score goes to state 8.
		if(player.score < ((recordsState)_game.states[6]).record_points[5])
			changeState(3);
		else
			changeState(8);
	}
	
	private void initLevel()
	{
		// Sounds are released and a fresh cache is allocated at the start of every level.
		ss.deallocateAllSounds();
		ss.allocateCache(Sfx_girlHitSound, Sfx_ray2Sound);

		// Per-level reset of shared objects before the map is rebuilt.
		smallTable.initLevel();
		torch.initLevel();
		currentRay.init(null);
		
		_final = false;
		// Records which partner was not alive when the final pass starts, and selects the final
		// movie below.
		int deadPlayerCode = 0; // 0=NINGUNO, 1=JONNY, 2=LUCY
		switch(currentLevel)
		{
			// After the last level, currentLevel comes in as 4. It is wrapped to 0 and marked
			// _final, then falls into case 0 to rebuild the first floor.
			case 4:
				currentLevel = 0;
				
				// Uses the partner of the current player; _dead stores isDead(), which the code
				// keeps separate from !isAlive().
				player pp = currentPlayer.getPartnerPlayer();
				if(!pp.isAlive())
				{
					deadPlayerCode = (pp == jonny)?1:2;	
					_dead = pp.isDead();
				}
				_final = true;
			
			case 0:
				//init map
				myEngine.setRndSeed(level1Seed);
				
				// On the final pass, entries 27 and 28 of level 0's tile resources point to
				// different drawables. They are reset on the normal pass, so a later game starts
				// from the usual tiles.
				if(_final)
				{
					map.levels_uniqueTileResourceIds[0][27] = R.drawable.t1_30;
					map.levels_uniqueTileResourceIds[0][28] = R.drawable.t1_31;
				}
				else
				{
					map.levels_uniqueTileResourceIds[0][27] = R.drawable.t1_28;
					map.levels_uniqueTileResourceIds[0][28] = R.drawable.t1_29;
				}
				
				// The new map is not kept in a local; the code afterwards reads myMap and its
				// iniRoom.
				new map(false, false);
				map.loadTiles();

					// ITEMS
					// TABLES
					gs.loadImage(197, R.drawable.spr_puerta_b1);
					gs.loadImage(198, R.drawable.spr_puerta_b2);
					gs.loadImage(199, R.drawable.spr_puerta_s1);
					gs.loadImage(200, R.drawable.spr_puerta_s2);
					gs.loadImage(188, R.drawable.spr_mesita1);
					gs.loadImage(189, R.drawable.spr_mesah1);
                    gs.loadImage(193, R.drawable.spr_fuegoa1);
                    gs.loadImage(194, R.drawable.spr_fuegoa2);
                    gs.loadImage(195, R.drawable.spr_fuegoa3);
                    gs.loadImage(196, R.drawable.spr_fuegoa4);
                    gs.loadImage(242, R.drawable.torch_light1);
                    gs.loadImage(243, R.drawable.torch_light2);
                	gs.loadImage(241, R.drawable.torch);
                    gs.loadImage(276, R.drawable.sword);
                    gs.loadImage(277, R.drawable.shield);
                    gs.loadImage(278, R.drawable.doll);
                   	gs.loadImage(279, R.drawable.carrycot);
                   	gs.loadImage(281, R.drawable.l2key);
                   	gs.loadImage(288, R.drawable.chalice);
                   	gs.loadImage(309, R.drawable.machine);
            
					// Level 0 loads the shared actor sprites with no filter. finishLevel for level
					// 0 does not free them, so level 1 reuses them without reloading.
					loadCommonGfxsWithColorFilter(null);
					
                    gs.loadImage(213, R.drawable.spr_plate);
               		gs.loadImage(253, R.drawable.potion4);
                	
                 	mainDoor.height = gs.trValue(20);

                	// New actors are created only on level 0. Other levels keep the same objects,
                	// so items such as disk and ring carry over between levels.
                	lucy = new lucy();
                	jonny = new jonny();
                	vampy = new vampy();
                	
        			break;
        			
			case 1:
				// load exclusive items tiles
					new map(lucy.disk != null || jonny.disk != null, lucy.ring || jonny.ring);
					map.loadTiles();
					
					// tiles
                    gs.loadImage(197, R.drawable.spr_puerta_b1_l2);
                    gs.loadImage(198, R.drawable.spr_puerta_b2_l2);
                    gs.loadImage(199, R.drawable.spr_puerta_s1_l2);
                    gs.loadImage(200, R.drawable.spr_puerta_s2_l2);
                    
	                gs.loadImage(241, R.drawable.candle);
	                gs.loadImage(222, R.drawable.spr_tick);
	                gs.loadImage(223, R.drawable.spr_tick_legs1);
	                gs.loadImage(224, R.drawable.spr_tick_legs2);
	                gs.loadImage(225, R.drawable.spr_tick_legs3);
					gs.loadImage(188, R.drawable.spr_mesita2);
					gs.loadImage(189, R.drawable.spr_mesah2);
                    gs.loadImage(285, R.drawable.cup);
                    gs.loadImage(266, R.drawable.teapot);
                    gs.loadImage(282, R.drawable.l3key);
                    gs.loadImage(289, R.drawable.treasure);
                    gs.loadImage(273, R.drawable.ckey);
                    gs.loadImage(274, R.drawable.padlock);
                    gs.loadImage(212, R.drawable.spr_rack);
                    gs.loadImage(275, R.drawable.still);
                    gs.loadImage(271, R.drawable.syringe);
                    gs.loadImage(252, R.drawable.potion3);
                    gs.loadImage(254, R.drawable.potion5);
                    break;
                    
			// Levels 2 and 3 reload tiles, doors and the shared sprites through one colour filter.
			// finishLevel for level 1 frees the unfiltered sprites, so they must be loaded again
			// here.
			case 2:
                // load exclusive items tiles
				new map(lucy.disk != null || jonny.disk != null, lucy.ring || jonny.ring);
                
                // The same filter object is passed to the tiles, the doors, the shared sprites and
                // the replaced items.
                colorFilter filter = new colorFilter(0, 1024, 112,440,-204,696,-389,512,1208,-245,122);
				map.loadTiles(filter);

				gs.loadImage(197, R.drawable.spr_puerta_b1_l2, filter);
				gs.loadImage(198, R.drawable.spr_puerta_b2_l2, filter);
				gs.loadImage(199, R.drawable.spr_puerta_s1_l2, filter);
				gs.loadImage(200, R.drawable.spr_puerta_s2_l2, filter);
				loadCommonGfxsWithColorFilter(filter);
				
				// remplazar dibujos
				gs.loadImage(241, R.drawable.candle, filter);
                gs.loadImage(222, R.drawable.spr_tick, filter);
                gs.loadImage(223, R.drawable.spr_tick_legs1, filter);
                gs.loadImage(224, R.drawable.spr_tick_legs2, filter);
                gs.loadImage(225, R.drawable.spr_tick_legs3, filter);
                gs.loadImage(189, R.drawable.spr_mesah2, filter);
                gs.loadImage(188, R.drawable.spr_mesita3, filter);
                
                // cargar todo lo nuevo
                gs.loadImage(221, R.drawable.spr_calavera_e, filter);
                gs.loadImage(309, R.drawable.machine , filter);
                // These new items are loaded without the level filter.
                gs.loadImage(263, R.drawable.necklace);
                gs.loadImage(283, R.drawable.l4key);
                gs.loadImage(262, R.drawable.mace);
                gs.loadImage(255, R.drawable.potion6);
					
				break;
				
			case 3:
				new map(lucy.disk != null || jonny.disk != null, lucy.ring || jonny.ring);
                // filter is declared in case 2 and is in scope here, but it must be assigned again
                // because case 3 is reached without case 2's assignment.
                filter = new colorFilter(0, 1024, 706,112,1157,-112,1280,-491,61,778,-296);
				map.loadTiles(filter);
				
				gs.loadImage(197, R.drawable.spr_puerta_b1_l2, filter);
				gs.loadImage(198, R.drawable.spr_puerta_b2_l2, filter);
				gs.loadImage(199, R.drawable.spr_puerta_s1_l2, filter);
				gs.loadImage(200, R.drawable.spr_puerta_s2_l2, filter);
				loadCommonGfxsWithColorFilter(filter);
				
				// remplazar dibujos
				gs.loadImage(241, R.drawable.candle, filter);
                gs.loadImage(222, R.drawable.spr_tick, filter);
                gs.loadImage(223, R.drawable.spr_tick_legs1, filter);
                gs.loadImage(224, R.drawable.spr_tick_legs2, filter);
                gs.loadImage(225, R.drawable.spr_tick_legs3, filter);
                gs.loadImage(189, R.drawable.spr_mesah2, filter);
                gs.loadImage(188, R.drawable.spr_mesita3, filter);
                
                // cargar todo lo nuevo
                gs.loadImage(221, R.drawable.spr_calavera_e, filter);
                gs.loadImage(286, R.drawable.deeds);
                gs.loadImage(287, R.drawable.feather);
                gs.loadImage(258, R.drawable.stake);
                gs.loadImage(273, R.drawable.ckey);
                gs.loadImage(274, R.drawable.padlock);
                gs.loadImage(212, R.drawable.spr_rack);
                gs.loadImage(275, R.drawable.still);
                gs.loadImage(252, R.drawable.potion3);
                gs.loadImage(256, R.drawable.potion7);
                gs.loadImage(284, R.drawable.mdkey);

                break;

		} // SWITCH

		// Starting position
		room iniRoom = myMap.iniRoom;
		
		lucy.setInitialRoom(iniRoom);
		jonny.setInitialRoom(iniRoom);
		
		player.initLevel();
		vampy.initLevel();
		
		// Only level 0 resets the ending flags. The normal pass starts a new game and plays the
		// introduction; the final pass chooses the ending movie by deadPlayerCode.
		if(currentLevel == 0)
		{
			anyBookReaded = false;
			theEnd = false;
			theEndCount = 0;
			
			if(!_final)
			{
				player.initGame();
				initMovie(new introductionMovie());
			}
			else
			{
				switch(deadPlayerCode)
				{
					case 0:
						initMovie(new finalMovie(null));
						break;
						
					case 1:
						initMovie(new finalMovie(jonny));
						break;
						
					case 2:
						initMovie(new finalMovie(lucy));
						break;
						
				}
			}
		}
		else
		{
			// Levels 1 to 3 open with the next-level movie.
			initMovie(new nextLevelMovie());
		}

			
		// No deadline until initExtraTime_* sets one.
		levelExtraTime = Integer.MAX_VALUE;
		extraTime = false;
		// Ghost probability is taken from the table by level index.
		room.currentGhostProbability = map.ghostProbability[currentLevel];
		
		uniqueItem.initUniqueItemsFound();
		
		// Deadlines and the vampire check count frames from the start of the level.
		currentPlayingFrame = 0;
	}
	
	/**
	 * Loads actor, item, bat and zombie sprites into fixed slots, with a filter or with null as on
	 * level 0. The slots must match removeCommonGfxsWithColorFilter, so any slot added here must
	 * also be removed there.
	 */
	private void loadCommonGfxsWithColorFilter(colorFilter filter)
	{
            // ACTORS SPRITES
            gs.loadImage(203,R.drawable.spr_mdoor_up, filter);
            
			// JONNY
            gs.loadImage(14, R.drawable.jonny_r1, filter);
            gs.loadImage(15,R.drawable.jonny_r2, filter);
            gs.loadImage(16,R.drawable.jonny_r3, filter);
            gs.loadImage(17,R.drawable.jonny_r4, filter);
            gs.loadImage(18,R.drawable.jonny_r5, filter);
            gs.loadImage(19,R.drawable.jonny_ur1, filter);
            gs.loadImage(20,R.drawable.jonny_ur2, filter);
            gs.loadImage(21,R.drawable.jonny_ur3, filter);
            gs.loadImage(22,R.drawable.jonny_ur4, filter);
            gs.loadImage(23,R.drawable.jonny_ur5, filter);
            gs.loadImage(24,R.drawable.jonny_u1, filter);
            gs.loadImage(25,R.drawable.jonny_u2, filter);
            gs.loadImage(26,R.drawable.jonny_u3, filter);
            gs.loadImage(27,R.drawable.jonny_u4, filter);
            gs.loadImage(28,R.drawable.jonny_u5, filter);
            gs.loadImage(29,R.drawable.jonny_d1, filter);
            gs.loadImage(30,R.drawable.jonny_d2, filter);
            gs.loadImage(31,R.drawable.jonny_d3, filter);
            gs.loadImage(32,R.drawable.jonny_d4, filter);
            gs.loadImage(33,R.drawable.jonny_d5, filter);
            gs.loadImage(34,R.drawable.jonny_dr1, filter);
            gs.loadImage(35,R.drawable.jonny_dr2, filter);
            gs.loadImage(36,R.drawable.jonny_dr3, filter);
            gs.loadImage(37,R.drawable.jonny_dr4, filter);
            gs.loadImage(38,R.drawable.jonny_dr5, filter);
            gs.loadImage(39,R.drawable.jonny_dead2, filter);
            gs.loadImage(40,R.drawable.jonny_dead3, filter);
            gs.loadImage(41,R.drawable.jonny_dead4, filter);
            gs.loadImage(42,R.drawable.jonny_scare, filter);
            
            // JONNY'S COLLISIONS
            gs.loadImage(45, R.drawable.jonny_collision_u, filter);
            gs.loadImage(46, R.drawable.jonny_collision_d, filter);
            gs.loadImage(43, R.drawable.jonny_collision_r, filter);
            gs.loadImage(44, R.drawable.jonny_collision_ur, filter);
            gs.loadImage(47, R.drawable.jonny_collision_dr, filter);

            // VAMPY SPRITE
            gs.loadImage(48,R.drawable.jonny_vampy, filter);
            
            // LUCY
            gs.loadImage(49,R.drawable.lucy_r1, filter);
            gs.loadImage(50,R.drawable.lucy_r2, filter);
            gs.loadImage(51,R.drawable.lucy_r3, filter);
            gs.loadImage(52,R.drawable.lucy_r4, filter);
            gs.loadImage(53,R.drawable.lucy_r5, filter);
            gs.loadImage(54,R.drawable.lucy_ur1, filter);
            gs.loadImage(55,R.drawable.lucy_ur2, filter);
            gs.loadImage(56,R.drawable.lucy_ur3, filter);
            gs.loadImage(57,R.drawable.lucy_ur4, filter);
            gs.loadImage(58,R.drawable.lucy_ur5, filter);
            gs.loadImage(59,R.drawable.lucy_u1, filter);
            gs.loadImage(60,R.drawable.lucy_u2, filter);
            gs.loadImage(61,R.drawable.lucy_u3, filter);
            gs.loadImage(62,R.drawable.lucy_u4, filter);
            gs.loadImage(63,R.drawable.lucy_u5, filter);
            gs.loadImage(64,R.drawable.lucy_d1, filter);
            gs.loadImage(65,R.drawable.lucy_d2, filter);
            gs.loadImage(66,R.drawable.lucy_d3, filter);
            gs.loadImage(67,R.drawable.lucy_d4, filter);
            gs.loadImage(68,R.drawable.lucy_d5, filter);
            gs.loadImage(69,R.drawable.lucy_dr1, filter);
            gs.loadImage(70,R.drawable.lucy_dr2, filter);
            gs.loadImage(71,R.drawable.lucy_dr3, filter);
            gs.loadImage(72,R.drawable.lucy_dr4, filter);
            gs.loadImage(73,R.drawable.lucy_dr5, filter);
            gs.loadImage(74,R.drawable.lucy_dead2, filter);
            gs.loadImage(75,R.drawable.lucy_dead3, filter);
            gs.loadImage(76,R.drawable.lucy_dead4, filter);
            gs.loadImage(77,R.drawable.lucy_scare, filter);
            
            // LUCY'S COLLISIONS
            gs.loadImage(80, R.drawable.lucy_collision_u, filter);
            gs.loadImage(81, R.drawable.lucy_collision_d, filter);
            gs.loadImage(78, R.drawable.lucy_collision_r, filter);
            gs.loadImage(79, R.drawable.lucy_collision_ur, filter);
            gs.loadImage(82, R.drawable.lucy_collision_dr, filter);
            
            // VAMPY
            gs.loadImage(83,R.drawable.lucy_vampy, filter);

            // DRAKY
            gs.loadImage(102,R.drawable.spr_mouse_u1, filter);
            gs.loadImage(103,R.drawable.spr_mouse_u2, filter);
            gs.loadImage(104,R.drawable.spr_mouse_ul1, filter);
            gs.loadImage(105,R.drawable.spr_mouse_ul2, filter);
            gs.loadImage(106,R.drawable.draky_r, filter);
            gs.loadImage(107,R.drawable.draky_ur, filter);
            gs.loadImage(110,R.drawable.draky_dr, filter);
            gs.loadImage(108,R.drawable.draky_u, filter);
            gs.loadImage(109,R.drawable.draky_d, filter);
            gs.loadImage(111,R.drawable.draky_shy_r, filter);
            gs.loadImage(112,R.drawable.draky_shy_ur, filter);
            gs.loadImage(113,R.drawable.draky_shy_u, filter);
            gs.loadImage(114,R.drawable.draky_shy_d, filter);
            gs.loadImage(115,R.drawable.draky_shy_dr, filter);
            gs.loadImage(116,R.drawable.draky_nip_r1, filter);
            gs.loadImage(117,R.drawable.draky_nip_r2, filter);
            gs.loadImage(118,R.drawable.draky_nip_ur1, filter);
            gs.loadImage(119,R.drawable.draky_nip_ur2, filter);
            gs.loadImage(124,R.drawable.draky_nip_dr1, filter);
            gs.loadImage(125,R.drawable.draky_nip_dr2, filter);
            gs.loadImage(120,R.drawable.draky_nip_u1, filter);
            gs.loadImage(121,R.drawable.draky_nip_u2, filter);
            gs.loadImage(122,R.drawable.draky_nip_d1, filter);
            gs.loadImage(123,R.drawable.draky_nip_d2, filter);
            gs.loadImage(126,R.drawable.draky_asleep, filter);
            // _final must already be set, since it picks which scare drawable fills slot 127;
            // initLevel sets it before calling this.
            if(_final)
            	gs.loadImage(127,R.drawable.draky2_scare, filter);
            else
            	gs.loadImage(127,R.drawable.draky_scare, filter);
            gs.loadImage(128,R.drawable.draky_dead, filter);
            gs.loadImage(149,R.drawable.spr_cloud1, filter);
            gs.loadImage(150,R.drawable.spr_cloud2, filter);
            gs.loadImage(151,R.drawable.spr_cloud3, filter);
            gs.loadImage(152,R.drawable.spr_cloud4, filter);
            gs.loadImage(153,R.drawable.spr_cloud5, filter);

            // ITEMS
			// TABLES
            
          	gs.loadImage(187, R.drawable.spr_calavera, filter);
           	gs.loadImage(190, R.drawable.ouija, filter);
           	gs.loadImage(191, R.drawable.spr_ataud_a, filter);
           	gs.loadImage(192, R.drawable.spr_ataud_c, filter);
           	gs.loadImage(201, R.drawable.palanca_off, filter);
           	gs.loadImage(202, R.drawable.palanca_on, filter);
           	gs.loadImage(204, R.drawable.spr_cabinet_bg, filter);
           	gs.loadImage(205, R.drawable.spr_cabinet_top, filter);
           	gs.loadImage(206, R.drawable.spr_cabinet_cd, filter);
           	gs.loadImage(207, R.drawable.spr_cabinet_od, filter);
           	gs.loadImage(209, R.drawable.spr_x2, filter);
           	gs.loadImage(210, R.drawable.spr_x3, filter);
           	gs.loadImage(211, R.drawable.spr_garlic, filter);
           	              	
			// OTHERS
        	gs.loadImage(216,R.drawable.spr_bat, filter);
        	gs.loadImage(217,R.drawable.spr_bat_wings1, filter);
        	gs.loadImage(218,R.drawable.spr_bat_wings2, filter);
        	gs.loadImage(219,R.drawable.spr_bat_wings3, filter);
        	
            // ZOMBIES
			gs.loadImage(226,R.drawable.spr_zombi_r1, filter);
			gs.loadImage(227,R.drawable.spr_zombi_r2, filter);
			gs.loadImage(228,R.drawable.spr_zombi_r3, filter);
			gs.loadImage(229,R.drawable.spr_zombi_r4, filter);
			gs.loadImage(230,R.drawable.spr_zombi_r5, filter);
			gs.loadImage(231,R.drawable.spr_zombi_u1, filter);
			gs.loadImage(232,R.drawable.spr_zombi_u2, filter);
			gs.loadImage(233,R.drawable.spr_zombi_u3, filter);
			gs.loadImage(234,R.drawable.spr_zombi_u4, filter);
			gs.loadImage(235,R.drawable.spr_zombi_u5, filter);
			gs.loadImage(236,R.drawable.spr_zombi_d1, filter);
			gs.loadImage(237,R.drawable.spr_zombi_d2, filter);
			gs.loadImage(238,R.drawable.spr_zombi_d3, filter);
			gs.loadImage(239,R.drawable.spr_zombi_d4, filter);
			gs.loadImage(240,R.drawable.spr_zombi_d5, filter);
	}

	/**
	 * Frees the same slots that loadCommonGfxsWithColorFilter fills, then calls Engine.gc().
	 */
	private void removeCommonGfxsWithColorFilter()
	{
		gs.removeImage(203);
		
		// JONNY
        gs.removeImage(14);
        gs.removeImage(15);
        gs.removeImage(16);
        gs.removeImage(17);
        gs.removeImage(18);
        gs.removeImage(19);
        gs.removeImage(20);
        gs.removeImage(21);
        gs.removeImage(22);
        gs.removeImage(23);
        gs.removeImage(24);
        gs.removeImage(25);
        gs.removeImage(26);
        gs.removeImage(27);
        gs.removeImage(28);
        gs.removeImage(29);
        gs.removeImage(30);
        gs.removeImage(31);
        gs.removeImage(32);
        gs.removeImage(33);
        gs.removeImage(34);
        gs.removeImage(35);
        gs.removeImage(36);
        gs.removeImage(37);
        gs.removeImage(38);
        gs.removeImage(39);
        gs.removeImage(40);
        gs.removeImage(41);
        gs.removeImage(42);
        
        // JONNY'S COLLISIONS
        gs.removeImage(43);
        gs.removeImage(44);
        gs.removeImage(47);
        gs.removeImage(45);
        gs.removeImage(46);

        // VAMPY SPRITE
        gs.removeImage(48);
        
        // LUCY
        gs.removeImage(49);
        gs.removeImage(50);
        gs.removeImage(51);
        gs.removeImage(52);
        gs.removeImage(53);
        gs.removeImage(54);
        gs.removeImage(55);
        gs.removeImage(56);
        gs.removeImage(57);
        gs.removeImage(58);
        gs.removeImage(59);
        gs.removeImage(60);
        gs.removeImage(61);
        gs.removeImage(62);
        gs.removeImage(63);
        gs.removeImage(64);
        gs.removeImage(65);
        gs.removeImage(66);
        gs.removeImage(67);
        gs.removeImage(68);
        gs.removeImage(69);
        gs.removeImage(70);
        gs.removeImage(71);
        gs.removeImage(72);
        gs.removeImage(73);
        gs.removeImage(74);
        gs.removeImage(75);
        gs.removeImage(76);
        gs.removeImage(77);
        
        // LUCY'S COLLISIONS
        gs.removeImage(80);
        gs.removeImage(81);
        gs.removeImage(78);
        gs.removeImage(79);
        gs.removeImage(82);
        
        // VAMPY
        gs.removeImage(83);
        
        // DRAKY
        gs.removeImage(102);
        gs.removeImage(103);
        gs.removeImage(104);
        gs.removeImage(105);
        gs.removeImage(106);
        gs.removeImage(107);
        gs.removeImage(110);
        gs.removeImage(108);
        gs.removeImage(109);
        gs.removeImage(111);
        gs.removeImage(112);
        gs.removeImage(113);
        gs.removeImage(114);
        gs.removeImage(115);
        gs.removeImage(116);
        gs.removeImage(117);
        gs.removeImage(118);
        gs.removeImage(119);
        gs.removeImage(124);
        gs.removeImage(125);
        gs.removeImage(120);
        gs.removeImage(121);
        gs.removeImage(122);
        gs.removeImage(123);
        gs.removeImage(126);
        gs.removeImage(127);
        gs.removeImage(128);
        gs.removeImage(149);
        gs.removeImage(150);
        gs.removeImage(151);
        gs.removeImage(152);
        gs.removeImage(153);

        // ITEMS
		// TABLES
        
       	gs.removeImage(187);
       	gs.removeImage(190);
       	gs.removeImage(191);
       	gs.removeImage(192);
       	gs.removeImage(201);
       	gs.removeImage(202);
       	gs.removeImage(204);
       	gs.removeImage(205);
       	gs.removeImage(206);
       	gs.removeImage(207);
       	gs.removeImage(209);
       	gs.removeImage(210);
       	gs.removeImage(211);
       	              	
		// OTHERS
    	gs.removeImage(216);
    	gs.removeImage(217);
    	gs.removeImage(218);
    	gs.removeImage(219);
    	
        // ZOMBIES
		gs.removeImage(226);
		gs.removeImage(227);
		gs.removeImage(228);
		gs.removeImage(229);
		gs.removeImage(230);
		gs.removeImage(231);
		gs.removeImage(232);
		gs.removeImage(233);
		gs.removeImage(234);
		gs.removeImage(235);
		gs.removeImage(236);
		gs.removeImage(237);
		gs.removeImage(238);
		gs.removeImage(239);
		gs.removeImage(240);
        
        Engine.gc();
	}
	
	private void removeAllGameGfxs()
	{
		// Called from finish() to free the sprites of every level in one sweep, whichever level
		// was last loaded.
		removeCommonGfxs();
		removeCommonGfxsWithColorFilter();
		 
		removeLevel1ExclusiveItemGfxs();
		removeLevel2ExclusiveItemGfxs();
		removeLevel3ExclusiveItemGfxs();
		removeLevel4ExclusiveItemGfxs();
		removeQuimicLaboratoryGfxs();

        // OTHERS
    	gs.removeImage(309);
    	gs.removeImage(213);
        gs.removeImage(222);
        gs.removeImage(223);
        gs.removeImage(224);
        gs.removeImage(225);
        gs.removeImage(221);
		gs.removeImage(293);
		gs.removeImage(12);
		gs.removeImage(13);
		
		gs.removeImage(310);
		gs.removeImage(311);
		gs.removeImage(312);
		gs.removeImage(313);
		gs.removeImage(314);
		gs.removeImage(315);
		gs.removeImage(316);
		gs.removeImage(317);
		gs.removeImage(318);
		gs.removeImage(319);
		gs.removeImage(84);
		gs.removeImage(85);
		gs.removeImage(86);
		gs.removeImage(87);
		gs.removeImage(88);
		gs.removeImage(89);
		gs.removeImage(90);
		gs.removeImage(91);
		gs.removeImage(92);
		gs.removeImage(93);
		gs.removeImage(94);
		gs.removeImage(95);
		gs.removeImage(96);
		gs.removeImage(97);
		gs.removeImage(129);
		gs.removeImage(130);
		gs.removeImage(131);
		gs.removeImage(132);
		gs.removeImage(133);
		gs.removeImage(134);
		gs.removeImage(135);
		gs.removeImage(136);
		gs.removeImage(137);
		gs.removeImage(138);
		gs.removeImage(139);
		gs.removeImage(140);
		gs.removeImage(141);
		gs.removeImage(142);
		gs.removeImage(143);
		gs.removeImage(144);
		gs.removeImage(98);
		gs.removeImage(99);
		gs.removeImage(100);
		gs.removeImage(101);
		gs.removeImage(145);
		gs.removeImage(183);
		gs.removeImage(184);
		gs.removeImage(185);
		gs.removeImage(186);
		gs.removeImage(208);
		gs.removeImage(215);
		gs.removeImage(220);
		gs.removeImage(214);
		gs.removeImage(257);
		gs.removeImage(292);
		gs.removeImage(250);
		gs.removeImage(251);
		gs.removeImage(244);
		gs.removeImage(245);
		gs.removeImage(280);
		gs.removeImage(248);
		gs.removeImage(249);
		gs.removeImage(261);
		gs.removeImage(264);
		gs.removeImage(272);
		gs.removeImage(246);
		gs.removeImage(265);
		gs.removeImage(267);
		gs.removeImage(268);
		gs.removeImage(193);
		gs.removeImage(194);
		gs.removeImage(195);
		gs.removeImage(196);
		gs.removeImage(242);
		gs.removeImage(243);
		
		gs.removeImage(253);
		gs.removeImage(254);
		gs.removeImage(255);
		gs.removeImage(256);
		
		Engine.gc();
	}

	/**
	 * Frees the tiles and the door, light and table slots that initLevel loads again for every
	 * level.
	 */
	private void removeCommonGfxs()
	{
        map.removeTiles();

		// SD TABLES
		gs.removeImage(197);
		gs.removeImage(198);
		gs.removeImage(199);
		gs.removeImage(200);
		gs.removeImage(241);
		gs.removeImage(189);
		gs.removeImage(188);
		Engine.gc();
	}

	/**
	 * Chemistry laboratory slots, loaded on levels 1 and 3; finishLevel frees them for those two
	 * levels.
	 */
	private void removeQuimicLaboratoryGfxs()
	{
       	// CHEM_LABORATORY
       	gs.removeImage(273);
       	gs.removeImage(274);
       	gs.removeImage(212);
       	gs.removeImage(275);
       	gs.removeImage(252);
       	Engine.gc();
	}
	
	private void removeLevel1ExclusiveItemGfxs()
	{
    	gs.removeImage(276);
    	gs.removeImage(277);
    	gs.removeImage(278);
    	gs.removeImage(279);
    	gs.removeImage(281);
    	gs.removeImage(288);
		
		Engine.gc();
	}
	
	private void removeLevel2ExclusiveItemGfxs()
	{
        gs.removeImage(285);
        gs.removeImage(266);
        gs.removeImage(282);
        gs.removeImage(289);
        
        Engine.gc();
	}
	
	private void removeLevel3ExclusiveItemGfxs()
	{
        gs.removeImage(247);
        gs.removeImage(263);
        gs.removeImage(283);
        gs.removeImage(290);
        
        Engine.gc();
	}
	
	private void removeLevel4ExclusiveItemGfxs()
	{
        gs.removeImage(286);
        gs.removeImage(287);
        gs.removeImage(258);
        gs.removeImage(284);
        Engine.gc();
	}
	
	private void finishLevel()
	{
        // The map reference is dropped before the sprites are freed.
        myMap = null;
		
		removeCommonGfxs();
		
		// Each case frees what initLevel loaded for the level being left. Case 0 does not free the
		// shared sprites because level 1 reuses them. On the first load currentLevel is -1, so no
		// case runs.
		switch(currentLevel)
		{
			// CHAPTER 1
			case 0:
				removeLevel1ExclusiveItemGfxs();
				
				gs.removeImage(309);
				gs.removeImage(213);

				//BOOZE
	        	gs.removeImage(253);
	        	break;

			// CHAPTER 2
	        case 1:
	        	removeCommonGfxsWithColorFilter();
	        	removeLevel2ExclusiveItemGfxs();
	        	removeQuimicLaboratoryGfxs();
	        	
	       		gs.removeImage(222);
	       		gs.removeImage(223);
	       		gs.removeImage(224);
	       		gs.removeImage(225);
	       		
	       		gs.removeImage(254);
	       		break;
	       		
	       	// CHAPTER 3
	        case 2:
	        	removeCommonGfxsWithColorFilter();
	        	removeLevel3ExclusiveItemGfxs();
	        	
		       	gs.removeImage(309);

		       	gs.removeImage(222);
	       		gs.removeImage(223);
	       		gs.removeImage(224);
	       		gs.removeImage(225);
	       		gs.removeImage(221);
        		
        		gs.removeImage(255);
        		break;
        		
	       	// CHAPTER 4
	        case 3:
	        	removeCommonGfxsWithColorFilter();
	        	removeLevel4ExclusiveItemGfxs();
	        	removeQuimicLaboratoryGfxs();
	        	
	        	gs.removeImage(222);
	       		gs.removeImage(223);
	       		gs.removeImage(224);
	       		gs.removeImage(225);
	       		gs.removeImage(221);
        		
        		gs.removeImage(256);
				break;
		}
		
		// Null checks let the first load run before any actors exist.
		if(lucy != null)lucy.finishLevel();
		if(jonny != null)jonny.finishLevel();
		if(vampy != null)vampy.finishLevel();
		
		Engine.gc();

	}

	public void process()
	{
		// PROCESS THE NEXT LOADING LEVEL OPERATION
		switch(loadingLevelProcess)
		{
			// Stage 1 only shows the loading message and returns, so that message can be drawn
			// before the slow level swap on the next call.
			case 1:
				ss.stopAllSounds();
				showNarratorMsg(R.string.TEXT_LOADING);
				loadingLevelProcess++;
				return;
				
			case 2:
				// Stage 2 frees the old level, advances the index and sets STATE_PLAYING, which
				// clears the loading message. It then builds the level. Execution continues below
				// in the same call.
				finishLevel();
				currentLevel++;
				changeSubState(STATE_PLAYING);
				initLevel();
				loadingLevelProcess = 0;
				break;
		}
		
		
		// PROCESS MOVIE
		if(inGameMenu)
		{
			// While the menu is open only the GUI objects run; actors, timers and the menu button
			// check are skipped.
			guiObjectsMng();
		}
		else if(currentMovie != null)
		{
			currentMovie.process();
		}
		else
		{
			int rayProbability;
			switch(gameSubState)
			{
				case STATE_PLAYING:
					
					currentPlayingFrame++;
				
					// RANDOM RAY, MORE FREQUENT IN DARK ROOMS
					if(room.target != null)
					{
						// Chance of a random lightning ray per frame. The threshold of 100 is
						// fixed, so halving the range to 50000 in a dark room doubles the chance.
						rayProbability = 100000;
						
						if(room.target.myRoom != null)
						{
							if(!room.target.myRoom.light)rayProbability = 50000;
						}
						
						if(myEngine.getRndInt(rayProbability) <= 100)
						{
							currentRay.initRandom();
						}
					}

					if(allowGameSfxs)
					{
						// ATMOSPHERIC SOUNDS
						if(currentLevel == 3)
						{
							// Level index 3 only, and never over a copy of the moan that is
							// already playing.
							if(myEngine.getRndInt(100000) <= 100 && !ss.isPlaying(Sfx_moanSound))
								ss.playSound(Sfx_moanSound);
						}
					}
					
		        	// EXTRATIME
					if(!extraTime && currentPlayingFrame > levelExtraTime)
					{
						showNarratorMsg(R.string.TEXT_NARRATOR_MSG_HURRYUP, msgTime_s);
						extraTime = true;
					}					
					
					// ACTORS
					processMainActors();
					
					// A swap-button press changes the controlled player, except during a movie or
					// after the end.
					if(myEngine.PadSOFTRIGHTex == 2 && currentMovie == null && !theEnd)changePlayer();

					
					// Runs only once the frame limit has passed and at least one living player on
					// the floor has a room with vampyRoomDis above 1.7. If a player is already in
					// the vampire's room, appearsToAttack decides, with Jonny checked first.
					// Otherwise a movie plays: the introduction on level 0 and the return movie
					// later.
					if(	!canAppearsVampy && currentPlayingFrame > appearsVampyFrame && 
						((jonny.inFloor() && jonny.isAlive() && jonny.myRoom.vampyRoomDis > 1.7) || 
						(lucy.inFloor() && lucy.isAlive() && lucy.myRoom.vampyRoomDis > 1.7)))
					{
						if(jonny.myRoom == myMap.vampyRoom)
						{
							if(vampy.appearsToAttack(jonny)) 
							{
								canAppearsVampy = true; 
							}
						}
						else if(lucy.myRoom == myMap.vampyRoom)
						{
							if(vampy.appearsToAttack(lucy)) 
							{
								canAppearsVampy = true; 
							}
						}
						else if(currentLevel == 0)
							initMovie(new vampyIntroMovie());
						else
							initMovie(new vampyReturnsMovie());
					}
					
					eventMng.process();
					
					break;
					
				// Closing-screen countdown. It ends on zero, or on a touch once the count is below
				// theEndCountTime_toExit. This case then falls into the map and book case below,
				// where theEnd blocks the normal dismissal.
				case STATE_SCENARIO_MSG:
					
					if(theEndCount > 0)
					{
						theEndCount--;
						if(theEndCount <= 0 || (myEngine.touchAction >= 2 && theEndCount < theEndCountTime_toExit))
						{
							theEndCount = 0;
							backToMenu();
							return;
						}
					}
					
				case STATE_MAP:
				case STATE_BOOK_MSG:
					// Dismissal needs the 500-unit delay to have passed and a touch action of at
					// least 2. It waits for the touch to end so the same touch does not reach the
					// game.
					if(!theEnd && Engine.getTime() >= firstTimeMsg && myEngine.touchAction >= 2)
					{
						myEngine.waitUntilNOTouchActions();
						changeSubState(STATE_PLAYING);
					}
					break;
					
				case STATE_NARRATOR_MSG:
					
					// Stays in the message unless it has finished, or the delay has passed and a
					// touch action of at least 2 arrives.
					if(!isNarratorMsgFinished() && (Engine.getTime() < firstTimeMsg || myEngine.touchAction < 2))break;
					
					myEngine.waitUntilNOTouchActions();
					changeSubState(STATE_PLAYING);
					
					break;
			}
			
			// CHECK MENU BUTTON
			processMenuButton();
		}
	}

	public void processMainActors()
	{
		// All three actors are marked unprocessed before any of them is processed.
		vampy.unprocessed();
		jonny.unprocessed();
		lucy.unprocessed();
		vampy.process();
		jonny.process();
		lucy.process();
		
		// Rooms are processed only for actors on the floor, and the vampire's room only when it is
		// not missing.
		if(jonny.inFloor())jonny.myRoom.process();
		if(lucy.inFloor())lucy.myRoom.process();
		if(!vampy.isMissing())vampy.myRoom.process();
	}
	
	public void processVampy()
	{
		vampy.unprocessed();
		vampy.process();
		// Unlike processMainActors, this checks myRoom for null rather than isMissing().
		if(vampy.myRoom != null)vampy.myRoom.process();
	}
	
	/* ----------------- CONTROLS ------------------ */
	public void processMenuButton()
	{
		// Opens the menu on the options button. It is checked only in the sub-state branch, so not
		// during movies or while the menu is open.
		if(myEngine.PadSOFTLEFTex == 2)showMenu();
	}
	
	
	private void showMenu()
	{
		menu myMenu; 		
			
		// Stops step and tick sounds and sets new_dir to 4 before the menu takes over.
		interruptGame();
		
		inGameMenu = true;
		paintAll = true;
		
		// Turns off the engine's own touch buttons while the menu is shown; menuOptionReleased
		// turns them back on.
		myEngine.initTouchButtons(false);
		myMenu = createMenu(6, gs.screenHeight * 4 / 5, this);
		
		myMenu.addOption(new menuOption(myEngine.getText(R.string.TEXT_CONTINUE), optionImages));
		
		int subOption1 = 0;
		// Sub-option 0 is shown when sound is active and 1 when it is off.
		if(!ss.soundActive)subOption1++;
		myMenu.addOption(new menuOption(new PEString[]{myEngine.getText(R.string.TEXT_SOUND_ON), myEngine.getText(R.string.TEXT_SOUND_OFF)}, vOptionImages, true, subOption1));
		// Initial volume entry is max(volume/10 - 1, 0). Volume 70 selects index 6, the seventh
		// label, and volume 5 selects index 0.
		myMenu.addOption(new menuOption(new PEString[]{myEngine.getText(R.string.TEXT_VOLUME_1), myEngine.getText(R.string.TEXT_VOLUME_2), myEngine.getText(R.string.TEXT_VOLUME_3), myEngine.getText(R.string.TEXT_VOLUME_4), myEngine.getText(R.string.TEXT_VOLUME_5), myEngine.getText(R.string.TEXT_VOLUME_6), myEngine.getText(R.string.TEXT_VOLUME_7), myEngine.getText(R.string.TEXT_VOLUME_8), myEngine.getText(R.string.TEXT_VOLUME_9), myEngine.getText(R.string.TEXT_VOLUME_10)}, vOptionImages, false, Math.max((ss.getVolume()/10)-1, 0)));
		myMenu.addOption(new menuOption(new PEString[]{myEngine.getText(R.string.TEXT_CONTROL_FREE), myEngine.getText(R.string.TEXT_CONTROL_PAD_RIGHT), myEngine.getText(R.string.TEXT_CONTROL_PAD_LEFT)}, vOptionImages, true, controlMode));
		myMenu.addOption(new menuOption(myEngine.getText(R.string.TEXT_ABORT), optionImages));
		
		myMenu.relocate(0);
		
		gs.setDefaultCanvas();
		myEngine.finishTouchButtons();
		setGUIObject(myMenu);

		// Paints and refreshes at once, so the menu appears before the next frame.
		paint();
		
		ss.stopAllSounds();
		ss.playSound(Sfx_paperSound);
		myEngine.refreshScreen();
		
		// Returns only when no touch is active.
		myEngine.waitUntilNOTouchActions();
	}
	
	public void finish()
	{
		// Removes the listener first so no touch callbacks arrive while objects are being cleared.
		myEngine.removeTouchListener();
		
		ss.stopAllSounds();
		showLoadingMsgDirect();
		ss.deallocateAllSounds();
		// Sound cache for the screens that follow the game.
		ss.allocateCache(new int[]{Sfx_paperSound, Sfx_raySound, Sfx_ray2Sound});
		
		room.removeStaticObjects();
		eventMng = null;
		currentMovie = null;
		// Clears shared references so the level, actors and movie are released.
		gameState = null;
					
		myMap = null;
		
		currentPlayer = null;
		jonny = null;
		lucy = null;
		vampy = null;
		familyMember = null;
		
		removeAllGameGfxs();
		
		// The map buffer exists only if OPTIMIZE_MAP survived init().
		if(OPTIMIZE_MAP) gs.removeImage(Gfxbuf_map);
		
		gs.loadImage(9, R.drawable.right);
		gs.loadImage(10, R.drawable.right, bgFilter_bright);
		
		// Starts the main music with arguments -1 and 100.
		ss.playSound(Sfx_mainMusic, -1, 100);
	}
	
	public void finishGame()
	{
		
	}
	
	public void gamePause()
	{
	}	
	
	public void gameResume()
	{
	}	

	public void paint()
	{		
		if(inGameMenu)
		{
			// Under the menu the game is redrawn only when paintAll is set; the menu itself is
			// drawn every call.
			if(paintAll)myPaint();
			
	        // MENU
			gs.fullClip();
	        guiObjectsPaint();
		}
		else
		{
			myPaint();
		}
	}
	
	private void myPaint()
	{		
		// The map and message states redraw only when paintAll is set, so their still image stays
		// until the next full redraw.
		switch(gameSubState)
		{
			case STATE_PLAYING:
				paintGame();
				break;

			case STATE_MAP:
				if(paintAll)
				{
					paintGame();
					paintMap();
				}
				break;
				
			case STATE_BOOK_MSG:
				// MESSAGE
				if(paintAll)
				{
					paintGame();
					drawParchmentMsg(currentMsg, gameFonts[BOOK_FONT]);
				}
				break;

			case STATE_NARRATOR_MSG:
				if(paintAll)paintNarratorMsg();
				break;
				
			case STATE_SCENARIO_MSG:
				// MESSAGE
				if(paintAll)
				{
					// The ending shows a black screen with the parchment and the end image centred
					// on screen.
					if(theEnd)
						paintBlackScreen();
					else
						paintGame();
						
					drawParchmentMsg(currentMsg, gameFonts[NARRATOR_FONT]);
					if(theEnd)gs.drawImage(Gfx_scoreboard_the_end, gs.midScreenWidth, gs.midScreenHeight, 4);
				}
				break;
				
			case STATE_BLACKSCREEN:
				paintBlackScreen();
				break;
		}
	}
	
	private void paintMap()
	{
		gs.fullClip();
		// Window of scaled height 450; the title is chosen by currentLevel, so it needs a level
		// from 0 to 3.
		drawWindow(gs.trValue(450), Gfx_win_parchment);
		myMap.drawMap(currentPlayer, jonny, lucy);
		gs.setFont(gameFonts[NARRATOR_FONT]);
		gs.drawText(myEngine.getText(mapTitles[currentLevel]), gs.midScreenWidth, currentWin_y + gs.trValue(40), 5);
		// Resets the paint effect after drawing the map.
		gs.setPaintEffect(0);
	}

	private void paintGame()
	{
		actor target = room.target;
		if(target != null && target.myRoom != null)
		{
			target.myRoom.paint();

			// Target id 6 or 60 takes Jonny's branch, 7 or 61 Lucy's, and 78 the vampire's. The
			// target's own messages are drawn last so they sit on top. The vampire branch draws no
			// scoreboard.
			switch(target.id)
			{
				case 6:
				case 60:
					jonny.paintScoreboard();
					
					lucy.paintActorMsg();
					vampy.paintActorMsg();
					
					// PAINT HYMSELF
					jonny.paintActorMsg();
					break;
					
				case 7:
				case 61:
					lucy.paintScoreboard();
					
					jonny.paintActorMsg();
					vampy.paintActorMsg();

					// PAINT HYMSELF
					lucy.paintActorMsg();
					break;
					
				case 78:
					// PAINT LUCY AND JONNY
					lucy.paintActorMsg();
					jonny.paintActorMsg();
					
					// PAINT HYMSELF
					vampy.paintActorMsg();
					break;
			}
			
			if(familyMember != null)familyMember.paintActorMsg();
		}
		
		// TOUCH BUTTONS
		if(currentMovie == null && !inGameMenu && currentPlayer != null)
		{
			gs.fullClip();
			gs.drawImage(Gfx_options_buttom, touchButtons_x[0], touchButtons_y[0], 4);
			gs.drawImage(currentPlayer.swap_buttom_gfx_id, touchButtons_x[1], touchButtons_y[1], 4);
			
			if(controlMode > 0)gs.drawImage(Gfx_touch_pad, touchPad_xo, touchPad_yo, 4);
		}
	}

	/* ----------------- CONTROLS ------------------ */
	public boolean menuOptionPressed(menu obj, int optionId)
	{
		boolean ret = false;
		// Handler ids: 1 and 2 toggle sound, 13 to 15 select control mode 0 to 2, and 16 aborts.
		// Any other id is treated as a volume: id 3 becomes level 1 (volume 10) and id 12 becomes
		// level 10 (volume 100). Ids that give a level outside 1 to 10, such as 17 giving 15, are
		// ignored.
		switch(optionId)
		{
			case 0:
				// RETURN
				break;

			case 1:
			case 2:
				ss.switchOnOff();
				break;

			case 13:
			case 14:
			case 15:
				controlMode = optionId-13;
				// Rebuilds the button and pad layout at once for the new mode.
				initTouchButtons();
				break;
				
			case 16:
				// Abort goes to state 3 and returns true, unlike the other options.
				showLoadingMsgDirect();
				changeState(3);
				ret = true;
				break;
				
			default:
				int _volume = optionId-3+1;
				if(_volume > 0 && _volume <= 10)ss.setVolume(_volume * 10);
				break;
		}
		
		return ret;
	}

	public boolean menuOptionReleased(menu obj, int optionId)
	{
		// Only Continue (id 0) is handled on release: it closes the menu and restores the engine
		// buttons, room music and input state. It saves the controls only if the mode differs from
		// the last saved one.
		boolean ret = true;
		switch(optionId)
		{
			case 0:
				obj.remove();
				inGameMenu = false;
				
				// BG
				paintAll = true;
				
				myEngine.initTouchButtons();
				if(currentPlayer != null)
					currentPlayer.playRoomMusic();
					
				resetCurrentPlayerPos();
				
				if(ini_controlMode != controlMode)
				{
					Game.saveRMS_Controls();
					ini_controlMode = controlMode;
				}
				break;
				
			default:
				ret = false;
				break;
		}
		
		return ret;
	}

	public void touchPressed(MultiTouchEvent me)
	{
		// Touches are ignored while the menu is open.
		if(inGameMenu)return;
		
		TouchEvent e = me.getSingleEvent(2);
		
		if(e != null)
		{
			// A touch on a button is tracked as buttonEvent and never moves the player.
			if(!touchButtonsPressed(e.x, e.y, true)) // 1st arg=x, 2nd arg=y, 3rd arg=perform the button action
			{
				// In the pad modes a second finger cannot take over while one is already steering;
				// in free mode (controlMode 0) each new touch becomes the steering touch.
				if(canMovePlayer() && (motionEvent == null || controlMode == 0))
				{
					movePlayer(e.x, e.y);
					motionEvent = e;
				}
			}
			else 
			{
				buttonEvent = e;
			}
		}
	}

	// KEYPAD RELEASED
	public void touchReleased(MultiTouchEvent me)
	{
		TouchEvent e = me.getSingleEvent(1);
		
		if(e != null)
		{
			// Handles every touch released in this event, matching each one to a tracked touch by
			// id.
			do
			{
				if(motionEvent != null && e.id == motionEvent.id)
				{
					// Releasing the pad finger stops movement. In free mode the destination set by
					// touchMoveTo is kept.
					if(controlMode > 0)resetVectorMov();
					motionEvent = null;
				}
				else if(buttonEvent != null && e.id == buttonEvent.id)
				{
					touchButtonsReleased(e.x, e.y, true);
					buttonEvent = null;
				}
				
				e = me.getSingleEvent(1);
				
			}while(e != null);
		}
	}

	/* ----------------- CONTROLS ------------------ */
	public void touchDragged(MultiTouchEvent me)
	{
		TouchEvent e = me.getSingleEvent(3);
		
		if(e != null)
		{
			do
			{
				if(motionEvent != null && e.id == motionEvent.id)
				{
					// The steering finger keeps updating the direction or destination while it
					// moves.
					if(canMovePlayer())movePlayer(e.x, e.y);
				}
				else if(buttonEvent != null && e.id == buttonEvent.id)
				{
					// A button finger dragged outside every button resets both pressed entries;
					// the soft-key flags are cleared only on a release that lands inside a button.
					if(!touchButtonsPressed(e.x, e.y, false)) // 1st arg=x, 2nd arg=y, 3rd arg=perform the button action
					{
						touchButtonPressed[0] = touchButtonPressed[1] = 0;
					}
				}

				e = me.getSingleEvent(3);
				
			}while(e != null);
		}
	}
	
	private boolean canMovePlayer()
	{
		// Movement is accepted only during normal play with no menu or movie and a current player.
		return(!inGameMenu && gameSubState == STATE_PLAYING && currentMovie == null && currentPlayer != null);
	}
	
	private void movePlayer(int x, int y)
	{
		if(controlMode > 0)
		{
			int _disx = x - touchPad_xo;
			int _disy = y - touchPad_yo;
			
			// Both sides are squared, so this compares the squared distance with the squared
			// radius. A touch outside the circle stops movement.
			if((_disx*_disx) + (_disy*_disy) < touchPad_r)
			{
				// snap the direction to multiples of 45 degrees
				int _a = (int)((Engine.arcsin(_disx, _disy) + 22.5)/45.0);
				double _aa = Math.toRadians(_a*45.0);
				vector_xmov = Engine.cos(_aa) * 40.0;
				vector_ymov = -Engine.sin(_aa) * 40.0;
			}
			else
			{
				resetVectorMov();
			}
		}
		else
		{
			currentPlayer.touchMoveTo(x, y);
		}
	}
	
	public boolean menuScrolled(menu obj)
	{
		return false;
	}
	
	public boolean menuOptionChanged(menu obj, int optionId)
	{
		return false;
	}

	public boolean pageChanged(text obj)
	{
		return false;
	}

	private void changePlayer()
	{
		// Switches to the partner only if the partner is on the floor. Otherwise a living current
		// player shows its partner-dead message.
		if(currentPlayer == jonny)
		{
			if(lucy.inFloor())
			{
				lucy.selected();
				ss.playSound(Sfx_changeSound);
			}
			else 
			{
				if(currentPlayer.isAlive())currentPlayer.showActorMsg(currentPlayer.myPartnerDeadMsg);
			}
		}
		else
		{
			if(jonny.inFloor())
			{
				jonny.selected();
				ss.playSound(Sfx_changeSound);
			}
			else 
			{
				if(currentPlayer.isAlive())currentPlayer.showActorMsg(currentPlayer.myPartnerDeadMsg);
			}
		}
	}
	
	/* --------------------- OTHER MANGS ------------------------- */
	public void showBookMsg(int _msgId)
	{
		// The parchment is pre-rendered before the state change.
		currentMsg = preDrawParchmentMsg(_msgId, gs.midScreenHeight, gs.trValue(35), 4);
		changeSubState(STATE_BOOK_MSG);
		interruptGame();
		ss.playSound(Sfx_paperSound);
	}
	
	public void showScenarioMsg(int _msgId)
	{
		currentMsg = preDrawParchmentMsg(_msgId, gs.midScreenHeight, gs.trValue(35), 4);
		changeSubState(STATE_SCENARIO_MSG);
		interruptGame();
		ss.playSound(Sfx_paperSound);
	}
	
	public void showEndMsg(boolean sound)
	{
		preDrawParchmentMsg2(gs.getImageHeight(Gfx_scoreboard_the_end), gs.midScreenHeight, 35, 4);
		// The state changes while theEnd is still false, so the code for leaving the old state
		// does not jump to the menu. The countdown starts afterwards.
		changeSubState(STATE_SCENARIO_MSG);
		theEnd = true;
		theEndCount = theEndCountTime;
		currentMsg = null;
		if(sound)
		{
			ss.stopAllSounds();
			ss.playSound(Sfx_endingMusic);
		}
	}
	
	// special controls
	public void back()
	{
		// The back action opens the menu unless the menu or a movie is already showing.
		if(!inGameMenu && currentMovie == null)showMenu();
	}
	
	public void showMap()
	{
		changeSubState(STATE_MAP);
		interruptGame();
		ss.playSound(Sfx_paperSound);
	}
	
	public void showNarratorMsg(int _msgId)
	{
		showNarratorMsg(_msgId, msgTime_m);
	}
	
	public void showNarratorMsg(int _msgId, int count)
	{
		// The state is changed before the message is set up, because leaving a narrator state
		// clears currentMsg.
		changeSubState(STATE_NARRATOR_MSG);
		initNarratorMsg(_msgId, count);
		interruptGame();
	}
	
	private void interruptGame()
	{
		if(currentPlayer != null)
		{
			ss.stopSound(currentPlayer.myStepsSound);
			// Tick sounds are stopped only from level 1 on, where the tick sprites are loaded.
			if(currentLevel >= 1)ss.stopSound(Sfx_tickSound);
			currentPlayer.new_dir = 4;
		}
	}
	
	/* ------------------- CONTROLS --------------------------- */
		/* ----------------- TOUCH BUTTONS ------------------ */
	public void initTouchButtons()
	{
		// Pad radius is half the pad image width plus 18 scaled units. A pad 200 wide gives 118,
		// stored later as 13924, and with screenHeight 480 the pad centre y is 362.
		touchPad_r = gs.getImageWidth(Gfx_touch_pad)/2 + gs.trValue(18);
		
		switch(controlMode)
		{
			// Mode 0 puts the options button bottom-left and the swap button bottom-right with no
			// pad; touchPad_xo keeps its old value but is not drawn in this mode. Mode 1 stacks
			// both buttons on the left with the pad on the right, and mode 2 mirrors that.
			case 0:
				touchButtons_x = new int[]{gs.trValue(80), gs.screenWidth - gs.trValue(80)};
				touchButtons_y = new int[]{gs.screenHeight - gs.trValue(80), gs.screenHeight - gs.trValue(80)};
				break;
			case 1:
				touchButtons_x = new int[]{gs.trValue(80), gs.trValue(80)};
				touchButtons_y = new int[]{gs.screenHeight - gs.trValue(65), gs.screenHeight - gs.trValue(170)};
				touchPad_xo = gs.screenWidth - touchPad_r;
				break;
			case 2:
				touchButtons_x = new int[]{gs.screenWidth - gs.trValue(80), gs.screenWidth - gs.trValue(80)};
				touchButtons_y = new int[]{gs.screenHeight - gs.trValue(65), gs.screenHeight - gs.trValue(170)};
				touchPad_xo = touchPad_r;
				break;
		}
		
		touchPad_yo = gs.screenHeight - touchPad_r;
		// kept squared for the distance check
		touchPad_r*=touchPad_r;

		touchButtons_w = new int[]{gs.trValue(80), gs.trValue(80)};
		touchButtons_h = new int[]{gs.trValue(80), gs.trValue(80)};
		
		// Each box is centre ± half size. A centre of 80 with width 80 gives 40 to 120, and the
		// strict test in touchButtonsCollision leaves the edges 40 and 120 outside.
		for(int i = 0; i < nTouchButtons; i++)
		{
			touchButtons_x1[i] = touchButtons_x[i] - (touchButtons_w[i] >> 1);
			touchButtons_y1[i] = touchButtons_y[i] - (touchButtons_h[i] >> 1);
			touchButtons_x2[i] = touchButtons_x[i] + (touchButtons_w[i] >> 1);
			touchButtons_y2[i] = touchButtons_y[i] + (touchButtons_h[i] >> 1);
		}
		
		// Dropping the tracked touches keeps an old finger from matching the new layout.
		motionEvent = null;
		buttonEvent = null;
	}
	
	// PRESSED
	public boolean touchButtonsPressed(int x, int y, boolean action)
	{
		int buttonIndex = touchButtonsCollision(x, y);
		if(buttonIndex >= 0)
		{
			// With action false this only tests for a hit, as the drag callback does.
			if(action)
			{
				touchButtonPressed[buttonIndex] = 1;
				switch(buttonIndex)
				{
					case 0:
						myEngine.PadSOFTLEFT = true;
						break;

					case 1:
						myEngine.PadSOFTRIGHT = true;
						break;
				}
			}
			
			return true;
		}
		
		return false;
	}

	// RELEASED
	public boolean touchButtonsReleased(int x, int y, boolean action)
	{
		int buttonIndex = touchButtonsCollision(x, y);
		
		if(buttonIndex >= 0)
		{
			// The pressed entry is cleared whenever the release lands inside a button; the
			// soft-key flag is cleared only when action is true.
			touchButtonPressed[buttonIndex] = 0;
			
			if(action)
			{
				switch(buttonIndex)
				{
					case 0:
						myEngine.PadSOFTLEFT = false;
						break;

					case 1:
						myEngine.PadSOFTRIGHT = false;
						break;
				}
			}
			
			return true;
		}
		
		return false;
	}

	// TOUCH BUTTONS COLLISION
	public int touchButtonsCollision(int x, int y)
	{
		// Returns the first button whose box contains the point, or -1 if none does.
		for(int i = 0; i < nTouchButtons; i++)
		{
			if(x > touchButtons_x1[i] && x < touchButtons_x2[i] &&
				y > touchButtons_y1[i] && y < touchButtons_y2[i])
			{
				return i;
			}
		}
		
		return -1;
	}

}
