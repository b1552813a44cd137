package au.com.elnenix.trv.app.model;

import au.com.elnenix.trv.common.model.TrvItem;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one game's settings and its chosen items; the setters store the given references as they
 * are.
 */
public class GameData implements Serializable {
	
	private CountType countType;
	private GameType gameType;
	private List<TrvItem> trvItemList;
	
	/**
	 * @return the countType
	 */
	public CountType getCountType() {
		return countType;
	}
	/**
	 * @return the gameType
	 */
	public GameType getGameType() {
		return gameType;
	}
	/**
	 * @return the trvItemList
	 */
	public List<TrvItem> getTrvItemList() {
		// This is the shuffled, unwrapped item list that the GameDataService builds, and
		// GameSession walks it by index.
		return trvItemList;
	}
	/**
	 * @param countType the countType to set
	 */
	public void setCountType(CountType countType) {
		this.countType = countType;
	}
	/**
	 * @param gameType the gameType to set
	 */
	public void setGameType(GameType gameType) {
		this.gameType = gameType;
	}
	/**
	 * @param trvItemList the trvItemList to set
	 */
	public void setTrvItemList(List<TrvItem> trvItemList) {
		this.trvItemList = trvItemList;
	}
	
	
}
