/*
 * Defines the game's texture resources as enum constants that each carry a ScaledBitmapFactory
 * resource definition, plus tables that name the eleven dragon colours, and turns them into
 * textures in the long, short or GUI texture library held by GLRegistry. loadAllTextures is the
 * bulk path: it sets up the registry, creates the fonts, loads every Drawable through a loader
 * that filters its bitmaps, then the dragon trios, the clouds and the background, and finally
 * tells the factory that loading is finished. The static initializer builds the dragon resource
 * definitions and throws if GLRegistry.engine is still null, so this class must not be touched
 * before the engine exists. The remaining methods fetch single textures, animated trios or
 * nine-patch bounds for the GUI code.
 */
package dk.lantevik.slideandfly.ressources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import common.AssetBitmapLoader;
import common.BitmapFilters;
import common.BitmapProcessor;
import common.BitmapUtils;
import common.DisplayInfo;
import common.GraphicsSettings;

import dk.lantevik.opengl.ColoredFont;
import dk.lantevik.opengl.GLRegistry;
import dk.lantevik.opengl.NinePatch;
import dk.lantevik.opengl.TextFont;
import dk.lantevik.opengl.Texture;
import dk.lantevik.opengl.TextureLibrary;
import dk.lantevik.opengl.TextureLibrary.RenderType;
import dk.lantevik.opengl.TextureLibrary.TileType;
import dk.lantevik.resources.ScaledBitmapFactory;
import dk.lantevik.slideandfly.achievements.Achievements;
import dk.lantevik.util.XorShiftRandom;

/**
 * Static fields are initialized in textual order before the static block runs, so dragonNames is
 * already filled when the block reads it to build dragonResDefs.
 */
public class ScaledBitmapDefinitions
{
   /**
    * Texture resources used by the game and the GUI.
    */
   public static enum Drawable
   {
      /**
       * Constants given only a library and an asset name get DEFAULT_NICE rendering and are
       * untiled; the GUI entries all use that form.
       */
      orangeSquare(ScaledBitmapFactory.LibraryType.GUI, "orange_square"),

      buttonOffer(ScaledBitmapFactory.LibraryType.GUI, "button_offer"),

      buttonLeft(ScaledBitmapFactory.LibraryType.GUI, "button_left"),
      buttonRight(ScaledBitmapFactory.LibraryType.GUI, "button_right"),
      buttonUp(ScaledBitmapFactory.LibraryType.GUI, "button_up"),
      buttonDown(ScaledBitmapFactory.LibraryType.GUI, "button_down"),

      backgroundDarkGreen(ScaledBitmapFactory.LibraryType.GUI, "background_dark_green"),
      diamondForButtons(ScaledBitmapFactory.LibraryType.GUI, "diamond_for_buttons"),
      barBackground(ScaledBitmapFactory.LibraryType.GUI, "bar_background"),
      barForeground(ScaledBitmapFactory.LibraryType.GUI, "bar_foreground"),
      // Loaded from the long library
      flower(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_flower"),
      /**
       * Long-library constants name their render type explicitly: mostly MIPMAP_FAST, with
       * DEFAULT_NICE for the dust, trophy, mum and quest counter images.
       */
      mushroom(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_mushroom"),
      leaf(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "leaf"),
      pumpkin(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_pumpkin"),
      diamond(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_diamond"),
      speedvial(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_speedpotion"),
      slowvial(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_slowpotion"),
      dust(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "dust"),
      fire(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "fire"),
      pokal(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "pokalgold"),
      mum(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "mum"),
      mumWing(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "mum_wing"),
      mumHud(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "hud_mum"),
      mumHudWing(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "hud_mum_wing"),
      questCounter1(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "questcounter1"),
      questCounter2(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "questcounter2"),
      questCounter3(ScaledBitmapFactory.LibraryType.LONG, RenderType.DEFAULT_NICE, "questcounter3"),
      tree(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "hillobject_tree"),
      circle(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "circle"),
      outlineDragon(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "outline_for_dragon_behind"),

      pauseButton(ScaledBitmapFactory.LibraryType.LONG, RenderType.MIPMAP_FAST, "pause_button"),

      playButtonLarge(ScaledBitmapFactory.LibraryType.GUI, "button_play_big"),

      buttonAchievements(ScaledBitmapFactory.LibraryType.GUI, "button_achievements"),
      buttonHelp(ScaledBitmapFactory.LibraryType.GUI, "button_help"),
      buttonBack(ScaledBitmapFactory.LibraryType.GUI, "button_back"),
      buttonClose(ScaledBitmapFactory.LibraryType.GUI, "button_close"),
      buttonDiamond(ScaledBitmapFactory.LibraryType.GUI, "button_diamond"),
      buttonGift(ScaledBitmapFactory.LibraryType.GUI, "button_gift"),
      buttonHighscores(ScaledBitmapFactory.LibraryType.GUI, "button_highscores"),
      buttonMenu(ScaledBitmapFactory.LibraryType.GUI, "button_menu"),
      buttonPlay(ScaledBitmapFactory.LibraryType.GUI, "button_play"),
      buttonPotions(ScaledBitmapFactory.LibraryType.GUI, "button_potions"),
      buttonRestart(ScaledBitmapFactory.LibraryType.GUI, "button_restart"),
      buttonSettings(ScaledBitmapFactory.LibraryType.GUI, "button_settings"),
      buttonUnlockOneWithDiamonds(ScaledBitmapFactory.LibraryType.GUI, "button_unlock_one_with_diamonds"),
      buttonUnlock(ScaledBitmapFactory.LibraryType.GUI, "button_unlock"),
      buttonCloud(ScaledBitmapFactory.LibraryType.GUI, "button_cloud"),
      /**
       * This button is also one of the drawables with nine-patch bounds in getNinePatch.
       */
      buttonPlayServices(ScaledBitmapFactory.LibraryType.GUI, "button_sign_in_google"),
      buttonMultiplayer(ScaledBitmapFactory.LibraryType.GUI, "button_multiplayer"),

      dragonDummy(ScaledBitmapFactory.LibraryType.GUI, "dragon_blue"),

      pokalGold(ScaledBitmapFactory.LibraryType.GUI, "pokalgold"),
      pokalGrey1(ScaledBitmapFactory.LibraryType.GUI, "pokalgrey1"),
      pokalGrey2(ScaledBitmapFactory.LibraryType.GUI, "pokalgrey2"),
      pokalGrey3(ScaledBitmapFactory.LibraryType.GUI, "pokalgrey3"),

      diamondForBuyButton(ScaledBitmapFactory.LibraryType.GUI, "diamond_forbuybutton"),
      diamondForBuyButton2(ScaledBitmapFactory.LibraryType.GUI, "diamonds_forbuybutton"),
      diamondForBuyButton3(ScaledBitmapFactory.LibraryType.GUI, "diamonds_forbuybutton3"),

      dragonForGuiRed(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_red"),
      dragonForGuiGreen(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_green"),
      dragonForGuiBlue(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_blue"),
      dragonForGuiPurple(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_purple"),
      dragonForGuiCyan(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_cyan"),
      dragonForGuiPink(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_pink"),
      dragonForGuiOrange(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_orange"),
      dragonForGuiViolet(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_violet"),
      dragonForGuiBronze(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_bronze"),
      dragonForGuiSilver(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_silver"),
      dragonForGuiGold(ScaledBitmapFactory.LibraryType.GUI, "dragon_gui_gold"),

      diamondForCounter(ScaledBitmapFactory.LibraryType.GUI, "diamond"),

      // Help screens
      helpHowToFlyTV(ScaledBitmapFactory.LibraryType.GUI, "help_how_to_fly_tv"),
      /**
       * Both the TV and the touch variant of the flying help are listed, and both appear in
       * helpDrawables.
       */
      helpHowToFly(ScaledBitmapFactory.LibraryType.GUI, "help_how_to_fly"),
      helpMumComing(ScaledBitmapFactory.LibraryType.GUI, "help_mum_is_coming"),
      helpPotions(ScaledBitmapFactory.LibraryType.GUI, "help_potions"),
      helpSwoosh(ScaledBitmapFactory.LibraryType.GUI, "help_swoosh"),
      potionEmpty(ScaledBitmapFactory.LibraryType.GUI, "potion_empty"),
      helpFireMode(ScaledBitmapFactory.LibraryType.GUI, "help_fire_mode"),
      miniChest(ScaledBitmapFactory.LibraryType.GUI, "minichest"),
      potionDiamond(ScaledBitmapFactory.LibraryType.GUI, "potion_diamond"),
      potionFire(ScaledBitmapFactory.LibraryType.GUI, "potion_fire"),
      potionQuest(ScaledBitmapFactory.LibraryType.GUI, "potion_heavy"),
      potionSpeed(ScaledBitmapFactory.LibraryType.GUI, "potion_speed"),
      potionStealth(ScaledBitmapFactory.LibraryType.GUI, "potion_stealth"),
      mushroom_frame(ScaledBitmapFactory.LibraryType.GUI, "mushroom_frame"),
      btn_outline(ScaledBitmapFactory.LibraryType.GUI, "btn_outline"),
      btn3_outline(ScaledBitmapFactory.LibraryType.GUI, "btn3_outline"),
      btn3_outline_selected(ScaledBitmapFactory.LibraryType.GUI, "btn3_outline_selected"),
      btn_sound_on(ScaledBitmapFactory.LibraryType.GUI, "button_sound_is_on"),
      btn_sound_off(ScaledBitmapFactory.LibraryType.GUI, "button_sound_is_off"),
      btn_music_on(ScaledBitmapFactory.LibraryType.GUI, "button_music_is_on"),
      btn_music_off(ScaledBitmapFactory.LibraryType.GUI, "button_music_is_off"),
      button_background(ScaledBitmapFactory.LibraryType.GUI, "button_background"),
      friend(ScaledBitmapFactory.LibraryType.GUI, "friend"),
      gift(ScaledBitmapFactory.LibraryType.GUI, "gift"),
      launcFireBallButton(ScaledBitmapFactory.LibraryType.GUI, "fireball_launch_button"),
      launcFireBallButtonTV(ScaledBitmapFactory.LibraryType.GUI, "fireball_launch_button_tv"),
      justFireBall(ScaledBitmapFactory.LibraryType.GUI, "just_fireball"),
      helpGoogle(ScaledBitmapFactory.LibraryType.GUI, "help_sign_into_google"),
      helpWheelOfFortune(ScaledBitmapFactory.LibraryType.GUI, "help_wheel_of_fortune"),

      /**
       * loadAllTextures walks values() in declaration order and reports a failure by that index,
       * so reordering constants changes which constant an error index points to.
       */
      toastBackground(ScaledBitmapFactory.LibraryType.GUI, "toastbackground");

      /**
       * Read by the loaders for the library type, asset name, scale and decode scale; set once by
       * whichever constructor the constant uses.
       */
      public final ScaledBitmapFactory.ResourceDef resDef;

      /**
       * The parameter named dpi is the library the texture goes into, not a density value.
       */
      private Drawable(final ScaledBitmapFactory.LibraryType dpi, final String name)
      {
         resDef = new ScaledBitmapFactory.ResourceDef(dpi, RenderType.DEFAULT_NICE, TileType.UNTILED, name);
      }

      /**
       * The parameter named time is the render type handed to the resource definition; tiling is
       * fixed to UNTILED.
       */
      private Drawable(final ScaledBitmapFactory.LibraryType dpi, final RenderType time, final String name)
      {
         resDef = new ScaledBitmapFactory.ResourceDef(dpi, time, TileType.UNTILED, name);
      }

      /**
       * Passes the int straight to the three-argument ResourceDef constructor, the same form the
       * dragon definitions use with the value 3.
       */
      private Drawable(final ScaledBitmapFactory.LibraryType dpi, final int time, final String name)
      {
         resDef = new ScaledBitmapFactory.ResourceDef(dpi, time, name);
      }
   }

   /**
    * Assigned in the static block; used as the render type of the tiled cloud texture.
    */
   public static final TextureLibrary.RenderType renderType;

   /**
    * Entries repeat (pokalGold, potionSpeed and helpPotions each appear twice), so this is an
    * ordered list of 14 positions rather than a set of distinct images.
    */
   public static Drawable[] helpDrawables = {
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
         Drawable.helpGoogle
   };

   /**
    * Eleven rows, one per dragon colour, each holding exactly three asset names: body, diving pose
    * and wing. The row order matches dragonGuiDrawables, so the same index selects the same colour
    * in both tables.
    */
   public static final String[][] dragonNames = {
         { "dragon_red", "dragon_red_diving", "dragon_red_wing" },
         { "dragon_green", "dragon_green_diving", "dragon_green_wing" },
         { "dragon_blue", "dragon_blue_diving", "dragon_blue_wing" },
         { "dragon_purple", "dragon_purple_diving", "dragon_purple_wing" },
         { "dragon_cyan", "dragon_cyan_diving", "dragon_cyan_wing" },
         { "dragon_pink", "dragon_pink_diving", "dragon_pink_wing" },
         { "dragon_orange", "dragon_orange_diving", "dragon_orange_wing" },
         { "dragon_violet", "dragon_violet_diving", "dragon_violet_wing" },
         { "dragon_bronze", "dragon_bronze_diving", "dragon_bronze_wing" },
         { "dragon_silver", "dragon_silver_diving", "dragon_silver_wing" },
         { "dragon_gold", "dragon_gold_diving", "dragon_gold_wing" }
   };

   /** GUI scaled dragon textures */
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
    * Final but assigned in the static block below, which is the only place it can be set.
    */
   public static final ScaledBitmapFactory.ResourceDef[][] dragonResDefs;
   static
   {
      // Set before the registry check, but if the check throws, class initialization fails as a
      // whole and later uses of the class raise NoClassDefFoundError instead of retrying.
      renderType = RenderType.MIPMAP_FAST;

      // Calling any static method here, including loadAllTextures, initializes the class first, so
      // GLRegistry.engine must be non-null before the first call; the GLRegistry.setUp call inside
      // loadAllTextures comes too late for this check.
      if (GLRegistry.engine == null)
      {
         // This initialization must not happen before the GL registry is set up
         throw new IllegalStateException("Not ready for access of Drawable yet");
      }
      // The inner size is fixed at three, which fits because every row of dragonNames has exactly
      // three names.
      dragonResDefs = new ScaledBitmapFactory.ResourceDef[dragonNames.length][3];
      for (int i = 0; i < dragonResDefs.length; i++)
      {
         // Each of the 11 by 3 entries becomes a short-library definition with the int argument 3,
         // e.g. [2][1] is built from "dragon_blue_diving".
         for (int j = 0; j < dragonResDefs[i].length; j++)
         {
            // Dragon definitions belong to the short library
            dragonResDefs[i][j] = new ScaledBitmapFactory.ResourceDef(ScaledBitmapFactory.LibraryType.SHORT, 3, dragonNames[i][j]);
         }
      }
   }

   /**
    * Loads a Drawable's texture and fails if it could not be created.
    */
   public static Texture loadDrawableTexture(final TextureLibrary texLib, final Drawable drawable)
   {
      // Goes through getTexture with the Drawable's own definition, so no bitmap filter loader is
      // involved on this path.
      final Texture tex =
            ScaledBitmapFactory.getTexture(texLib, drawable.resDef);
      // The tag is set before the validity check, so even an invalid texture carries its Drawable
      // when the exception below is thrown.
      tex.tag = drawable;
      if (!tex.isValid())
      {
         throw new IllegalStateException("Unable to create texture for drawable: " + drawable);
      }
      return tex;
   }

   /**
    * Loads Drawable texture from the library specified in the Drawables internal definition
    */
   public static Texture loadDrawable(final Drawable drawable)
   {
      // The target library comes from the definition itself via libraryFor; a library type that
      // libraryFor does not map yields null there.
      return loadDrawableTexture(libraryFor(drawable.resDef.libraryType), drawable);
   }

   /**
    * Loads the texture of a resource definition through a mutable bitmap loader
    */
   public static Texture loadResDefTexture(final TextureLibrary texLib, final ScaledBitmapFactory.ResourceDef resDef)
   {
      // The loader takes its asset name and both scale factors from the definition; decoding
      // through it applies the default bitmap filter unless low colour mode is on.
      final AssetBitmapLoader bl =
            new MutableBitmapLoader(resDef.assetName, resDef.scale, resDef.decodeScale);
      // Uses createTexture with an explicit loader, unlike getTexture in loadDrawableTexture, so
      // the bitmap is decoded through MutableBitmapLoader.
      final Texture tex = ScaledBitmapFactory.createTexture(texLib, resDef, bl);
      return tex;
   }

   /**
    * Loads a Drawable's texture with the bitmap processing applied
    */
   public static Texture loadProcessedDrawable(final TextureLibrary texLib, final Drawable d)
   {
      final Texture tex = loadResDefTexture(texLib, d.resDef);
      // Tagging with the Drawable lets code holding the texture find which enum constant it came
      // from.
      tex.tag = d;
      return tex;
   }

   /**
    * Loads the Drawable's bitmap from the library given in its definition
    */
   public static Texture loadProcessedDrawableFromLibrary(final Drawable d)
   {
      // Combines libraryFor with the filtered loading path; loadAllTextures calls this for every
      // constant.
      return loadProcessedDrawable(libraryFor(d.resDef.libraryType), d);
   }

   /**
    * Order matters: registry set-up first, then fonts, then textures, and finishLoading only after
    * the last texture has been created.
    */
   public static void loadAllTextures()
   {
      // Creates the libraries and registry state that every call below reads.
      GLRegistry.setUp();

      // Fonts
      GLRegistry.fontXL = new TextFont(GLRegistry.longLibrary, GLRegistry.TextSize.XL, -1, 1);
      // Both text fonts are built in the long library with the same two trailing int arguments;
      // only the text size differs.
      GLRegistry.fontXXXL = new TextFont(GLRegistry.longLibrary, GLRegistry.TextSize.XXXL, -1, 1);
      // The coloured font takes the raw XL size value and a fixed ARGB colour.
      GLRegistry.coloredFont = new ColoredFont(GLRegistry.longLibrary, GLRegistry.TextSize.XL.size, 0xFFC1E573);

      // The dragon, cloud and background textures below are all created in this long library
      // rather than through libraryFor.
      final TextureLibrary texLib = GLRegistry.longLibrary;
      // Load a few references to textures
      loadDrawable(Drawable.mushroom_frame);
      // These two are fetched through getTexture first; the loop below loads them again through
      // the filtered loader like every other constant.
      loadDrawable(Drawable.button_background);

      // Load every Drawable from its library
      for (int i = 0; i < Drawable.values().length; ++i)
      {
         try
         {
            // values() builds a fresh array on each call, here twice per iteration; the index i is
            // what the error message reports.
            loadProcessedDrawableFromLibrary(Drawable.values()[i]);
         }
         catch (NullPointerException e)
         {
            // A null pointer during loading is rethrown with the constant's index, e.g. "Couldnt
            // alloc texture: 3" for buttonLeft.
            throw new RuntimeException("Couldnt alloc texture: " + i, e);
         }
      }

      // Dragon textures
      for (int i = 0; i < dragonResDefs.length; i++)
      {
         // Each dragon colour contributes three textures, so this loop creates 33 textures in
         // total.
         for (int j = 0; j < dragonResDefs[i].length; j++)
         {
            try
            {
               Texture tex = loadResDefTexture(texLib, dragonResDefs[i][j]);
               // The tag encodes both indices, e.g. i = 2, j = 1 gives "dragon2,1", the blue
               // dragon's diving pose.
               tex.tag = "dragon" + i + ',' + j;
            }
            catch (NullPointerException e)
            {
               // The message carries both indices so the failing colour and pose can be looked up
               // in dragonNames.
               throw new RuntimeException("Couldnt alloc texture: " + i + ',' + j, e);
            }
         }
      }

      // Clouds are a tiled texture created directly from its asset path, using the class-wide
      // render type.
      Texture tex = texLib.createTexture("graphics/720/clouds.png", TileType.TILED, renderType);
      tex.tag = "cloud";

      // The reference is reused for the background texture after the cloud tag has been set.
      tex = loadBackgroundTexture();
      tex.tag = "background";

      // We are done creating the textures
      ScaledBitmapFactory.finishLoading();
   }

   /**
    * Loads the tiled background texture, in full size on large screens and half size otherwise.
    */
   public static Texture loadBackgroundTexture()
   {
      // Strictly greater than 400 counts as big: a size of 480 picks the full background, while
      // exactly 400 picks the 512x512 one.
      final boolean bigBackground = DisplayInfo.getScreenSize() > 400;
      // The loader scale is 1.0 for the full-size asset and 0.5 for the smaller one.
      final float bgTextureScaleMax10thousands = bigBackground ? 1.0f : .5f;
      // Yields either "graphics/720/background.png" or "graphics/720/background512x512.png".
      final String bgTextureName = "graphics/720/" + (bigBackground ? "background" : "background512x512") + ".png";
      // A plain AssetBitmapLoader is used here, so the background skips the default bitmap filter
      // that MutableBitmapLoader applies.
      final AssetBitmapLoader bg16bit = new AssetBitmapLoader(bgTextureName, bgTextureScaleMax10thousands, 1);
      // The asset name doubles as the texture key; the texture is tiled and gets the int argument
      // 3.
      return GLRegistry.longLibrary.createTextureWithLoader(bgTextureName, bg16bit, TileType.TILED, 3);
   }

   /**
    * @return The textures of an animated trio
    */
   public static Texture[] loadTrioTextures(ScaledBitmapFactory.ResourceDef[] res)
   {
      // Only the first three entries of res are used, and each must resolve to a texture or an
      // IllegalStateException is thrown.
      final TextureLibrary texLib = GLRegistry.longLibrary;
      Texture[] trio = new Texture[] {
            loadNonNullTexture(texLib, res[0]),
            loadNonNullTexture(texLib, res[1]),
            loadNonNullTexture(texLib, res[2])
      };
      return trio;
   }

   /**
    * i selects a row of dragonResDefs, so it must lie from 0 to 10.
    */
   public static Texture[] loadDragonTextures(int i)
   {
      return loadTrioTextures(dragonResDefs[i]);
   }

   public static Texture[] loadCurrentAchievementTextures()
   {
      // The index comes from Achievements, so the trio follows whatever it reports as current.
      return loadAchievementTextures(Achievements.getCurrentIndex());
   }

   public static Texture[] loadAchievementTextures(int index)
   {
      // The trio definitions come from Achievements rather than from dragonResDefs.
      return loadTrioTextures(Achievements.getResourceDefs(index));
   }

   public static Texture[] loadRandomDragonTextures()
   {
      // The dragon count is only the bound for the random draw; the drawn index is looked up in
      // the Achievements definitions, not in dragonResDefs.
      return loadAchievementTextures(XorShiftRandom.shared.nextInt(dragonResDefs.length));
   }

   public static TextureLibrary libraryFor(ScaledBitmapFactory.LibraryType dpi)
   {
      // Switching on a null library type throws a NullPointerException, as any enum switch does in
      // Java.
      switch (dpi)
      {
         case LONG:
            return GLRegistry.longLibrary;
         case SHORT:
            return GLRegistry.shortLibrary;
         case GUI:
            return GLRegistry.guiLibrary;
         default:
            // Any library type without a case here yields null, which callers then pass on as the
            // texture library.
            return null;
      }
   }

   public static Texture loadNonNullTexture(TextureLibrary texLib, ScaledBitmapFactory.ResourceDef res)
   {
      // Unlike loadDrawableTexture, this only checks for null and does not call isValid.
      final Texture tex = ScaledBitmapFactory.getTexture(texLib, res);
      if (tex == null)
      {
         throw new IllegalStateException("Unable to locate texture for resourceDef: " + res);
      }
      return tex;
   }

   /**
    * The drawables that can be 9-patched. The ones not supported by this method throw an IllegalArgumentException.
    */
   public static NinePatch.Bounds getNinePatch(final Drawable drawable)
   {
      // Each supported drawable gets four fractional bounds; several share the same values, e.g.
      // orangeSquare and mushroom_frame, or backgroundDarkGreen, btn3_outline and
      // button_background.
      switch (drawable)
      {
         case orangeSquare:
            return new NinePatch.Bounds(.39f, .62f, .37f, .62f);
         case backgroundDarkGreen:
            return new NinePatch.Bounds(.19f, .84f, .19f, .84f);
         case barBackground:
            return new NinePatch.Bounds(.23f, .79f, .23f, .79f);
         case buttonPlayServices:
            return new NinePatch.Bounds(.39f, .83f, .61f, .84f);
         case btn_outline:
            return new NinePatch.Bounds(.23f, .79f, .23f, .79f);
         case btn3_outline:
            return new NinePatch.Bounds(.19f, .84f, .19f, .84f);
         case button_background:
            return new NinePatch.Bounds(.19f, .84f, .19f, .84f);
         case mushroom_frame:
            return new NinePatch.Bounds(.39f, .62f, .37f, .62f);
         case toastBackground:
            // The toast background is the only entry whose third and fourth values are both above
            // one half.
            return new NinePatch.Bounds(.16f, .84f, .53f, .95f);
         default:
            // Any Drawable not listed above is rejected, so adding a nine-patch image requires a
            // new case here.
            throw new IllegalArgumentException("9-patch not supported for: " + drawable);
      }
   }

   /**
    * We need a bitmap that is mutable for Bitmap processors
    */
   public static class MutableBitmapLoader extends AssetBitmapLoader
   {

      /**
       * The arguments are passed through unchanged to AssetBitmapLoader.
       */
      public MutableBitmapLoader(String assetName, float scale, float decodeScale)
      {
         super(assetName, scale, decodeScale);
      }

      @Override
      public Bitmap decodeBitmap(Context context, String assetName, BitmapFactory.Options options)
      {
         // The base loader does the actual decoding; processing is applied afterwards.
         Bitmap bitmap = super.decodeBitmap(context, assetName, options);
         // Bounds-only decodes produce no pixel data (Android returns no bitmap for them), and low
         // colour mode skips filtering, so in both cases the result is returned untouched.
         if (!GraphicsSettings.lowColorMode && !options.inJustDecodeBounds)
         {
            // Decoded bitmaps may be immutable, and the processor writes pixels in place, so an
            // immutable one must first be replaced by a mutable copy.
            if (!bitmap.isMutable())
            {
               // The bitmap has to be mutable before it can be processed
               Bitmap b2 = bitmap.copy(BitmapUtils.getConfig(bitmap), true);
               // The original is recycled only after the copy exists, freeing its pixel memory; it
               // must not be used after this line.
               bitmap.recycle();
               bitmap = b2;
            }
            // Applies the default filter directly to the mutable bitmap, which is then returned to
            // the texture factory.
            BitmapProcessor.apply(bitmap, BitmapFilters.defaultFilter);
         }
         return bitmap;
      }
   }
}
