package app.core;

import dk.lantevik.highscore.HighscorePreferenceManager;
import dk.lantevik.highscore.ScoreTable;
import dk.lantevik.highscore.StaticRankCache;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Manager-object for handling highscores and ranks. Loads ranks from a local cache or from the server.
 * This class is not thread safe.
 */
public class HighscoreManager
{
	/**
	 * Lazily created singleton. Only getInstance is synchronized. Both maps are keyed by the
	 * Integer map id.
	 */
	public static HighscoreManager INSTANCE;
	public final HashMap scores = new HashMap();
	public final HashMap rankings = new HashMap();
	public final int screenHeight, screenWidth;
	
	private HighscoreManager(int screenWidth,int screenHeight)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}
	
	public static synchronized HighscoreManager getInstance()
	{
		if (INSTANCE == null)
			INSTANCE = new HighscoreManager(Screen.getWidth(),Screen.getHeight());
		return INSTANCE;
	}
	
	public static String sanitizeName(String name)
	{
		// Cuts the name to 20 characters, then turns every character other than a letter, digit,
		// underscore or space into an underscore. Example: "Bob!-x" becomes "Bob__x".
		return name.substring(0, Math.min(name.length(), 20)).replaceAll("[^\\w ]", "_");
	}
	/**
	 * Deletes the scoretable with this mapId from the cache
	 */
	public ScoreTable removeScoreTable(int mapId) {
		return (ScoreTable) scores.remove(Integer.valueOf(mapId));
	}
	/**
	 * Returns the scoretable for this map.
	 * May return NULL
	 */
	public ScoreTable getScoreTable(int mapId) {
		return (ScoreTable) scores.get(mapId);
	}
	public ScoreTable getOrCreateScoreTable(int mapId) {
		ScoreTable s = (ScoreTable) scores.get(mapId);
		// An expired table is replaced by a new one and loaded again, not refreshed in place.
		if (s == null || s.isExpired())
		{
			s = new ScoreTable(mapId,screenWidth, screenHeight);
			scores.put(mapId, s);
			s.load();
		}
		return s;
	}
	/**
	 * Returns the rankings for this map.
	 * NEVER returns NULL
	 */
	public Rankings getOrLoadRanks(int mapId)
	{
		Rankings rankings = (Rankings) this.rankings.get(mapId);
		if (rankings == null)
		{
			rankings = new Rankings();
			// Stored before loading, so later calls get the same object that is being filled.
			this.rankings.put(mapId, rankings);
			// try loading rank data from cache
			String xml = HighscorePreferenceManager.getCachedRanks(mapId);
			// Falls back to the bundled static ranks only when the cache returns an empty string.
			if ("".equals(xml))
				xml = (String) StaticRankCache.ranks.get(mapId);
			boolean loaded = false;
			if (xml != null && xml.length() > 0) {
				if (DebugFlags.verbose)
					new StringBuilder("RANKS: Loading cached rank data for map ").append(mapId).append(": ").append(xml);
				loaded = RankFetcher.parse(rankings,xml,mapId);
				if (DebugFlags.verbose)
					DebugFlags.logVerbose("AcmeGames","CachedRanks: "+mapId+"="+xml);
			}
			Date lastUpdate = HighscorePreferenceManager.getRanksUpdateTime(mapId);
			long age = Calendar.getInstance().getTimeInMillis() - lastUpdate.getTime();
			if (DebugFlags.verbose)
				new StringBuilder("RANKS: Age of rank-cache in minutes for map ").append(mapId).append(": ").append(age/60000.0f);
			// refetch when nothing was cached or the cache is older than 28 days
			if (!loaded || age > 1000L*60*60*24*28) {
				if (DebugFlags.verbose)
				new StringBuilder("RANKS: Refetching ranks from server for map ").append(mapId).append(": ");
				String url = "https://acmegames.example/highscore/php/getRanks.php?" + ScoreTable.buildQuery(mapId, screenWidth, screenHeight) + "&numberOfRanks=4";
				try {
					RankFetcher loader = new RankFetcher(rankings,new URL(url),mapId);
					// The rankings are returned without waiting for the fetch started here.
					loader.start();
				} catch (MalformedURLException e) {
					DebugFlags.logError("AcmeGames","bad URL: "+e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return rankings;
	}
}
