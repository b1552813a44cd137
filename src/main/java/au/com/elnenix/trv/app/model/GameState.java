/*
 * Lists the five states a game can be in, error state included.
 */
package au.com.elnenix.trv.app.model;

public enum GameState {
    IN_ERROR,
    IN_PROGRESS,
    PAUSED,
    STARTED,
    FINISHED
}
