/*
 * Turns a stored decoration id and position into a live sprite for a room, and holds the per-item
 * tables that the sprite constructors need. Each item kind has a FRAMES array of graphic ids plus
 * matching DESPX and DESPY offset arrays. getObject picks the right set by id and passes it, with
 * this info object, to item or uniqueItem. A few ids go instead to their own classes such as
 * coffin, calavera, mainDoor, garlic, rack, plate and showcase, and any other id gives null.
 * getSubDecorationInfo and getItemBoundingBox derive a child info and a fixed-size hit square from
 * the same x and y.
 */
package com.dorralor.vampy;

/**
 * The id, x and y fields and the Gfx_ constants are not declared here and are reached through the
 * supertype. The two constructors only forward to representationInfo.
 */
class decorationInfo extends representationInfo {
    /**
     * Most FRAMES arrays hold a single graphic id, so the item built from them has one frame. Each
     * one is paired in getObject with DESPX and DESPY arrays of the same length, one entry per
     * frame.
     */
    public static final int[] ITEM_MAP_FRAMES = { Gfx_sprites_map };
    public static final int[] ITEM_CRUCIFIX_FRAMES = { Gfx_sprites_crucifix };
    public static final int[] ITEM_CROWBAR_FRAMES = { Gfx_sprites_crowbar };
    public static final int[] ITEM_KEY_FRAMES = { Gfx_sprites_key };
    public static final int[] ITEM_POTION_FRAMES = { Gfx_sprites_potion };
    /**
     * POTION2 to POTION7 have no offset arrays of their own: cases 24, 25 and 81 to 84 pair them
     * with ITEM_POTION_DESPX and ITEM_POTION_DESPY, so all seven potions are placed by the same
     * offsets.
     */
    public static final int[] ITEM_POTION2_FRAMES = { Gfx_sprites_potion2 };
    public static final int[] ITEM_POTION3_FRAMES = { Gfx_sprites_potion3 };
    public static final int[] ITEM_POTION4_FRAMES = { Gfx_sprites_potion4 };
    public static final int[] ITEM_POTION5_FRAMES = { Gfx_sprites_potion5 };
    public static final int[] ITEM_POTION6_FRAMES = { Gfx_sprites_potion6 };
    public static final int[] ITEM_POTION7_FRAMES = { Gfx_sprites_potion7 };
    public static final int[] ITEM_STAKE_FRAMES = { Gfx_sprites_stake };
    public static final int[] ITEM_PUMPKIN_FRAMES = { Gfx_sprites_pumpkin };
    public static final int[] ITEM_GLASSES_FRAMES = { Gfx_sprites_glasses };
    public static final int[] ITEM_MACE_FRAMES = { Gfx_sprites_mace };
    public static final int[] ITEM_COLLAR_FRAMES = { Gfx_sprites_collar };
    public static final int[] ITEM_SHOVEL_FRAMES = { Gfx_sprites_shovel };
    public static final int[] ITEM_RING_FRAMES = { Gfx_sprites_ring };
    public static final int[] ITEM_TEAPOT_FRAMES = { Gfx_sprites_teapot };
    public static final int[] ITEM_DISK_FRAMES = { Gfx_sprites_disk };
    public static final int[] ITEM_SYRINGE_FRAMES = { Gfx_sprites_syringe };
    public static final int[] ITEM_KEY_LEVEL2_FRAMES = { Gfx_sprites_key_l2 };
    public static final int[] ITEM_KEY_LEVEL3_FRAMES = { Gfx_sprites_key_l3 };
    public static final int[] ITEM_KEY_LEVEL4_FRAMES = { Gfx_sprites_key_l4 };
    public static final int[] ITEM_MAINDOOR_KEY_FRAMES = { Gfx_sprites_mdkey };
    public static final int[] ITEM_PICK_FRAMES = { Gfx_sprites_pick };
    public static final int[] ITEM_CKEY_FRAMES = { Gfx_sprites_ckey };
    public static final int[] ITEM_STILL_FRAMES = { Gfx_sprites_still };
    public static final int[] ITEM_SWORD_FRAMES = { Gfx_sprites_sword };
    public static final int[] ITEM_SHIELD_FRAMES = { Gfx_sprites_shield };
    public static final int[] ITEM_DOLL_FRAMES = { Gfx_sprites_doll };
    public static final int[] ITEM_CARRYCOT_FRAMES = { Gfx_sprites_carrycot };
    public static final int[] ITEM_CUP_FRAMES = { Gfx_sprites_cup };
    public static final int[] ITEM_SCRIPTURE_FRAMES = { Gfx_sprites_deeds };
    public static final int[] ITEM_PEN_FRAMES = { Gfx_sprites_feather };
    public static final int[] ITEM_CHALICE_FRAMES = { Gfx_sprites_chalice };
    public static final int[] ITEM_COFFER_FRAMES = { Gfx_sprites_coffer };
    public static final int[] ITEM_CROW_FRAMES = { Gfx_sprites_crow };
    public static final int[] ITEM_TREASURE_FRAMES = { Gfx_sprites_treasure };
    public static final int[] ITEM_FRUITS_FRAMES = { Gfx_sprites_fruits };
    /**
     * The two entries give two animation steps that use the same frame. The FRAMES,
     * DESPX, DESPY, TRANSFORM and BOUNDINGBOX arrays used in case 60 and 61 are read index by
     * index, so they must stay the same length.
     */
    public static final int[] ITEM_DEAD_JONNY_FRAMES = { Gfx_jonny_dead4, Gfx_jonny_dead4 };
    /**
     * Same layout as the entry above, with Lucy's frame for both steps.
     */
    public static final int[] ITEM_DEAD_LUCY_FRAMES = { Gfx_lucy_dead4, Gfx_lucy_dead4 };

    /**
     * Offset arrays are private and read only by getObject, which passes them as the second and
     * third arrays of the item or uniqueItem constructor. They are doubles, and each holds one
     * value per entry of the FRAMES array it is paired with.
     */
    private static final double[] ITEM_MAP_DESPX = { -21 };
    private static final double[] ITEM_MAP_DESPY = { -21 };
    private static final double[] ITEM_CRUCIFIX_DESPX = { -18 };
    private static final double[] ITEM_CRUCIFIX_DESPY = { -21 };
    private static final double[] ITEM_CROWBAR_DESPX = { -18 };
    private static final double[] ITEM_CROWBAR_DESPY = { -16 };
    private static final double[] ITEM_KEY_DESPX = { -16 };
    private static final double[] ITEM_KEY_DESPY = { -18 };
    /**
     * Shared by every potion case in getObject, so changing these two values moves all seven
     * potion sprites at once.
     */
    private static final double[] ITEM_POTION_DESPX = { -15 };
    private static final double[] ITEM_POTION_DESPY = { -19 };
    private static final double[] ITEM_STAKE_DESPX = { -20 };
    private static final double[] ITEM_STAKE_DESPY = { -17 };
    private static final double[] ITEM_PUMPKIN_DESPX = { -20 };
    private static final double[] ITEM_PUMPKIN_DESPY = { -22 };
    private static final double[] ITEM_GLASSES_DESPX = { -18 };
    private static final double[] ITEM_GLASSES_DESPY = { -16 };
    private static final double[] ITEM_MACE_DESPX = { -19 };
    private static final double[] ITEM_MACE_DESPY = { -18 };
    private static final double[] ITEM_COLLAR_DESPX = { -16 };
    private static final double[] ITEM_COLLAR_DESPY = { -19 };
    private static final double[] ITEM_SHOVEL_DESPX = { -19 };
    private static final double[] ITEM_SHOVEL_DESPY = { -19 };
    private static final double[] ITEM_RING_DESPX = { -16 };
    private static final double[] ITEM_RING_DESPY = { -17 };
    private static final double[] ITEM_TEAPOT_DESPX = { -21 };
    private static final double[] ITEM_TEAPOT_DESPY = { -16 };
    private static final double[] ITEM_DISK_DESPX = { -16 };
    private static final double[] ITEM_DISK_DESPY = { -16 };
    private static final double[] ITEM_SYRINGE_DESPX = { -19 };
    private static final double[] ITEM_SYRINGE_DESPY = { -19 };
    private static final double[] ITEM_KEY_LEVEL2_DESPX = { -19 };
    private static final double[] ITEM_KEY_LEVEL2_DESPY = { -18 };
    private static final double[] ITEM_KEY_LEVEL3_DESPX = { -19 };
    private static final double[] ITEM_KEY_LEVEL3_DESPY = { -18 };
    private static final double[] ITEM_KEY_LEVEL4_DESPX = { -19 };
    private static final double[] ITEM_KEY_LEVEL4_DESPY = { -19 };
    private static final double[] ITEM_MAINDOOR_KEY_DESPX = { -19 };
    private static final double[] ITEM_MAINDOOR_KEY_DESPY = { -22 };
    private static final double[] ITEM_CKEY_DESPX = { -16 };
    private static final double[] ITEM_CKEY_DESPY = { -18 };
    private static final double[] ITEM_PICK_DESPX = { -19 };
    private static final double[] ITEM_PICK_DESPY = { -19 };
    private static final double[] ITEM_STILL_DESPX = { -21 };
    private static final double[] ITEM_STILL_DESPY = { -22 };
    private static final double[] ITEM_SWORD_DESPX = { -21 };
    private static final double[] ITEM_SWORD_DESPY = { -21 };
    private static final double[] ITEM_SHIELD_DESPX = { -23 };
    private static final double[] ITEM_SHIELD_DESPY = { -24 };
    private static final double[] ITEM_DOLL_DESPX = { -22 };
    private static final double[] ITEM_DOLL_DESPY = { -26 };
    private static final double[] ITEM_CARRYCOT_DESPX = { -25 };
    private static final double[] ITEM_CARRYCOT_DESPY = { -26 };
    private static final double[] ITEM_CUP_DESPX = { -16 };
    private static final double[] ITEM_CUP_DESPY = { -17 };
    private static final double[] ITEM_SCRIPTURE_DESPX = { -23 };
    private static final double[] ITEM_SCRIPTURE_DESPY = { -22 };
    private static final double[] ITEM_PEN_DESPX = { -21 };
    private static final double[] ITEM_PEN_DESPY = { -17 };
    private static final double[] ITEM_CHALICE_DESPX = { -18 };
    private static final double[] ITEM_CHALICE_DESPY = { -23 };
    private static final double[] ITEM_COFFER_DESPX = { -18 };
    private static final double[] ITEM_COFFER_DESPY = { -26 };
    private static final double[] ITEM_CROW_DESPX = { -21 };
    private static final double[] ITEM_CROW_DESPY = { -21 };
    private static final double[] ITEM_TREASURE_DESPX = { -24 };
    private static final double[] ITEM_TREASURE_DESPY = { -26 };
    /**
     * Two entries each, one per step of the two-entry dead-player frames. The steps differ only in
     * offset: Jonny uses (-31, -49) and then (-78, -39). Lucy is the same except for her first x,
     * which is -30.
     */
    private static final double[] ITEM_DEAD_JONNY_DESPX = { -31, -78 };
    private static final double[] ITEM_DEAD_JONNY_DESPY = { -49, -39 };
    private static final double[] ITEM_DEAD_LUCY_DESPX = { -30, -78 };
    private static final double[] ITEM_DEAD_LUCY_DESPY = { -49, -39 };
    private static final double[] ITEM_FRUITS_DESPX = { -22 };
    private static final double[] ITEM_FRUITS_DESPY = { -24 };
    /**
     * One value per step, passed in cases 60 and 61 together with
     * sprite.ANIMS_TWO_FRAMES_NO_TRANSFORM. Both dead-player items share this array, so a change
     * affects both.
     */
    public static final int[] ITEM_DEAD_PLAYER_TRANSFORM = { 0, 1 };
    /**
     * Both steps reuse item.itemRR, so the dead-player items use the same relative rectangle in
     * each step. The field is package-private, unlike the public FRAMES arrays.
     */
    static final relativeRectangle[] ITEM_DEAD_PLAYER_BOUNDINGBOX = { item.itemRR, item.itemRR };

    /**
     * Each entry is a decoration id that getObject turns into a calavera: 10 gives variant 0, 11
     * gives 2 and 12 gives 3. This left-corner table has 10 in 4 of its 7 entries and 12 in the
     * other 3.
     */
    public static final byte[] ORNATE_SPRITE_CALAVERA_LEFT_CORNER_POSSIBILITIES = { 10, 10, 10, 10, 12, 12, 12 };
    /**
     * Same ids as the left-corner table, but 10 fills only 2 of the 6 entries and 12 fills 4.
     */
    public static final byte[] ORNATE_SPRITE_CALAVERA_LEFT_POSSIBILITIES = { 10, 10, 12, 12, 12, 12 };
    /**
     * Mirrors the left-corner table with 11 in place of 12: four 10s and three 11s out of 7.
     */
    public static final byte[] ORNATE_SPRITE_CALAVERA_RIGHT_CORNER_POSSIBILITIES = { 10, 10, 10, 10, 11, 11, 11 };
    /**
     * Mirrors the left table with 11 in place of 12: two 10s and four 11s out of 6.
     */
    public static final byte[] ORNATE_SPRITE_CALAVERA_RIGHT_POSSIBILITIES = { 10, 10, 11, 11, 11, 11 };
    /**
     * The only table mixing all three ids: four 10s, two 11s and two 12s out of 8.
     */
    public static final byte[] ORNATE_SPRITE_CALAVERA_UP_POSSIBILITIES = { 10, 10, 10, 10, 11, 11, 12, 12 };

    /**
     * Book and note follow the same single-frame layout as the items above. They are used by cases
     * 21 and 59.
     */
    public static final int[] ITEM_BOOK_FRAMES = { Gfx_sprites_book };
    private static final double[] ITEM_BOOK_DESPX = { -23 };
    private static final double[] ITEM_BOOK_DESPY = { -22 };

    public static final int[] ITEM_NOTE_FRAMES = { Gfx_sprites_note };
    private static final double[] ITEM_NOTE_DESPX = { -21 };
    private static final double[] ITEM_NOTE_DESPY = { -20 };

    /**
     * Only the id is set here; the position is whatever representationInfo's one-argument
     * constructor leaves.
     */
    public decorationInfo(byte _id) {
        super(_id);
    }

    /**
     * Sets both id and position through the superclass, and this is the constructor
     * getSubDecorationInfo relies on.
     */
    public decorationInfo(byte _id, double _x, double _y) {
        super(_id, _x, _y);
    }

    /**
     * Builds a new info at this object's position plus the given offset and leaves this one
     * unchanged. The id comes from the argument, not from this object. For example, with x = 100,
     * y = 50, addx = 10 and addy = -5, the result sits at (110, 45).
     */
    public decorationInfo getSubDecorationInfo(byte _id, double addx, double addy) {
        return new decorationInfo(_id, x + addx, y + addy);
    }

    /**
     * Every call builds a new decoration, so the same info object can produce several independent
     * sprites. Each constructor receives this info, so the sprite starts from this id and
     * position. A byte id can range from -128 to 127, and only the listed cases produce an object.
     */
    @Override
    public sprite getObject(room _myRoom) {
        decoration decoration;

        // The cases are not in numeric order (81 to 84 come before 52). A switch matches each
        // value directly, so reordering cases does not change the result.
        switch (id) {
        case 1:
            decoration = new coffin(_myRoom, this);
            break;
        // The three calavera ids pass 0, 2 and 3 as the last argument; no id here passes 1.
        case 10:
            decoration = new calavera(_myRoom, this, 0);
            break;
        case 11:
            decoration = new calavera(_myRoom, this, 2);
            break;
        case 12:
            decoration = new calavera(_myRoom, this, 3);
            break;
        case 19:
            decoration = new mainDoor(_myRoom, this);
            break;
        case 21:
            decoration = new item(_myRoom, this, ITEM_BOOK_FRAMES, ITEM_BOOK_DESPX, ITEM_BOOK_DESPY);
            break;
        case 22:
            decoration = new item(_myRoom, this, ITEM_MAP_FRAMES, ITEM_MAP_DESPX, ITEM_MAP_DESPY);
            break;
        case 23:
            decoration = new item(_myRoom, this, ITEM_POTION_FRAMES, ITEM_POTION_DESPX, ITEM_POTION_DESPY);
            break;
        // Cases 24 and 25 change only the frames array and keep the potion offsets.
        case 24:
            decoration = new item(_myRoom, this, ITEM_POTION2_FRAMES, ITEM_POTION_DESPX, ITEM_POTION_DESPY);
            break;
        case 25:
            decoration = new item(_myRoom, this, ITEM_POTION3_FRAMES, ITEM_POTION_DESPX, ITEM_POTION_DESPY);
            break;
        case 26:
            decoration = new item(_myRoom, this, ITEM_PUMPKIN_FRAMES, ITEM_PUMPKIN_DESPX, ITEM_PUMPKIN_DESPY);
            break;
        // 28 is the first id built as uniqueItem instead of item, with the same three arrays. The
        // other uniqueItem ids are 29, 32, 34, 36 to 38, 48 to 50 and 52 to 54.
        case 28:
            decoration = new uniqueItem(_myRoom, this, ITEM_KEY_FRAMES, ITEM_KEY_DESPX, ITEM_KEY_DESPY);
            break;
        case 29:
            decoration = new uniqueItem(_myRoom, this, ITEM_STAKE_FRAMES, ITEM_STAKE_DESPX, ITEM_STAKE_DESPY);
            break;
        case 30:
            decoration = new item(_myRoom, this, ITEM_CROWBAR_FRAMES, ITEM_CROWBAR_DESPX, ITEM_CROWBAR_DESPY);
            break;
        case 31:
            decoration = new item(_myRoom, this, ITEM_CRUCIFIX_FRAMES, ITEM_CRUCIFIX_DESPX, ITEM_CRUCIFIX_DESPY);
            break;
        case 32:
            decoration = new uniqueItem(_myRoom, this, ITEM_MACE_FRAMES, ITEM_MACE_DESPX, ITEM_MACE_DESPY);
            break;
        case 33:
            decoration = new item(_myRoom, this, ITEM_GLASSES_FRAMES, ITEM_GLASSES_DESPX, ITEM_GLASSES_DESPY);
            break;
        case 34:
            decoration = new uniqueItem(_myRoom, this, ITEM_COLLAR_FRAMES, ITEM_COLLAR_DESPX, ITEM_COLLAR_DESPY);
            break;
        case 35:
            decoration = new item(_myRoom, this, ITEM_SHOVEL_FRAMES, ITEM_SHOVEL_DESPX, ITEM_SHOVEL_DESPY);
            break;
        case 36:
            decoration = new uniqueItem(_myRoom, this, ITEM_RING_FRAMES, ITEM_RING_DESPX, ITEM_RING_DESPY);
            break;
        case 37:
            decoration = new uniqueItem(_myRoom, this, ITEM_TEAPOT_FRAMES, ITEM_TEAPOT_DESPX, ITEM_TEAPOT_DESPY);
            break;
        case 38:
            decoration = new uniqueItem(_myRoom, this, ITEM_DISK_FRAMES, ITEM_DISK_DESPX, ITEM_DISK_DESPY);
            break;
        // There is no case 39, so id 39 falls to default and gives null, as do 27, 20, 63 and 64.
        case 40:
            decoration = new item(_myRoom, this, ITEM_SYRINGE_FRAMES, ITEM_SYRINGE_DESPX, ITEM_SYRINGE_DESPY);
            break;
        case 41:
            decoration = new item(_myRoom, this, ITEM_KEY_LEVEL2_FRAMES, ITEM_KEY_LEVEL2_DESPX, ITEM_KEY_LEVEL2_DESPY);
            break;
        case 42:
            decoration = new item(_myRoom, this, ITEM_KEY_LEVEL3_FRAMES, ITEM_KEY_LEVEL3_DESPX, ITEM_KEY_LEVEL3_DESPY);
            break;
        case 43:
            decoration = new item(_myRoom, this, ITEM_KEY_LEVEL4_FRAMES, ITEM_KEY_LEVEL4_DESPX, ITEM_KEY_LEVEL4_DESPY);
            break;
        case 44:
            decoration = new item(_myRoom, this, ITEM_MAINDOOR_KEY_FRAMES, ITEM_MAINDOOR_KEY_DESPX, ITEM_MAINDOOR_KEY_DESPY);
            break;
        case 45:
            decoration = new item(_myRoom, this, ITEM_PICK_FRAMES, ITEM_PICK_DESPX, ITEM_PICK_DESPY);
            break;
        case 46:
            decoration = new item(_myRoom, this, ITEM_CKEY_FRAMES, ITEM_CKEY_DESPX, ITEM_CKEY_DESPY);
            break;
        case 47:
            decoration = new item(_myRoom, this, ITEM_STILL_FRAMES, ITEM_STILL_DESPX, ITEM_STILL_DESPY);
            break;
        case 48:
            decoration = new uniqueItem(_myRoom, this, ITEM_SWORD_FRAMES, ITEM_SWORD_DESPX, ITEM_SWORD_DESPY);
            break;
        case 49:
            decoration = new uniqueItem(_myRoom, this, ITEM_SHIELD_FRAMES, ITEM_SHIELD_DESPX, ITEM_SHIELD_DESPY);
            break;
        case 50:
            decoration = new uniqueItem(_myRoom, this, ITEM_DOLL_FRAMES, ITEM_DOLL_DESPX, ITEM_DOLL_DESPY);
            break;
        case 51:
            decoration = new item(_myRoom, this, ITEM_CARRYCOT_FRAMES, ITEM_CARRYCOT_DESPX, ITEM_CARRYCOT_DESPY);
            break;
        // These four potion ids reuse the shared potion offsets, just like cases 23 to 25.
        case 81:
            decoration = new item(_myRoom, this, ITEM_POTION4_FRAMES, ITEM_POTION_DESPX, ITEM_POTION_DESPY);
            break;
        case 82:
            decoration = new item(_myRoom, this, ITEM_POTION5_FRAMES, ITEM_POTION_DESPX, ITEM_POTION_DESPY);
            break;
        case 83:
            decoration = new item(_myRoom, this, ITEM_POTION6_FRAMES, ITEM_POTION_DESPX, ITEM_POTION_DESPY);
            break;
        case 84:
            decoration = new item(_myRoom, this, ITEM_POTION7_FRAMES, ITEM_POTION_DESPX, ITEM_POTION_DESPY);
            break;
        case 52:
            decoration = new uniqueItem(_myRoom, this, ITEM_CUP_FRAMES, ITEM_CUP_DESPX, ITEM_CUP_DESPY);
            break;
        case 53:
            decoration = new uniqueItem(_myRoom, this, ITEM_SCRIPTURE_FRAMES, ITEM_SCRIPTURE_DESPX, ITEM_SCRIPTURE_DESPY);
            break;
        case 54:
            decoration = new uniqueItem(_myRoom, this, ITEM_PEN_FRAMES, ITEM_PEN_DESPX, ITEM_PEN_DESPY);
            break;
        case 55:
            decoration = new item(_myRoom, this, ITEM_CHALICE_FRAMES, ITEM_CHALICE_DESPX, ITEM_CHALICE_DESPY);
            break;
        case 56:
            decoration = new item(_myRoom, this, ITEM_COFFER_FRAMES, ITEM_COFFER_DESPX, ITEM_COFFER_DESPY);
            break;
        case 57:
            decoration = new item(_myRoom, this, ITEM_CROW_FRAMES, ITEM_CROW_DESPX, ITEM_CROW_DESPY);
            break;
        case 58:
            decoration = new item(_myRoom, this, ITEM_TREASURE_FRAMES, ITEM_TREASURE_DESPX, ITEM_TREASURE_DESPY);
            break;
        case 59:
            decoration = new item(_myRoom, this, ITEM_NOTE_FRAMES, ITEM_NOTE_DESPX, ITEM_NOTE_DESPY);
            break;
        // The only cases that use the six-argument item constructor. The FRAMES, DESPX, DESPY,
        // TRANSFORM and BOUNDINGBOX arrays passed here all have two entries, alongside
        // sprite.ANIMS_TWO_FRAMES_NO_TRANSFORM.
        case 60:
            decoration = new item(_myRoom, this, ITEM_DEAD_JONNY_FRAMES, ITEM_DEAD_JONNY_DESPX, ITEM_DEAD_JONNY_DESPY, ITEM_DEAD_PLAYER_TRANSFORM, sprite.ANIMS_TWO_FRAMES_NO_TRANSFORM, ITEM_DEAD_PLAYER_BOUNDINGBOX);
            break;
        // Identical to case 60 apart from Lucy's frames and offsets. The transform and
        // bounding-box arrays are shared with it.
        case 61:
            decoration = new item(_myRoom, this, ITEM_DEAD_LUCY_FRAMES, ITEM_DEAD_LUCY_DESPX, ITEM_DEAD_LUCY_DESPY, ITEM_DEAD_PLAYER_TRANSFORM, sprite.ANIMS_TWO_FRAMES_NO_TRANSFORM, ITEM_DEAD_PLAYER_BOUNDINGBOX);
            break;
        case 62:
            decoration = new item(_myRoom, this, ITEM_FRUITS_FRAMES, ITEM_FRUITS_DESPX, ITEM_FRUITS_DESPY);
            break;
        // The last four ids go to dedicated classes that take only the room and this info. Any
        // frames or offsets they use are not in this file.
        case 65:
            decoration = new garlic(_myRoom, this);
            break;
        case 66:
            decoration = new rack(_myRoom, this);
            break;
        case 67:
            decoration = new plate(_myRoom, this);
            break;
        case 68:
            decoration = new showcase(_myRoom, this);
            break;
        // Any id without a case gives null, including 0 and the gaps between cases, so callers
        // must check the result before using it.
        default:
            decoration = null;
        }
        return decoration;
    }

    /**
     * Writes into the caller's box instead of returning a new one, so bb must be non-null and all
     * four of its fields are overwritten. The square is always 28 units wide, centred on x and y.
     * For example, x = 100 and y = 60 give corners (86, 46) and (114, 74).
     */
    public void getItemBoundingBox(boundingBox bb) {
        bb.x1 = x - 14;
        bb.y1 = y - 14;
        bb.x2 = x + 14;
        bb.y2 = y + 14;
    }
}
