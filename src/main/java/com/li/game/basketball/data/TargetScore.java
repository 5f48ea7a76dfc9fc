package com.li.game.basketball.data;

import com.li.game.basketball.manager.LevelManager;

import javax.microedition.khronos.opengles.GL10;

public class TargetScore {
    /**
     * Builds one Panel per digit and sets the target score for the starting level.
     */
    public TargetScore(int numberid, int level, Shiwan game) {
        this.gameView = game;

        this.level = level;
        setTargetScoreByLevel(level);

        for(int i = 0; i < 10; i++) {
            // The texture is a strip of ten equal columns, so digit i covers s from i*0.1 to
            // (i+1)*0.1. For example, 3 covers 0.3 to 0.4.
            numbers[i] = new Panel(0.1f, 0.12f,
                numberid,
                new float[]{//数字部分纹理的纹理坐标数据
                    i * 0.1f, 0, i * 0.1f, 1,
                    (i + 1) * 0.1f, 0, (i + 1) * 0.1f, 0,
                    i * 0.1f, 1, (i + 1) * 0.1f, 1
                });
        }
    }
    private int level;
    private int score;//分数
    Panel[] numbers = new Panel[10];
    Shiwan gameView;

    public int getLevel(){
        return level;
    }

    /**
     * Updates both the level and the target score drawn from LevelManager.
     */
    public void setTargetScoreByLevel(int level) {
        this.level = level;
        this.score = LevelManager.getInstance().getNextScore(level);
    }

    public int getScore(){
        return this.score;
    }

    public void drawSelf(GL10 gl) {
        String scoreStr = score+"";
        for(int i = 0; i<scoreStr.length(); i++)
        {
            char ch = scoreStr.charAt(i);
            gl.glPushMatrix();
            // The step matches the 0.1 panel width, so 120 is drawn at x 0, 0.1 and 0.2.
            gl.glTranslatef(i * 0.1f, 0, 0);//分数的平移量是确定的值
            numbers[ch - '0'].drawSelf(gl);//打印"0-9"中的数字
            gl.glPopMatrix();
        }
    }
}
