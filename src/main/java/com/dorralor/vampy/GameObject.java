/*
 * Holds the game's shared state and ids as static fields: the engine, the graphics, storage and
 * sound support objects, the map, game state, the characters, fonts, and integer ids for fonts,
 * graphics and sounds. Its static helpers pick random values and draw framed windows built from a
 * repeated graphic. Every window overload ends in the five-argument drawWindow, which records the
 * last window's geometry in the currentWin_* fields so that redrawWindow can paint it again.
 * Parchment messages take two steps: preDrawParchmentMsg (or preDrawParchmentMsg2) computes the
 * window bounds and text position into private statics, and drawParchmentMsg then paints using
 * them. finalizeStaticObjects drops the shared references.
 */
package com.dorralor.vampy;

import java.util.HashMap;

/**
 * Every field is static, so all subclasses and callers read and write one shared copy; the helpers
 * below need myEngine and gs assigned before they run.
 */
abstract class GameObject {

   
	/**
	 * Supplies the random numbers for the random helpers and the message text for
	 * preDrawParchmentMsg; a null here makes those helpers throw NullPointerException.
	 */
	public static Engine myEngine;
    /**
     * Every drawing helper here reads image heights, screen size and the horizontal centre
     * (midScreenWidth) from this object and draws through it.
     */
    public static GraphicsSupport gs;
    public static RMSSupport rs;
    public static SoundSupport ss;
    public static map myMap;
    public static gameState gameState;
    /**
     * Kept as a reference separate from jonny and lucy; finalizeStaticObjects nulls each of them
     * on its own.
     */
    public static player currentPlayer;
    public static jonny jonny;
    public static lucy lucy;
    public static vampy vampy;
    public static marcuFamilyMember familyMember;
    public static Font[] gameFonts;
    public static int currentLevel;
    /**
     * Indices into gameFonts, 0 to 13; preDrawParchmentMsg always wraps and measures with the
     * NARRATOR_FONT entry.
     */
    public static final int MENU_FONT = 0;
    public static final int RECORDS_FONT = 1;
    public static final int YOURNAME_FONT = 2;
    public static final int BOOK_FONT = 3;
    public static final int NARRATOR_FONT = 4;
    public static final int LUCY_FONT = 5;
    public static final int JONNY_FONT = 6;
    public static final int SON_FONT = 7;
    public static final int DAUGHTER_FONT = 8;
    public static final int GRANDMOTHER_FONT = 9;
    public static final int WIFE_FONT = 10;
    public static final int COUNT_MARCU_FONT = 11;
    public static final int VAMPY_FONT = 12;
    public static final int LOADING_FONT = 13;    
    public static int currentPlayingFrame;
    static ray currentRay;
    public static boolean OPTIMIZE_MAP = true;
    /**
     * Message durations in ascending order: xs 20, s 50, m 80, l 160, xl 240.
     */
    public static final int msgTime_s = 50;
    public static final int msgTime_m = 80;
    public static final int msgTime_l = 160;
    public static final int msgTime_xs = 20;
    public static final int msgTime_xl = 240;
    public static int controlMode = 0;
    
    /**
     * VERSION is a compile-time constant equal to GLU_VERSION (1), so any comparison of VERSION
     * with these constants resolves when the code is compiled.
     */
    public static final int GLU_VERSION = 1;
    public static final int NORMAL_VERSION = 0;
    public static final int VERSION = GLU_VERSION;

    static HashMap<Integer, Integer> noteTextsIDs;
    static HashMap<Integer, Integer> bookTextsIDs;
    
    /**
     * Graphic ids passed to gs; the window routines also read gfx_id + 1 as the middle tile, so a
     * graphic used as a window needs its middle piece at the next id (ids 6, 8 and 260 are left
     * unnamed here).
     */
    public static final int Gfx_logo = 0;
    public static final int Gfx_menubg1 = 1;
    public static final int Gfx_menubg2 = 2;
    public static final int Gfx_splash = 3;
    public static final int Gfx_splash_logo = 4;
    public static final int Gfx_boton = 5;
    public static final int Gfx_boton_right = 7;
    public static final int Gfx_right = 9;
    public static final int Gfx_gameover = 11;
    public static final int Gfx_lamp_l1 = 12;
    public static final int Gfx_lamp_l2 = 13;
    public static final int Gfx_jonny_r1 = 14;
    public static final int Gfx_jonny_r2 = 15;
    public static final int Gfx_jonny_r3 = 16;
    public static final int Gfx_jonny_r4 = 17;
    public static final int Gfx_jonny_r5 = 18;
    public static final int Gfx_jonny_ur1 = 19;
    public static final int Gfx_jonny_ur2 = 20;
    public static final int Gfx_jonny_ur3 = 21;
    public static final int Gfx_jonny_ur4 = 22;
    public static final int Gfx_jonny_ur5 = 23;
    public static final int Gfx_jonny_u1 = 24;
    public static final int Gfx_jonny_u2 = 25;
    public static final int Gfx_jonny_u3 = 26;
    public static final int Gfx_jonny_u4 = 27;
    public static final int Gfx_jonny_u5 = 28;
    public static final int Gfx_jonny_d1 = 29;
    public static final int Gfx_jonny_d2 = 30;
    public static final int Gfx_jonny_d3 = 31;
    public static final int Gfx_jonny_d4 = 32;
    public static final int Gfx_jonny_d5 = 33;
    public static final int Gfx_jonny_dr1 = 34;
    public static final int Gfx_jonny_dr2 = 35;
    public static final int Gfx_jonny_dr3 = 36;
    public static final int Gfx_jonny_dr4 = 37;
    public static final int Gfx_jonny_dr5 = 38;
    public static final int Gfx_jonny_dead2 = 39;
    public static final int Gfx_jonny_dead3 = 40;
    public static final int Gfx_jonny_dead4 = 41;
    public static final int Gfx_jonny_scare = 42;
    public static final int Gfx_jonny_collision_r = 43;
    public static final int Gfx_jonny_collision_ur = 44;
    public static final int Gfx_jonny_collision_u = 45;
    public static final int Gfx_jonny_collision_d = 46;
    public static final int Gfx_jonny_collision_dr = 47;
    public static final int Gfx_jonny_vampy = 48;
    public static final int Gfx_lucy_r1 = 49;
    public static final int Gfx_lucy_r2 = 50;
    public static final int Gfx_lucy_r3 = 51;
    public static final int Gfx_lucy_r4 = 52;
    public static final int Gfx_lucy_r5 = 53;
    public static final int Gfx_lucy_ur1 = 54;
    public static final int Gfx_lucy_ur2 = 55;
    public static final int Gfx_lucy_ur3 = 56;
    public static final int Gfx_lucy_ur4 = 57;
    public static final int Gfx_lucy_ur5 = 58;
    public static final int Gfx_lucy_u1 = 59;
    public static final int Gfx_lucy_u2 = 60;
    public static final int Gfx_lucy_u3 = 61;
    public static final int Gfx_lucy_u4 = 62;
    public static final int Gfx_lucy_u5 = 63;
    public static final int Gfx_lucy_d1 = 64;
    public static final int Gfx_lucy_d2 = 65;
    public static final int Gfx_lucy_d3 = 66;
    public static final int Gfx_lucy_d4 = 67;
    public static final int Gfx_lucy_d5 = 68;
    public static final int Gfx_lucy_dr1 = 69;
    public static final int Gfx_lucy_dr2 = 70;
    public static final int Gfx_lucy_dr3 = 71;
    public static final int Gfx_lucy_dr4 = 72;
    public static final int Gfx_lucy_dr5 = 73;
    public static final int Gfx_lucy_dead2 = 74;
    public static final int Gfx_lucy_dead3 = 75;
    public static final int Gfx_lucy_dead4 = 76;
    public static final int Gfx_lucy_scare = 77;
    public static final int Gfx_lucy_collision_r = 78;
    public static final int Gfx_lucy_collision_ur = 79;
    public static final int Gfx_lucy_collision_u = 80;
    public static final int Gfx_lucy_collision_d = 81;
    public static final int Gfx_lucy_collision_dr = 82;
    public static final int Gfx_lucy_vampy = 83;
    public static final int Gfx_ojitos_jonny_down = 84;
    public static final int Gfx_ojitos_jonny_down_left = 85;
    public static final int Gfx_ojitos_jonny_left = 86;
    public static final int Gfx_ojitos_jonny_up_left = 87;
    public static final int Gfx_ojitos_jonny_vampire = 88;
    public static final int Gfx_ojitos_lucy_down = 89;
    public static final int Gfx_ojitos_lucy_down_left = 90;
    public static final int Gfx_ojitos_lucy_left = 91;
    public static final int Gfx_ojitos_lucy_up_left = 92;
    public static final int Gfx_ojitos_lucy_vampire = 93;
    public static final int Gfx_ojitos_collision_down = 94;
    public static final int Gfx_ojitos_collision_down_left = 95;
    public static final int Gfx_ojitos_collision_left = 96;
    public static final int Gfx_ojitos_collision_up_left = 97;
    public static final int Gfx_traces_jon_up = 98;
    public static final int Gfx_traces_jon_up_left = 99;
    public static final int Gfx_traces_lu_up = 100;
    public static final int Gfx_traces_lu_up_left = 101;
    public static final int Gfx_mouse_up1 = 102;
    public static final int Gfx_mouse_up2 = 103;
    public static final int Gfx_mouse_up_left1 = 104;
    public static final int Gfx_mouse_up_left2 = 105;
    public static final int Gfx_vampy_r = 106;
    public static final int Gfx_vampy_ur = 107;
    public static final int Gfx_vampy_u = 108;
    public static final int Gfx_vampy_d = 109;
    public static final int Gfx_vampy_dr = 110;
    public static final int Gfx_vampy_shy_r = 111;
    public static final int Gfx_vampy_shy_ur = 112;
    public static final int Gfx_vampy_shy_u = 113;
    public static final int Gfx_vampy_shy_d = 114;
    public static final int Gfx_vampy_shy_dr = 115;
    public static final int Gfx_vampy_nip_r1 = 116;
    public static final int Gfx_vampy_nip_r2 = 117;
    public static final int Gfx_vampy_nip_ur1 = 118;
    public static final int Gfx_vampy_nip_ur2 = 119;
    public static final int Gfx_vampy_nip_u1 = 120;
    public static final int Gfx_vampy_nip_u2 = 121;
    public static final int Gfx_vampy_nip_d1 = 122;
    public static final int Gfx_vampy_nip_d2 = 123;
    public static final int Gfx_vampy_nip_dr1 = 124;
    public static final int Gfx_vampy_nip_dr2 = 125;
    public static final int Gfx_vampy_asleep = 126;
    public static final int Gfx_vampy_scare = 127;
    public static final int Gfx_vampy_dead = 128;
    public static final int Gfx_ojitos_vampy_r = 129;
    public static final int Gfx_ojitos_vampy_ur = 130;
    public static final int Gfx_ojitos_vampy_d = 131;
    public static final int Gfx_ojitos_vampy_dr = 132;
    public static final int Gfx_ojitos_vampy_shy_r = 133;
    public static final int Gfx_ojitos_vampy_shy_ur = 134;
    public static final int Gfx_ojitos_vampy_shy_d = 135;
    public static final int Gfx_ojitos_vampy_shy_dr = 136;
    public static final int Gfx_ojitos_vampy_nip_r = 137;
    public static final int Gfx_ojitos_vampy_nip_ur = 138;
    public static final int Gfx_ojitos_vampy_nip_d = 139;
    public static final int Gfx_ojitos_vampy_nip_dr = 140;
    public static final int Gfx_sprites_bat_vampy = 141;
    public static final int Gfx_sprites_bat_vampy_wings1 = 142;
    public static final int Gfx_sprites_bat_vampy_wings2 = 143;
    public static final int Gfx_sprites_bat_vampy_wings3 = 144;
    public static final int Gfx_vampy_love = 145;
    
	public static final int Gfx_explosion_cloud_1 = 149;
	public static final int Gfx_explosion_cloud_2 = 150;
	public static final int Gfx_explosion_cloud_3 = 151;
	public static final int Gfx_explosion_cloud_4 = 152;
	public static final int Gfx_explosion_cloud_5 = 153;
	
	/**
	 * The next named id after this one is 183.
	 */
	public static final int Gfx_tiles_level1 = 154;

    public static final int Gfx_sprites_sombra_calavera = 183;
    public static final int Gfx_sprites_sombra_mesita = 184;
    public static final int Gfx_sprites_sombra_mesa = 185;
    public static final int Gfx_sprites_sombra_ataud = 186;
    public static final int Gfx_sprites_calavera = 187;
    public static final int Gfx_sprites_mesita = 188;
    public static final int Gfx_sprites_mesa = 189;
    public static final int Gfx_sprites_ouija = 190;
    public static final int Gfx_sprites_ataud_abierto = 191;
    public static final int Gfx_sprites_ataud_cerrado = 192;
    public static final int Gfx_sprites_fuego_antorcha1 = 193;
    public static final int Gfx_sprites_fuego_antorcha2 = 194;
    public static final int Gfx_sprites_fuego_antorcha3 = 195;
    public static final int Gfx_sprites_fuego_antorcha4 = 196;
    public static final int Gfx_sprites_alto_puerta_big1 = 197;
    public static final int Gfx_sprites_alto_puerta_big2 = 198;
    public static final int Gfx_sprites_alto_puerta_small = 199;
    public static final int Gfx_sprites_alto_puerta_small2 = 200;
    public static final int Gfx_sprites_palanca_off = 201;
    public static final int Gfx_sprites_palanca_on = 202;
    public static final int Gfx_sprites_mainDoor_up = 203;
    public static final int Gfx_sprites_cabinet_bg = 204;
    public static final int Gfx_sprites_cabinet_top = 205;
    public static final int Gfx_sprites_cabinet_closedoor = 206;
    public static final int Gfx_sprites_cabinet_opendoor = 207;
    public static final int Gfx_sprites_x = 208;
    public static final int Gfx_sprites_x2 = 209;
    public static final int Gfx_sprites_x3 = 210;
    public static final int Gfx_sprites_garlic = 211;
    public static final int Gfx_sprites_rack = 212;
    public static final int Gfx_sprites_plate = 213;
    public static final int Gfx_sprites_showcase = 214;
    public static final int Gfx_sprites_stain = 215;
    public static final int Gfx_sprites_bat = 216;
    public static final int Gfx_sprites_bat_wings1 = 217;
    public static final int Gfx_sprites_bat_wings2 = 218;
    public static final int Gfx_sprites_bat_wings3 = 219;
    public static final int Gfx_sprites_ghost = 220;
    public static final int Gfx_sprites_calavera_e = 221;
    public static final int Gfx_sprites_tick = 222;
    public static final int Gfx_sprites_tick_legs1 = 223;
    public static final int Gfx_sprites_tick_legs2 = 224;
    public static final int Gfx_sprites_tick_legs3 = 225;
    public static final int Gfx_sprites_franky_r1 = 226;
    public static final int Gfx_sprites_franky_r2 = 227;
    public static final int Gfx_sprites_franky_r3 = 228;
    public static final int Gfx_sprites_franky_r4 = 229;
    public static final int Gfx_sprites_franky_r5 = 230;
    public static final int Gfx_sprites_franky_u1 = 231;
    public static final int Gfx_sprites_franky_u2 = 232;
    public static final int Gfx_sprites_franky_u3 = 233;
    public static final int Gfx_sprites_franky_u4 = 234;
    public static final int Gfx_sprites_franky_u5 = 235;
    public static final int Gfx_sprites_franky_d1 = 236;
    public static final int Gfx_sprites_franky_d2 = 237;
    public static final int Gfx_sprites_franky_d3 = 238;
    public static final int Gfx_sprites_franky_d4 = 239;
    public static final int Gfx_sprites_franky_d5 = 240;
    public static final int Gfx_sprites_torch = 241;
    public static final int Gfx_sprites_torch_light1 = 242;
    public static final int Gfx_sprites_torch_light2 = 243;
    public static final int Gfx_sprites_map = 244;
    public static final int Gfx_sprites_book = 245;
    public static final int Gfx_sprites_key = 246;
    public static final int Gfx_sprites_crucifix = 247;
    public static final int Gfx_sprites_lamp = 248;
    public static final int Gfx_sprites_crowbar = 249;
    public static final int Gfx_sprites_potion = 250;
    public static final int Gfx_sprites_potion2 = 251;
    public static final int Gfx_sprites_potion3 = 252;
    public static final int Gfx_sprites_potion4 = 253;
    public static final int Gfx_sprites_potion5 = 254;
    public static final int Gfx_sprites_potion6 = 255;
    public static final int Gfx_sprites_potion7 = 256;
    public static final int Gfx_sprites_pumpkin = 257;
    public static final int Gfx_sprites_stake = 258;
    public static final int Gfx_win_parchment = 259;
    public static final int Gfx_sprites_glasses = 261;
    public static final int Gfx_sprites_mace = 262;
    public static final int Gfx_sprites_collar = 263;
    public static final int Gfx_sprites_shovel = 264;
    public static final int Gfx_sprites_ring = 265;
    public static final int Gfx_sprites_teapot = 266;
    public static final int Gfx_sprites_disk = 267;
    public static final int Gfx_sprites_gramophone = 268;
    public static final int Gfx_sprites_pick = 272;
    public static final int Gfx_sprites_syringe = 271;
    public static final int Gfx_sprites_ckey = 273;
    public static final int Gfx_sprites_padlock = 274;
    public static final int Gfx_sprites_still = 275;
    public static final int Gfx_sprites_sword = 276;
    public static final int Gfx_sprites_shield = 277;
    public static final int Gfx_sprites_carrycot = 279;
    public static final int Gfx_sprites_doll = 278;
    public static final int Gfx_sprites_note = 280;
    public static final int Gfx_sprites_key_l2 = 281;
    public static final int Gfx_sprites_key_l3 = 282;
    public static final int Gfx_sprites_key_l4 = 283;
    public static final int Gfx_sprites_mdkey = 284;
    public static final int Gfx_sprites_cup = 285;
    public static final int Gfx_sprites_deeds = 286;
    public static final int Gfx_sprites_feather = 287;
    public static final int Gfx_sprites_chalice = 288;
    public static final int Gfx_sprites_coffer = 289;
    public static final int Gfx_sprites_crow = 290;
    public static final int Gfx_sprites_treasure = 291;
    public static final int Gfx_sprites_fruits = 292;
    public static final int Gfx_sprites_map_symbols = 293;
    public static final int Gfx_scoreboard_the_end = 310;
    public static final int Gfx_sprites_machine = 309;
    public static final int Gfx_scoreboard_heart1 = 311;
    public static final int Gfx_scoreboard_heart2 = 312;
    public static final int Gfx_scoreboard_heart3 = 313;
    public static final int Gfx_scoreboard_jonny = 314;
    public static final int Gfx_scoreboard_lucy = 315;
    public static final int Gfx_swap_buttom_jonny = 316;
    public static final int Gfx_swap_buttom_lucy = 317;
    public static final int Gfx_options_buttom = 318;
    public static final int Gfx_touch_pad = 319;

    /**
     * The buffer ids continue the graphic id numbering right after Gfx_touch_pad (319), so they
     * must not collide with graphic ids.
     */
    public static final int Gfxbuf_backgroundImage = 320;
    public static final int Gfxbuf_actorText1 = 321;
    public static final int Gfxbuf_actorText_jonny = 322;
    public static final int Gfxbuf_actorText_lucy = 323;
    public static final int Gfxbuf_actorText_vampy = 324;
    public static final int Gfxbuf_map = 325;


    /**
     * Sound ids passed to the sound support; by name, 0 to 14 are music tracks and 15 to 53 are
     * sound effects.
     */
    public static final int Sfx_joyco = 0;
    public static final int Sfx_mainMusic = 1;
    public static final int Sfx_huntingMusic = 2;
    public static final int Sfx_vampireMusic = 3;
    public static final int Sfx_levelStartMusic = 4;
    public static final int Sfx_endingMusic = 5;
    public static final int Sfx_introMusic = 6;
    public static final int Sfx_drakySceneMusic = 7;
    public static final int Sfx_finalSceneMusic = 8;
    public static final int Sfx_achievementMusic = 9;
    public static final int Sfx_shyVampyMusic = 10;
    public static final int Sfx_crucifixMusic = 11;
    public static final int Sfx_crucifixRoomMusic = 12;
    public static final int Sfx_hunting2Music = 13;
    public static final int Sfx_spellRoomMusic = 14;

    public static final int Sfx_girlHitSound = 15;
    public static final int Sfx_girlDeathSound = 16;
    public static final int Sfx_boyHitSound = 17;
    public static final int Sfx_boyDeathSound = 18;
    public static final int Sfx_leverSound = 19;
    public static final int Sfx_energySound = 20;
    public static final int Sfx_takeSound = 21;
    public static final int Sfx_drinkSound = 22;
    public static final int Sfx_changeSound = 23;
    public static final int Sfx_openSound = 24;
    public static final int Sfx_closeSound = 25;
    public static final int Sfx_cloudExplosionSound = 26;
    public static final int Sfx_drakyScareSound = 27;
    public static final int Sfx_drakyAfraidSound = 28;
    public static final int Sfx_drakyNibbleSound = 29;
    public static final int Sfx_paperSound = 30;
    public static final int Sfx_closeMainDoorSound = 31;
    public static final int Sfx_raySound = 32;
    public static final int Sfx_machineOn = 33;
    public static final int Sfx_machineLoop = 34;
    public static final int Sfx_machineOff = 35;
    public static final int Sfx_girlScreamSound = 36;
    public static final int Sfx_boyScreamSound = 37;
    public static final int Sfx_girlStepsSound = 38;
    public static final int Sfx_boyStepsSound = 39;
    public static final int Sfx_fireSound = 40;
    public static final int Sfx_heartBeat1Sound = 41;
    public static final int Sfx_heartBeat2Sound = 42;
    public static final int Sfx_objectBounceSound = 43;
    public static final int Sfx_tickSound = 44;
    public static final int Sfx_ghostSound = 45;
    public static final int Sfx_mouseScreamSound = 46;
    public static final int Sfx_batScreamSound = 47;
    public static final int Sfx_drakyLaughSound = 48;
    public static final int Sfx_zombie2Sound = 49;
    public static final int Sfx_moanSound = 50;
    public static final int Sfx_moan2Sound = 51;
    public static final int Sfx_zombieSound = 52;
    public static final int Sfx_ray2Sound = 53;
	
    /**
     * The index comes from myEngine.getRndInt(length); an empty array has no valid index, so it
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final byte getARandomValueFormArray(byte[] posibilities) {
        return posibilities[myEngine.getRndInt(posibilities.length)];
    }

    /**
     * Same random pick as the byte overload, for int arrays.
     */
    public static final int getARandomValueFormArray(int[] posibilities) {
        return posibilities[myEngine.getRndInt(posibilities.length)];
    }

    /**
     * Linear scan from the last element down to the first; returns on the first match, and an
     * empty array yields false.
     */
    public static final boolean contains(byte[] _bytes, byte _byte) {
        for (int i = _bytes.length - 1; i >= 0; i--) {
            if (_byte == _bytes[i] ) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Starts at -1 until a caller assigns a sub-state.
     */
    public static int gameSubState = -1;

    /**
     * Centres the engine's random double by subtracting 0.5, then scales it by range; if that
     * double lies in [0, 1), a range of 10 gives a value in [-5, 5).
     */
    public static final double getDisplacement(double range) {
        return (myEngine.getRndDouble() - 0.5) * range;
    }

    /**
     * Geometry of the most recently drawn window: x, top y, tile count, tile height, total height
     * and graphic id. Only the five-argument drawWindow writes these, and redrawWindow reads them.
     */
    public static int currentWin_x;
    public static int currentWin_y;
    public static int currentWin_nt;
    public static int currentWin_th;
    public static int currentWin_h;
    public static int currentWin_gfx;

    /**
     * Returns the height a window of requested height wh will really take. The tile count is wh
     * divided by the tile height, rounded up by ((wh - 1) / wth) + 1, and is at least 2 so the top
     * and bottom rows always fit. For example, wh 100 with 32-pixel tiles gives 99/32 + 1 = 4
     * tiles, so 128. wh 20 gives 1, raised to 2, so 64, and wh 0 also gives 2 because -1/32
     * truncates to 0.
     */
    public static final int getWindowHeight(int wh, int gfx_id) {
        int wth = gs.getImageHeight(gfx_id);
        int wnt = ((wh - 1) / wth) + 1;
        if (wnt <= 1) {
            wnt = 2;
        }
        int _h = wnt * wth;
        // Only this function clamps to the screen height; the drawing overloads below compute the
        // same tile count without this clamp.
        if (_h > gs.screenHeight) {
            _h = gs.screenHeight;
        }
        return _h;
    }

    /**
     * Takes a top y and a bottom y (not a height) and draws centred horizontally. Note that
     * drawWindow(int, int) is a different overload taking a height and a graphic id.
     */
    public static final void drawWindow(int y1, int y2,int gfx_id) {
        drawWindow2(y1, y2-y1, gfx_id);
    }

    /**
     * Draws from y1 to y2 at _x using the same tile rounding as drawWindow2.
     */
    public static final void drawWindowEx(int _x,int y1, int y2,int gfx_id) {
        drawWindowEx2(_x, y1, y2-y1,gfx_id);
    }

    /**
     * Draws a window of height wh centred both ways: horizontally at midScreenWidth, and
     * vertically by drawWindowEx.
     */
    public static final void drawWindow(int wh,int gfx_id) {
        drawWindowEx(gs.midScreenWidth, wh, gfx_id);
    }

    /**
     * Three ints here mean x, height and graphic id, with the window centred vertically. The
     * four-int drawWindowEx takes x, y1, y2 and graphic id instead. The top y is (screenHeight -
     * tiles * tileHeight) >> 1; for example, a 320-pixel screen with 4 tiles of 32 gives (320 -
     * 128) >> 1 = 96.
     */
    public static final void drawWindowEx(int _x,int wh,int gfx_id) {
        int wth = gs.getImageHeight(gfx_id);
        int wnt = ((wh - 1) / wth) + 1;
        if (wnt <= 1) {
            wnt = 2;
        }
        drawWindow(_x, (gs.screenHeight - (wnt*wth)) >> 1, wth, wnt, gfx_id);
    }

    /**
     * Same as drawWindowEx2, but the window is centred horizontally at midScreenWidth.
     */
    public static final void drawWindow2(int wy,int wh,int gfx_id) {
    	drawWindowEx2(gs.midScreenWidth, wy, wh, gfx_id);
    }

    /**
     * Keeps the top fixed at wy and rounds the height up to whole tiles, at least 2, so the window
     * can reach below wy + wh. For example, wh 100 with 32-pixel tiles draws 128 pixels.
     */
    public static final void drawWindowEx2(int _x,int wy,int wh,int gfx_id) {
        int wth = gs.getImageHeight(gfx_id);
        int wnt = ((wh - 1) / wth) + 1;
        if (wnt <= 1) {
            wnt = 2;
        }
        drawWindow(_x,wy,wth,wnt,gfx_id);
    }
    
  
    /**
     * Draws the window and records its geometry for redrawWindow. The row at wy and the row at wy
     * + (wnt - 1) * wth both use gfx_id; the wnt - 2 rows between them use gfx_id + 1. The
     * overloads here always pass wnt of 2 or more. With a smaller wnt the loop runs zero times and
     * the bottom row still lands one tile below the top.
     */
    public static final void drawWindow(int _x, int wy, int wth, int wnt, int gfx_id) {

        // Resets the clip to the full area first, so a clip left by earlier drawing cannot cut off
        // parts of the window.
        gs.fullClip();
        currentWin_x = _x;
        currentWin_y = wy;
        currentWin_th = wth;
        currentWin_nt = wnt;
        currentWin_gfx = gfx_id;
        currentWin_h = wth * wnt;
        

        // Each row is drawn twice with the same image at the same x, but with different trailing
        // arguments to gs.drawImage.
        gs.drawImage(gfx_id, _x, wy, 1);
        gs.drawImage(gfx_id, _x, wy, 0, 4);

        // Middle rows start one tile below the top. After the loop, y equals wy + (wnt - 1) * wth,
        // which is where the bottom row goes.
        int y = wy + wth;
        for (int i = 0; i < wnt - 2; i++) {
            gs.drawImage(gfx_id + 1, _x, y, 1);
            gs.drawImage(gfx_id + 1, _x, y, 0, 4);
            y += wth;
        }

        // The bottom row reuses the top graphic gfx_id with other drawImage arguments, rather than
        // a separate id.
        gs.drawImage(gfx_id, _x, y, 1, 6);
        gs.drawImage(gfx_id, _x, y, 0, 2);


    }

    /**
     * Repaints the last window from the currentWin_* fields, for example after something has been
     * drawn over it. Before any window has been drawn these are all 0, so it draws graphic id 0 at
     * the origin.
     */
    public static final void redrawWindow() {
        drawWindow(currentWin_x, currentWin_y, currentWin_th, currentWin_nt, currentWin_gfx);
    }





    /**
     * Nulls every shared object reference so the instances can be garbage-collected. Primitive
     * statics such as currentLevel, gameSubState and currentWin_* keep their values. After this
     * call, any helper that touches myEngine or gs throws NullPointerException until they are
     * assigned again.
     */
    public static void finalizeStaticObjects() {
        myEngine = null;
        gs = null;
        rs = null;
        ss = null;
        myMap = null;
        gameState = null;


        currentPlayer = null;
        jonny = null;
        lucy = null;
        vampy = null;
        familyMember = null;

        gameFonts = null;
        currentRay = null;
        bookTextsIDs = null;
        noteTextsIDs = null;
    }

    /**
     * parchmentMsg_w is the row width limit that preDrawParchmentMsg passes to getInRows, and
     * callers must set it first. The three private fields are written by preDrawParchmentMsg2 and
     * read only by drawParchmentMsg.
     */
    static int parchmentMsg_w;
    static private int parchmentMsg_wy1;
    static private int parchmentMsg_wy2;
    static private int parchmentMsg_ty;
    
    /**
     * Looks up message _msgId through the engine and splits it into rows at spaces, using
     * parchmentMsg_w as the limit and the narrator font. It also leaves that font set on gs. The
     * text height is the font height times the row count. The window layout is then computed, and
     * the rows are returned for drawParchmentMsg.
     */
    public static PEString[] preDrawParchmentMsg(int _msgId,int wy,int marginY,int anchor) {
        Font _f = GameObject.gameFonts[NARRATOR_FONT];
        gs.setFont(_f);
        PEString[] _msg = GameObject.myEngine.getText(_msgId).getInRows(parchmentMsg_w , ' ' , _f);
        int textHeight = _f.height * _msg.length;
        preDrawParchmentMsg2(textHeight, wy, marginY, anchor);
        return _msg;
    }

    /**
     * The window height is the text height plus marginY on both sides, rounded up to whole tiles
     * by getWindowHeight. Anchors 0, 1 and 5 treat wy as the top, anchors 2, 3 and 8 as the
     * bottom, and anchor 4 as the vertical centre. Any other anchor leaves the top from the
     * previous call. For example, text 60 with margin 10 and 32-pixel tiles asks for 80, which
     * gives 3 tiles, so 96; with anchor 4 and wy 160, the top is 160 - 48 = 112.
     */
    public static void preDrawParchmentMsg2(int textHeight, int wy, int marginY, int anchor) {
        int _wh = GameObject.getWindowHeight(textHeight + marginY + marginY, GameObject.Gfx_win_parchment);
        switch (anchor) {
            case 0:
            case 1:
            case 5:
                parchmentMsg_wy1 = wy;
                break;
            case 2:
            case 3:
            case 8:
                parchmentMsg_wy1 = wy - _wh;
                break;
            case 4:
                parchmentMsg_wy1 = wy - (_wh >> 1);
                break;
        }
        // The text block is centred vertically in the window. Continuing the example, ty = 112 +
        // ((96 - 60) >> 1) = 130 and the bottom is 208.
        parchmentMsg_wy2 = parchmentMsg_wy1 + _wh;
        parchmentMsg_ty = parchmentMsg_wy1 + ((_wh - textHeight) >> 1);
    }
    
    /**
     * Uses the bounds left by the last preDraw call, so call one of those first. The window is
     * drawn from y1 to y2, centred horizontally. A null msg draws only the window and leaves the
     * font and paint effect unchanged. Otherwise the rows are drawn at midScreenWidth and the
     * paint effect is then set back to 0.
     */
    public static void drawParchmentMsg(PEString[] msg,Font f) {
        GameObject.drawWindow(parchmentMsg_wy1, parchmentMsg_wy2, GameObject.Gfx_win_parchment);
        if (msg!=null) {
            gs.setFont(f);
            gs.drawText(msg, gs.midScreenWidth, parchmentMsg_ty, 5);
            gs.setPaintEffect(0);
        }
    }
}
