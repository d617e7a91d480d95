/*
 * Defines the game's bitmap resources and loads them as GL textures. A `Drawable` enum gives each
 * texture its library type, render type and name, and the dragon tables give eleven colours three
 * textures each, built into `ResourceDef`s by a static block. `loadTextures` initialises
 * `GLRegistry`, builds fonts, loads every drawable into its library and every dragon into the long
 * library, then the clouds and background, and calls `ScaledBitmapFactory.finishLoading` last. The
 * dragon getters return three-texture arrays from the long library, and `createNinePatch` gives
 * stretch insets for the drawables drawn as nine-patches.
 */
package com.valdatro.slideandfly.ressources;

import app.core.ResourceDecoder;

import dk.lantevik.opengl.DigitFont;
import dk.lantevik.opengl.GLTexture;
import dk.lantevik.opengl.HudText;
import dk.lantevik.opengl.NinePatchBuilder.NinePatchInsets;
import dk.lantevik.resources.ScaledBitmapFactory.ResourceDef;
import dk.lantevik.slideandfly.achievements.AchievementLevels;

import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.GLRegistry.TextSize;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.opengl.TextureLibrary.RenderType;
import dk.lantevik.opengl.TextureLibrary.TileType;
import dk.lantevik.resources.DisplayMetricsManager;
import dk.lantevik.resources.ScaledBitmapFactory;
import dk.lantevik.resources.ScaledBitmapFactory.LibraryType;
import dk.lantevik.util.XorShiftRandom;

/**
 * Holds only static tables and methods; the libraries it reads live in `GLRegistry`, so most
 * methods here need `GLRegistry.init` to have run.
 */
public final class ScaledBitmapDefinitions {
    
    /**
     * One row per dragon colour, columns in the order base, diving, wing; `loadDragonTextures`
     * keeps that column order in its result. The row count (eleven) sets the size of
     * `dragonResDefs` and the range of the random pick.
     */
    public static final String[][] dragonTextureNames = {
        new String[] { "dragon_red", "dragon_red_diving", "dragon_red_wing"},
        new String[] { "dragon_green", "dragon_green_diving", "dragon_green_wing"},
        new String[] { "dragon_blue", "dragon_blue_diving", "dragon_blue_wing"},
        new String[] { "dragon_purple", "dragon_purple_diving", "dragon_purple_wing"},
        new String[] { "dragon_cyan", "dragon_cyan_diving", "dragon_cyan_wing"},
        new String[] { "dragon_pink", "dragon_pink_diving", "dragon_pink_wing"},
        new String[] { "dragon_orange", "dragon_orange_diving", "dragon_orange_wing"},
        new String[] { "dragon_violet", "dragon_violet_diving", "dragon_violet_wing"},
        new String[] { "dragon_bronze", "dragon_bronze_diving", "dragon_bronze_wing"},
        new String[] { "dragon_silver", "dragon_silver_diving", "dragon_silver_wing"},
        new String[] { "dragon_gold", "dragon_gold_diving", "dragon_gold_wing"}
    };
    
    /**
     * Parallel to `dragonTextureNames` by row index, so entry 2 is the blue GUI dragon, matching
     * row 2, "dragon_blue".
     */
    public static final Drawable[] dragonGuiDrawables = {
            Drawable.dragonForGuiRed,
            Drawable.dragonForGuiGreen,
            Drawable.dragonForGuiBlue,
            Drawable.dragonForGuiPurple,
            Drawable.dragonForGuiCyan,
            Drawable.dragonForGuiPink,
            Drawable.dragonForGuiOrange,
            Drawable.dragonForGuiViolet,
            Drawable.dragonForGuiBronze,
            Drawable.dragonForGuiSilver,
            Drawable.dragonForGuiGold
        };
    
    /**
     * Static fields initialise in textual order, so `dragonTextureNames` is already set when this
     * size is read; the slots stay null until the static block below fills them.
     */
    public static final ResourceDef[][] dragonResDefs = new ResourceDef[dragonTextureNames.length][3];
    
    /**
     * Indexed by position; the same drawable can sit at several positions and the final slot holds
     * null.
     */
    public static Drawable[] helpDrawables = new Drawable[] {
            Drawable.helpHowToFlyTV,
            Drawable.helpHowToFly,
            Drawable.helpMumComing,
            Drawable.helpSwoosh,
            Drawable.helpFireMode,
            Drawable.potionSpeed,
            Drawable.helpPotions,
            Drawable.pokalGold,
            Drawable.pokalGold,
            Drawable.justFireBall,
            Drawable.potionSpeed,
            Drawable.helpPotions,
            Drawable.helpWheelOfFortune,
            Drawable.helpGoogle,
            null
        };
    
    /**
     * Render type passed with the tiled cloud texture in `loadTextures`.
     */
    public static final RenderType cloudRenderType = RenderType.MIPMAP_FAST;

    public static final RenderType TEXT_RENDER_TYPE = RenderType.DEFAULT_NICE;
    
    static {
        // Runs once at class load, after the arrays above exist; each def uses the SHORT library
        // type and the int render value, so `dragonResDefs[2][1]` wraps "dragon_blue_diving".
        for (int i=0; i<dragonResDefs.length; i++) {
            for (int j=0; j<dragonResDefs[i].length; j++) {
                dragonResDefs[i][j] = new ResourceDef(LibraryType.SHORT, 3, dragonTextureNames[i][j]);
            }
        }
    }
    
    /**
     * Maps a nine-patch drawable to four stretch fractions, each between 0 and 1, of its texture.
     * Ten drawables are supported, several sharing the same values; any other drawable throws
     * `IllegalArgumentException`, and a null argument fails in the switch with
     * `NullPointerException`.
     */
    public static NinePatchInsets createNinePatch(Drawable d) {
        switch (d) {
        case orangeSquare:
            return new NinePatchInsets(0.39f, 0.62f, 0.37f, 0.62f);
        case mushroom_frame:
            return new NinePatchInsets(0.39f, 0.62f, 0.37f, 0.62f);
        case btn_outline:
            return new NinePatchInsets(0.23f, 0.79f, 0.23f, 0.79f);
        case barBackground:
            return new NinePatchInsets(0.23f, 0.79f, 0.23f, 0.79f);
        // The selected and plain `btn3` outlines fall through to one shared inset set.
        case btn3_outline_selected:
        case btn3_outline:
            return new NinePatchInsets(0.19f, 0.84f, 0.19f, 0.84f);
        case button_background:
            return new NinePatchInsets(0.19f, 0.84f, 0.19f, 0.84f);
        case backgroundDarkGreen:
            return new NinePatchInsets(0.19f, 0.84f, 0.19f, 0.84f);
            // These last two use uneven fractions, unlike the entries above, which repeat one pair
            // twice.
            case buttonPlayServices:
            return new NinePatchInsets(0.39f, 0.83f, 0.61f, 0.84f);
        case toastBackground:
            return new NinePatchInsets(0.16f, 0.84f, 0.53f, 0.95f);
        default:
            throw new IllegalArgumentException("9-patch not supported for: "+d);
        }
    }

    /**
     * Each constant builds its `ResourceDef` once, when the enum loads. Declaration order is the
     * `values()` order that `loadTextures` walks, so the index in its error message names a
     * constant by position, e.g. 0 is `orangeSquare`.
     */
    public enum Drawable {
        orangeSquare(LibraryType.GUI, "orange_square"),
        buttonOffer(LibraryType.GUI, "button_offer"),
        buttonLeft(LibraryType.GUI, "button_left"),
        buttonRight(LibraryType.GUI, "button_right"),
        buttonUp(LibraryType.GUI, "button_up"),
        buttonDown(LibraryType.GUI, "button_down"),
        backgroundDarkGreen(LibraryType.GUI, "background_dark_green"),
        diamondForButtons(LibraryType.GUI, "diamond_for_buttons"),
        barBackground(LibraryType.GUI, "bar_background"),
        barForeground(LibraryType.GUI, "bar_foreground"),
        flower(LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_flower"),
        mushroom(LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_mushroom"),
        leaf(LibraryType.LONG, RenderType.MIPMAP_FAST, "leaf"),
        pumpkin(LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_pumpkin"),
        diamond(LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_diamond"),
        speedvial(LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_speedpotion"),
        slowvial(LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_slowpotion"),
        dust(LibraryType.LONG, RenderType.DEFAULT_NICE, "dust"),
        fire(LibraryType.LONG, RenderType.MIPMAP_FAST, "fire"),
        pokal(LibraryType.LONG, RenderType.DEFAULT_NICE, "pokalgold"),
        mum(LibraryType.LONG, RenderType.DEFAULT_NICE, "mum"),
        mumWing(LibraryType.LONG, RenderType.DEFAULT_NICE, "mum_wing"),
        mumHud(LibraryType.LONG, RenderType.DEFAULT_NICE, "hud_mum"),
        mumHudWing(LibraryType.LONG, RenderType.DEFAULT_NICE, "hud_mum_wing"),
        questCounter1(LibraryType.LONG, RenderType.DEFAULT_NICE, "questcounter1"),
        questCounter2(LibraryType.LONG, RenderType.DEFAULT_NICE, "questcounter2"),
        questCounter3(LibraryType.LONG, RenderType.DEFAULT_NICE, "questcounter3"),
        tree(LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_tree"),
        circle(LibraryType.LONG, RenderType.MIPMAP_FAST, "circle"),
        outlineDragon(LibraryType.LONG, RenderType.MIPMAP_FAST, "outline_for_dragon_behind"),
        pauseButton(LibraryType.LONG, RenderType.MIPMAP_FAST, "pause_button"),
        playButtonLarge(LibraryType.GUI, "button_play_big"),
        buttonAchievements(LibraryType.GUI, "button_achievements"),
        buttonHelp(LibraryType.GUI, "button_help"),
        buttonBack(LibraryType.GUI, "button_back"),
        buttonClose(LibraryType.GUI, "button_close"),
        buttonDiamond(LibraryType.GUI, "button_diamond"),
        buttonGift(LibraryType.GUI, "button_gift"),
        buttonHighscores(LibraryType.GUI, "button_highscores"),
        buttonMenu(LibraryType.GUI, "button_menu"),
        buttonPlay(LibraryType.GUI, "button_play"),
        buttonPotions(LibraryType.GUI, "button_potions"),
        buttonRestart(LibraryType.GUI, "button_restart"),
        buttonSettings(LibraryType.GUI, "button_settings"),
        buttonUnlockOneWithDiamonds(LibraryType.GUI, "button_unlock_one_with_diamonds"),
        buttonUnlock(LibraryType.GUI, "button_unlock"),
        buttonCloud(LibraryType.GUI, "button_cloud"),
        buttonPlayServices(LibraryType.GUI, "button_sign_in"),
        /**
         * Reuses the texture name "dragon_blue" that the blue dragon row also uses, but under the
         * GUI library type.
         */
        dragonDummy(LibraryType.GUI, "dragon_blue"),
        pokalGold(LibraryType.GUI, "pokalgold"),
        pokalGrey1(LibraryType.GUI, "pokalgrey1"),
        pokalGrey2(LibraryType.GUI, "pokalgrey2"),
        pokalGrey3(LibraryType.GUI, "pokalgrey3"),
        diamondForBuyButton(LibraryType.GUI, "diamond_forbuybutton"),
        diamondForBuyButton2(LibraryType.GUI, "diamonds_forbuybutton"),
        diamondForBuyButton3(LibraryType.GUI, "diamonds_forbuybutton3"),
        dragonForGuiRed(LibraryType.GUI, "dragon_gui_red"),
        dragonForGuiGreen(LibraryType.GUI, "dragon_gui_green"),
        dragonForGuiBlue(LibraryType.GUI, "dragon_gui_blue"),
        dragonForGuiPurple(LibraryType.GUI, "dragon_gui_purple"),
        dragonForGuiCyan(LibraryType.GUI, "dragon_gui_cyan"),
        dragonForGuiPink(LibraryType.GUI, "dragon_gui_pink"),
        dragonForGuiOrange(LibraryType.GUI, "dragon_gui_orange"),
        dragonForGuiViolet(LibraryType.GUI, "dragon_gui_violet"),
        dragonForGuiBronze(LibraryType.GUI, "dragon_gui_bronze"),
        dragonForGuiSilver(LibraryType.GUI, "dragon_gui_silver"),
        dragonForGuiGold(LibraryType.GUI, "dragon_gui_gold"),
        diamondForCounter(LibraryType.GUI, "diamond"),
        helpHowToFlyTV(LibraryType.GUI, "help_how_to_fly_tv"),
        helpHowToFly(LibraryType.GUI, "help_how_to_fly"),
        helpMumComing(LibraryType.GUI, "help_mum_is_coming"),
        helpPotions(LibraryType.GUI, "help_potions"),
        helpSwoosh(LibraryType.GUI, "help_swoosh"),
        potionEmpty(LibraryType.GUI, "potion_empty"),
        helpFireMode(LibraryType.GUI, "help_fire_mode"),
        miniChest(LibraryType.GUI, "minichest"),
        potionDiamond(LibraryType.GUI, "potion_diamond"),
        potionFire(LibraryType.GUI, "potion_fire"),
        potionQuest(LibraryType.GUI, "potion_heavy"),
        potionSpeed(LibraryType.GUI, "potion_speed"),
        potionStealth(LibraryType.GUI, "potion_stealth"),
        mushroom_frame(LibraryType.GUI, "mushroom_frame"),
        btn_outline(LibraryType.GUI, "btn_outline"),
        btn3_outline(LibraryType.GUI, "btn3_outline"),
        btn3_outline_selected(LibraryType.GUI, "btn3_outline_selected"),
        button_background(LibraryType.GUI, "button_background"),
        friend(LibraryType.GUI, "friend"),
        gift(LibraryType.GUI, "gift"),
        launcFireBallButton(LibraryType.GUI, "fireball_launch_button"),
        launcFireBallButtonTV(LibraryType.GUI, "fireball_launch_button_tv"),
        justFireBall(LibraryType.GUI, "just_fireball"),
        helpGoogle(LibraryType.GUI, "help_sign_into_google"),
        helpWheelOfFortune(LibraryType.GUI, "help_wheel_of_fortune"),
        toastBackground(LibraryType.GUI, "toastbackground");
        
        /**
         * Set once by a constructor; `loadTextures` and `loadDrawable` read its `libraryType` to
         * choose the texture library.
         */
        public final ResourceDef resDef;
        
        /**
         * Two-argument form: render type defaults to `DEFAULT_NICE` and tiling to `UNTILED`.
         */
        Drawable(LibraryType libraryType, String textureName) {
            this.resDef = new ResourceDef(libraryType, RenderType.DEFAULT_NICE, TileType.UNTILED, textureName);
        }
        
        /**
         * Used by the LONG entries that pick their own render type; tiling stays `UNTILED`.
         */
        Drawable(LibraryType libraryType, RenderType renderType, String textureName) {
            this.resDef = new ResourceDef(libraryType, renderType, TileType.UNTILED, textureName);
        }
        
        /**
         * Passes the int render value and name straight to the three-argument `ResourceDef` form
         * without a tile type, the same form the static block uses for dragons.
         */
        Drawable(LibraryType libraryType, int renderType, String textureName) {
            this.resDef = new ResourceDef(libraryType, renderType, textureName);
        }
    }
    
    /**
     * Loads every texture once, in a fixed order. Fonts and HUD text come first, then all
     * drawables, the dragons, clouds and background, and `finishLoading` only after every texture
     * has been requested.
     */
    public static void loadTextures() {
        // Must come first: the libraries and font fields used below all live in `GLRegistry`.
        GLRegistry.init();
        final TextureLibrary textureLibrary = GLRegistry.longLibrary;
        // Fonts and HUD text are built in the long library before any drawable is requested.
        GLRegistry.digitFont = new DigitFont(GLRegistry.longLibrary, TextSize.XL, 0xffffffff, 1);
        GLRegistry.textRendererXXXL = new DigitFont(GLRegistry.longLibrary, TextSize.XXXL, 0xffffffff, 1);
        GLRegistry.hud = new HudText(GLRegistry.longLibrary, TextSize.XL.size, 0xffc1e573);
        // These two go through `loadDrawable`, which throws `IllegalStateException` on a missing
        // or invalid texture; the loop below requests them once more.
        loadDrawable(Drawable.mushroom_frame);
        loadDrawable(Drawable.button_background);
        
        // `values()` hands back a new array on each call. A null library or a null texture makes
        // the tag assignment throw `NullPointerException`, rethrown with the drawable's position.
        // Each texture is tagged with its `Drawable`.
        for (int i=0; i<Drawable.values().length; i++) {
            try {
                Drawable d = Drawable.values()[i];
                final TextureLibrary library = getLibrary(d.resDef.libraryType);
                final GLTexture t = loadTexture(library, d.resDef);
                t.tag = d;
            } catch (NullPointerException e) {
                throw new RuntimeException("Couldnt alloc texture: "+i, e);
            }
        }
        // Dragons load into the long library, not the one named in their def. Each is tagged
        // "dragon" plus row and column, so the blue diving texture gets "dragon2,1".
        for (int i=0; i<dragonResDefs.length; i++) {
            for (int j=0; j<dragonResDefs[i].length; j++) {
                try {
                    final GLTexture dragonTex = loadTexture(textureLibrary, dragonResDefs[i][j]);
                    dragonTex.tag = "dragon"+i+","+j;
                } catch (NullPointerException e) {
                    throw new RuntimeException("Couldnt alloc texture: "+i+","+j, e);
                }
            }
        }
        
        // The cloud texture is tiled, unlike the untiled drawables, and is tagged so it can be
        // told apart from the rest.
        final GLTexture cloudTex = textureLibrary.getOrCreateDefault("graphics/720/clouds.png", TileType.TILED, cloudRenderType);
        cloudTex.tag = "cloud";
        
        // Built by `createBackground`, whose choice of file and scale depends on the display
        // height.
        final GLTexture background = createBackground();
        background.tag = "background";
        
        // Called once, after every texture for this pass has been requested from the factory.
        ScaledBitmapFactory.finishLoading();
    }
    
    /**
     * Uses the dragon defs that `AchievementLevels` gives for the player's current level.
     */
    public static GLTexture[] getDefaultDragonTextures() {
        final ResourceDef[] dragonResources = AchievementLevels.getDragonBitmaps(AchievementLevels.getLevel());
        return loadDragonTextures(dragonResources);
    }

    /**
     * Picks one row index from the dragon table size, so each colour can come back, including the
     * same one twice in a row.
     */
    public static GLTexture[] getRandomDragonTextures() {
        final int index = XorShiftRandom.instance.nextInt(dragonResDefs.length);
        final ResourceDef[] dragonResources = dragonResDefs[index];
        return loadDragonTextures(dragonResources);
    }
    
    /**
     * Looks the defs up by dragon id through `AchievementLevels`, not by row in `dragonResDefs`.
     */
    public static GLTexture[] getDragonTexturesById(int dragonId) {
        final ResourceDef[] dragonResources = AchievementLevels.getDragonBitmaps(dragonId);
        return loadDragonTextures(dragonResources);
    }
    
    /**
     * `index` must be from 0 to 10; any other value throws `ArrayIndexOutOfBoundsException`.
     */
    public static GLTexture[] getDragonTexturesByIndex(int index) {
        return loadDragonTextures(dragonResDefs[index]);
    }

    /**
     * Always uses the long library and reads only the first three defs, so the array needs at
     * least three; any texture that cannot be found throws `IllegalStateException`, and no partial
     * array is returned.
     */
    private static GLTexture[] loadDragonTextures(ResourceDef[] dragonResources) {
        TextureLibrary library = GLRegistry.longLibrary;
        GLTexture[] dragonTextures = new GLTexture[3];
        dragonTextures[0] = loadRequiredTexture(library, dragonResources[0]);
        dragonTextures[1] = loadRequiredTexture(library, dragonResources[1]);
        dragonTextures[2] = loadRequiredTexture(library, dragonResources[2]);
        return dragonTextures;
    }

    /**
     * Chooses the background by display height. A height of 320 gives
     * "graphics/720/background512x512.png" at scale 0.5; a height of 401 gives
     * "graphics/720/background.png" at scale 1. A height of exactly 400 counts as small.
     */
    public static GLTexture createBackground() {
        String folder = "graphics/720/";
        // larger displays get the full-size background, smaller ones a half-scale version
        final boolean largeBackground = DisplayMetricsManager.getHeight() > 400;
        
        float scale = largeBackground ? 1f : 0.5f;
        
        String name = largeBackground ? "background" : "background512x512";
        final String path = folder + name + ".png";
        final ResourceDecoder options = new ResourceDecoder(path, scale, 1f);
        
        final TextureLibrary longLib = GLRegistry.longLibrary;
        // Loaded tiled into the long library, keyed by its path.
        return longLib.getOrCreateLevels(path, options, TileType.TILED, 3);
    }
    
    /**
     * Can return null; callers that dereference it get a `NullPointerException`, which
     * `loadTextures` rewraps with the texture's position.
     */
    private static GLTexture loadTexture(TextureLibrary lib, ResourceDef def) {
        return ScaledBitmapFactory.obtainTexture(lib, def);
    }
    
    /**
     * Strict form of `loadTexture`: turns a null result into `IllegalStateException` naming the
     * def.
     */
    private static GLTexture loadRequiredTexture(TextureLibrary lib, ResourceDef def) {
        GLTexture t = ScaledBitmapFactory.obtainTexture(lib, def);
        if (t == null) {
            throw new IllegalStateException("Unable to locate texture for resourceDef: "+def);
        }
        return t;
    }
    
    /**
     * Checks both for null and for `isValid`, so a texture that exists but is not valid also
     * fails. Only a passing texture is tagged with its drawable and returned.
     */
    public static GLTexture loadDrawable(Drawable drawable) {
        ResourceDef def = drawable.resDef;
        TextureLibrary lib = getLibrary(def.libraryType);
        GLTexture tex = ScaledBitmapFactory.obtainTexture(lib, def);
        if (tex == null || !tex.isValid()) {
            throw new IllegalStateException("Unable to create texture for drawable: "+drawable);
        }
        tex.tag = drawable;
        return tex;
        
    }
    
    /**
     * A type outside LONG, SHORT and GUI leaves the result null, and a null type fails in the
     * switch with `NullPointerException`. Each library is read from `GLRegistry` at call time, so
     * it reflects the most recent `init`.
     */
    private static TextureLibrary getLibrary(LibraryType type) {
        TextureLibrary lib = null;
        switch (type) {
        case LONG:
            lib = GLRegistry.longLibrary;
            break;
        case SHORT:
            lib = GLRegistry.shortLibrary;
            break;
        case GUI:
            lib = GLRegistry.guiLibrary;
            break;
        }
        return lib;
    }

    /**
     * The surface changed: every texture is uploaded again before it is drawn.
     */
    public static void release() {
        // Delegates all the work to the shared `GLRegistry.resources` object.
        GLRegistry.resources.recycleTextures();
    }
}
