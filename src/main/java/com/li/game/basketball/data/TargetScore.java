/*
 * Digit display whose value is the target score for a level, taken from LevelManager, keeping the
 * level so it can be saved and resumed.
 */
package com.li.game.basketball.data;

import com.li.game.basketball.manager.LevelManager;

public class TargetScore extends Digits {
    public TargetScore(int numberid, int level, Shiwan game) {
        super(numberid, 0);
        this.gameView = game;

        this.level = level;
        setTargetScoreByLevel(level);
    }
    private int level;
    Shiwan gameView;

    public int getLevel(){
        return level;
    }

    public void setTargetScoreByLevel(int level) {
        this.level = level;
        this.value = LevelManager.getInstance().getNextScore(level);
    }

    public int getScore(){
        return this.value;
    }
}
