package com.sollenix.KnockBalls;

import org.junit.Test;

/**
 * The start command's launcher: starts GameActivity, lets the splash pass and prints the scene
 * shown.
 */
public class StartGame extends PlayerTestBase {

    @Test
    public void start() {
        launch();
        System.out.println("Scene shown: " + sceneType());
    }
}
