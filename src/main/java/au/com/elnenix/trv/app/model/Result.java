/*
 * Mutable holder for one game's total and its hit, miss and skip tallies, plus its type and score.
 */
package au.com.elnenix.trv.app.model;

public class Result {
    public int total;
    public int hitCount;
    public int missCount;
    public int skipCount;
    public GameType gameType;
    public Score score;
}
